/*
 * Runs the library end to end in five steps; each printed line starts with its step number. The
 * steps are video preparation, a config sync, ad requests through two clients, client settings
 * with lifecycle logging, and the reward page with its coupon popup. One MockWebServer, answering
 * by path, serves both config and ads. The engine synced in step 2 goes on to steps 3 and 4, so
 * their config reads see the synced values. The main looper is idled by hand wherever callbacks or
 * animations must run.
 */
package com.belrorix.adkit

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.expressad.foundation.media.player.MediaPlayerWrapper
import com.belrorix.adkit.config.AdKitCircumstanceEngineConfigsBinding
import com.belrorix.adkit.config.AdKitClientServiceSettings
import com.belrorix.adkit.config.AdKitCofDataSyncer
import com.belrorix.adkit.config.AdKitConfigsSetting
import com.belrorix.adkit.config.AdKitConfigurationProvider
import com.belrorix.adkit.external.AdKitSlotType
import com.belrorix.adkit.external.SnapAdLoadSucceeded
import com.belrorix.adkit.internal.*
import com.belrorix.adkit.metric.AdKitLifecycleWatermarkV2
import com.belrorix.adkit.network.AdKitHttpClient
import com.belrorix.adkit.network.AdKitNetworkTestValidator
import com.belrorix.adkit.network.TestHttpClient
import com.kwad.components.ad.reward.RewardActionHandler
import com.kwad.components.ad.reward.a.CouponDialog
import com.kwad.components.ad.reward.m.JinniuCard
import com.kwad.components.ad.reward.m.PresenterContext
import com.kwad.components.core.widget.KsLogoView
import com.kwad.sdk.core.response.model.AdInfo
import com.kwad.sdk.core.response.model.AdProductInfo
import com.kwad.sdk.core.response.model.AdTemplate
import com.kwad.sdk.core.response.model.CouponInfo
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * Uses every part of the library as an app would, on Robolectric, with MockWebServer as the
 * remote-config server and the ad server. Run it with `mvn -B test -Dtest=LibraryExample`.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryExample {
    /**
     * Robolectric's application; the Settings and SharedPreferences written through it stay inside
     * this test's sandbox.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // Sends android.util.Log output, including AdKitLogger's info lines, to standard output.
        ShadowLog.stream = System.out
        playVideo()
        // use shuts the server down after step 4; the reward page in step 5 makes no request to
        // it.
        MockWebServer().use { server ->
            server.dispatcher = AdServer(server)
            val engine = syncConfig(server)
            sendAdRequests(server, engine)
            showClientSettings(engine)
        }
        showRewardPage()
    }

    private fun playVideo() {
        val url = "https://cdn.example/ad.mp4"
        // MediaInfo(15000, 100) means the clip lasts 15000 ms and preparing takes 100 ms of looper
        // time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(15000, 100))
        val player = MediaPlayer().apply { setDataSource(url) }
        val wrapper = MediaPlayerWrapper()
        wrapper.setOnPreparedListener { println("1. media player prepared, duration ${it.duration} ms") }
        wrapper.prepare(player, url)
        // 200 ms passes the 100 ms preparation delay, so the listener's 15000 ms line prints
        // before isPrepared does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        println("1. isPrepared = ${wrapper.isPrepared}")
    }

    /**
     * Answers /cof with four properties lines and /serve with a 200 body naming the method and
     * path. Every other path, such as /ad or /register, gets 404.
     */
    private class AdServer(private val server: MockWebServer) : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
            "/cof" -> MockResponse().setBody(
                "ad_kit_override_serve_url=true\nad_kit_default_serve_url=${server.url("/serve")}\n" +
                    "enable_crash_log_app_id=true\nad_kit_enable_country_logging=true\n")
            "/serve" -> MockResponse().setBody("ad served for ${request.method} ${request.path}")
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun syncConfig(server: MockWebServer): CircumstanceEngine {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "example-device")
        // The binding fills the key-to-remote-name map; with no provider, every read would give
        // the key's default.
        val engine = CircumstanceEngine(AdKitCircumstanceEngineConfigsBinding())
        val syncer = CircumstanceEngineSyncer(engine, server.url("/cof").toString(), OkHttpClient())
        AdKitCofDataSyncer(engine, syncer, DeviceIdProvider(context), DisposableManager(), SchedulerProvider(), AdKitLogger())
            .startSync()
        // takeRequest blocks until the config request arrives, then prints its path with any
        // query.
        println("2. config request: ${server.takeRequest().path}")
        // An empty appId is enough here, since only config reads are used.
        val settings = AdKitConfigsSetting(engine, "")
        // Polls every 10 ms until the serve url reads non-empty, which happens once the synced map
        // is stored. syncedValues is volatile, so this thread sees the stored map at once.
        while (settings.cofServeUrl.isEmpty()) Thread.sleep(10)
        println("2. synced: override serve url = ${settings.shouldOverrideServeUrl()}, serve url = ${settings.cofServeUrl}, " +
            "log app id = ${settings.cofEnabledLogAppId}, log country = ${settings.shouldLogCountry()}")
        return engine
    }

    private fun sendAdRequests(server: MockWebServer, engine: CircumstanceEngine) {
        // A Provider lambda, so each send attempt builds a new factory and OkHttpClient.
        val factory = Provider { AdRequestHttpInterfaceFactory(OkHttpClient()) }
        // A POST with body "slot=1" to /ad, which the dispatcher answers with 404.
        val adRequest = SnapAdsRequest(server.url("/ad").toString(), RequestType.AD, RequestMethod.POST, "slot=1".toByteArray())
        // A GET with no body to /register, also a 404. That is below the 5xx range that
        // BaseHttpClient's issueRequest turns into an error.
        val missing = SnapAdsRequest(server.url("/register").toString(), RequestType.REGISTER, RequestMethod.GET)
        val client = AdKitHttpClient(factory, IssuesReporter(), Provider { Graphene() }, AdsConfigurationProvider(),
            HeaderInjector(), Clock(), SchedulerProvider(), AdKitLogger(), AdKitConfigsSetting(engine, ""),
            DeviceInfoSupplier(), GrapheneLite(AdKitLogger()))
        // blockingGet waits on the test thread, and the SnapAdsResponse data class prints its
        // status, message and body.
        println("3. AD response: ${client.issueRequest(adRequest, 2).blockingGet()}")
        println("3. REGISTER response: ${client.issueRequest(missing, 2).blockingGet()}")
        // GrapheneLite logs each reported metric under this tag, so the tag's ShadowLog entries
        // list the client's metrics.
        println("3. metrics: ${ShadowLog.getLogsForTag("GrapheneLite").map { it.msg }}")

        val testClient = TestHttpClient(factory, IssuesReporter(), Provider { Graphene() }, AdsConfigurationProvider(),
            HeaderInjector(), Clock(), SchedulerProvider(), AdKitLogger())
        // copy keeps the POST and its body but sends to /serve, which answers 200 with a body
        // naming the method and path.
        testClient.issueRequest(adRequest.copy(url = server.url("/serve").toString()), 2).blockingGet()
        testClient.issueRequest(missing, 2).blockingGet()
        // The validator is a process-wide object, so its lists also keep anything recorded earlier
        // in the same JVM.
        println("3. recorded requests: ${AdKitNetworkTestValidator.requests.map { "${it.requestType} ${it.url}" }}")
        println("3. recorded responses: ${AdKitNetworkTestValidator.responses}")
    }

    private fun showClientSettings(engine: CircumstanceEngine) {
        val prefs = context.getSharedPreferences("adkit", Context.MODE_PRIVATE)
        // commit writes synchronously, so the store sees the data on its first read.
        prefs.edit().putString(USER_DATA_KEY, "example user data").commit()
        // These fields answer the geo and init-time reads; shouldDisableServeRequest still reads
        // AD_DISABLED from the synced engine.
        val provider = AdKitConfigurationProvider(engine).apply {
            pixelToken = "pixel-token"
            lastInitResponseTimestamp = System.currentTimeMillis()
            sendGeoLocation = true
        }
        val settings = AdKitClientServiceSettings(PreferencesAdUserDataStore(prefs), provider)
        println("4. encrypted user data: ${settings.getEncryptedUserData().size} bytes, last init ${settings.getLastInitTimestamp()}, " +
            "geo ${settings.shouldSendGeoLocation()}, disable serve ${settings.shouldDisableServeRequest()}, pixel ${settings.pixelToken}")
        // The arguments follow AdLifecycleLogger's order: created at 1000, evicted for "expired"
        // at 2000.
        AdKitLifecycleWatermarkV2().logAdLifecycleAdCacheEvent(AdResponsePayload(), 1000L, "expired", 2000L)
        // A track record: started 1000, ended 1200, not retro, succeeded, attempt 1, item
        // "item-1", product "REWARDED", with a null payload.
        AdKitLifecycleWatermarkV2().logAdLifecycleAdTrackEvent(null, 1000L, 1200L, false, true, 1L, "item-1", "REWARDED")
        println("4. event for the app's listener: ${SnapAdLoadSucceeded(null, AdKitSlotType.REWARDED)}")
    }

    private fun showRewardPage() {
        // setup() takes the activity through create, start and resume, so views attached to it get
        // laid out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = FrameLayout(activity)
        activity.setContentView(page)
        val presenterContext = PresenterContext().apply { mAdTemplate = productAd() }

        // The page is passed for layout params only; attachToRoot false leaves attaching to the
        // next line.
        val jinniuViews = LayoutInflater.from(activity).inflate(R.layout.ksad_reward_jinniu_card, page, false) as ViewGroup
        page.addView(jinniuViews)
        val logo = KsLogoView(activity)
        page.addView(logo, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val card = JinniuCard(RewardActionHandler { _, actionType, subType ->
            println("5. action handler: handleAction($actionType, $subType)")
        }, jinniuViews, logo)
        card.bind(presenterContext)

        val dialog = CouponDialog(activity, page, intArrayOf(0, 0))
        page.addView(dialog.rootView)
        dialog.setListener(object : CouponDialog.Listener {
            override fun onCouponClick() = println("5. coupon listener: onCouponClick")
            override fun onCouponClose() = println("5. coupon listener: onCouponClose")
        })
        dialog.bind(presenterContext)
        println("5. coupon popup: ${texts(dialog.rootView, R.id.ksad_coupon_dialog_title, R.id.ksad_coupon_dialog_content, R.id.ksad_coupon_dialog_desc, R.id.ksad_coupon_dialog_btn_action)}")
        println("5. product card: ${texts(jinniuViews, R.id.ksad_reward_jinniu_title, R.id.ksad_reward_jinniu_desc, R.id.ksad_reward_jinniu_price, R.id.ksad_reward_jinniu_right_label, R.id.ksad_reward_jinniu_coupon_prefix, R.id.ksad_reward_jinniu_coupon, R.id.ksad_reward_jinniu_btn_buy)}")

        // Runs 12 s of main-looper time, so the delayed and animated changes posted by the card
        // and popup take effect before height and scale are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        println("5. after the animations: card height ${card.rootView.height}, coupon scale ${dialog.rootView.requireViewById<View>(R.id.ksad_coupon_dialog_card).scaleX}")
        // These three clicks reach the coupon listener and the action handler above, which print
        // step 5's last lines.
        dialog.rootView.requireViewById<View>(R.id.ksad_coupon_dialog_btn_action).performClick()
        card.rootView.performClick()
        jinniuViews.requireViewById<View>(R.id.ksad_reward_jinniu_btn_buy).performClick()
    }

    /**
     * Reads the text of each id under root; requireViewById throws IllegalArgumentException for an
     * id it cannot find.
     */
    private fun texts(root: ViewGroup, vararg ids: Int) = ids.map { root.requireViewById<TextView>(it).text.toString() }

    /**
     * For these values, getFirstCouponList returns the "店铺券" coupon and jinniuFormatCoupon gives
     * "满20减5" for it and "满50减10" for the second. KsPriceView.setPrice with showOrigin would show
     * "¥99 ¥199", with the last part struck through.
     */
    private fun productAd(): AdTemplate {
        fun coupon(title: String, value: String, base: String) = CouponInfo().apply {
            displayTitle = title; displayValue = value; displayBase = base; displayActionWords = "去使用"
        }
        val product = AdProductInfo().apply {
            name = "蓝牙耳机"; icon = ""; price = "99"; originPrice = "199"; volume = "已售1万"; rating = "4.9分"
            couponList = listOf(coupon("店铺券", "5", "20"), coupon("新人券", "10", "50"))
        }
        val info = AdInfo().apply {
            adProductInfo = product
            adBaseInfo = AdInfo.AdBaseInfo().apply { productName = "耳机"; adDescription = "降噪 长续航"; adActionDescription = "立即购买" }
        }
        return AdTemplate().apply { adInfo = info }
    }
}
