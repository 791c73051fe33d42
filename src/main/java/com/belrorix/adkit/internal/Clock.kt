/*
 * Has no members; BaseHttpClient and its subclasses take an instance in their constructors.
 */
package com.belrorix.adkit.internal

class Clock
