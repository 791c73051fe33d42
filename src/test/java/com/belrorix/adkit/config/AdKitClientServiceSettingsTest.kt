/*
 * Checks how AdKitClientServiceSettings combines a preferences-backed user data store with the
 * configuration provider. User data written to shared preferences comes out encrypted, while the
 * pixel token, the last init timestamp, the geolocation flag and the serve-disable switch pass
 * through from the provider.
 */
package com.belrorix.adkit.config

import android.content.Context
import com.belrorix.adkit.internal.PreferencesAdUserDataStore
import com.belrorix.adkit.internal.USER_DATA_KEY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdKitClientServiceSettingsTest {

    @Test
    fun userDataIsEncryptedAndTheOtherValuesPassThrough() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("adkit", Context.MODE_PRIVATE)
        val userData = "user-42:plain-user-data"
        // commit writes synchronously, so the value is in preferences before the store reads it.
        prefs.edit().putString(USER_DATA_KEY, userData).commit()
        val provider = AdKitConfigurationProvider(syncedEngine("ad_kit_disabled=true"))
        provider.pixelToken = "pixel"
        provider.lastInitResponseTimestamp = 1234L
        provider.sendGeoLocation = true
        val settings = AdKitClientServiceSettings(PreferencesAdUserDataStore(prefs), provider)

        val first = settings.getEncryptedUserData()
        // The 23-byte input grows by 12 + 16 bytes, giving 51 bytes.
        assertEquals(userData.length + 12 + 16, first.size)
        assertFalse(String(first, Charsets.ISO_8859_1).contains("plain-user-data"))
        // Two encryptions of the same data give different bytes, so the output is not a fixed
        // function of the input.
        assertFalse(first.contentEquals(settings.getEncryptedUserData()))
        assertEquals(1234L, settings.getLastInitTimestamp())
        assertEquals("pixel", settings.pixelToken)
        assertTrue(settings.shouldSendGeoLocation())
        // The serve-disable switch follows ad_kit_disabled from the sync, and an empty sync leaves
        // it off.
        assertTrue(settings.shouldDisableServeRequest())
        assertFalse(AdKitConfigurationProvider(syncedEngine("")).shouldDisableServeRequest())
    }
}
