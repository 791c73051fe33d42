package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Runs runnable on the main looper after delayMillis. */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        // A delay of 0 still runs later, after the current main-thread message.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
