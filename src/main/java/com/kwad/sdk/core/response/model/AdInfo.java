package com.kwad.sdk.core.response.model;

/**
 * Plain public fields; any may be null when unset.
 */
public class AdInfo {
    public AdProductInfo adProductInfo;
    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String productName;
        public String adDescription;
        /** The text of the ad's action button. */
        public String adActionDescription;
    }
}
