/*
 * Outcome codes a backend stores in lastError after opening or switching.
 */
package com.norvomex.flashlight;

public enum ErrorInfo {
	FLASHLIGHT_OK, FLASHLIGHT_NOT_EXIST, FLASHLIGHT_USING, FLASHLIGHT_NOT_SET
}
