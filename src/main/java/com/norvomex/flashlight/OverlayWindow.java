/*
 * Adds a 1x1 pixel, non-focusable window at the bottom-left of the screen holding a SurfaceView,
 * giving camera backends a preview surface without visible UI. The window type depends on whether
 * the app's manifest requests SYSTEM_ALERT_WINDOW. It reads its Context from AppContextHolder, so
 * that must be set first.
 */
package com.norvomex.flashlight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.Arrays;

public class OverlayWindow {

	private WindowManager windowManager;
	private RelativeLayout layout = null;
	private SurfaceView surface = null;

	/**
	 * Checks only that the permission is listed as requested in the package info, not that it was
	 * granted; a package lookup failure counts as not requested.
	 */
	private static boolean hasOverlayPermission() {
		boolean res = false;
		PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
		try {
			String[] permissions = packageManager.getPackageInfo(
					AppContextHolder.getContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (permissions != null) {
				res = Arrays.asList(permissions).contains(
						"android.permission.SYSTEM_ALERT_WINDOW");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return res;
	}

	public SurfaceView getSurface() {
		// Builds the window on first use if show() has not run yet.
		if (layout == null)
			show();
		return surface;
	}

	/**
	 * Every call builds a new layout and surface and replaces both fields; windows added by
	 * earlier calls stay attached.
	 */
	public void show() {
		WindowManager windowManager = getWindowManager();

		layout = new RelativeLayout(AppContextHolder.getContext());
		surface = new SurfaceView(AppContextHolder.getContext());
		layout.addView(surface, new RelativeLayout.LayoutParams(1, 1));

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		if (!hasOverlayPermission()) {
			// Without the permission a toast window is used, with it a phone-type window.
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		params.width = 1;
		params.height = 1;
		params.x = 0;
		params.y = 0;
		layout.setLayoutParams(params);

		try {
			// Errors adding the window are ignored; getSurface still returns the new surface.
			windowManager.addView(layout, params);
		} catch (Exception e) {
		}
	}

	private synchronized WindowManager getWindowManager() {
		if (windowManager == null) {
			windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
