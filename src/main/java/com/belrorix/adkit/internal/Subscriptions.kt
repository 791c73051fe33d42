package com.belrorix.adkit.internal

object Subscriptions {

    fun <T : Any> subscribe(periodicFlowable: PeriodicFlowable<T>, onError: (Throwable) -> Unit): SyncSubscription =
        periodicFlowable.flowable.subscribe({}, { onError(it) })
}
