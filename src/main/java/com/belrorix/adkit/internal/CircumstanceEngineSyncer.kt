/*
 * Sends a GET to the config server with the query added and parses the answer as Java properties.
 * The result replaces the engine's whole synced map. Each subscription sends a fresh request.
 */
package com.belrorix.adkit.internal

import io.reactivex.rxjava3.core.Flowable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Properties

/**
 * Fetches the remote config, `name=value` lines, with a request's query and stores it in the engine.
 */
class CircumstanceEngineSyncer(
    private val circumstanceEngine: CircumstanceEngine,
    private val configServerUrl: String,
    private val okHttpClient: OkHttpClient
) {

    /**
     * Nothing is sent until the result is subscribed.
     */
    fun sync(query: Map<String, String>): Flowable<Unit> =
        Flowable.fromCallable {
            // addQueryParameter percent-encodes names and values. A malformed configServerUrl
            // makes toHttpUrl throw, and the Flowable emits that as an error.
            val url = configServerUrl.toHttpUrl().newBuilder()
                .apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }.build()
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    throw HttpStatusException(response.code, response.message)
                }
                val properties = Properties()
                // Properties.load skips blank and # comment lines; for a repeated name, the last
                // value wins.
                properties.load(response.body!!.charStream())
                circumstanceEngine.storeSyncedValues(
                    properties.stringPropertyNames().associateWith { properties.getProperty(it) })
            }
        }
}
