/*
 * Writes ad messages, with an optional throwable, at Android's info level.
 */
package com.belrorix.adkit.internal

import android.util.Log

class AdKitLogger {

    fun ads(tag: String, message: String, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
    }
}
