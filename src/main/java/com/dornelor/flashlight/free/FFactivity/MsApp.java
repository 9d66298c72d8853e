/*
 * Runs at each process start, before any activity. After calling b.a, it parses the string from
 * b.f() as JSON and stores isAppUpdate in call_sos_setting, true only when the JSON version
 * exceeds the installed versionCode; MainActivity reads it later. Example: installed 12 with
 * version 13 stores true, and version 12 stores false. It then opens the shared FlashlightManager
 * instance.
 */
package com.dornelor.flashlight.free.FFactivity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import com.android.client.b;
import com.norvomex.flashlight.FlashlightManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MsApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            b.a(this);
        } catch (NullPointerException nullPointer) {
            nullPointer.printStackTrace();
        }
        String config = b.f();
        SharedPreferences sharedPreferences = getSharedPreferences("call_sos_setting",MODE_PRIVATE);
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (getVersionCode() < jsonObject.getInt("version")) {
                sharedPreferences.edit().putBoolean("isAppUpdate", true).commit();
            } else {
                sharedPreferences.edit().putBoolean("isAppUpdate", false).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FlashlightManager.getInstance(this).open();
    }
    public int getVersionCode() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the lookup fails, so any positive config version then counts as newer.
        return 0;
    }

}
