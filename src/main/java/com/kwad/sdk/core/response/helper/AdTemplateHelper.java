/*
 * Returns the AdInfo a template holds, which may be null; a null template throws
 * NullPointerException.
 */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdTemplateHelper {
    private AdTemplateHelper() {
    }

    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        return adTemplate.adInfo;
    }
}
