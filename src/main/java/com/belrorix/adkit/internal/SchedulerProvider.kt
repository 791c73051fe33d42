package com.belrorix.adkit.internal

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every tag gets the same shared computation scheduler; none is created here.
 */
class SchedulerProvider {

    /**
     * Rx's computation scheduler; the tag names the caller only.
     */
    fun computation(tag: String): Scheduler = Schedulers.computation()
}
