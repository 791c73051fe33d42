/*
 * Runs AdKitHttpClient against a local web server, with its configuration synced from given lines,
 * and reads the metrics it reports under the GrapheneLite log tag. A successful answer reports
 * nothing. A 4xx answer is returned to the caller and reported as ADKIT_REQUEST_FAIL. A 5xx answer
 * fails the call after one request and is reported as ADKIT_REQUEST_ERROR. A connection that
 * cannot be made reports status 0, and configuration flags add app id and country to a metric.
 */
package com.belrorix.adkit.network

import com.belrorix.adkit.config.AdKitConfigsSetting
import com.belrorix.adkit.config.syncedEngine
import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.AdRequestHttpInterfaceFactory
import com.belrorix.adkit.internal.AdsConfigurationProvider
import com.belrorix.adkit.internal.Clock
import com.belrorix.adkit.internal.DeviceInfoSupplier
import com.belrorix.adkit.internal.Graphene
import com.belrorix.adkit.internal.GrapheneLite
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AdKitHttpClientTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each client gets its own engine synced from config, so a test's flags reach only that
     * client; empty config leaves every key at its default.
     */
    private fun client(config: String = "") = AdKitHttpClient(
        Provider { AdRequestHttpInterfaceFactory(OkHttpClient()) }, IssuesReporter(), Provider { Graphene() },
        AdsConfigurationProvider(), HeaderInjector(), Clock(), SchedulerProvider(), AdKitLogger(),
        AdKitConfigsSetting(syncedEngine(config), ""), DeviceInfoSupplier(), GrapheneLite(AdKitLogger()))

    private fun adRequest(url: String = server.url("/ad").toString()) = SnapAdsRequest(url, RequestType.AD, RequestMethod.GET)

    private fun metrics() = ShadowLog.getLogsForTag("GrapheneLite").map { it.msg }

    @Test
    fun anAdRequestGoesToTheServeUrlOfTheConfigWhenItsOverrideIsOn() {
        server.enqueue(MockResponse().setBody("ad"))
        // With the override on, the request's own /ad path gives way to the configured serve URL,
        // so the server sees /serve.
        val response = client("ad_kit_override_serve_url=true\nad_kit_default_serve_url=${server.url("/serve")}")
            .issueRequest(adRequest(), 0).blockingGet()
        assertEquals("ad", response.body)
        assertEquals("/serve", server.takeRequest().path)
        assertEquals(emptyList<String>(), metrics())
    }

    @Test
    fun anUnsuccessfulAnswerReportsRequestFail() {
        server.enqueue(MockResponse().setResponseCode(404))
        // A 404 does not fail the call; its status code comes back in the response.
        assertEquals(404, client().issueRequest(adRequest(), 0).blockingGet().statusCode)
        assertEquals(listOf("metric ADKIT_REQUEST_FAIL {request_type=AD, status_code=404, message=Client Error}"), metrics())
    }

    @Test
    fun aServerErrorIsOneAttemptAndReportsRequestError() {
        server.enqueue(MockResponse().setResponseCode(503))
        // Even with 2 as the second argument, the 503 produces a single request, and runCatching
        // swallows the failed call.
        runCatching { client().issueRequest(adRequest(), 2).blockingGet() }
        assertEquals(1, server.requestCount)
        assertEquals("metric ADKIT_REQUEST_ERROR {request_type=AD, status_code=503, message=HTTP 503 Server Error, " +
            "exception=HttpStatusException}", metrics().single())
    }

    @Test
    fun aRefusedConnectionReportsStatusCodeZero() {
        val closedUrl = server.url("/ad").toString()
        // Shutting the server down after taking its URL makes the connection fail before any HTTP
        // answer, which the metric records as status 0.
        server.shutdown()
        assertTrue(runCatching { client().issueRequest(adRequest(closedUrl), 0).blockingGet() }.isFailure)
        assertTrue(metrics().single().contains("status_code=0, "))
    }

    @Test
    fun appIdAndCountryAreAddedWhenTheConfigEnablesThem() {
        server.enqueue(MockResponse().setResponseCode(404))
        client("enable_crash_log_app_id=true\nad_kit_enable_country_logging=true").issueRequest(adRequest(), 0).blockingGet()
        // app_id reads unknown in this environment, and country is the default locale's country
        // code, appended after the usual fields.
        assertTrue(metrics().single().endsWith(", app_id=unknown, country=${Locale.getDefault().country}}"))
    }
}
