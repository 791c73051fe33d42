/*
 * Has no members; BaseHttpClient receives it through a Provider.
 */
package com.belrorix.adkit.internal

class Graphene
