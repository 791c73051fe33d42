/*
 * Describes one ad-server call; with POST, a null body is sent empty.
 */
package com.belrorix.adkit.internal

data class SnapAdsRequest(
    val url: String,
    val requestType: RequestType,
    val requestMethod: RequestMethod,
    val body: ByteArray? = null
)
