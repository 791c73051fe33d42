package com.belrorix.adkit.config

import com.belrorix.adkit.internal.CircumstanceEngine
import com.belrorix.adkit.internal.CircumstanceEngineSyncer
import com.belrorix.adkit.internal.SyncRequestFactory
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

/** An engine bound as the program binds it, after one sync of the given `name=value` lines. */
fun syncedEngine(config: String): CircumstanceEngine {
    val engine = CircumstanceEngine(AdKitCircumstanceEngineConfigsBinding())
    // use shuts the server down after the single response is served.
    MockWebServer().use { server ->
        server.enqueue(MockResponse().setBody(config))
        CircumstanceEngineSyncer(engine, server.url("/cof").toString(), OkHttpClient())
            .sync(SyncRequestFactory.create("device")).blockingFirst()
    }
    return engine
}
