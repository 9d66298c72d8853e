/*
 * Process-wide entry point that picks one flash backend for the device, opens it, and switches it
 * while telling every listener in its list. The first getInstance stores the Context, shows the
 * 1x1 overlay whose surface the preview backends use, and opens a backend, which is kept until
 * close() drops it. API 23 and later always get Camera2Backend, a few named device models get
 * dedicated backends, and all others go through a fallback chain.
 */
package com.norvomex.flashlight;

import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlashlightManager {

	private static FlashlightManager instance;

	private FlashBackend backend = null;
	private boolean supported = true;

	private boolean on = false;
	/**
	 * Copy-on-write so notifyListeners can iterate while the list changes on another thread.
	 */
	private final List<FlashListener> listeners = new CopyOnWriteArrayList<FlashListener>();

	private boolean opened = false;
	private OverlayWindow overlay = new OverlayWindow();

	public static synchronized FlashlightManager getInstance(Context context) {
		if (instance == null) {
			instance = new FlashlightManager();
			// The Context must be stored before the overlay and backends are built, since both
			// read it from AppContextHolder.
			AppContextHolder.setContext(context);
			instance.overlay.show();
			instance.open();
		}
		return instance;
	}

	public boolean open(){
		if (opened) return true;

		// A backend left in place after a failed open is opened again here without choosing anew.
		if (backend != null) {
			opened = backend.open();
			return opened;
		}
		
		if (!chooseBackend())
			return false;
		// For fallback backends this is a second open, which returns true at once because they
		// already hold their camera from the first.
		if (!backend.open())
			return false;

		// Surface callbacks are attached only after open succeeded, so the camera exists when
		// surfaceCreated uses it.
		if (backend instanceof PreviewBackend) {
			((PreviewBackend) backend).attachCallback();
		}

		opened = true;
		return opened;
	}
	
    private boolean chooseBackend() {
        final int sdkVer = Build.VERSION.SDK_INT;
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        
        // For example any device on API 23 gets Camera2Backend whatever its model, while a Samsung
        // GT-S5830 on an older API gets HandlerBackend.
        if (sdkVer >= Build.VERSION_CODES.M) {
            return initBackend(10);
        }

        if ("samsung".equalsIgnoreCase(manufacturer)) {
            if ("GT-S5830".equalsIgnoreCase(model) || "GT-P1000".equalsIgnoreCase(model)) {
                return initBackend(2);
            }
            if ("SCH-I500".equalsIgnoreCase(model)) {
                return initBackend(3);
            }
        }

        if ("motorola".equalsIgnoreCase(manufacturer) && "droid".equalsIgnoreCase(model)) {
            return initBackend(1);
        }

        return initBackend(0);
    }
    
    /**
     * The type codes are local to this class: 10 Camera2Backend, 1 ServiceBackend, 2
     * HandlerBackend, 3 PreviewBackend, anything else the fallback.
     */
    private boolean initBackend(int type) {
        switch (type) {
            case 10:
                backend = new Camera2Backend();
                return true;
            case 1:
                backend = new ServiceBackend();
                return true;
            case 2:
                backend = new HandlerBackend();
                return true;
            case 3:
                backend = new PreviewBackend();
                // PreviewBackend needs its surface before open, which hands the surface holder to
                // the camera.
                backend.setPreview(overlay.getSurface());
                return true;
            default:
                return fallbackBackend();
        }
    }
    
    /**
     * Tries PreviewBackend, then CameraBackend. If neither opens, isSupported() reports false
     * from then on.
     */
    private boolean fallbackBackend() {
        backend = new PreviewBackend();
        // On a fresh PreviewBackend this returns at once, since no camera is held yet.
        backend.release();
        // Set before open because PreviewBackend.open reads the preview's holder.
        backend.setPreview(overlay.getSurface());
        if (backend.open()) {
            return true;
        }

        backend.release();
        backend = new CameraBackend();
        backend.setPreview(overlay.getSurface());
        if (backend.open()) {
            return true;
        }

        supported = false;
        backend.release();
        return false;
    }
	
	public boolean turnOn(){
		// Opens lazily when no backend exists, for example after close().
		if (backend ==null)
			if (!open()) return false;

		boolean result = backend.turnOn();
		// The on flag and listeners change only when the backend reports success.
		if(result){
			on = true;
			notifyListeners(true);
		}
		return result;
	}
	
	public boolean turnOff(){
		// Without a backend the flash counts as already off, so the state is cleared and listeners
		// are told.
		boolean result = true;
		if (backend != null) {
			result = backend.turnOff();
		}	
		if (result) {
			on = false;
			notifyListeners(false);
		}
		return result;
	}
	 
	private void notifyListeners(boolean on) {
		for (FlashListener listener : listeners) {
			listener.onStateChanged(on);
		}
	}

	public boolean isSupported() {
		return supported;
	}

	public boolean isOn() {
	 	return on;
	}
	
	/**
	 * The next open() chooses a backend again. The on flag and listeners are left unchanged.
	 */
	public void close() {
		opened = false;
		if (backend != null) {
			backend.release();
			backend = null;
	       }
	}
}
