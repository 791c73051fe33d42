/*
 * Gives the app id and typed reads of synced config keys. Every property and function asks the
 * engine again on each access, so a value stored by a later sync shows up without rebuilding this
 * object.
 */
package com.belrorix.adkit.config

import com.belrorix.adkit.config.AdKitCofConfiguration.*
import com.belrorix.adkit.internal.CircumstanceEngine

/**
 * The app's id and the synced config values that the ad server client reads.
 */
class AdKitConfigsSetting(private val circumstanceEngine: CircumstanceEngine, val appId: String) {

    val cofEnabledLogAppId: Boolean get() = circumstanceEngine.getValue(ENABLE_LOG_APP_ID)

    val cofInitUrl: String get() = circumstanceEngine.getValue(DEFAULT_INIT_URL)

    val cofRegisterUrl: String get() = circumstanceEngine.getValue(DEFAULT_REGISTER_URL)

    val cofServeUrl: String get() = circumstanceEngine.getValue(DEFAULT_GET_URL)

    val cofTrackUrl: String get() = circumstanceEngine.getValue(DEFAULT_TRACK_URL)

    fun shouldLogCountry(): Boolean = circumstanceEngine.getValue(LOG_COUNTRY)

    /**
     * Reads true only when the synced text is exactly "true"; "TRUE", "1" or a missing value all
     * give the default, false. The same holds for the other switches here.
     */
    fun shouldOverrideInitUrl(): Boolean = circumstanceEngine.getValue(FORCE_COF_INIT_URL)

    fun shouldOverrideRegisterUrl(): Boolean = circumstanceEngine.getValue(FORCE_COF_REGISTER_URL)

    fun shouldOverrideServeUrl(): Boolean = circumstanceEngine.getValue(FORCE_COF_GET_URL)

    fun shouldOverrideTrackUrl(): Boolean = circumstanceEngine.getValue(FORCE_COF_TRACK_URL)
}
