/*
 * Checks that settings and level progress outlive a restart by going through the record stores.
 * The first test rewrites the stored settings record and reloads it. The second test finishes the
 * first level, wipes the in-memory results, and reads them back from the store. Both tests share
 * one host started once for the class, and the static state they change carries over into later
 * tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Saved progress and settings, in the record stores the start reads. */
public class ProgressTest {
	@BeforeClass
	public static void start() throws Exception {
		Host.start();
	}

	@Test
	public void emptySettingsStoreGetsTheDefaultsWhichAreReadBack() throws Exception {
		// Opening with false throws if the store does not exist, so start-up must already have
		// created it with a single five-byte record.
		RecordStore store = RecordStore.openRecordStore("settings", false);
		assertEquals(1, store.getNumRecords());
		assertArrayEquals(new byte[] { 1, 100, 1, 100, 1 }, store.getRecord(1));
		// Only the first byte changes, from 1 to 0, so after loadSettings music must be off while
		// the other four stored values keep their defaults.
		store.setRecord(1, new byte[] { 0, 100, 1, 100, 1 }, 0, 5);
		Settings.loadSettings();
		assertFalse(Settings.musicEnabled);
		// The static flag is set back by hand so that tests running later in the same host still
		// start with music on.
		Settings.musicEnabled = true;
	}

	@Test
	public void progressIsSavedAndReadAtTheNextStart() throws Exception {
		GameScreen game = GameTest.playFirstLevel();
		for (String path : GameTest.SOLUTION)
			GameTest.draw(GameTest.board(game), path);
		// The drawn solution must bring the game to state 4 before the right soft key is pressed.
		Host.waitFor(() -> GameTest.state(game) == 4);
		Host.press(Host.SOFT_RIGHT);

		// what the next start finds: the store read into fresh results, then the stars recounted
		Arrays.fill(ImageSets.cells, 0);
		Arrays.fill(ImageSets.counts, 0);
		// Both arrays were zeroed first, so cells[0] can be 4 only if loadGlobals read it back
		// from the store.
		RecordPersistence.loadGlobals();
		assertEquals(4, ImageSets.cells[0]);
		Host.play();
		// counts is recounted from the loaded cells, and after one finished level only its first
		// entry is 1.
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0 }, ImageSets.counts);
	}
}
