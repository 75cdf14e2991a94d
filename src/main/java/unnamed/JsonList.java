/*
 * Keeps JSON array elements in a Vector in the order they were added or parsed. The text
 * constructor borrows JsonMap's reader: the first non-whitespace character must be '[', readList
 * fills this list, and only whitespace may follow the closing ']'. Each getter checks the index,
 * then the exact runtime type, and writing hands every element to JsonMap.writeValue.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * JSON array. The getters are strict, as in JsonMap: each one throws unless the value has
 * exactly that type.
 */
public class JsonList {
    /**
     * Parsed elements are String, Boolean, Long, Double, JsonList, JsonMap or JsonMap.NULL;
     * put(Object) stores whatever it is given.
     */
    private final Vector items = new Vector();

    public JsonList() {
    }

    public JsonList(String text) throws JsonFormatException {
        // A one-element array lets the shared static reader methods move the position; for "  [1]"
        // it starts at 2.
        int[] pos = { JsonMap.skip(text, 0) };
        if (pos[0] >= text.length() || text.charAt(pos[0]) != '[') {
            throw new JsonFormatException("A JSON array text must begin with '['");
        }
        // readList consumes from '[' through the matching ']'; end then throws on leftover text,
        // so "[1] x" fails.
        JsonMap.readList(text, pos, this);
        JsonMap.end(text, pos);
    }

    public void put(Object value) {
        items.addElement(value);
    }

    public void put(boolean value) {
        put(new Boolean(value));
    }

    /**
     * Stored as a Double, so getLong on it throws even for a whole number such as 3.0.
     */
    public void put(double value) {
        put(new Double(value));
    }

    /**
     * Stored as a Long, so getDouble on it throws; the getters never convert between number types.
     */
    public void put(long value) {
        put(new Long(value));
    }

    public int length() {
        return items.size();
    }

    public boolean isNull(int index) {
        // An out-of-range index counts as null here instead of throwing, unlike get.
        return index < 0 || index >= items.size() || items.elementAt(index) == JsonMap.NULL;
    }

    /**
     * The bounds check every typed getter runs first, so a bad index throws before the type is
     * looked at.
     */
    private Object get(int index) throws JsonFormatException {
        if (index < 0 || index >= items.size()) {
            throw new JsonFormatException("Index " + index + " not found");
        }
        return items.elementAt(index);
    }

    public JsonList getArray(int index) throws JsonFormatException {
        Object value = get(index);
        if (value instanceof JsonList) {
            return (JsonList) value;
        }
        throw new JsonFormatException("[" + index + "] is not an array");
    }

    public JsonMap getObject(int index) throws JsonFormatException {
        Object value = get(index);
        if (value instanceof JsonMap) {
            return (JsonMap) value;
        }
        throw new JsonFormatException("[" + index + "] is not an object");
    }

    public boolean getBoolean(int index) throws JsonFormatException {
        Object value = get(index);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        throw new JsonFormatException("[" + index + "] is not a boolean");
    }

    public String getString(int index) throws JsonFormatException {
        Object value = get(index);
        if (value instanceof String) {
            return (String) value;
        }
        throw new JsonFormatException("[" + index + "] is not a string");
    }

    /**
     * Parsed text without '.', 'e' or 'E' becomes a Long, so getDouble on the element of "[2]"
     * throws while "[2.0]" works.
     */
    public double getDouble(int index) throws JsonFormatException {
        Object value = get(index);
        if (value instanceof Double) {
            return ((Double) value).doubleValue();
        }
        throw new JsonFormatException("[" + index + "] is not a double");
    }

    public long getLong(int index) throws JsonFormatException {
        Object value = get(index);
        if (value instanceof Long) {
            return ((Long) value).longValue();
        }
        throw new JsonFormatException("[" + index + "] is not a long");
    }

    public void write(Writer writer) throws JsonFormatException {
        try {
            writer.write('[');
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    writer.write(',');
                }
                JsonMap.writeValue(writer, items.elementAt(i));
            }
            writer.write(']');
        } catch (IOException e) {
            throw new JsonFormatException(e.getMessage());
        }
    }
}
