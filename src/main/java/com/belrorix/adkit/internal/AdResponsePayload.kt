package com.belrorix.adkit.internal

/**
 * Holds no fields; the lifecycle logger takes one or null.
 */
class AdResponsePayload
