/*
 * Lists the two kinds of ad slot: interstitial and rewarded.
 */
package com.belrorix.adkit.external

enum class AdKitSlotType {
    INTERSTITIAL,
    REWARDED
}
