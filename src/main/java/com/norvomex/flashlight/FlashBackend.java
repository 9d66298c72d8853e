/*
 * Contract for the flash backends FlashlightManager chooses between; each reports failures through
 * lastError.
 */
package com.norvomex.flashlight;

import android.view.SurfaceView;

public abstract class FlashBackend {

	protected ErrorInfo lastError;

	public abstract boolean open();

	public abstract void setPreview(SurfaceView preview);

	public abstract void release();

	public abstract boolean turnOn();

	public abstract boolean turnOff();
}
