/*
 * Boots the app under Robolectric from the manifest's launcher entry and prints the result: which
 * activity was resumed, whether camera 0's torch is on, and the text of every dialog still
 * showing. preparePhone must run before the activity is built, so that the fake camera, the flash
 * feature and the media info already exist when the app starts. AppTestBase calls the same method
 * before every test.
 */
package com.dornelor.flashlight.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in its host, Robolectric, as Android does: the launcher activity is resolved
 * from the manifest, Robolectric creates MsApp and brings the activity to resumed. This plays the
 * phone's part only: a back camera "0" with a flash, the camera-flash feature, and media info so
 * that res/raw/alarm can play. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        preparePhone(app);
        // Follows whatever activity the manifest marks as launcher rather than naming one; with no
        // launcher entry, launch is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible. The
        // idle that follows runs the messages those steps posted to the main looper, so dialogs
        // and torch changes happen before the report.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        System.out.println(app.getClass().getSimpleName() + " created; "
                + activity.getClass().getSimpleName() + " resumed");
        System.out.println("torch (camera 0) on: " + shadowOf(cameras).getTorchMode("0"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog showing: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    /** The phone: a back camera "0" with a flash, and audio that can play any source. */
    static void preparePhone(Context app) {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 facing back with FLASH_INFO_AVAILABLE true is the camera the torch code can
        // switch; a test that removes it sees the torch fail.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        shadowOf(app.getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Without media info the shadow player cannot prepare a source; every source is reported
        // as 1000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Collects text depth first: a TextView yields its own text in brackets and stops there, a
     * ViewGroup joins the results of its children, and any other view yields an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
