package com.kwad.sdk.core.response.model;

/**
 * The ad that the reward page shows.
 */
public class AdTemplate {
    /**
     * Null until set; the helpers read through it without checks.
     */
    public AdInfo adInfo;
}
