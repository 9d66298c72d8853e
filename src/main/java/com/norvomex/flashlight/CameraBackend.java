/*
 * Flash control through the legacy Camera API: the camera is opened at construction, turnOn sets
 * FLASH_MODE_ON and starts a preview, and a background thread restarts the preview and autofocus
 * every 50 ms while the previewing flag stays true. turnOff clears that flag, which ends the
 * thread, then switches the flash mode to off. lastError keeps the result of the first open.
 */
package com.norvomex.flashlight;

import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceView;

import java.util.List;

public class CameraBackend extends FlashBackend {

	private Camera camera = null;
	/**
	 * Written by the caller's thread and read by the keep-alive thread; volatile so a turnOff is
	 * seen by the running loop.
	 */
	private volatile boolean previewing = true;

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
		// Set before the torch call so the thread started below does not exit on its first pass.
		previewing = true;
		if (!turnOnTorch())
			return false;
		// The loop ends when turnOff clears previewing or when any camera call throws, which also
		// clears previewing for later checks.
		new Thread() {
			@Override
			public void run() {
				boolean loop = true;
				while (loop) {
					if (previewing) {
						try {
							camera.startPreview();
							camera.autoFocus(null);
							Thread.sleep(50);
						} catch (Exception e) {
							previewing = false;
							loop = false;
						}
					} else {
						// stop once the flash has been turned off
						loop = false;
					}
				}
			}
		}.start();
		return true;
	}

	@Override
	public boolean turnOff() {
		previewing = false;
		return turnOffTorch();
	}

	/**
	 * Opens eagerly, so the camera is held from construction and a later open() gives the result
	 * of that first check.
	 */
	CameraBackend() {
		openCamera();
	}

	private boolean openCamera() {
		// Once a camera is held, the result of the first open is replayed from lastError instead
		// of checking again.
		if (camera != null)
			return lastError == ErrorInfo.FLASHLIGHT_OK;

		lastError = ErrorInfo.FLASHLIGHT_NOT_EXIST;

		try {
			camera = Camera.open();
			// Camera.open() returns null when there is no back-facing camera; then each index is
			// tried in order and the first camera that opens is kept.
			if ((camera == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)) {
				int numberOfCameras = Camera.getNumberOfCameras();
				for (int i = 0; i < numberOfCameras; i++) {
					camera = Camera.open(i);
					if (camera != null) {
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			// A RuntimeException while opening is reported as the camera being in use elsewhere.
			lastError = ErrorInfo.FLASHLIGHT_USING;
			return false;
		}

		if (camera == null) {
			lastError = ErrorInfo.FLASHLIGHT_NOT_EXIST;
			return false;
		}

		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				// A camera without FLASH_MODE_ON stays held with lastError still NOT_EXIST, so
				// every later open() also returns false through the first check.
				if (flashModes == null
						|| !flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
					return false;
				}
			} else {
				return false;
			}

			lastError = ErrorInfo.FLASHLIGHT_OK;
			return true;

		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * False without a camera, without FLASH_MODE_ON, or when a camera call fails.
	 */
	private boolean turnOnTorch() {
		if (camera == null)
			return false;
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				// Check if camera flash exists
				if (null != flashModes
						&& flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					camera.setParameters(parameters);
					camera.startPreview();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = ErrorInfo.FLASHLIGHT_NOT_SET;
		}
		return false;
	}

	private boolean turnOffTorch() {
		// With no camera there is nothing to switch off, so this counts as success.
		if (camera == null)
			return true;
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				// Check if camera flash exists
				if (null != flashModes
						&& flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
					camera.stopPreview();
				}
			}
		} catch (Exception e) {
			lastError = ErrorInfo.FLASHLIGHT_NOT_SET;
			return false;
		}
		return true;
	}

	private void releaseCamera() {
		if (camera == null)
			return;
		try {
			// Release errors are ignored; the field is cleared either way so a later open() starts
			// afresh.
			camera.release();
		} catch (Exception e) {
		}
		camera = null;
	}
}
