/*
 * Parses a binary theme resource into TextFont entries kept by name. read expects a signed short
 * entry count, then per entry a type byte and a UTF name: type -4 goes to readEntry and is stored
 * with its type, type -1 loads stringTable, and any other type stops with IOException. A styled
 * entry is built from an image, two parallel arrays and a string, unless a font of that name is
 * already registered.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ThemeReader {
    private String[] stringTable;
    private Hashtable types = new Hashtable();
    private Hashtable values = new Hashtable();
    private DataInputStream input;

    public ThemeReader() {
    }

    private ThemeReader(InputStream stream) throws IOException {
        read(stream);
    }

    private void reset() {
        types.clear();
        values.clear();
        input = null;
    }

    private void read(InputStream stream) throws IOException {
        reset();
        input = new DataInputStream(stream);
        short count;
        // A negative count is rejected; zero leaves the reader empty.
        if ((count = input.readShort()) < 0) {
            throw new IOException("Invalid resource file!");
        }
        for (int i = 0; i < count; i++) {
            byte type = input.readByte();
            String name = input.readUTF();
            switch (type) {
                case -4:
                    store(name, type, readEntry(input, name));
                    break;
                case -1:
                    readStringTable();
                    break;
                default:
                    throw new IOException("Corrupt theme file unrecognized magic number: " + Integer.toHexString(type & 255));
            }
        }
    }

    private void readStringTable() throws IOException {
        input.readShort();
        input.readShort();
        input.readShort();
        stringTable = new String[input.readShort()];
        for (int i = 0; i < stringTable.length; i++) {
            stringTable[i] = input.readUTF();
        }
    }

    private void store(String name, byte type, Object value) {
        // An entry without a style yields null and removes any earlier entry of that name, since
        // Hashtable cannot hold null.
        if (value == null) {
            values.remove(name);
            types.remove(name);
            return;
        }
        values.put(name, value);
        types.put(name, new Byte(type));
    }

    public static ThemeReader load(String filename) throws IOException {
        try {
            InputStream stream = ThemeReader.class.getResourceAsStream(filename);
            ThemeReader reader = new ThemeReader(stream);
            stream.close();
            return reader;
        } catch (RuntimeException e) {
            // Runtime failures while opening or parsing surface as IOException with the same
            // message.
            throw new IOException(e.getMessage());
        }
    }

    private Image readImage() {
        try {
            int type;
            byte[] bytes;
            // Reads from the input field, the same stream read passes down, so reads stay in file
            // order; types 241 and 242 carry a four-byte length and that many image bytes.
            switch (type = input.readByte() & 255) {
                case 241:
                case 242:
                    bytes = new byte[input.readInt()];
                    input.readFully(bytes, 0, bytes.length);
                    return Image.createImage(bytes, 0, bytes.length);
                default:
                    throw new IOException("Illegal type while creating image: " + Integer.toHexString(type));
            }
        } catch (Throwable error) {
            // Every failure, including the IOException just thrown, leaves unchanged through
            // rethrow, though this method declares no checked exception.
            throw rethrow(error);
        }
    }

    private TextFont readEntry(DataInputStream stream, String name) throws IOException {
        // A byte, a flag and an optional name are read only to keep the stream aligned; the last
        // flag decides whether a style follows.
        stream.readByte();
        stream.readBoolean();
        boolean hasName;
        if (hasName = stream.readBoolean()) {
            stream.readUTF();
        }
        boolean hasStyle = stream.readBoolean();
        TextFont font = null;
        if (hasStyle) {
            font = readStyle(stream, name);
        }
        return font;
    }

    private static void skipFlag(DataInputStream stream) throws IOException {
        stream.readByte();
    }

    private TextFont readStyle(DataInputStream stream, String name) throws IOException {
        Image image = readImage();
        short count;
        int[] shorts = new int[count = stream.readShort()];
        int[] bytes = new int[count];
        for (int i = 0; i < count; i++) {
            shorts[i] = stream.readShort();
        }
        for (int i = 0; i < count; i++) {
            bytes[i] = stream.readByte();
        }
        String extra = stream.readUTF();
        skipFlag(stream);
        TextFont font;
        // The whole style is read before this check, so reusing a registered font still leaves the
        // stream at the next entry.
        if ((font = TextFont.lookup(name)) != null) {
            return font;
        }
        return TextFont.register(name, image, shorts, bytes, extra);
    }

    /**
     * The unchecked cast to T lets any Throwable escape undeclared; the return type only lets
     * callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
