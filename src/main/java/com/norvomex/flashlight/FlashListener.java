/*
 * Callback FlashlightManager calls with the new state after a successful switch.
 */
package com.norvomex.flashlight;

public interface FlashListener {

	public void onStateChanged(boolean state);
}
