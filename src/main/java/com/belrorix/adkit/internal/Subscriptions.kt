/*
 * Subscribes with an item handler that ignores items and passes any error to onError, returning
 * the Disposable.
 */
package com.belrorix.adkit.internal

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

object Subscriptions {

    fun <T : Any> subscribe(flowable: Flowable<T>, onError: (Throwable) -> Unit): Disposable =
        flowable.subscribe({}, { onError(it) })
}
