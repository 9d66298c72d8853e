/*
 * Holds one process-wide Context in a static field, written by FlashlightManager.getInstance and
 * read by the backends and overlay.
 */
package com.norvomex.flashlight;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
