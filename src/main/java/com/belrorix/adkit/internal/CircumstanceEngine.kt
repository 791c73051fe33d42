package com.belrorix.adkit.internal

import io.reactivex.rxjava3.core.Flowable

/**
 * Resolves config keys to the values last synced under their remote names. A value that is
 * missing, or that does not read as the type of the key's default, gives the default.
 */
class CircumstanceEngine(vararg providers: CircumstanceEngineConfigsProvider) {

    /**
     * A key that no provider names always reads as its default.
     */
    private val remoteNames: Map<CircumstanceConfigKey, String> =
        CircumstanceConfigs.ConfigBuilder<CircumstanceConfigKey, String>()
            .also { builder -> providers.forEach { it.addCircumstanceEngineConfigs(builder) } }
            .entries

    /**
     * The map is replaced whole, and volatile makes a sync on another thread visible to readers.
     */
    @Volatile
    private var syncedValues: Map<String, String> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: CircumstanceConfigKey): T {
        val text = remoteNames[key]?.let { syncedValues[it] }
        // Only "true" or "false" parse as Boolean; "TRUE" or "1" give the default.
        val value: Any? = when (key.defaultValue) {
            is Boolean -> text?.toBooleanStrictOrNull()
            is Long -> text?.toLongOrNull()
            is Double -> text?.toDoubleOrNull()
            else -> text
        }
        return (value ?: key.defaultValue) as T
    }

    /**
     * Emits n once, when subscribed.
     */
    fun observe(n: Int): Flowable<Int> = Flowable.just(n)

    internal fun storeSyncedValues(values: Map<String, String>) {
        syncedValues = values
    }
}
