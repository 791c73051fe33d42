package com.belrorix.adkit.internal

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit

class PeriodicFlowable<T : Any> internal constructor(internal val flowable: Flowable<T>) {

    fun distinctUntilChanged(): PeriodicFlowable<T> = PeriodicFlowable(flowable.distinctUntilChanged())

    /**
     * Runs the request that mapper returns for each item; an error ends the flowable.
     */
    fun <R : Any> flatMap(mapper: (T) -> SyncRequestFactory<R>): PeriodicFlowable<R> =
        PeriodicFlowable(flowable.flatMapSingle { mapper(it).single })

    companion object {
        /**
         * Emits 0, 1, 2, ... on the scheduler, the first after initialDelay, then once every period.
         */
        fun create(initialDelay: Long, period: Long, unit: TimeUnit, scheduler: Scheduler): PeriodicFlowable<Long> =
            PeriodicFlowable(Flowable.interval(initialDelay, period, unit, scheduler))
    }
}
