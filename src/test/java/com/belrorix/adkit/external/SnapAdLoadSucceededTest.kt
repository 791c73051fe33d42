/*
 * Checks that SnapAdLoadSucceeded events compare by value: two loads without a slot id are equal
 * when their slot types match and unequal when they differ.
 */
package com.belrorix.adkit.external

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SnapAdLoadSucceededTest {

    @Test
    fun aLoadWithoutSlotIdIsAnEventOfItsSlotType() {
        val event: SnapAdKitEvent = SnapAdLoadSucceeded(null, AdKitSlotType.REWARDED)
        assertEquals(SnapAdLoadSucceeded(null, AdKitSlotType.REWARDED), event)
        assertNotEquals(SnapAdLoadSucceeded(null, AdKitSlotType.INTERSTITIAL), event)
    }
}
