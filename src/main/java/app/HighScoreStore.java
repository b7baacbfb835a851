package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Persists high score strings in the "HighScore" record store.
 *
 */
public final class HighScoreStore {

	private RecordStore recordStore;
	private String storeName = "HighScore";
	public static String lastScore;
	private int recordCount = 0;

	/**
	 * Any failure while counting is swallowed, and recordCount then stays 0.
	 */
	HighScoreStore() {
		// Count the records during start up
		this.countRecords();
	}

	/**
	 * Appends the given score as a new record.
	 */
	public final void saveScore(String inputScore) {

		try {
			// The store is created if it does not exist yet, and it is closed again on each call.
			this.recordStore = RecordStore.openRecordStore(this.storeName, true);

			// To store into DB
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream dos;
			dos = new DataOutputStream(bas);
			// writeUTF writes a two byte length before the text; loadScore reads it back with
			// readUTF, so both sides must stay in step.
			dos.writeUTF(inputScore);
			dos.flush();
			byte[] b = bas.toByteArray();
			this.recordStore.addRecord(b, 0, b.length);
			bas.reset();
			bas.close();
			dos.close();

			this.recordStore.closeRecordStore();

		} catch (Exception e) {
			System.out.println("Exception in saving record into RMS.");
			// A failed add still closes the store opened above.
			try {
				this.recordStore.closeRecordStore();
			} catch (Exception ce) {
			}
		}
	}

	/**
	 * Reads the stored records; the last one ends up in lastScore.
	 */
	public final void loadScore() {

		try {
			this.recordStore = RecordStore.openRecordStore(this.storeName, true);

			int recordId, newestId = 0;
			// With no comparator, the enumeration order is up to the implementation, so only a
			// record with a higher ID, that is a newer one, replaces lastScore.
			RecordEnumeration en = recordStore.enumerateRecords(null, null, true);

			// When there are no records, lastScore is left as the empty string.
			lastScore = "";
			while (en.hasNextElement()) {

				// Get the enumeration
				recordId = en.nextRecordId();
				if (recordId < newestId) {
					continue;
				}
				newestId = recordId;

				// Read the enumeration
				byte[] image = recordStore.getRecord(recordId);
				ByteArrayInputStream bas = new ByteArrayInputStream(image);
				DataInputStream dis = new DataInputStream(bas);
				// Each newer record overwrites the one before it, so the newest survives.
				lastScore = dis.readUTF();
			}

			this.recordStore.closeRecordStore();

		} catch (Exception e) {
			System.out.println("Exception in reading record into RMS." + e);
		}
	}

	/**
	 * Count how many records are available.
	 */
	private int countRecords() {
		try {
			this.recordCount = this.recordStore.getNumRecords();
		} catch (Exception e) {
		}
		return this.recordCount;
	}
	
	/**
	 * Deletes all stored records.
	 */
	public final void clearHistory(){
		try{

			this.recordStore = RecordStore.openRecordStore(storeName,true);
			RecordEnumeration records=recordStore.enumerateRecords(null, null, true);

			// Every record is deleted, but the store itself is kept.
			if(records.numRecords()>0) {
				while(records.hasNextElement() && records.numRecords()>0) {
					int recordID=records.nextRecordId();
					this.recordStore.deleteRecord(recordID);
				}
				
			}

			this.recordStore.closeRecordStore();

		}catch(Exception e){
			System.out.println("Problen in delete histroy DB="+e);
		}
	}

}
