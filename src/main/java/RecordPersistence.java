/*
 * Saves and loads the records in ImageSets.cells through one record in the RMS_GLOBALS record
 * store, each cell written as a big-endian int in array order. GameScreen calls saveGlobals after
 * a result is confirmed with the right soft key, and errors in both methods are swallowed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordPersistence {

	private static RecordStore recordStore = null;

	/**
	 * The store holds exactly one record: every cell as an int, in array order.
	 */
	static void saveGlobals() {
		System.out.println("ukladame");
		String recordName = "RMS_GLOBALS";
		try {
			// The store is created on the first save.
			recordStore = RecordStore.openRecordStore(recordName, true);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
            for(int i=0;i<ImageSets.cells.length;++i)
                dataStream.writeInt(ImageSets.cells[i]);
			byte[] data = byteStream.toByteArray();
			// The one record is replaced in place, so a failed write keeps the previous save.
			if (recordStore.getNumRecords() == 0)
				recordStore.addRecord(data, 0, data.length);
			else
				recordStore.setRecord(recordStore.enumerateRecords(null, null, false).nextRecordId(), data, 0, data.length);
			recordStore.closeRecordStore();
		} catch (Exception e) {
		} finally {
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Opens the store without creating it, so if none exists the exception leaves cells untouched.
	 * A record holding fewer ints than cells stops at end of data, keeping the values read so far.
	 */
	static void loadGlobals() {
		System.out.println("loadujeme");
		String recordName = "RMS_GLOBALS";
		try {
			recordStore = RecordStore.openRecordStore(recordName, false);
			
			int recId = recordStore.enumerateRecords(null, null, false).nextRecordId();
			byte[] storedData = recordStore.getRecord(recId);
			DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(storedData));
			
            for(int i=0;i<ImageSets.cells.length;++i)
                ImageSets.cells[i]=dataStream.readInt();
			recordStore.closeRecordStore();
		} catch (Exception e) {
		} finally {
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {}
			}
		}
	}
}
