/*
 * Puts config keys with their remote names into the builder that CircumstanceEngine fills at
 * construction.
 */
package com.belrorix.adkit.internal

interface CircumstanceEngineConfigsProvider {
    fun addCircumstanceEngineConfigs(builder: CircumstanceConfigs.ConfigBuilder<CircumstanceConfigKey, String>)
}
