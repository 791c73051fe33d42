package com.belrorix.adkit.network

import com.belrorix.adkit.internal.SnapAdsRequest
import com.belrorix.adkit.internal.SnapAdsResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps what TestHttpClient sent and received, in order, for a test to read.
 */
object AdKitNetworkTestValidator {

    /**
     * Copy-on-write lists let a test read while other threads append. Entries stay for the whole
     * process.
     */
    val requests = CopyOnWriteArrayList<SnapAdsRequest>()

    val responses = CopyOnWriteArrayList<SnapAdsResponse>()

    fun addRequest(snapAdsRequest: SnapAdsRequest) {
        requests.add(snapAdsRequest)
    }

    fun addResponse(snapAdsResponse: SnapAdsResponse) {
        responses.add(snapAdsResponse)
    }
}
