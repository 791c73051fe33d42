/*
 * Implements AdLifecycleLogger by writing each lifecycle event to the Android debug log under a
 * fixed tag. It does not keep, send or check any data. It only formats every argument into one
 * debug line.
 */
package com.belrorix.adkit.metric

import com.belrorix.adkit.internal.AdLifecycleLogger
import com.belrorix.adkit.internal.AdResponsePayload

class AdKitLifecycleWatermarkV2: AdLifecycleLogger {
    override fun logAdLifecycleAdCacheEvent(
        adResponsePayload: AdResponsePayload?,
        adCacheCreationTime: Long?,
        adCacheEvictionCause: String?,
        adCacheEvictionTime: Long?
    ) {
        // String templates print any null argument as "null", so a missing payload or eviction
        // time still produces a line.
        android.util.Log.d("AdKitLifecycleWatermarkV2", "ad cache event: payload=$adResponsePayload, creationTime=$adCacheCreationTime, evictionCause=$adCacheEvictionCause, evictionTime=$adCacheEvictionTime")
    }

    override fun logAdLifecycleAdTrackEvent(
        adResponsePayload: AdResponsePayload?,
        adTrackStartTimestamp: Long?,
        adTrackEndTimestamp: Long?,
        adTrackRetro: Boolean?,
        adTrackSuccess: Boolean?,
        adTrackAttempt: Long?,
        adServeItemId: String?,
        adProduct: String?
    ) {
        // Logs all eight track fields in the order they are declared, including the attempt count
        // and the success flag.
        android.util.Log.d("AdKitLifecycleWatermarkV2", "ad track event: payload=$adResponsePayload, start=$adTrackStartTimestamp, end=$adTrackEndTimestamp, retro=$adTrackRetro, success=$adTrackSuccess, attempt=$adTrackAttempt, serveItemId=$adServeItemId, product=$adProduct")
    }
}
