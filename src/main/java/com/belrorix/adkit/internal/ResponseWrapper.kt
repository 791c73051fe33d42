/*
 * Holds an HTTP status code, its message and a body not yet read.
 */
package com.belrorix.adkit.internal

class ResponseWrapper<T>(val statusCode: Int, val message: String?, val body: T)
