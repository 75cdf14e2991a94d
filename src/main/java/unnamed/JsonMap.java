/*
 * Holds a JSON object as a Hashtable for lookup plus a Vector of keys for order; put keeps the two
 * in step, so keys() and write follow insertion order. The static half is a recursive-descent
 * reader over a String whose position lives in a one-element int array: readValue looks at the
 * next non-whitespace character and hands off to readMap, readList or readString, or scans a bare
 * word for true, false, null or a number. Writing emits compact JSON with no whitespace, with keys
 * and strings escaped by quote. JsonList's constructor and write use the same skip, readList, end
 * and writeValue.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * JSON object; keys keep their insertion order. The getters are strict: each one throws unless
 * the value has exactly that type (String, Boolean, Long, Double, JsonList, JsonMap). Also holds
 * the reader and writer that JsonList shares.
 */
public class JsonMap {
    /**
     * The JSON null value.
     */
    public static final Object NULL = new Object() {
        // Gives "null" so that writeValue can print the marker bare, like a boolean or number.
        public String toString() {
            return "null";
        }
    };

    /**
     * Hashtable cannot hold null values, so a null from map.get always means the key is absent.
     */
    private final Hashtable map = new Hashtable();
    /**
     * Holds each key of map once, in first-insertion order; put is the only method that changes
     * either collection.
     */
    private final Vector order = new Vector();

    public JsonMap() {
    }

    public JsonMap(String text) throws JsonFormatException {
        int[] pos = { skip(text, 0) };
        if (pos[0] >= text.length() || text.charAt(pos[0]) != '{') {
            throw new JsonFormatException("A JSON object text must begin with '{'");
        }
        readMap(text, pos, this);
        end(text, pos);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        // removeElement scans the whole Vector, so removal is linear in the number of keys.
        if (value == null) {
            map.remove(key);
            order.removeElement(key);
            return;
        }
        // A key already present keeps its place and only its value changes: put a=1, b=2, then a=3
        // writes {"a":3,"b":2}. Duplicate keys in parsed text behave the same way.
        if (!map.containsKey(key)) {
            order.addElement(key);
        }
        map.put(key, value);
    }

    public void put(String key, boolean value) {
        put(key, new Boolean(value));
    }

    public void put(String key, double value) {
        put(key, new Double(value));
    }

    public void put(String key, long value) {
        put(key, new Long(value));
    }

    public Enumeration keys() {
        return order.elements();
    }

    public boolean isNull(String key) {
        // True both for an absent key and for a member holding the JSON null marker.
        Object value = map.get(key);
        return value == null || value == NULL;
    }

    private Object get(String key) throws JsonFormatException {
        Object value = map.get(key);
        // A JSON null member passes this check because NULL is a real object; the typed getters
        // then throw, e.g. getString on it reports "is not a string".
        if (value == null) {
            throw new JsonFormatException("Key " + quote(key) + " not found");
        }
        return value;
    }

    public JsonList getArray(String key) throws JsonFormatException {
        Object value = get(key);
        if (value instanceof JsonList) {
            return (JsonList) value;
        }
        throw new JsonFormatException(quote(key) + " is not an array");
    }

    public JsonMap getObject(String key) throws JsonFormatException {
        Object value = get(key);
        if (value instanceof JsonMap) {
            return (JsonMap) value;
        }
        throw new JsonFormatException(quote(key) + " is not an object");
    }

    public boolean getBoolean(String key) throws JsonFormatException {
        Object value = get(key);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        throw new JsonFormatException(quote(key) + " is not a boolean");
    }

    public String getString(String key) throws JsonFormatException {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        throw new JsonFormatException(quote(key) + " is not a string");
    }

    public double getDouble(String key) throws JsonFormatException {
        Object value = get(key);
        if (value instanceof Double) {
            return ((Double) value).doubleValue();
        }
        throw new JsonFormatException(quote(key) + " is not a double");
    }

    public long getLong(String key) throws JsonFormatException {
        Object value = get(key);
        if (value instanceof Long) {
            return ((Long) value).longValue();
        }
        throw new JsonFormatException(quote(key) + " is not a long");
    }

    public void write(Writer writer) throws JsonFormatException {
        try {
            writer.write('{');
            for (int i = 0; i < order.size(); i++) {
                if (i > 0) {
                    writer.write(',');
                }
                String key = (String) order.elementAt(i);
                writer.write(quote(key));
                writer.write(':');
                // The key comes from order, so map.get finds the value put stored with it.
                writeValue(writer, map.get(key));
            }
            writer.write('}');
        } catch (IOException e) {
            throw new JsonFormatException(e.getMessage());
        }
    }


    /* writing */

    /**
     * Strings, and values of any other class, are written as quoted text.
     */
    static void writeValue(Writer writer, Object value) throws IOException, JsonFormatException {
        // JsonMap and JsonList write themselves; NULL, Boolean, Long and Double print their
        // toString bare. Any other object is quoted, so an Integer 5 is written as the string "5".
        if (value instanceof JsonMap) {
            ((JsonMap) value).write(writer);
        } else if (value instanceof JsonList) {
            ((JsonList) value).write(writer);
        } else if (value == NULL || value instanceof Boolean || value instanceof Long
                || value instanceof Double) {
            writer.write(value.toString());
        } else {
            writer.write(quote(value.toString()));
        }
    }

    static String quote(String s) {
        StringBuffer sb = new StringBuffer(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < ' ') {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        for (int k = hex.length(); k < 4; k++) {
                            sb.append('0');
                        }
                        sb.append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /* reading; pos[0] is the index of the next character */

    static int skip(String s, int i) {
        // Treats every character up to and including space as whitespace, control characters
        // included, not just the four JSON whitespace characters.
        while (i < s.length() && s.charAt(i) <= ' ') {
            i++;
        }
        return i;
    }

    static void end(String s, int[] pos) throws JsonFormatException {
        // The position in the message is where parsing stopped, before the whitespace that was
        // skipped.
        if (skip(s, pos[0]) != s.length()) {
            throw new JsonFormatException("Unexpected text after the end at " + pos[0]);
        }
    }

    /**
     * Reads the character after whitespace, and steps past it.
     */
    private static char next(String s, int[] pos) throws JsonFormatException {
        // Callers use this both to read a token and to check a separator; the position always ends
        // just past the returned character.
        int i = skip(s, pos[0]);
        if (i >= s.length()) {
            throw new JsonFormatException("Unexpected end of JSON text");
        }
        pos[0] = i + 1;
        return s.charAt(i);
    }

    static Object readValue(String s, int[] pos) throws JsonFormatException {
        char c = next(s, pos);
        if (c == '{') {
            // Steps back onto the '{' because readMap expects its opening character to still be
            // there for its own next call.
            pos[0]--;
            JsonMap map = new JsonMap();
            readMap(s, pos, map);
            return map;
        }
        if (c == '[') {
            pos[0]--;
            JsonList list = new JsonList();
            readList(s, pos, list);
            return list;
        }
        if (c == '"') {
            return readString(s, pos);
        }
        // next has already consumed the word's first character, so the word starts one back.
        int start = pos[0] - 1;
        int i = start;
        // A bare word ends at a structural character, a quote or whitespace; in "12,3" the word is
        // "12" and pos stops on the comma.
        while (i < s.length() && ",:]}[{\"".indexOf(s.charAt(i)) < 0 && s.charAt(i) > ' ') {
            i++;
        }
        pos[0] = i;
        String word = s.substring(start, i);
        if (word.equals("true")) {
            return Boolean.TRUE;
        }
        if (word.equals("false")) {
            return Boolean.FALSE;
        }
        if (word.equals("null")) {
            return NULL;
        }
        // An empty word arises when a value was expected but a delimiter came, as in "[,]" or
        // "[1,]"; it fails below as "Unexpected token ''".
        char first = word.length() > 0 ? word.charAt(0) : ' ';
        if (first == '-' || (first >= '0' && first <= '9')) {
            try {
                // Only words with no '.', 'e' or 'E' are tried as Long; "9223372036854775808"
                // overflows Long and is read as a Double.
                if (word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0) {
                    try {
                        return new Long(Long.parseLong(word));
                    } catch (NumberFormatException e) {
                        // too long for a long: read as a double
                    }
                }
                return new Double(Double.parseDouble(word));
            } catch (NumberFormatException e) {
                // falls through to the error below
            }
        }
        throw new JsonFormatException("Unexpected token '" + word + "' at " + start);
    }

    private static String readString(String s, int[] pos) throws JsonFormatException {
        StringBuffer sb = new StringBuffer();
        // pos[0] is just past the opening quote; on return it is just past the closing quote.
        int i = pos[0];
        while (true) {
            if (i >= s.length()) {
                throw new JsonFormatException("Unterminated string");
            }
            char c = s.charAt(i++);
            if (c == '"') {
                break;
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (i >= s.length()) {
                throw new JsonFormatException("Unterminated string");
            }
            c = s.charAt(i++);
            switch (c) {
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'u':
                    try {
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    } catch (RuntimeException e) {
                        throw new JsonFormatException("Bad \\u escape at " + i);
                    }
                    i += 4;
                    break;
                default:
                    // Any other escaped character is kept as is, so \/ gives '/' and \" gives '"'.
                    sb.append(c);
            }
        }
        pos[0] = i;
        return sb.toString();
    }

    /**
     * Reads an object whose '{' is at pos[0] into map.
     */
    static void readMap(String s, int[] pos, JsonMap map) throws JsonFormatException {
        // Consumes the '{'; callers have already checked or stepped back onto it.
        next(s, pos);
        // Peeks past whitespace so "{}" and "{ }" return with no member and no key read.
        int i = skip(s, pos[0]);
        if (i < s.length() && s.charAt(i) == '}') {
            pos[0] = i + 1;
            return;
        }
        while (true) {
            // After each comma another key must follow, so "{"a":1,}" fails here.
            if (next(s, pos) != '"') {
                throw new JsonFormatException("Expected a quoted key at " + (pos[0] - 1));
            }
            String key = readString(s, pos);
            if (next(s, pos) != ':') {
                throw new JsonFormatException("Expected ':' after a key at " + (pos[0] - 1));
            }
            // A repeated key replaces the earlier value but keeps the first key's position,
            // through put.
            map.put(key, readValue(s, pos));
            char c = next(s, pos);
            if (c == '}') {
                return;
            }
            if (c != ',') {
                throw new JsonFormatException("Expected ',' or '}' at " + (pos[0] - 1));
            }
        }
    }

    /**
     * Reads an array whose '[' is at pos[0] into list.
     */
    static void readList(String s, int[] pos, JsonList list) throws JsonFormatException {
        // Consumes the '['; the peek after it lets "[]" and "[ ]" return empty.
        next(s, pos);
        int i = skip(s, pos[0]);
        if (i < s.length() && s.charAt(i) == ']') {
            pos[0] = i + 1;
            return;
        }
        while (true) {
            // After a comma readValue must find a value; "[1,]" fails there with an empty token.
            list.put(readValue(s, pos));
            char c = next(s, pos);
            if (c == ']') {
                return;
            }
            if (c != ',') {
                throw new JsonFormatException("Expected ',' or ']' at " + (pos[0] - 1));
            }
        }
    }
}
