package com.belrorix.adkit.internal

/**
 * A key read through the circumstance engine; its default also gives the type it is read as.
 */
interface CircumstanceConfigKey {
    /**
     * Boolean, Long and Double are parsed; any other type gets the raw text.
     */
    val defaultValue: Any
}
