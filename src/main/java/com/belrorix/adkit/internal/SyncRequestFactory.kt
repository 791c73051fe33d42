package com.belrorix.adkit.internal

import io.reactivex.rxjava3.core.Single

/**
 * A single deferred result; nothing runs until it is subscribed or blockingGet() is called.
 */
class SyncRequestFactory<T : Any> internal constructor(internal val single: Single<T>) {

    fun doOnSuccess(onSuccess: (T) -> Unit): SyncRequestFactory<T> = SyncRequestFactory(single.doOnSuccess { onSuccess(it) })

    fun doOnError(onError: (Throwable) -> Unit): SyncRequestFactory<T> = SyncRequestFactory(single.doOnError { onError(it) })

    /**
     * Runs the request on the calling thread and returns its result, or throws its error.
     */
    fun blockingGet(): T = single.blockingGet()

    companion object {
        fun <T : Any> create(value: T): SyncRequestFactory<T> = SyncRequestFactory(Single.just(value))
    }
}
