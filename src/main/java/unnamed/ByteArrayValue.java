/*
 * Script-visible wrapper for a byte array that offers a length property and a toString method
 * giving the bytes as uppercase hex. invoke must run before any property or method use, since each
 * returned ScriptValue is built on the runtime it stores.
 */
package unnamed;

import java.util.Vector;

public class ByteArrayValue extends BuiltinBase implements ByteStore {
    private ScriptContext runtime;
    private byte[] data;

    public final void invoke(ScriptContext runtime, Vector args) {
        this.runtime = runtime;
    }

    public final ScriptValue getProperty(String name) {
        if (name.equals("length")) {
            ScriptContext runtime = this.runtime;
            // getClass() throws NullPointerException here when invoke has not yet stored a
            // runtime; a null array reports length 0.
            runtime.getClass();
            return new ScriptValue(runtime, data == null ? 0L : data.length);
        }
        if (name.equals("toString")) {
            ScriptContext runtime = this.runtime;
            runtime.getClass();
            // Read as a property, toString yields a ScriptAction bound to this object and the
            // name.
            return new ScriptValue(runtime, new ScriptAction(this.runtime, this, name));
        }
        return null;
    }

    public final ScriptValue callMethod(String name, Vector args) {
        if (name.equals("toString")) {
            String result = "";
            if (data != null) {
                StringBuffer buffer = new StringBuffer(data.length << 1);
                for (int i = 0; i < data.length; i++) {
                    // Each byte is masked to 0–255 and padded to two digits: byte -1 gives "FF",
                    // byte 10 gives "a", then "0A"; null data gives an empty string.
                    String hex = Integer.toHexString(data[i] & 0xff).toUpperCase();
                    buffer.append(hex.length() == 1 ? "0" + hex : hex);
                }
                result = buffer.toString();
            }
            ScriptContext runtime = this.runtime;
            runtime.getClass();
            return new ScriptValue(runtime, result);
        }
        return null;
    }

    public final byte[] getBytes() {
        return data;
    }

    public final void setBytes(byte[] bytes) {
        this.data = bytes;
    }
}
