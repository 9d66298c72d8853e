/*
 * Drives the flash through CameraManager torch mode on the camera with id "0", keeping only a flag
 * for whether this instance switched the torch on.
 */
package com.norvomex.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.SurfaceView;

public class Camera2Backend extends FlashBackend {

	private CameraManager cameraManager = null;
	private boolean torchOn = false;
	
	/**
	 * The manager is fetched from the shared Context on Lollipop or later, so AppContextHolder
	 * must already hold a Context when this runs.
	 */
	Camera2Backend() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cameraManager = (CameraManager) AppContextHolder.getContext().getSystemService(Context.CAMERA_SERVICE);
		}
	}
	
	@Override
	public boolean open() {
		// API 23 is required as well because setTorchMode is missing before it; on API 21 and 22
		// the manager exists but open still fails.
		return ((cameraManager != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public boolean turnOn() {
		if (!open())
			return false;
		try {
			cameraManager.setTorchMode("0", true);
			torchOn = true;
			return true;
		} catch (Exception e) {
			lastError = ErrorInfo.FLASHLIGHT_NOT_SET;
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public boolean turnOff() {
		if (!open())
			return false;
		// If this instance never turned the torch on, turnOff returns false without touching it,
		// so FlashlightManager keeps its on flag.
		if (torchOn)
			try {
				cameraManager.setTorchMode("0", false);
				torchOn = false;
				return true;
			} catch (Exception e) {
				lastError = ErrorInfo.FLASHLIGHT_NOT_SET;
				return false;
			}
		return false;
	}

	@Override
	public void setPreview(SurfaceView preview) {
		// Not used
	}

	@Override
	public void release() {
		// Not used
	}
}
