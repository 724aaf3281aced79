// Stand-in for the BlackBerry device API (not served by any registry): only what GameCanvasView uses.
// It keeps the listeners added to it and fires no events by itself.
package net.rim.device.api.ui;

import java.util.Vector;

import net.rim.device.api.system.GlobalEventListener;
import net.rim.device.api.system.KeyListener;

public final class UiApplication {
	private static final UiApplication application = new UiApplication();

	private final Vector globalEventListeners = new Vector();

	private final Vector keyListeners = new Vector();

	public static UiApplication getUiApplication() {
		return application;
	}

	public void addGlobalEventListener(GlobalEventListener listener) {
		globalEventListeners.addElement(listener);
	}

	public void addKeyListener(KeyListener listener) {
		keyListeners.addElement(listener);
	}
}
