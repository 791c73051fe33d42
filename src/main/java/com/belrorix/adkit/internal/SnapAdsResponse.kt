/*
 * Holds a finished answer with its body as text; it is successful for status 200 to 299.
 */
package com.belrorix.adkit.internal

data class SnapAdsResponse(val statusCode: Int, val message: String?, val body: String?) {

    val isSuccessful: Boolean get() = statusCode in 200..299
}
