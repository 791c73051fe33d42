/*
 * Checks that the configuration binding gives each key a remote name and a default. An engine that
 * has never synced returns the defaults, false and 60, and after one sync it returns the values
 * delivered under the remote names.
 */
package com.belrorix.adkit.config

import com.belrorix.adkit.config.AdKitCofConfiguration.AD_DISABLED
import com.belrorix.adkit.config.AdKitCofConfiguration.COF_SYNC_INTERVAL_MINUTES
import com.belrorix.adkit.config.AdKitCofConfiguration.LOG_COUNTRY
import com.belrorix.adkit.internal.CircumstanceEngine
import org.junit.Assert.assertEquals
import org.junit.Test

class AdKitCircumstanceEngineConfigsBindingTest {

    @Test
    fun keysReadTheValueSyncedUnderTheirRemoteNameOrTheirDefault() {
        val unsynced = CircumstanceEngine(AdKitCircumstanceEngineConfigsBinding())
        assertEquals(false, unsynced.getValue<Boolean>(AD_DISABLED))
        assertEquals(60L, unsynced.getValue<Long>(COF_SYNC_INTERVAL_MINUTES))

        val engine = syncedEngine(
            "ad_kit_disabled=true\nad_kit_cof_sync_interval_minutes=15\nad_kit_enable_country_logging=yes\n")
        assertEquals(true, engine.getValue<Boolean>(AD_DISABLED))
        assertEquals(15L, engine.getValue<Long>(COF_SYNC_INTERVAL_MINUTES))
        // The remote value yes does not read as true here, so the Boolean key stays false.
        assertEquals(false, engine.getValue<Boolean>(LOG_COUNTRY))
    }
}
