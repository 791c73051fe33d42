/*
 * Tells whether the context's current configuration is portrait; landscape, square or undefined
 * orientation all read as not portrait.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT;
    }
}
