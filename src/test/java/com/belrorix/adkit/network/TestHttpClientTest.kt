/*
 * Checks that TestHttpClient records every request it issues in AdKitNetworkTestValidator, in
 * order, but records a response only for a call that succeeds.
 */
package com.belrorix.adkit.network

import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.AdRequestHttpInterfaceFactory
import com.belrorix.adkit.internal.AdsConfigurationProvider
import com.belrorix.adkit.internal.Clock
import com.belrorix.adkit.internal.Graphene
import com.belrorix.adkit.internal.HeaderInjector
import com.belrorix.adkit.internal.IssuesReporter
import com.belrorix.adkit.internal.Provider
import com.belrorix.adkit.internal.RequestMethod
import com.belrorix.adkit.internal.RequestType
import com.belrorix.adkit.internal.SchedulerProvider
import com.belrorix.adkit.internal.SnapAdsRequest
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

class TestHttpClientTest {

    @Test
    fun requestsAreRecordedAndOnlySuccessfulCallsWithTheirResponse() {
        // The validator's lists are shared static state, so they are cleared first to keep entries
        // from earlier tests out.
        AdKitNetworkTestValidator.requests.clear()
        AdKitNetworkTestValidator.responses.clear()
        val client = TestHttpClient(Provider { AdRequestHttpInterfaceFactory(OkHttpClient()) }, IssuesReporter(),
            Provider { Graphene() }, AdsConfigurationProvider(), HeaderInjector(), Clock(), SchedulerProvider(), AdKitLogger())
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("tracked"))
            // The second answer fails, so the init request is recorded but adds no response.
            server.enqueue(MockResponse().setResponseCode(500))
            val track = SnapAdsRequest(server.url("/track").toString(), RequestType.TRACK, RequestMethod.POST, "t".toByteArray())
            val init = SnapAdsRequest(server.url("/init").toString(), RequestType.INIT, RequestMethod.GET)
            client.issueRequest(track, 3).blockingGet()
            // runCatching absorbs the failure from the 500. Even with 3 as the second argument,
            // the server sees only two requests in all, so neither call is repeated.
            runCatching { client.issueRequest(init, 3).blockingGet() }

            assertEquals(2, server.requestCount)
            assertEquals(listOf(track, init), AdKitNetworkTestValidator.requests)
            assertEquals("tracked", AdKitNetworkTestValidator.responses.single().body)
        }
    }
}
