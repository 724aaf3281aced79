/*
 * Drives the main menu's quit window and checks what happens on exit. The right soft key moves the
 * menu from state 1 to 8, and a second press brings it back to 1. After a marker value is put into
 * one cell, the right soft key and then the left one make the app leave. The music has to be
 * stopped and the player disabled. The marker must also be found in the saved RMS_GLOBALS record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The quit window goes back on the right soft key, and saves and exits on the left. */
public class QuitTest {
	@Test
	public void quitWindowGoesBackOrSavesAndExits() throws Exception {
		Host.start();
		MenuScreen menu = Host.menu();
		Host.press(Host.SOFT_RIGHT);
		assertEquals(8, Host.get(menu, "state"));
		Host.draw();
		Host.press(Host.SOFT_RIGHT);
		assertEquals(1, Host.get(menu, "state"));

		// A distinct value in a late cell shows where in the saved record that cell is written.
		ImageSets.cells[149] = 107;
		Host.press(Host.SOFT_RIGHT, Host.SOFT_LEFT);
		// Exit is detected when the emulator's current MIDlet is no longer this app.
		Host.waitFor(() -> MIDletBridge.getCurrentMIDlet() != AppContext.app);
		assertFalse(AppContext.player.isPlaying(0));
		assertEquals(false, Host.get(AppContext.player, "enabled"));
		RecordStore store = RecordStore.openRecordStore("RMS_GLOBALS", false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		// Skipping 149 * 4 = 596 bytes reaches cell 149, so the record must hold the cells as
		// four-byte big-endian ints in index order from its start.
		in.skipBytes(149 * 4);
		assertEquals(107, in.readInt());
		assertNotSame(AppContext.app, MIDletBridge.getCurrentMIDlet());
	}
}
