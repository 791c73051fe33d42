/*
 * Supplies a value on demand; BaseHttpClient calls get on each send attempt.
 */
package com.belrorix.adkit.internal

fun interface Provider<T> {
    fun get(): T
}
