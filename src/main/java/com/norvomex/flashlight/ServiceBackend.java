/*
 * Switches the flash through the hidden hardware system service reached by reflection: open looks
 * up ServiceManager.getService("hardware"), converts the binder with
 * IHardwareService.Stub.asInterface and resolves setFlashlightEnabled(boolean) on the result.
 * turnOn and turnOff invoke that method with true or false. release drops both references, after
 * which the switch methods do nothing.
 */
package com.norvomex.flashlight;

import android.os.IBinder;
import android.view.SurfaceView;

import java.lang.reflect.Method;

public class ServiceBackend extends FlashBackend {

	private Object service = null;
	private Method setFlashlightMethod = null;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean open() {
		// Any reflection failure, such as a class or method absent on this platform version, lands
		// in the catch below and reports NOT_EXIST.
		try {
			lastError = ErrorInfo.FLASHLIGHT_NOT_EXIST;

			Class serviceManagerClass = Class
					.forName("android.os.ServiceManager"); 
			if (serviceManagerClass == null)
				return false;

			Method getServiceMethod = serviceManagerClass.getMethod(
					"getService", new Class[] { String.class });

			// getService is static, so the receiver is null.
			Object hardwareService = getServiceMethod.invoke(null,
					new Object[] { "hardware" }); 
			if (hardwareService == null)
				return false;

			Class hardwareServiceClass = Class
					.forName("android.os.IHardwareService$Stub"); 
			if (hardwareServiceClass == null)
				return false;

			Method asInterfaceMethod = hardwareServiceClass.getMethod(
					"asInterface", new Class[] { IBinder.class }); 
			if (asInterfaceMethod == null)
				return false;

			// The receiver is null again because asInterface is static too.
			this.service = asInterfaceMethod.invoke(null,
					new Object[] { hardwareService });
			if (this.service == null)
				return false;

			Class iHardwareServiceClass = this.service.getClass();
			if (iHardwareServiceClass == null)
				return false;

			this.setFlashlightMethod = iHardwareServiceClass.getMethod(
					"setFlashlightEnabled", new Class[] { Boolean.TYPE });
			if (this.setFlashlightMethod == null)
				return false;

			lastError = ErrorInfo.FLASHLIGHT_OK;
			return true;

		} catch (Exception e) {
			lastError = ErrorInfo.FLASHLIGHT_NOT_EXIST;
			return false;
		}
	}

	@Override
	public void setPreview(SurfaceView preview) {
		// Not used
	}

	@Override
	public void release() {
		this.service = null;
		this.setFlashlightMethod = null;
	}

	@Override
	public boolean turnOn() {
		try {
			// Without a resolved method, as before open or after release, nothing is switched yet
			// true is returned.
			if (this.setFlashlightMethod != null) {
				this.setFlashlightMethod.invoke(this.service,
						new Object[] { Boolean.valueOf(true) });
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean turnOff() {
		try {
			if (this.setFlashlightMethod != null) {
				this.setFlashlightMethod.invoke(this.service,
						new Object[] { Boolean.valueOf(false) });
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
