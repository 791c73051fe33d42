/*
 * Turns a SnapAdsRequest into a lazy Single. Each subscription gets a factory from the provider,
 * sends synchronously and passes through the overridable retry(). Only then is the body read as a
 * string and closed. Subclasses may override issueRequest or retry.
 */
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

    open fun issueRequest(snapAdsRequest: SnapAdsRequest, numberOfRetries: Int): Single<SnapAdsResponse> {
        // fromCallable runs the send on every subscription, so each resubscription by retry sends
        // the request again.
        val upstream = Single.fromCallable {
            val response = adRequestHttpInterfaceFactoryProvider.get().send(snapAdsRequest)
            // A 4xx such as 404 is not an error here; it reaches the caller as an ordinary
            // SnapAdsResponse.
            if (response.statusCode >= 500) {
                // Closed before throwing, because the failed attempt's body is never read later.
                response.body.close()
                throw HttpStatusException(response.statusCode, response.message)
            }
            response
        }
        // With numberOfRetries 2 a failing request is sent at most three times. use closes the
        // body even if string() throws.
        return retry(snapAdsRequest.requestType, snapAdsRequest.requestMethod, numberOfRetries, upstream)
            .map { SnapAdsResponse(it.statusCode, it.message, it.body.use { body -> body.string() }) }
    }

    /**
     * Subscribes to the upstream again after each failure, up to numberOfRetries times.
     */
    open fun retry(
        requestType: RequestType,
        requestMethod: RequestMethod,
        numberOfRetries: Int,
        upstream: Single<ResponseWrapper<ResponseBody>>
    ): Single<ResponseWrapper<ResponseBody>> = upstream.retry(numberOfRetries.toLong())

    /**
     * With no message, the exception's class name stands in; for example, a bare IOException gives
     * "java.io.IOException".
     */
    protected fun getErrorMsg(throwable: Throwable): String = throwable.message ?: throwable::class.java.name
}
