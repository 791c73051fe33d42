package com.belrorix.adkit.internal

import android.content.SharedPreferences

/**
 * Writers must use this key for readUserData to see their value.
 */
const val USER_DATA_KEY = "ad_user_data"

class PreferencesAdUserDataStore(private val sharedPreferences: SharedPreferences) {

    /**
     * The user data stored under USER_DATA_KEY, as UTF-8 bytes; empty when none is stored.
     */
    fun readUserData(): ByteArray = sharedPreferences.getString(USER_DATA_KEY, null).orEmpty().toByteArray()
}
