/*
 * Checks that AdKitLifecycleWatermarkV2 writes each lifecycle event as one log line under its
 * class name, in call order. The cache event line carries its eviction cause, and the track event
 * line carries its serve item id.
 */
package com.belrorix.adkit.metric

import com.belrorix.adkit.internal.AdResponsePayload
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdKitLifecycleWatermarkV2Test {

    @Test
    fun bothEventsAreLogged() {
        val watermark = AdKitLifecycleWatermarkV2()
        watermark.logAdLifecycleAdCacheEvent(AdResponsePayload(), 1L, "expired", 2L)
        watermark.logAdLifecycleAdTrackEvent(null, 3L, 4L, false, true, 1L, "item-7", "rewarded")

        val lines = ShadowLog.getLogsForTag("AdKitLifecycleWatermarkV2").map { it.msg }
        assertEquals(2, lines.size)
        assertEquals(true, lines[0].startsWith("ad cache event") && lines[0].contains("evictionCause=expired"))
        assertEquals(true, lines[1].startsWith("ad track event") && lines[1].contains("serveItemId=item-7"))
    }
}
