/*
 * Gives the default locale's country code, which is empty when the locale sets none.
 */
package com.belrorix.adkit.internal

import java.util.Locale

class DeviceInfoSupplier {

    val localeCountryCode: String get() = Locale.getDefault().country
}
