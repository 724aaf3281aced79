/*
 * Starts the emulator headless with Host.ARGS and waits until the view's current screen is its
 * menu screen, in menu state 1. It then paints the current canvas into a 240x320 image. Standard
 * output is captured into a buffer during the run, and the log must report a 240x320 full canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The host starts the MIDlet through its own class loader, as on a phone. */
public class StartTest {
	@Test
	public void startShowsTheMainMenu() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// With autoflush on, each println lands in the buffer straight away.
		System.setOut(new PrintStream(log, true));
		try {
			Headless.main(Host.ARGS);
			// The view class comes from the MIDlet's own loader because the app runs under a
			// separate class loader from the test. Its static fields are then read by name.
			Class<?> view = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("GameCanvasView");
			// menuScreen is null until start-up sets it, and screen must then point at that same
			// object.
			Host.waitFor(() -> Host.get(view, "menuScreen") != null && Host.get(view, "screen") == Host.get(view, "menuScreen"));
			Object menu = Host.get(view, "screen");
			assertEquals("MenuScreen", menu.getClass().getName());
			Host.waitFor(() -> Host.get(menu, "state").equals(1));
			Object canvas = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			Method paint = view.getMethod("paint", Graphics.class);
			paint.setAccessible(true);
			paint.invoke(canvas, Image.createImage(240, 320).getGraphics());
		} finally {
			// Restoring the stream in finally keeps a failed wait from leaving System.out captured
			// for later tests.
			System.setOut(out);
		}
		// The whole log is the failure message, so a failing run shows what was printed.
		assertTrue(log.toString(), log.toString().contains("fullCanvasSize: 240x320"));
	}
}
