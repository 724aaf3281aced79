// Stand-in for the BlackBerry device API (not served by any registry): only what GameCanvasView uses.
package net.rim.device.api.ui;

public final class Keypad {
	/**
	 * In this stand-in a key code is the key itself, so the key of a code is the code.
	 */
	public static int key(int keycode) {
		return keycode;
	}
}
