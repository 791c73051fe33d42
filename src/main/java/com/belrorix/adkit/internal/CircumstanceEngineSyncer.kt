package com.belrorix.adkit.internal

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Properties

/**
 * Fetches the remote config, `name=value` lines, for a device id and stores it in the engine.
 */
class CircumstanceEngineSyncer(
    private val circumstanceEngine: CircumstanceEngine,
    private val configServerUrl: String,
    private val okHttpClient: OkHttpClient
) {

    fun sync(deviceIdRequest: SyncRequestFactory<String>): SyncRequestFactory<Unit> =
        SyncRequestFactory(deviceIdRequest.single.map { deviceId ->
            val url = configServerUrl.toHttpUrl().newBuilder().addQueryParameter("device_id", deviceId).build()
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    throw HttpStatusException(response.code, response.message)
                }
                val properties = Properties()
                properties.load(response.body!!.charStream())
                circumstanceEngine.storeSyncedValues(
                    properties.stringPropertyNames().associateWith { properties.getProperty(it) })
            }
        })
}
