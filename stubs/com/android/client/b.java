/*
 * Every call here only logs under "client.b"; nothing is shown or sent. The remote config is the
 * system property "client.config", or "{}" when it is unset. A key lookup gives false when the key
 * is absent or the JSON cannot be read.
 */
package com.android.client;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the closed ad, analytics and remote-config SDK that the app calls as
 * com.android.client.b; no registry serves it. It shows and sends nothing: each call is only
 * logged. The remote config is the JSON text of the system property "client.config", "{}" when
 * unset.
 */
public class b {

    private static final String TAG = "client.b";

    /** Initialises the SDK with the application or the activity. */
    public static void a(Context context) {
        Log.i(TAG, "init " + context.getClass().getSimpleName());
    }

    /** Activity lifecycle: onStart. */
    public static void a() {
        Log.i(TAG, "onStart");
    }

    /** Activity lifecycle: onResume. */
    public static void b(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    /** Activity lifecycle: onPause. */
    public static void c() {
        Log.i(TAG, "onPause");
    }

    /** Activity lifecycle: onStop. */
    public static void b() {
        Log.i(TAG, "onStop");
    }

    /** Activity lifecycle: onDestroy. */
    public static void d() {
        Log.i(TAG, "onDestroy");
    }

    /** Analytics event. */
    public static void b(String event) {
        Log.i(TAG, "event " + event);
    }

    /** Banner at a place and position. */
    public static void a(String place, int position) {
        Log.i(TAG, "banner " + place + " " + position);
    }

    /** Interstitial at a place. */
    public static void a(String place) {
        Log.i(TAG, "interstitial " + place);
    }

    /** The user rated the app as good. */
    public static void e() {
        Log.i(TAG, "rate good");
    }

    /** The remote config as JSON text. */
    public static String f() {
        return System.getProperty("client.config", "{}");
    }

    /** The remote config's boolean under key, false when absent or unreadable. */
    public static boolean c(String key) {
        try {
            return new JSONObject(f()).optBoolean(key, false);
        } catch (JSONException e) {
            return false;
        }
    }
}
