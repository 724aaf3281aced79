// Stand-in for the BlackBerry device API (not served by any registry): only what GameCanvasView uses.
package net.rim.device.api.system;

public interface GlobalEventListener {
	void eventOccurred(long guid, int data0, int data1, Object object0, Object object1);
}
