/*
 * Adapts the ad configuration provider and the preferences user-data store to the
 * ClientServiceSettings interface. Every getter reads through to these two collaborators on each
 * call.
 */
package com.belrorix.adkit.config

import com.belrorix.adkit.internal.ClientServiceSettings
import com.belrorix.adkit.internal.CryptoUtils
import com.belrorix.adkit.internal.PreferencesAdUserDataStore

class AdKitClientServiceSettings(
    private val preferencesAdUserDataStore: PreferencesAdUserDataStore,
    private val adKitConfigurationProvider: AdKitConfigurationProvider
) : ClientServiceSettings {

    /**
     * A nullable property that is read from the configuration provider on every access and is not
     * cached.
     */
    val pixelToken: String? get() = adKitConfigurationProvider.pixelToken

    /**
     * Reads the stored user data and passes it through CryptoUtils.encrypt, so every call encrypts
     * the data again.
     */
    override fun getEncryptedUserData(): ByteArray = CryptoUtils.encrypt(preferencesAdUserDataStore.readUserData())

    override fun getLastInitTimestamp(): Long = adKitConfigurationProvider.lastInitResponseTimestamp

    override fun shouldSendGeoLocation(): Boolean  = adKitConfigurationProvider.shouldSendGeoLocation()

    override fun shouldDisableServeRequest(): Boolean = adKitConfigurationProvider.shouldDisableServeRequest()
}
