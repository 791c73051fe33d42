/*
 * An ad kit event that carries a nullable slot id and the slot type.
 */
package com.belrorix.adkit.external

data class SnapAdLoadSucceeded(val slotId: String?, val slotType: AdKitSlotType) : SnapAdKitEvent()
