/*
 * Kinds of ad-server request, passed to retry() along with the method.
 */
package com.belrorix.adkit.internal

enum class RequestType {
    INIT,
    REGISTER,
    AD,
    TRACK
}
