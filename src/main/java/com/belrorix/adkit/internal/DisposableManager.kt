/*
 * Gathers Rx subscriptions in one CompositeDisposable, which holds each added Disposable until the
 * composite itself is disposed.
 */
package com.belrorix.adkit.internal

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DisposableManager {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
