/*
 * Loads audio and notification preferences from the RMS record store "settings", falling back to
 * defaults and storing them when reading fails. The record is five DataOutput fields in a fixed
 * order: music flag, music volume byte, effects flag, effects volume byte, notifications flag.
 * Reading and writing must keep that order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class Settings {

	public static boolean musicEnabled;

	private static int musicVolume;

	private static boolean effectsEnabled;

	private static int effectsVolume;

	private static boolean notificationsEnabled;

	private static RecordStore recordStore;

	/**
	 * Reads the first enumerated record. Any exception, such as a missing store or a short record,
	 * switches to the defaults below.
	 */
	public static void loadSettings() {
		boolean loaded = true;
		try {
			recordStore = RecordStore.openRecordStore("settings", false);
			RecordEnumeration enumId = recordStore.enumerateRecords(null, null,
					false);
			byte buf[] = null;

			int id = enumId.nextRecordId();
			
			buf = recordStore.getRecord(id);

			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(
					buf));
			musicEnabled    = dis.readBoolean();
			// Volumes are stored as one signed byte, so 100 round-trips but values above 127 do
			// not.
			musicVolume     = dis.readByte();
			effectsEnabled  = dis.readBoolean();
			effectsVolume   = dis.readByte();
			notificationsEnabled = dis.readBoolean();
			recordStore.closeRecordStore();
		} catch (Exception exc) {
			loaded = false;
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {}
		}
		if (!loaded) {
			musicEnabled        = true;
			musicVolume         = 100;
			effectsEnabled      = true;
			effectsVolume       = 100;
			notificationsEnabled = true;
			try {
				recordStore = RecordStore.openRecordStore("settings", true);
				int num = recordStore.getNumRecords();
				// Defaults are written only when the store is empty. An existing unreadable record
				// stays in place, and the defaults apply for this run only.
				if (num == 0) {
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(buf);
					out.writeBoolean(musicEnabled);
					out.writeByte(musicVolume);
					out.writeBoolean(effectsEnabled);
					out.writeByte(effectsVolume);
					out.writeBoolean(notificationsEnabled);
					recordStore.addRecord(buf.toByteArray(), 0, buf
							.toByteArray().length);
				}
				recordStore.closeRecordStore();
			} catch (Exception exc) {
			}
		}
	}
}
