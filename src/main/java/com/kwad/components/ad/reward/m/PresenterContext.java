package com.kwad.components.ad.reward.m;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * What the reward page hands its views on bind.
 */
public class PresenterContext {
    /**
     * A public field that the page sets before binding; null until then.
     */
    public AdTemplate mAdTemplate;
}
