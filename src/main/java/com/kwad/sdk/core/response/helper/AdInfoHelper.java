/*
 * Reads an ad's action-button text; a null adInfo or adBaseInfo throws NullPointerException.
 */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;

public final class AdInfoHelper {
    private AdInfoHelper() {
    }

    public static String getActionText(AdInfo adInfo) {
        return adInfo.adBaseInfo.adActionDescription;
    }
}
