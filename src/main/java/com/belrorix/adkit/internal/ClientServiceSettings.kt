/*
 * Declares the settings an ad request reads: encrypted user data, last init time and two switches.
 */
package com.belrorix.adkit.internal

interface ClientServiceSettings {
    fun getEncryptedUserData(): ByteArray

    fun getLastInitTimestamp(): Long

    fun shouldSendGeoLocation(): Boolean

    fun shouldDisableServeRequest(): Boolean
}
