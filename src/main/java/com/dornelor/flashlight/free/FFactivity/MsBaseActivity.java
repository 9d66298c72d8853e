/*
 * Base activity that makes the window full screen with a translucent status bar and sizes a
 * status-bar spacer view in every layout set through setContentView. It hides the navigation bar
 * with immersive flags on each resume when a navigation bar is detected. A listener reapplies the
 * flags on every system UI visibility change, so bars the system reveals are hidden again. Each
 * lifecycle callback also calls a method of b.
 */
package com.dornelor.flashlight.free.FFactivity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.client.b;
import com.dornelor.flashlight.free.R;

import java.lang.reflect.Method;

public class MsBaseActivity extends FragmentActivity {

    View titleBar;


    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * were.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b.a(this);

        // Below KitKat, FLAG_LAYOUT_NO_LIMITS is used instead, which lets the window lay out past
        // the screen bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);

        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Every layout passed here must contain view_title_bar. Its height becomes the status bar
     * height so content starts below the translucent bar. Without it, findViewById returns null
     * and getLayoutParams throws.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        titleBar = findViewById(R.id.view_title_bar);
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);

        titleBar.setLayoutParams(layoutParams);

    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);

        // The listener is installed even when no navigation bar is detected, so the flags are
        // still applied after the first visibility change.
        if (hasNavigationBar(this)) {
            applyImmersiveMode(getWindow());
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                applyImmersiveMode(getWindow());
            }
        });
    }

    public int getStatusBarHeight(Activity activity) {
        int result = 0;
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the identifier is not found the result stays 0, which leaves the spacer with zero
        // height.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void applyImmersiveMode(Window window) {
        int flags;
        // IMMERSIVE_STICKY (API 19) lets a swipe show the bars briefly before they hide again.
        // Older versions use LOW_PROFILE instead, where a touch brings the navigation bar back
        // until the visibility listener reapplies the flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = 0
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = 0
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Starts from the framework config_showNavigationBar resource, then lets the qemu.hw.mainkeys
     * system property override it: "1" gives false and "0" gives true. Any reflection failure is
     * ignored, which keeps the resource value.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;

    }

    @Override
    protected void onStart() {
        super.onStart();
        b.a();
    }

    @Override
    protected void onStop() {
        super.onStop();
        b.b();
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.c();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b.d();
    }
}
