package com.belrorix.adkit.internal

class CircumstanceConfigs {

    /**
     * Collects the entries that the config providers put.
     */
    class ConfigBuilder<K, V> {
        /**
         * Keeps insertion order; a later put for the same key replaces its value.
         */
        internal val entries = LinkedHashMap<K, V>()

        fun put(key: K, value: V) {
            entries[key] = value
        }
    }
}
