/*
 * Declares two lifecycle records for an ad. One is its cache entry: creation, eviction cause and
 * time. The other is its tracking call: timing, retry flag, success, attempt, item and product.
 * Every argument may be null.
 */
package com.belrorix.adkit.internal

interface AdLifecycleLogger {
    fun logAdLifecycleAdCacheEvent(
        adResponsePayload: AdResponsePayload?,
        adCacheCreationTime: Long?,
        adCacheEvictionCause: String?,
        adCacheEvictionTime: Long?
    )

    fun logAdLifecycleAdTrackEvent(
        adResponsePayload: AdResponsePayload?,
        adTrackStartTimestamp: Long?,
        adTrackEndTimestamp: Long?,
        adTrackRetro: Boolean?,
        adTrackSuccess: Boolean?,
        adTrackAttempt: Long?,
        adServeItemId: String?,
        adProduct: String?
    )
}
