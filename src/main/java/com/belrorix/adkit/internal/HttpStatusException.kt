package com.belrorix.adkit.internal

/**
 * An HTTP answer that counts as an error, with its status code.
 */
class HttpStatusException(private val code: Int, message: String?) : Exception("HTTP $code $message") {

    /**
     * The message reads like "HTTP 503 Service Unavailable"; a null message prints "null".
     */
    fun statusCode(): Int = code
}
