package com.belrorix.adkit.internal

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * Sends SnapAdsRequests to the ad server. A 5xx answer is an error, so that retry() can repeat it.
 */
abstract class BaseHttpClient(
    private val adRequestHttpInterfaceFactoryProvider: Provider<AdRequestHttpInterfaceFactory>,
    issuesReporter: IssuesReporter,
    graphene: Provider<Graphene>,
    adsConfigurationProvider: AdsConfigurationProvider,
    headerInjector: HeaderInjector,
    clock: Clock,
    schedulersProvider: SchedulerProvider,
    logger: AdKitLogger
) {

    open fun issueRequest(snapAdsRequest: SnapAdsRequest, numberOfRetries: Int): SyncRequestFactory<SnapAdsResponse> {
        val upstream = SyncRequestFactory(Single.fromCallable {
            val response = adRequestHttpInterfaceFactoryProvider.get().send(snapAdsRequest)
            if (response.statusCode >= 500) {
                response.body.close()
                throw HttpStatusException(response.statusCode, response.message)
            }
            response
        })
        return SyncRequestFactory(
            retry(snapAdsRequest.requestType, snapAdsRequest.requestMethod, numberOfRetries, upstream).single
                .map { SnapAdsResponse(it.statusCode, it.message, it.body.use { body -> body.string() }) })
    }

    /**
     * Subscribes to the upstream again after each failure, up to numberOfRetries times.
     */
    open fun retry(
        requestType: RequestType,
        requestMethod: RequestMethod,
        numberOfRetries: Int,
        upstream: SyncRequestFactory<ResponseWrapper<ResponseBody>>
    ): SyncRequestFactory<ResponseWrapper<ResponseBody>> = SyncRequestFactory(upstream.single.retry(numberOfRetries.toLong()))

    protected fun getErrorMsg(throwable: Throwable): String = throwable.message ?: throwable::class.java.name
}
