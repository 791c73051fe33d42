package com.kwad.sdk.view.kwai;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view's location on screen as {x, y}. */
    public static int[] getLocation(View view) {
        // Screen coordinates, not window ones, so system bars count in the offset.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
