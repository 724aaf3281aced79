/*
 * Checks when the two music tracks play. Track 0 plays on the menu and track 1 in the game, and
 * playing() compares both tracks at once. The tests toggle music from the pause menu, hide and
 * reshow the canvas, and feed the view key codes and global events directly. The last test uses a
 * separate SoundPlayer to check that only one track sounds at a time. Host.start runs once, so
 * every test works on the same app and its static settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

/** Music toggle from the pause menu, music per screen, BlackBerry keys and events, and the player. */
public class SoundTest {
	/**
	 * Global events with this id change playback. The same event sent with any other id is
	 * ignored.
	 */
	static final long GUID = 5961289116197897667L;

	@BeforeClass
	public static void start() throws Exception {
		Host.start();
	}

	/**
	 * True only when each of tracks 0 and 1 matches its argument, so playing(false, false) means
	 * silence.
	 */
	static boolean playing(boolean menu, boolean game) {
		return AppContext.player.isPlaying(0) == menu && AppContext.player.isPlaying(1) == game;
	}

	@Test
	public void pauseMenuTogglesMusic() throws Exception {
		GameTest.playFirstLevel();
		// Right soft key, right, then fire picks the music entry of the pause menu. Here that
		// turns music off, and the next fire turns it back on.
		Host.press(Host.SOFT_RIGHT, Host.RIGHT, Host.FIRE);
		assertFalse(Settings.musicEnabled);
		assertEquals(false, Host.get(AppContext.player, "enabled"));
		// Slot 2 of frameIds follows the setting: it is 5 while music is off and 3 once it is on
		// again.
		assertEquals(5, ((int[]) Host.get(GameScreen.class, "frameIds"))[2]);
		assertTrue(playing(false, false));
		Host.draw();
		Host.press(Host.FIRE);
		assertTrue(Settings.musicEnabled);
		assertEquals(3, ((int[]) Host.get(GameScreen.class, "frameIds"))[2]);
		assertTrue(playing(false, true));
	}

	@Test
	public void eachScreenPlaysItsTrackAndHidingStopsIt() throws Exception {
		Host.menu();
		assertTrue(playing(true, false));
		GameScreen game = GameTest.playFirstLevel();
		assertTrue(playing(false, true));
		Display display = Display.getDisplay(AppContext.app);
		// Showing another Displayable hides the canvas. That must silence the game track and move
		// the game to state 5.
		display.setCurrent(new Form("other"));
		Host.waitFor(() -> playing(false, false));
		assertEquals(5, Host.get(game, "state"));
		// Showing the canvas again resumes the game track alone.
		display.setCurrent(Host.canvas());
		Host.waitFor(() -> playing(false, true));
	}

	@Test
	public void blackBerryKeysActAsSoftKeys() throws Exception {
		MenuScreen menu = Host.menu();
		GameCanvasView view = Host.canvas();
		// Code 0x1b, pressed and released, acts as the right soft key: the menu goes from 1 to 8
		// as in QuitTest, and another press returns it to 1.
		assertTrue(view.keyDown(0x1b, 0));
		assertTrue(view.keyUp(0x1b, 0));
		assertEquals(8, Host.get(menu, "state"));
		assertTrue(view.keyDown(0x1b, 0));
		assertEquals(1, Host.get(menu, "state"));
		Host.press(Host.LEFT, Host.FIRE);
		// An unmapped key is not consumed. keyDown returns false and the state 4 reached by LEFT
		// then FIRE stays.
		assertFalse(view.keyDown('x', 0));
		assertEquals(4, Host.get(menu, "state"));
		// Code 0x1002 is consumed and brings the menu from 4 back to 1.
		assertTrue(view.keyDown(0x1002, 0));
		assertEquals(1, Host.get(menu, "state"));
	}

	@Test
	public void globalEventsHideAndShow() throws Exception {
		Host.menu();
		GameCanvasView view = Host.canvas();
		// With GUID, data0 1 silences all music and data0 2 restarts the menu track. The second
		// call shows that data0 2 with another id does nothing.
		view.eventOccurred(GUID, 1, 0, null, null);
		assertTrue(playing(false, false));
		view.eventOccurred(GUID + 1, 2, 0, null, null);
		assertTrue(playing(false, false));
		view.eventOccurred(GUID, 2, 0, null, null);
		assertTrue(playing(true, false));
	}

	@Test
	public void playerSoundsOneTrackAtATimeAndNoneWhenDisabled() throws Exception {
		SoundPlayer player = new SoundPlayer(1);
		player.load(new String[] { "/menu.mid", "/game.mid" }, new byte[] { 0, 0 }, new byte[] { 4, 0 });
		player.setEnabled(false);
		player.playTrack(0, -1);
		assertFalse(player.isPlaying(0));
		player.setEnabled(true);
		player.playTrack(0, -1);
		// Starting track 1 stops track 0, so at most one track sounds at a time.
		player.playTrack(1, -1);
		assertFalse(player.isPlaying(0));
		assertTrue(player.isPlaying(1));
		// Disabling also stops the track that is already playing, not just later calls to
		// playTrack.
		player.setEnabled(false);
		assertFalse(player.isPlaying(1));
	}
}
