/*
 * Checks the rules behind the screen tests. These cover which torch backend FlashlightManager
 * picks for an SDK level, maker, model and reported flash modes; the camera-permission path on an
 * old phone; MsApp's update flag; how store links are opened; and how the switch track clamps and
 * reports drags. The phone's identity is changed through ShadowBuild and a reflected SDK_INT, and
 * the singleton is cleared before each choice. restoreSdk puts SDK_INT back, because it is a
 * static that would otherwise carry into later tests.
 */
package com.dornelor.flashlight.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dornelor.flashlight.free.FFactivity.MainActivity;
import com.dornelor.flashlight.free.FFactivity.MsApp;
import com.dornelor.flashlight.free.Layouts.CustomRelativeLayout;
import com.dornelor.flashlight.free.torch.StoreLauncher;
import com.norvomex.flashlight.Camera2Backend;
import com.norvomex.flashlight.CameraBackend;
import com.norvomex.flashlight.FlashlightManager;
import com.norvomex.flashlight.HandlerBackend;
import com.norvomex.flashlight.PreviewBackend;
import com.norvomex.flashlight.ServiceBackend;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules and branches that the jobs rest on. */
public class RulesTest extends AppTestBase {

    /**
     * Read when the class loads, before any test rewrites SDK_INT, so restoreSdk restores the real
     * level.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    /** An old phone's camera: Camera.open() fails until the CAMERA permission is granted. */
    @Implements(Camera.class)
    public static class PermissionCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Checks the application's own permission state, so opens fail until a test calls
            // grantPermissions; after that, open(0) gives the usual shadow camera.
            if (PackageManager.PERMISSION_GRANTED != org.robolectric.RuntimeEnvironment.getApplication()
                    .checkSelfPermission(Manifest.permission.CAMERA)) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return open(0);
        }
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    @Test
    public void theBackendIsChosenBySdkMakerAndModel() {
        // On the host's own SDK the camera2 backend is chosen whatever the maker. At SDK 22 the
        // listed models get their own backends; otherwise the reported flash modes decide: torch
        // gives PreviewBackend, on without torch gives a supported CameraBackend, and off alone
        // gives an unsupported one.
        assertEquals(Camera2Backend.class, backendOn(SDK, "generic", "phone"));
        assertEquals(HandlerBackend.class, backendOn(22, "samsung", "GT-S5830"));
        assertEquals(PreviewBackend.class, backendOn(22, "samsung", "SCH-I500"));
        assertEquals(ServiceBackend.class, backendOn(22, "motorola", "droid"));
        // The test relies on the modes set here being the ones the next manager sees when it
        // chooses.
        flashModes("off,on,torch");
        assertEquals(PreviewBackend.class, backendOn(22, "generic", "phone"));
        FlashlightManager torch = FlashlightManager.getInstance(app);
        SurfaceView preview = ReflectionHelpers.getField(ReflectionHelpers.getField(torch, "backend"), "preview");
        // The callback list is copied first, so a callback that unregisters itself does not
        // disturb the loop; destroying the preview surface must not stop the torch from turning
        // off and on.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceDestroyed(preview.getHolder());
        }
        assertTrue(torch.turnOff());
        assertTrue(torch.turnOn());
        assertTrue(torch.isOn());
        flashModes("off,on");
        assertEquals(CameraBackend.class, backendOn(22, "generic", "phone"));
        assertTrue(FlashlightManager.getInstance(app).isSupported());
        flashModes("off");
        assertEquals(CameraBackend.class, backendOn(22, "generic", "phone"));
        assertFalse(FlashlightManager.getInstance(app).isSupported());
    }

    @Test
    @Config(shadows = PermissionCamera.class)
    public void withoutAWorkingBackendTheLegacyManagerAsksForTheCamera() {
        // Without the CAMERA permission no backend works at SDK 22, so the manager reports
        // unsupported.
        backendOn(22, "generic", "phone");
        assertFalse(FlashlightManager.getInstance(app).isSupported());
        final List<String> asked = new ArrayList<>();
        // The delegate records the request instead of showing the system dialog; returning true
        // tells ActivityCompat the request was handled.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
                asked.add(requestCode + " " + Arrays.toString(permissions));
                return true;
            }

            @Override
            public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                return false;
            }
        });
        ActivityController<MainActivity> controller = start();
        // Reset at once, because the delegate is static and would otherwise carry into other
        // tests.
        ActivityCompat.setPermissionCompatDelegate(null);
        MainActivity main = controller.get();
        // Launch must ask for CAMERA with request code 1 and also show the occupied dialog.
        assertEquals("1 [" + Manifest.permission.CAMERA + "]", asked.get(0));
        tap(shownDialog(), R.id.dialog_occupied_ok_id);

        // After the grant, the result is delivered and the screen paused and resumed; the app's
        // own manager must then hold a camera in torch mode, with no dialog showing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        idle();
        Camera camera = ReflectionHelpers.getField(
                com.dornelor.flashlight.free.torch.FlashlightManager.getInstance(main), "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertNull(shownDialog());
    }

    @Test
    public void msAppFlagsAnUpdateOnlyForANewerVersion() {
        // Version 2 and a config with no version both set the flag; only version 1 clears it.
        assertEquals(Boolean.TRUE, updateFlagFor("{\"version\": 2}"));
        assertEquals(Boolean.TRUE, updateFlagFor("{}"));
        assertEquals(Boolean.FALSE, updateFlagFor("{\"version\": 1}"));
    }

    @Test
    public void storeLinksUseTheStoreAppWhenItIsThere() {
        // Without the store app, a bare package name opens the web page with no package set, and
        // with the new-task flag the application context needs to start an activity.
        StoreLauncher.openStore(app, "com.example.torch");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.torch", web.getDataString());
        assertNull(web.getPackage());
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Once a package with that name is installed, a store web link is rewritten to the market
        // scheme and pinned to that package; a link that is not a store link passes through
        // unchanged.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        StoreLauncher.openStore(app, "https://play.google.com/store/apps/details?id=com.example.torch");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.torch", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());

        StoreLauncher.openStore(app, "http://example.com/torch");
        assertEquals("http://example.com/torch", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSwitchIsClampedToItsTrackAndOnlyADragIsReported() {
        CustomRelativeLayout track = launch().findViewById(R.id.main_switch_linearlayout_id);
        View knob = track.getChildAt(0);
        final List<String> reports = new ArrayList<>();
        track.setCallBack(new CustomRelativeLayout.DragFinishListener() {
            @Override
            public void onDragFinish(int top, boolean movingDown) {
                reports.add(top + " " + movingDown);
            }
        });
        // A touch with no movement must not be reported.
        drag(track, 0);
        assertTrue(reports.isEmpty());

        int start = knob.getTop();
        // Moving 500 px down overshoots, so the knob stops at the bottom bound, and -1000 px stops
        // it at the top padding. The reports still carry the unclamped targets, start + 500 and
        // bottom - 1000, each with its direction.
        drag(track, 500);
        int bottom = track.getHeight() - track.getPaddingBottom() - knob.getHeight();
        assertEquals(bottom, knob.getTop());
        drag(track, -1000);
        assertEquals(track.getPaddingTop(), knob.getTop());
        assertEquals(Arrays.asList((start + 500) + " true", (bottom - 1000) + " false"), reports);
    }

    private Boolean updateFlagFor(String config) {
        // Running onCreate again makes MsApp read this config and store isAppUpdate in the shared
        // preferences.
        System.setProperty("client.config", config);
        ((MsApp) app).onCreate();
        return prefs.getBoolean("isAppUpdate", false);
    }

    /** The backend that a new FlashlightManager chooses on the given phone. */
    private Class<?> backendOn(int sdk, String maker, String model) {
        // Clearing the singleton first makes getInstance build a new manager, which chooses its
        // backend from the Build values set just before it.
        ReflectionHelpers.setStaticField(FlashlightManager.class, "instance", null);
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setModel(model);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Object backend = ReflectionHelpers.getField(FlashlightManager.getInstance(app), "backend");
        return backend.getClass();
    }

    private static void flashModes(String modes) {
        Camera camera = Camera.open();
        camera.getParameters().set("flash-mode-values", modes);
        camera.release();
    }
}
