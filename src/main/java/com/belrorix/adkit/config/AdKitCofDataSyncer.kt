/*
 * Runs circumstance engine syncs on a timer whose period comes from the engine's own config.
 * startSync watches the engine, and each emission calls startPeriodicSync. That method subscribes
 * a minute-based interval, maps each tick to a sync request built from the current device id, and
 * logs errors under TAG. Each periodic subscription is handed to the DisposableManager.
 */
package com.belrorix.adkit.config

import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.CircumstanceEngine
import com.belrorix.adkit.internal.CircumstanceEngineSyncer
import com.belrorix.adkit.internal.DeviceIdProvider
import com.belrorix.adkit.internal.DisposableManager
import com.belrorix.adkit.internal.SchedulerProvider
import com.belrorix.adkit.internal.SyncRequestFactory
import com.belrorix.adkit.internal.Subscriptions
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

private const val TAG = "AdKitCofDataSyncer"

class AdKitCofDataSyncer(
    private val circumstanceEngine: CircumstanceEngine,
    private val circumstanceEngineSyncer: CircumstanceEngineSyncer,
    private val deviceIdProvider: DeviceIdProvider,
    private val disposableManager: DisposableManager,
    private val scheduler: SchedulerProvider,
    private val logger: AdKitLogger
) {

    /**
     * The first tick fires right away, with a delay of 0, and then every syncInterval minutes on
     * the computation scheduler named by TAG. For example, 15 gives ticks at 0, 15 and 30 minutes.
     */
    private fun getFlowable(syncInterval: Long): Flowable<Long> = Flowable
        .interval(
            0L,
            syncInterval,
            TimeUnit.MINUTES,
            scheduler.computation(TAG)
        )
        .distinctUntilChanged()

    /**
     * Reads the interval once, when the subscription is built, so a later config change does not
     * alter a timer that is already running.
     */
    fun startPeriodicSync() {
        val syncCoFDisposable = Subscriptions.subscribe(getFlowable(
            syncInterval = circumstanceEngine.getValue(AdKitCofConfiguration.COF_SYNC_INTERVAL_MINUTES)
        ).flatMap {
            // Builds the device id into a new request on each tick, so the request always uses the
            // id that is current at that tick.
            circumstanceEngineSyncer.sync(SyncRequestFactory.create(deviceIdProvider.deviceId))
        }, {
            logger.ads(TAG, "cof sync error", it)
        })

        disposableManager.addDisposable(syncCoFDisposable)
    }

    /**
     * Each emission from observe(0) starts another periodic subscription. Disposing the returned
     * Disposable stops only this observation, not the periodic syncs that are already registered.
     */
    fun startSync(): Disposable = circumstanceEngine.observe(0).subscribe {
        startPeriodicSync()
    }
}
