/*
 * Flash backend that keeps the legacy camera previewing into the overlay's SurfaceView and
 * switches with FLASH_MODE_TORCH. setPreview must run before open, since open hands the preview's
 * holder to the camera; FlashlightManager then registers this object as the surface callback so
 * the preview follows the surface as it is created, changed and destroyed. turnOn and turnOff
 * reopen the camera when needed and otherwise only change the flash mode.
 */
package com.norvomex.flashlight;

import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class PreviewBackend extends FlashBackend implements SurfaceHolder.Callback {

	private Camera camera = null;
	private SurfaceView preview;

	@Override
	public boolean open() {
		// A held camera counts as open, so after a failed torch check a second call returns true
		// here.
		if (camera != null) return true;

		lastError = ErrorInfo.FLASHLIGHT_NOT_EXIST;

		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			lastError = ErrorInfo.FLASHLIGHT_USING;
			return false;
		}

		try {
			// check for torch support
			Camera.Parameters parameters = camera.getParameters();
			// With null parameters the check is skipped and open succeeds with lastError still
			// NOT_EXIST.
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				if (null != flashModes
						&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					lastError = ErrorInfo.FLASHLIGHT_OK;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
		// The preview must be non-null here or the call throws outside any try.
		restartPreview(preview.getHolder());
		return true;
	}

	public void attachCallback() {
		if (preview == null) 
			return;
		preview.getHolder().addCallback(this);
		// Push-buffer surfaces are what the camera preview needs on older platform versions.
		preview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only from Honeycomb on does a surface change restart the preview.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			restartPreview(holder);
		}
	}

	public void restartPreview(SurfaceHolder holder) {
		// With no camera the NullPointerException is caught, so this does nothing then.
		try {
			camera.startPreview();

			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
		}
	}

	/**
	 * Losing the surface releases the camera; the next turnOn or turnOff opens it again.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera == null)
			return;
		if ((preview != null) && (preview.getHolder() != null))
			preview.getHolder().removeCallback(this);
		// None of these calls is guarded, so a camera error here propagates to the surface's
		// caller.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void release() {
		if (camera == null)
			return;
		if ((preview != null) && (preview.getHolder() != null))
			preview.getHolder().removeCallback(this);
		camera.setPreviewCallback(null);
		camera.stopPreview();
		try {
			camera.release();
		} catch (Exception e) {
		}
		camera = null;
	}

	@Override
	public boolean turnOn() {
		// A camera without torch mode is left untouched while turnOn still returns true.
		if (!open()) return false;
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				if (null != flashModes
						&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

					camera.setParameters(parameters);
					camera.startPreview();
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean turnOff() {
		// turnOff also opens the camera, so switching off after the surface was lost acquires it
		// again.
		if (!open()) return false;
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
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void setPreview(SurfaceView preview) {
		this.preview = preview;
		try {
			// With no camera yet, the holder is applied later by open through restartPreview.
			if (camera != null) {
				camera.setPreviewDisplay(this.preview.getHolder());
			}
		} catch (Exception e) {
		}
	}
}
