package com.dornelor.flashlight.free.torch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class StoreLauncher {

    public static void openStore(Context context, String storeLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String link = "https://play.google.com/store/apps/details?id=";

        if (storeLink.startsWith("http")) {
            storeLink = storeLink.replace("https://play.google.com/store/apps/details?id=", "");

            if (storeLink.startsWith("http")) {
                startIntent(context, storeLink, intent);
                return;
            }
        }
        try {
            // When the store app is in its default enabled state, the market URI is sent straight
            // to it. If the lookup throws, for example because the store app is absent, the https
            // link is used instead.
            if (context.getPackageManager().getApplicationEnabledSetting("com.android.vending")
                    == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                link = "market://details?id=";
                intent.setPackage("com.android.vending");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uri = link + storeLink;
        startIntent(context, uri, intent);
    }

    public static void startIntent(Context context, String storeLink, Intent intent) {
        intent.setData(Uri.parse(storeLink));
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Any
            // failure to start is shown as a toast with the exception message.
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
