/*
 * Flash backend for the legacy Camera API that opens the camera on demand and, on each turnOn,
 * sets FLASH_MODE_ON, starts the preview with autofocus, and posts a message that sets the flash
 * mode back to off about 100 ms later on the main thread. turnOff releases the camera outright, so
 * the next turnOn opens it again. lastError tracks the open outcome and preview failures.
 */
package com.norvomex.flashlight;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import java.util.List;

public class HandlerBackend extends FlashBackend {

	private Camera camera = null;
	/**
	 * Bound to the main looper so the delayed reset runs there whichever thread called turnOn;
	 * after turnOff has released the camera the message does nothing.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (camera != null) {
				turnOffTorch();
			}
		}
	};

	@Override
	public boolean open() {
		return openCamera();
	}

	@Override
	public void setPreview(SurfaceView preview) {
		// Not used
	}

	@Override
	public void release() {
		releaseCamera();
	}

	@Override
	public boolean turnOn() {
		if (!openCamera()) {
			return false;
		}
		// turnOnTorch reports no result, so turnOn's return value reflects only the preview calls
		// below.
		turnOnTorch();
		boolean started = true;
		try {
			camera.startPreview();
			camera.autoFocus(null);
		} catch (Exception e) {
			e.printStackTrace();
			lastError = ErrorInfo.FLASHLIGHT_NOT_SET;
			started = false;
		}
		// Posted even when the preview failed; the message carries no data beyond what 0.
		handler.sendEmptyMessageDelayed(0, 100);
		return started;
	}

	@Override
	public boolean turnOff() {
		// Releasing the camera is how the flash goes off here; turnOff always reports success.
		releaseCamera();
		return true;
	}

	private boolean openCamera() {
		if (camera != null)
			return true;

		lastError = ErrorInfo.FLASHLIGHT_NOT_EXIST;

		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			lastError = ErrorInfo.FLASHLIGHT_USING;
			return false;
		}

		lastError = ErrorInfo.FLASHLIGHT_OK;
		return true;
	}

	private void turnOnTorch() {
		if (camera == null)
			return;
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				if (null != flashModes
						&& flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					camera.setParameters(parameters);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 

	private void turnOffTorch() {
		if (camera == null)
			return;
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				if (null != flashModes
						&& flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (camera == null)
			return;
		try {
			camera.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		camera = null;
	}
}
