/*
 * Exposes a script object backed by MIDP record stores that saves and loads strings by name.
 * Script code reads a method name through getProperty and gets back a ScriptAction. The call then
 * comes back through callMethod to setString, getString, remove or exists. A value lives in a
 * primary store named "_" plus the name and, when that store fills, in overflow stores named by a
 * frame number plus the name, read back in the same order. invoke must run first, because every
 * method reports errors through the static host it sets.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class LocalStore implements NativeFunction {
    /**
     * Marks primary stores only; overflow stores begin with a frame number instead, so listNames
     * never returns them.
     */
    private static final String prefix = "_";
    /**
     * Initial limit, kept until invoke replaces it with the measured free space.
     */
    private static final int kFreeSpaceMajor = 64000;
    /**
     * Name of the throwaway store that queryAvailableSize creates and deletes to measure free
     * space.
     */
    private static final String kName = "scratch";
    private static final String kApplicationID = "CM-Application-Content-ID";
    private int sizeLimit = kFreeSpaceMajor;
    /**
     * Static, so every LocalStore instance shares it and the most recent invoke decides where
     * errors go.
     */
    private static ScriptContext host;

    /**
     * Sets host before measuring because queryAvailableSize reports failures through it; a failed
     * measurement leaves sizeLimit at -1.
     */
    public final void invoke(ScriptContext engine, Vector args) {
        host = engine;
        try {
            // The property value is not kept, and any failure reading it is ignored.
            AppManager.getMidlet().getAppProperty(kApplicationID);
        } catch (Exception e) {
        }
        this.sizeLimit = queryAvailableSize();
    }

    public final void setProperty(String name, ScriptValue value) {
    }

    public final void removeProperty(String name) {
    }

    public final Vector getKeys() {
        return null;
    }

    /**
     * Method names yield a ScriptAction bound to this object; names, availableSize and storeSize
     * are recomputed on every read, and unknown names give null.
     */
    public final ScriptValue getProperty(String name) {
        try {
            if (name.equals("setString") || name.equals("getString") || name.equals("remove") || name.equals("exists")) {
                return new ScriptValue(host, new ScriptAction(host, this, name));
            }
            if (name.equals("names")) {
                return listNames();
            }
            if (name.equals("availableSize")) {
                return availableSize();
            }
            if (name.equals("storeSize")) {
                return storeSize();
            }
            return null;
        } catch (IllegalArgumentException e) {
            host.invokeWithString("Error", new StringBuffer().append("Bad argument getting property CMLocalStore.").append(name).append(". ").append(e.getMessage()).toString());
            return null;
        } catch (Exception e2) {
            host.invokeWithString("Error", new StringBuffer().append("Error getting property CMLocalStore.").append(name).append(". ").append(e2.getMessage()).toString());
            return null;
        }
    }

    /**
     * Runs the calls handed out by getProperty. A bad name from validateName surfaces as
     * TypeError, an IndexOutOfBoundsException as RangeError, and anything else as Error, each
     * returning null.
     */
    public final ScriptValue callMethod(String name, Vector args) {
        try {
            if (name.equals("setString")) {
                return setString(args);
            }
            if (name.equals("getString")) {
                return getString(args);
            }
            if (name.equals("remove")) {
                return remove(args);
            }
            if (!name.equals("exists")) {
                return null;
            }
            return exists(args);
        } catch (IllegalArgumentException e) {
            host.invokeWithString("TypeError", e.getMessage());
            return null;
        } catch (IndexOutOfBoundsException e2) {
            host.invokeWithString("RangeError", e2.getMessage());
            return null;
        } catch (Exception e3) {
            host.invokeWithString("Error", e3.getMessage());
            return null;
        }
    }

    private final ScriptValue exists(Vector args) {
        String name = ScriptArgs.getString(args, 0);
        validateName(name);
        return new ScriptValue(host, storeExists(name));
    }

    /**
     * Opens without creating, so a missing store throws instead of being made;
     * RecordStoreFullException still counts as present, any other failure as absent.
     */
    private static boolean storeExists(String name) {
        boolean result;
        try {
            String storeName = new StringBuffer().append(prefix).append(name).toString();
            RecordStore store = RecordStore.openRecordStore(storeName, false);
            result = store != null;
            store.closeRecordStore();
        } catch (IllegalArgumentException e) {
            result = false;
        } catch (RecordStoreNotFoundException e2) {
            result = false;
        } catch (RecordStoreFullException e3) {
            result = true;
        } catch (Exception e4) {
            result = false;
        }
        return result;
    }

    /**
     * Returns host.errorResult when the primary store is missing, otherwise the primary store's
     * text followed by each overflow frame's text in frame order.
     */
    private final ScriptValue getString(Vector args) throws Exception {
        String name = ScriptArgs.getString(args, 0);
        validateName(name);
        if (!storeExists(name)) {
            return host.errorResult;
        }
        RecordStore store = null;
        try {
            String storeName = new StringBuffer().append(prefix).append(name).toString();
            store = RecordStore.openRecordStore(storeName, false);
            StringBuffer newValue = new StringBuffer();
            newValue.append(readStoreContent(store));
            // Tries frames 0 to 99 and stops at the first one that cannot be opened; setString
            // fills frames without gaps and throws when it reaches frame 99, so at most frames 0
            // to 98 hold data.
            for (int i = 0; i < 100; i++) {
                // For the name "notes" the frames are "0notes", "1notes" and so on.
                String frameName = new StringBuffer().append(i).append(name).toString();
                RecordStore frame = null;
                try {
                    frame = RecordStore.openRecordStore(frameName, false);
                    if (frame == null) {
                        break;
                    }
                    newValue.append(readStoreContent(frame));
                } catch (RecordStoreException e) {
                    // no further overflow frame
                    if (frame != null) {
                        frame.closeRecordStore();
                    }
                    break;
                } catch (Throwable th) {
                    if (frame != null) {
                        frame.closeRecordStore();
                    }
                    throw th;
                }
                if (frame != null) {
                    frame.closeRecordStore();
                }
            }
            return new ScriptValue(host, newValue.toString());
        } catch (Exception e2) {
            // Every failure is rewrapped as a plain Exception with the same message, which
            // callMethod reports as Error; finally still closes the primary store.
            throw new Exception(e2.getMessage());
        } finally {
            if (store != null) {
                store.closeRecordStore();
            }
        }
    }

    /**
     * Reads all records in the order set by FirstByteComparator and concatenates them. The text is
     * decoded as UTF-8, falling back to the platform default encoding if UTF-8 is unsupported.
     */
    private String readStoreContent(RecordStore store) throws Exception {
        String recordStr;
        store.getNumRecords();
        RecordEnumeration enumeration = store.enumerateRecords(null, new FirstByteComparator(this), false);
        if (enumeration == null) {
            return null;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        while (enumeration.hasNextElement()) {
            byte[] bytes = enumeration.nextRecord();
            // Offset 1 skips each record's leading byte, the position where prefixFrame stores its
            // slot number.
            buf.write(bytes, 1, bytes.length - 1);
        }
        byte[] data = buf.toByteArray();
        buf.close();
        // Only the enumeration is released here; the store stays open for the caller to close.
        enumeration.destroy();
        try {
            recordStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            recordStr = new String(data);
        }
        return recordStr;
    }

    // Prepends the slot byte to a record payload.
    private static byte[] prefixFrame(int slot, byte[] bytes) {
        // Example: slot 2 with payload {65, 66} gives {2, 65, 66}; a slot above 127 wraps to a
        // negative byte.
        byte[] frame = new byte[bytes.length + 1];
        frame[0] = (byte) slot;
        System.arraycopy(bytes, 0, frame, 1, bytes.length);
        return frame;
    }

    /**
     * Deletes the primary store and its overflow frames and returns host.errorResult, the same
     * value setString returns.
     */
    private final ScriptValue remove(Vector args) {
        ScriptValue result = host.errorResult;
        String name = ScriptArgs.getString(args, 0);
        validateName(name);
        removeAllFrames(name);
        return result;
    }

    /**
     * Deletes the primary store, then frames 0, 1, 2 and on until one is missing or 100 have been
     * tried. If the primary is missing no frame is touched, and all exceptions are swallowed.
     */
    private final void removeAllFrames(String name) {
        try {
            String storeName = new StringBuffer().append(prefix).append(name).toString();
            boolean removed = deleteStore(storeName);
            int i = 0;
            while (removed && i < 100) {
                String frameName = new StringBuffer().append(i).append(name).toString();
                removed = deleteStore(frameName);
                i++;
            }
        } catch (RecordStoreException e) {
        } catch (Exception e2) {
        }
    }

    /**
     * Returns true after emptying and deleting the store, false if it does not exist; the store is
     * closed first because MIDP refuses to delete an open record store.
     */
    private final boolean deleteStore(String storeId) throws RecordStoreException {
        try {
            RecordStore store = RecordStore.openRecordStore(storeId, false);
            if (store == null) {
                return false;
            }
            deleteAllRecords(store);
            store.closeRecordStore();
            RecordStore.deleteRecordStore(storeId);
            return true;
        } catch (RecordStoreNotFoundException e) {
            return false;
        }
    }

    /**
     * Old contents are deleted before writing, so a write that fails part-way leaves only the
     * chunks already added; null content is saved as an empty string.
     */
    private final ScriptValue setString(Vector args) throws Exception {
        ScriptValue result = host.errorResult;
        String name = ScriptArgs.getString(args, 0);
        validateName(name);
        String content = ScriptArgs.getString(args, 1);
        if (content == null) {
            content = "";
        }
        if (storeExists(name)) {
            removeAllFrames(name);
        }
        // ChunkReader yields byte arrays from content until nextChunk returns null.
        ChunkReader idx = new ChunkReader(this, content);
        RecordStore store = null;
        int frameNo = 0;
        try {
            // The first part goes to prefix + name, overflow parts to frameNo + name.
            String storeName = new StringBuffer().append(prefix).append(name).toString();
            // Created if absent; chunks go here until getSizeAvailable is smaller than the next
            // chunk.
            store = RecordStore.openRecordStore(storeName, true);
            while (true) {
                byte[] bytes = idx.nextChunk();
                if (bytes == null) {
                    break;
                }
                int availableSize = store.getSizeAvailable();
                // A chunk that does not fit closes the current store and opens the next overflow
                // frame, starting at frame 0; the attempt to open frame 99 throws instead.
                if (availableSize < bytes.length) {
                    store.closeRecordStore();
                    store = null;
                    String frameName = new StringBuffer().append(frameNo).append(name).toString();
                    frameNo++;
                    if (frameNo >= 100) {
                        throw new RecordStoreFullException("ran out of frame space.");
                    }
                    store = RecordStore.openRecordStore(frameName, true);
                }
                try {
                    store.addRecord(bytes, 0, bytes.length);
                } catch (Exception e) {
                    // Replaces the store's own message with one naming the chunk length.
                    throw new Exception(new StringBuffer().append("error adding new record, length:").append(bytes.length).toString());
                }
            }
            return result;
        } catch (RecordStoreFullException rs) {
            // A missing or empty message is replaced by toString so the script still sees some text.
            throw new Exception(rs.getMessage() != null && rs.getMessage().length() > 0 ? rs.getMessage() : rs.toString());
        } finally {
            // Closes whichever store is current; store is set to null before each reopen, so a
            // failed open does not close the old store twice.
            if (store != null) {
                store.closeRecordStore();
            }
        }
    }

    private static void deleteAllRecords(RecordStore store) throws RecordStoreException {
        RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
        while (enumeration.hasNextElement()) {
            int recId = enumeration.nextRecordId();
            store.deleteRecord(recId);
        }
        enumeration.destroy();
    }

    /**
     * Lists only stores with the "_" prefix, with the prefix stripped, one after another.
     */
    private static final ScriptValue listNames() {
        // Builds a new script Array through the host's Array constructor and appends each name at
        // its current end.
        ScriptValue result = host.callNamed("Array", (Vector) null);
        try {
            ArrayObject array = (ArrayObject) ((ScriptObject) result.toObject()).getArray();
            int prefixlen = prefix.length();
            String[] names = RecordStore.listRecordStores();
            for (int i = 0; i < names.length; i++) {
                String item = names[i];
                if (item.startsWith(prefix)) {
                    array.setItem(array.size(), new ScriptValue(host, item.substring(prefixlen)));
                }
            }
        } catch (Exception e) {
            // On failure a fresh empty Array replaces any partly filled one and a TypeError is
            // reported.
            result = host.callNamed("Array", (Vector) null);
            host.invokeWithString("TypeError", new StringBuffer().append("Error in LocalStore").append(e.getMessage()).toString());
        }
        return result;
    }

    private static final ScriptValue availableSize() {
        return new ScriptValue(host, queryAvailableSize());
    }

    /**
     * Creates the scratch store, reads getSizeAvailable, then closes and deletes it. The result is
     * clamped to 0..511900, and -1 means failure. Synchronized so concurrent calls do not share
     * the scratch store.
     */
    private static synchronized int queryAvailableSize() {
        int avail;
        try {
            RecordStore store = RecordStore.openRecordStore(kName, true);
            avail = store.getSizeAvailable();
            store.closeRecordStore();
            RecordStore.deleteRecordStore(kName);
            if (avail >= 511900) {
                avail = 511900;
            }
            if (avail < 0) {
                avail = 0;
            }
        } catch (Exception e) {
            avail = -1;
            host.invokeWithString("TypeError", new StringBuffer().append("Error retrieving record size limits: ").append(e.getMessage()).toString());
        }
        return avail;
    }

    private static final ScriptValue storeSize() {
        return new ScriptValue(host, computeStoreSize());
    }

    /**
     * Sums getSize over every record store, overflow frames and unprefixed stores included.
     * Starting at -1 and adding 1 per store gives the sum plus the store count minus one: stores
     * of 100 and 200 bytes give 301; -1 also signals failure.
     */
    private static synchronized int computeStoreSize() {
        int size = -1;
        try {
            String[] names = RecordStore.listRecordStores();
            for (int i = 0; i < names.length; i++) {
                RecordStore store = RecordStore.openRecordStore(names[i], false);
                size += store.getSize();
                store.closeRecordStore();
                size++;
            }
        } catch (Exception e) {
            size = -1;
            host.invokeWithString("TypeError", new StringBuffer().append("Error retrieving current store size: ").append(e.getMessage()).toString());
        }
        return size;
    }

    /**
     * Accepts 1 to 30 characters, so with the one-character prefix or a two-digit frame number the
     * store name stays within MIDP's 32-character limit; a 31-character name is rejected.
     */
    private static final void validateName(String name) {
        if (name == null || name.length() <= 0 || name.length() > 30) {
            throw new IllegalArgumentException("Name argument supplied invalid, must be at least one character and no more than 30");
        }
    }

    // Package accessors for the helper classes.
    static int getSizeLimit(LocalStore store) {
        return store.sizeLimit;
    }

    static byte[] frameFor(LocalStore store, int slot, byte[] bytes) {
        return prefixFrame(slot, bytes);
    }
}
