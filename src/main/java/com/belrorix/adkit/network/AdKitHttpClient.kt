/*
 * Routes each ad request through an optional per-type URL override, then hands it to the base
 * client and reports the outcome as metrics. modifyUrl runs first, and the rewritten request is
 * the one that gets logged, sent and reported. Responses that arrive but are marked unsuccessful
 * give an ADKIT_REQUEST_FAIL metric, and errors emitted by the Single give an ADKIT_REQUEST_ERROR
 * metric. Both metrics may carry app_id and country dimensions, depending on configsSetting. retry
 * is overridden to pass the upstream through unchanged.
 */
package com.belrorix.adkit.network

import androidx.annotation.VisibleForTesting
import com.belrorix.adkit.config.AdKitConfigsSetting
import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.AdRequestHttpInterfaceFactory
import com.belrorix.adkit.internal.AdsConfigurationProvider
import com.belrorix.adkit.internal.BaseHttpClient
import com.belrorix.adkit.internal.Clock
import com.belrorix.adkit.internal.DeviceInfoSupplier
import com.belrorix.adkit.internal.Graphene
import com.belrorix.adkit.internal.GrapheneLite
import com.belrorix.adkit.internal.HeaderInjector
import com.belrorix.adkit.internal.HttpStatusException
import com.belrorix.adkit.internal.IssuesReporter
import com.belrorix.adkit.internal.Provider
import com.belrorix.adkit.internal.RequestMethod
import com.belrorix.adkit.internal.RequestType
import com.belrorix.adkit.internal.ResponseWrapper
import com.belrorix.adkit.internal.SchedulerProvider
import com.belrorix.adkit.internal.SnapAdsRequest
import com.belrorix.adkit.internal.SnapAdsResponse
import com.belrorix.adkit.metric.AdKitMetrics
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * An Http Client for communicating with the Ad Server.
 *
 **/
class AdKitHttpClient(
        adRequestHttpInterfaceFactoryProvider: Provider<AdRequestHttpInterfaceFactory>,
        issuesReporter: IssuesReporter,
        graphene: Provider<Graphene>,
        adsConfigurationProvider: AdsConfigurationProvider,
        headerInjector: HeaderInjector,
        clock: Clock,
        schedulersProvider: SchedulerProvider,
        private val logger: AdKitLogger,
        private val configsSetting: AdKitConfigsSetting,
        private val deviceInfoSupplierApi: DeviceInfoSupplier,
        private val grapheneLite: GrapheneLite
) : BaseHttpClient(
        adRequestHttpInterfaceFactoryProvider,
        issuesReporter,
        graphene,
        adsConfigurationProvider,
        headerInjector,
        clock,
        schedulersProvider,
        logger
) {

    override fun issueRequest(snapAdsRequest: SnapAdsRequest, numberOfRetries: Int): Single<SnapAdsResponse> {

        // Using the rewritten request for the log line, the base call and both callbacks makes the
        // metrics describe the URL that was actually sent.
        val snapAdsRequestMaybeChangedUrl: SnapAdsRequest = modifyUrl(snapAdsRequest)

        logger.ads("SnapAdKit", "SnapAdKit making request to url " + snapAdsRequestMaybeChangedUrl.url)

        // doOnSuccess and doOnError only observe the stream, so the subscriber still gets the same
        // response or error. A successful emission can still hold a non-successful response, which
        // logSnapAdsResponse checks.
        return super.issueRequest(snapAdsRequestMaybeChangedUrl, numberOfRetries)
                .doOnSuccess { snapAdsResponse ->
                    logSnapAdsResponse(snapAdsRequestMaybeChangedUrl, snapAdsResponse)
                }
                .doOnError { throwable ->
                    logRequestError(snapAdsRequestMaybeChangedUrl, throwable)
                }
    }

    override fun retry(
            requestType: RequestType,
            requestMethod: RequestMethod,
            numberOfRetries: Int,
            upstream: Single<ResponseWrapper<ResponseBody>>
    ): Single<ResponseWrapper<ResponseBody>> {
        // Returning upstream as is means this override does not apply numberOfRetries and never
        // resubscribes.
        return upstream
    }

    private fun logRequestError(snapAdsRequest: SnapAdsRequest, throwable: Throwable) {
        val httpStatusException = throwable as? HttpStatusException
        // Failures that are not HttpStatusException, such as connection errors, have no status, so
        // they are reported with status_code "0".
        val statusCode  = httpStatusException?.statusCode() ?: 0
        val msg = getErrorMsg(throwable)
        // The catch stops an exception thrown while building or reporting the metric from leaving
        // the doOnError callback.
        try {
            var metricBuilder = AdKitMetrics.ADKIT_REQUEST_ERROR
                    .withDimensions("request_type", snapAdsRequest.requestType)
                    .addDimension("status_code", statusCode.toString())
                    .addDimension("message", msg)
                    .addDimension("exception", throwable::class.java.simpleName)
            if (configsSetting.cofEnabledLogAppId) {
                // An empty appId is sent as "unknown" instead of as an empty dimension value.
                metricBuilder = metricBuilder.addDimension("app_id", configsSetting.appId.ifEmpty { "unknown" })
            }
            if (configsSetting.shouldLogCountry()) {
                metricBuilder = metricBuilder.addDimension("country", deviceInfoSupplierApi.localeCountryCode)
            }
            grapheneLite.reportMetric(metricBuilder)
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun logSnapAdsResponse(snapAdsRequest: SnapAdsRequest, snapAdsResponse: SnapAdsResponse) {
        // Only responses with isSuccessful false are reported. Successful ones produce no metric.
        if (!snapAdsResponse.isSuccessful) {
            var metricBuilder = AdKitMetrics.ADKIT_REQUEST_FAIL
                    .withDimensions("request_type", snapAdsRequest.requestType)
                    .addDimension("status_code", snapAdsResponse.statusCode.toString())
            // The message dimension is added only when the response has a message, so a missing
            // message never appears as a "null" string.
            if (snapAdsResponse.message != null) {
                metricBuilder = metricBuilder.addDimension("message", snapAdsResponse.message.toString())
            }
            if (configsSetting.cofEnabledLogAppId) {
                metricBuilder = metricBuilder.addDimension("app_id", configsSetting.appId.ifEmpty { "unknown" })
            }
            if (configsSetting.shouldLogCountry()) {
                metricBuilder = metricBuilder.addDimension("country", deviceInfoSupplierApi.localeCountryCode)
            }
            grapheneLite.reportMetric(metricBuilder)
        }
    }

    /**
     * For INIT, REGISTER, AD and TRACK, the matching shouldOverride check decides whether that
     * type's cof URL replaces the request URL. Any other type keeps its URL. For example, a TRACK
     * request with shouldOverrideTrackUrl() true comes back with url equal to cofTrackUrl.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun modifyUrl(snapAdsRequest: SnapAdsRequest): SnapAdsRequest {
        var url = snapAdsRequest.url
        when (snapAdsRequest.requestType) {
            RequestType.INIT -> {
                if (configsSetting.shouldOverrideInitUrl()) {
                    url = configsSetting.cofInitUrl
                }
            }
            RequestType.REGISTER -> {
                if (configsSetting.shouldOverrideRegisterUrl()) {
                    url = configsSetting.cofRegisterUrl
                }
            }
            RequestType.AD -> {
                if (configsSetting.shouldOverrideServeUrl()) {
                    url = configsSetting.cofServeUrl
                }
            }
            RequestType.TRACK -> {
                if (configsSetting.shouldOverrideTrackUrl()) {
                    url = configsSetting.cofTrackUrl
                }
            }
            else -> {}
        }
        // A copy is returned even when url is unchanged, so the caller's request object is never
        // altered.
        return snapAdsRequest.copy(url = url)
    }
}
