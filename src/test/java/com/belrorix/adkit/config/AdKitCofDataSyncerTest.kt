/*
 * Drives AdKitCofDataSyncer against a local web server on a virtual clock. startSync builds an
 * engine, a syncer pointed at the server and the data syncer, starts syncing and runs the actions
 * already due. The tests check three things: a sync goes out at once with the device's current
 * Android ID, later syncs follow the interval known when syncing started rather than one a sync
 * delivers, and a failed sync is logged with its HTTP status.
 */
package com.belrorix.adkit.config

import android.provider.Settings
import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.CircumstanceEngine
import com.belrorix.adkit.internal.CircumstanceEngineSyncer
import com.belrorix.adkit.internal.DeviceIdProvider
import com.belrorix.adkit.internal.DisposableManager
import com.belrorix.adkit.internal.HttpStatusException
import com.belrorix.adkit.internal.SchedulerProvider
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdKitCofDataSyncerTest {
    private val scheduler = TestScheduler()
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Any timer scheduled on the computation scheduler now runs only when the test moves the
        // TestScheduler's clock.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun tearDown() {
        // Restores the real schedulers so the replacement does not leak into other tests.
        RxJavaPlugins.reset()
        server.shutdown()
    }

    /**
     * DeviceIdProvider's value reaches the request as device_id, so setting ANDROID_ID controls
     * what the server sees.
     */
    private fun setDeviceId(id: String) = Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, id)

    private fun startSync() {
        val engine = CircumstanceEngine(AdKitCircumstanceEngineConfigsBinding())
        val syncer = CircumstanceEngineSyncer(engine, server.url("/cof").toString(), OkHttpClient())
        AdKitCofDataSyncer(engine, syncer, DeviceIdProvider(context), DisposableManager(), SchedulerProvider(), AdKitLogger())
            .startSync()
        // Runs the first sync, which is due at once, without moving the clock.
        scheduler.triggerActions()
    }

    /**
     * Waits up to one second for the next request and returns its device_id query parameter.
     */
    private fun nextDeviceId() = server.takeRequest(1, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("device_id")

    @Test
    fun syncsAtOnceThenEveryIntervalReadAtStartWithTheCurrentDeviceId() {
        server.enqueue(MockResponse().setBody("ad_kit_cof_sync_interval_minutes=15"))
        server.enqueue(MockResponse().setBody(""))
        setDeviceId("first")
        startSync()
        assertEquals("first", nextDeviceId())

        setDeviceId("second")
        // The first answer set the interval to 15, yet nothing is sent in 59 minutes, because the
        // interval of 60 was read when syncing started.
        scheduler.advanceTimeBy(59, TimeUnit.MINUTES)
        assertEquals(1, server.requestCount)
        scheduler.advanceTimeBy(1, TimeUnit.MINUTES)
        // The sync at 60 minutes reads the device ID again, so it carries the new value.
        assertEquals("second", nextDeviceId())
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aFailedSyncIsLoggedAsCofSyncError() {
        server.enqueue(MockResponse().setResponseCode(500))
        startSync()
        // A 500 answer is logged under the syncer's tag as cof sync error, carrying an
        // HttpStatusException with that status.
        assertTrue(ShadowLog.getLogsForTag("AdKitCofDataSyncer")
            .any { it.msg == "cof sync error" && (it.throwable as HttpStatusException).statusCode() == 500 })
    }
}
