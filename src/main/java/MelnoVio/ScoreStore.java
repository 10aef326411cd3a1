/*
 * Reads and writes short strings in record stores. Each call opens the store named by its
 * argument, creating it if it is absent, and closes it again.
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one value per name, as record 1 of a record store of that name, so it outlives the
 * MIDlet.
 */
final class ScoreStore {

    static String read(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // A store that was just created has no records; read returns the empty string for
                // it and also on any store error.
                if (store.getNumRecords() == 0)
                    return "";
                return new String(store.getRecord(1));
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            System.out.println("Score read error " + e);
            return "";
        }
    }

    static void write(String name, String value) {
        byte[] data = value.getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // The first addRecord in a fresh store gets ID 1, and later writes overwrite that
                // record.
                if (store.getNumRecords() == 0)
                    store.addRecord(data, 0, data.length);
                else
                    store.setRecord(1, data, 0, data.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            System.out.println("Score write error " + e);
        }
    }
}
