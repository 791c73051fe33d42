package com.belrorix.adkit.internal

import android.content.Context
import android.provider.Settings

/**
 * An absent ANDROID_ID reads as an empty string, never null.
 */
class DeviceIdProvider(private val context: Context) {

    /**
     * Read on each call, so a changed id is seen at once.
     */
    val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
