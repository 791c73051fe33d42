package com.belrorix.adkit.internal

import io.reactivex.rxjava3.disposables.CompositeDisposable

class DisposableManager {
    private val disposables = CompositeDisposable()

    fun addDisposable(subscription: SyncSubscription) {
        disposables.add(subscription)
    }
}
