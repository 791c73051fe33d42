package com.belrorix.adkit.internal

/**
 * An empty device id still sends device_id, with an empty value.
 */
object SyncRequestFactory {

    /**
     * The query parameters of a config sync request for the given device.
     */
    fun create(deviceId: String): Map<String, String> = mapOf("device_id" to deviceId)
}
