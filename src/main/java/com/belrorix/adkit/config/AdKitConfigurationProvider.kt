package com.belrorix.adkit.config

import com.belrorix.adkit.internal.CircumstanceEngine

/**
 * Holds what the app's init response gave and reads the synced switches of the client.
 */
class AdKitConfigurationProvider(private val circumstanceEngine: CircumstanceEngine) {

    var pixelToken: String? = null

    var lastInitResponseTimestamp: Long = 0L

    var sendGeoLocation: Boolean = false

    fun shouldSendGeoLocation(): Boolean = sendGeoLocation

    /**
     * Only this switch comes from the synced config; the other members are plain fields the caller
     * sets.
     */
    fun shouldDisableServeRequest(): Boolean = circumstanceEngine.getValue(AdKitCofConfiguration.AD_DISABLED)
}
