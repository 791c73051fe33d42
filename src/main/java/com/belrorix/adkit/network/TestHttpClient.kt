/*
 * Records test traffic around the base client. Each request is added to AdKitNetworkTestValidator
 * before it is sent, and each response the base Single emits is added when it succeeds. Errors are
 * not recorded, because only doOnSuccess is attached. retry returns the upstream untouched, so
 * this class adds no retries.
 */
package com.belrorix.adkit.network

import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.AdRequestHttpInterfaceFactory
import com.belrorix.adkit.internal.AdsConfigurationProvider
import com.belrorix.adkit.internal.BaseHttpClient
import com.belrorix.adkit.internal.Clock
import com.belrorix.adkit.internal.Graphene
import com.belrorix.adkit.internal.HeaderInjector
import com.belrorix.adkit.internal.IssuesReporter
import com.belrorix.adkit.internal.Provider
import com.belrorix.adkit.internal.RequestMethod
import com.belrorix.adkit.internal.RequestType
import com.belrorix.adkit.internal.ResponseWrapper
import com.belrorix.adkit.internal.SchedulerProvider
import com.belrorix.adkit.internal.SnapAdsRequest
import com.belrorix.adkit.internal.SnapAdsResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * Http Client for tests that records requests and responses in AdKitNetworkTestValidator.
 *
 **/
class TestHttpClient(
        adRequestHttpInterfaceFactoryProvider: Provider<AdRequestHttpInterfaceFactory>,
        issuesReporter: IssuesReporter,
        graphene: Provider<Graphene>,
        adsConfigurationProvider: AdsConfigurationProvider,
        headerInjector: HeaderInjector,
        clock: Clock,
        schedulersProvider: SchedulerProvider,
        logger: AdKitLogger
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
        // The request is recorded as soon as issueRequest is called, before anything subscribes.
        // This means it is recorded even if the returned Single is never subscribed.
        AdKitNetworkTestValidator.addRequest(snapAdsRequest)
        // Non-successful responses are still recorded, because they arrive through doOnSuccess.
        // Only error emissions are skipped.
        return super.issueRequest(snapAdsRequest, numberOfRetries)
                .doOnSuccess { snapAdsResponse ->
                    AdKitNetworkTestValidator.addResponse(snapAdsResponse)
                }
    }

    override fun retry(
            requestType: RequestType,
            requestMethod: RequestMethod,
            numberOfRetries: Int,
            upstream: Single<ResponseWrapper<ResponseBody>>
    ): Single<ResponseWrapper<ResponseBody>> {
        // Passing upstream through means numberOfRetries has no effect in this client.
        return upstream
    }
}
