/*
 * Runs the menu screens in Host's headless emulator, and calls GameLayout's text wrapping and
 * KeyInput directly, reading private fields by reflection. Each screen test starts from a fresh
 * MenuScreen built by Host.menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu, instructions and music toggle, and the text wrapping and key mapping they rest on. */
public class MenuTest {
	@BeforeClass
	public static void start() throws Exception {
		Host.start();
	}

	@Test
	public void selectorMovesAndBlinks() throws Exception {
		MenuScreen menu = Host.menu();
		assertEquals(1, Host.get(menu, "selection"));
		// The selection stops at 0 and at 2; presses past either end change nothing.
		Host.press(Host.LEFT, Host.LEFT);
		assertEquals(0, Host.get(menu, "selection"));
		Host.press(Host.RIGHT, Host.RIGHT, Host.RIGHT);
		assertEquals(2, Host.get(menu, "selection"));
		Object blink = Host.get(menu, "blink");
		// Waits, up to Host's ten seconds, for blink to change with no key pressed.
		Host.waitFor(() -> !Host.get(menu, "blink").equals(blink));
		Host.draw();
	}

	@Test
	public void backgroundArtIsDrawnBehindTheMenu() throws Exception {
		Host.menu();
		Field art = GameLayout.class.getDeclaredField("backgroundImage");
		art.setAccessible(true);
		Object blank = art.get(null);
		Image dark = Image.createImage(240, 320);
		// A mutable image's Graphics starts in black, so this makes the whole image opaque black.
		dark.getGraphics().fillRect(0, 0, 240, 320);
		Image screen;
		art.set(null, dark);
		try {
			screen = Host.draw();
		} finally {
			art.set(null, blank);
		}
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 0, 160, 1, 1);
		// Opaque black at x 0, y 160 shows the substituted art was drawn there.
		assertEquals(0xFF000000, pixel[0]);
	}

	@Test
	public void instructionsOpenScrollAndClose() throws Exception {
		MenuScreen menu = Host.menu();
		Host.press(Host.LEFT, Host.FIRE);
		assertEquals(4, Host.get(menu, "state"));
		Vector lines = (Vector) Host.get(GameLayout.class, "textLines");
		assertTrue(lines.toString(), lines.contains("COLOUR PATHS"));
		assertTrue(lines.toString(), lines.lastElement().toString().endsWith("V 1.0.0"));
		assertTrue((Boolean) Host.get(GameLayout.class, "hasMoreLines"));
		Host.press(Host.DOWN, Host.DOWN);
		assertEquals(2, Host.get(GameLayout.class, "firstLine"));
		Host.draw();
		Host.press(Host.UP);
		assertEquals(1, Host.get(GameLayout.class, "firstLine"));
		Host.press(Host.SOFT_LEFT);
		assertEquals(1, Host.get(menu, "state"));
	}

	@Test
	public void musicToggles() throws Exception {
		Host.menu();
		assertTrue(AppContext.player.isPlaying(0));
		// RIGHT then FIRE on the music item turns music off, which disables the player and stops
		// track 0; FIRE again turns it on and restarts the track.
		Host.press(Host.RIGHT, Host.FIRE);
		assertFalse(Settings.musicEnabled);
		assertEquals(false, Host.get(AppContext.player, "enabled"));
		assertFalse(AppContext.player.isPlaying(0));
		Host.draw();
		Host.press(Host.FIRE);
		assertTrue(Settings.musicEnabled);
		assertTrue(AppContext.player.isPlaying(0));
	}

	@Test
	public void wrapTextBreaksAtSpacesAndNewlines() throws Exception {
		// glyphs are 10 pixels wide at 240x320
		GameLayout.wrapText("AAA BBB CCC\nDD EEEEEEEEEEEE FF", 75, 1000, 0);
		Vector lines = (Vector) Host.get(GameLayout.class, "textLines");
		// AAA BBB is 70 pixels and fits in 75; the break keeps the space before CCC, the newline
		// forces a break after DD, and the space with twelve Es, 130 pixels, takes a line of its
		// own unsplit.
		assertEquals("[AAA BBB,  CCC, DD,  EEEEEEEEEEEE, FF]", lines.toString());
		assertFalse((Boolean) Host.get(GameLayout.class, "hasMoreLines"));
	}

	@Test
	public void scrollingStaysWithinTheText() throws Exception {
		// ten lines of 14 pixels, one font line taken off the height: four lines a page
		GameLayout.wrapText("A\nB\nC\nD\nE\nF\nG\nH\nI\nJ", 100, 5 * 14, 0);
		assertEquals(4, Host.get(GameLayout.class, "linesPerPage"));
		for (int i = 0; i < 9; i++)
			GameLayout.scrollTextDown();
		// Ten lines at four a page: scrolling down stops at 6, so the last page is full, and
		// scrolling up stops at 0.
		assertEquals(6, Host.get(GameLayout.class, "firstLine"));
		for (int i = 0; i < 9; i++)
			GameLayout.scrollTextUp();
		assertEquals(0, Host.get(GameLayout.class, "firstLine"));
	}

	@Test
	public void keyInputMapsSoftKeysDiagonalsAndRelease() throws Exception {
		KeyInput keys = new KeyInput(Host.canvas());
		// All three codes act as the left soft key without firing, and release clears it.
		for (int code : new int[] { 113, 97, 65 }) {
			keys.onKeyPressed(code);
			assertTrue(KeyInput.softKeyLeft);
			assertFalse(KeyInput.fire);
			keys.onKeyReleased(code);
			assertFalse(KeyInput.softKeyLeft);
		}
		keys.onKeyPressed(111);
		assertTrue(KeyInput.softKeyRight);
		assertEquals(512 | 1024, KeyInput.keyState);
		KeyInput.keyState = 0;
		keys.onKeyPressed(Host.LEFT);
		keys.onKeyPressed(57);
		// 57 leaves two direction bits set, a diagonal, and 49 another pair; releasing 49 clears
		// them all.
		assertEquals(64 | 32, KeyInput.keyState);
		keys.onKeyPressed(49);
		assertEquals(2 | 4, KeyInput.keyState);
		keys.onKeyReleased(49);
		assertEquals(0, KeyInput.keyState);
		keys.onKeyPressed(Host.FIRE);
		assertTrue(KeyInput.fire);
		assertEquals(256, KeyInput.keyState);
		keys.onKeyReleased(Host.FIRE);
		assertFalse(KeyInput.fire);
		assertEquals(0, KeyInput.keyState);
	}
}
