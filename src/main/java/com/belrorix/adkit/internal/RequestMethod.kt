/*
 * HTTP methods; only POST makes AdRequestHttpInterfaceFactory attach a request body.
 */
package com.belrorix.adkit.internal

enum class RequestMethod {
    GET,
    POST
}
