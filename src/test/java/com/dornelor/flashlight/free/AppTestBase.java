/*
 * Sets up the shared ground for the app tests. Before each test it fakes the phone through
 * AppStart and picks up the camera service and the preferences the app writes; after each test it
 * clears both torch singletons and the config property. The helpers start MainActivity through its
 * full lifecycle, move the main looper's fake clock, tap views by id, read the last dialog or an
 * image's resource, and drag the switch knob with synthetic touches. Each gesture ends with an
 * idle, so work the app posts runs before the caller asserts.
 */
package com.dornelor.flashlight.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dornelor.flashlight.free.FFactivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The phone of AppStart, the app as Robolectric creates it, and the user's gestures. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected CameraManager cameras;
    protected SharedPreferences prefs;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        AppStart.preparePhone(app);
        cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Same file name and mode as AddContactActivity, so tests can read and seed what the app
        // stores.
        prefs = app.getSharedPreferences("call_sos_setting", Context.MODE_PRIVATE);
    }

    /** The torch singletons outlive a test in Robolectric's sandbox; MsApp makes them anew. */
    @After
    public void forgetSingletons() {
        // Nulling the static field makes the next getInstance build a new manager against the new
        // test's phone, as RulesTest.backendOn also relies on.
        ReflectionHelpers.setStaticField(com.norvomex.flashlight.FlashlightManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.dornelor.flashlight.free.torch.FlashlightManager.class, "instance", null);
        // With the property cleared, the stubbed remote config falls back to "{}" for the next
        // test.
        System.clearProperty("client.config");
    }

    protected ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    protected MainActivity launch() {
        return start().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * idleFor advances the fake clock and runs every message that falls due in that span, so
     * delayed steps such as SOS flashes or a prompt shown after nine seconds fire.
     */
    protected static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected boolean torchOn() {
        return shadowOf(cameras).getTorchMode("0");
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The dialog shown last, if it is still showing. */
    protected static Dialog shownDialog() {
        // The latest dialog may already be dismissed; the isShowing check lets callers assert null
        // after a dismissal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static int imageOf(Activity activity, int id) {
        // Gives the resource id the drawable was created from, so tests compare against R.mipmap
        // ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Drags the first child of a CustomRelativeLayout by dy pixels and lifts the finger. */
    protected static void drag(View layout, int dy) {
        View knob = ((android.view.ViewGroup) layout).getChildAt(0);
        // The knob's centre is computed in the layout's coordinates, because the events go to the
        // layout and not to the knob.
        float x = knob.getLeft() + knob.getWidth() / 2f;
        float y = knob.getTop() + knob.getHeight() / 2f;
        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        // With dy 0 no move is sent, which makes the gesture a tap; the up event lands where the
        // move ended.
        if (dy != 0) {
            touch(layout, MotionEvent.ACTION_MOVE, x, y + dy);
        }
        touch(layout, MotionEvent.ACTION_UP, x, y + dy);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0; obtain hands out a pooled event, which recycle
        // returns once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
