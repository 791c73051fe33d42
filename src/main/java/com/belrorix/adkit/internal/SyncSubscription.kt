package com.belrorix.adkit.internal

import io.reactivex.rxjava3.disposables.Disposable

typealias SyncSubscription = Disposable
