/*
 * Runs one ad-server request synchronously over OkHttp and wraps the status, message and
 * still-open body for BaseHttpClient.
 */
package com.belrorix.adkit.internal

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class AdRequestHttpInterfaceFactory(private val okHttpClient: OkHttpClient) {

    /**
     * Sends one request and returns the answer; the caller closes its body.
     */
    fun send(snapAdsRequest: SnapAdsRequest): ResponseWrapper<ResponseBody> {
        val builder = Request.Builder().url(snapAdsRequest.url)
        // Only POST gets a body, and a null body is sent as an empty one; any other method leaves
        // the builder's default GET.
        if (snapAdsRequest.requestMethod == RequestMethod.POST) {
            builder.post((snapAdsRequest.body ?: ByteArray(0)).toRequestBody())
        }
        // execute() blocks the calling thread and throws on a network failure. BaseHttpClient's
        // retry repeats that failure like a 5xx.
        val response = okHttpClient.newCall(builder.build()).execute()
        return ResponseWrapper(response.code, response.message, response.body!!)
    }
}
