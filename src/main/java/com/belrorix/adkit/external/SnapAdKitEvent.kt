package com.belrorix.adkit.external

/**
 * An event that an app's listener receives.
 */
abstract class SnapAdKitEvent
