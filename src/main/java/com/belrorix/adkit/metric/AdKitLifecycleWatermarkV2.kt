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
        TODO("logAdLifecycleAdCacheEvent not implemented")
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
        TODO("logAdLifecycleAdTrackEvent not implemented")
    }
}
