package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

/**
 * Reports ad events. The ad service is not part of this build, so a report only goes to the log.
 */
public final class AdReportManager {
    private static final String TAG = "AdReportManager";

    private AdReportManager() {
    }

    /** extra may be null. */
    public static void reportAdEvent(AdTemplate adTemplate, int actionType, JSONObject extra) {
        // For actionType 3 with no extra, the line reads "reportAdEvent actionType=3 extra=null".
        Log.i(TAG, "reportAdEvent actionType=" + actionType + " extra=" + extra);
    }
}
