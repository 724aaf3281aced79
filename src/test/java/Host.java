import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, at 240x320 with a fresh record store and
 * the JAD's properties, and sends keys to the canvas as the host sends them.
 */
final class Host {
	/**
	 * Negative codes are the game keys as the host sends them; 113 and 111 are the soft keys.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = 113, SOFT_RIGHT = 111;

	static final String[] ARGS = { "--resizableDevice", "240", "320", "--rms", "memory", "AppContext",
			"--propertiesjad", "target/colour-paths.jad" };

	/** Starts the game with the system class loader, so the tests see the MIDlet's own classes. */
	static void start() throws Exception {
		String[] args = new String[ARGS.length + 1];
		args[0] = "--usesystemclassloader";
		System.arraycopy(ARGS, 0, args, 1, ARGS.length);
		Headless.main(args);
		// The menu is ready when its state reaches 1.
		waitFor(() -> GameCanvasView.menuScreen != null && get(GameCanvasView.menuScreen, "state").equals(1));
	}

	static GameCanvasView canvas() {
		// The canvas is held in AppContext's static field screen.
		return (GameCanvasView) get(AppContext.class, "screen");
	}

	/** Presses and releases each key, waiting until the host has handled them. */
	static void press(int... keys) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		for (int key : keys) {
			display.keyPressed(key);
			display.keyReleased(key);
		}
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the queued key events, so its latch opens once they are handled.
		// A 5-second timeout ends the wait without failing.
		display.getDisplay().callSerially(done::countDown);
		done.await(5, TimeUnit.SECONDS);
	}

	/** Opens the main menu as the game does on leaving a level. */
	static MenuScreen menu() throws Exception {
		// Clearing gameScreen matches what the game does when leaving a level; the tests check
		// that.
		GameCanvasView.gameScreen = null;
		GameCanvasView.screen = GameCanvasView.menuScreen = new MenuScreen(canvas());
		waitFor(() -> get(GameCanvasView.menuScreen, "state").equals(1));
		return GameCanvasView.menuScreen;
	}

	/** From the main menu: play, then the board size and level at these cursor moves. */
	static GameScreen play(int... keys) throws Exception {
		menu();
		press(FIRE);
		GameScreen game = GameCanvasView.gameScreen;
		// State 7 is the board size choice.
		waitFor(() -> get(game, "state").equals(7));
		press(keys);
		return game;
	}

	/** Paints the current screen into an image, as the host does. */
	static Image draw() {
		Image screen = Image.createImage(240, 320);
		canvas().paint(screen.getGraphics());
		return screen;
	}

	static Object get(Object o, String name) {
		try {
			// Only fields declared on the class itself are found, not inherited ones. A Class
			// argument reads a static field.
			Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o instanceof Class ? null : o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 10 ms and fails after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}
}
