/*
 * Exposes toString and fromString to scripts, converting between script values and JSON text with
 * a JsonCodec. invoke must be called first because it sets the host and creates the codec both
 * methods use. getProperty hands back a ScriptAction for either name, and the call returns through
 * callMethod.
 */
package unnamed;

import java.util.Vector;

public final class StringConverter implements NativeFunction {
    private ScriptContext host;
    private JsonCodec encoder;

    @Override
    public final void invoke(ScriptContext engine, Vector args) {
        this.host = engine;
        this.encoder = new JsonCodec(this.host);
    }

    @Override
    public final ScriptValue getProperty(String name) {
        if (name.equals("toString") || name.equals("fromString")) {
            return new ScriptValue(this.host, new ScriptAction(this.host, this, name));
        }
        return null;
    }

    @Override
    public final void setProperty(String name, ScriptValue value) {
    }

    @Override
    public final void removeProperty(String name) {
    }

    @Override
    public final Vector getKeys() {
        return null;
    }

    @Override
    public final ScriptValue callMethod(String name, Vector args) {
        if (name.equals("toString")) {
            // No argument yields an empty string; a first argument whose getType() is not 64
            // yields undefined.
            if (args == null || args.size() <= 0) {
                return new ScriptValue(this.host, "");
            }
            ScriptValue val = (ScriptValue) args.elementAt(0);
            if (val.getType() != 64) {
                return this.host.undefinedResult;
            }
            try {
                String v = this.encoder.stringify(val);
                return new ScriptValue(this.host, v);
            } catch (JsonFormatException e) {
                this.host.invokeWithString("Error", e.getMessage());
                return new ScriptValue(this.host, "");
            }
        } else if (name.equals("fromString")) {
            ScriptValue result = this.host.undefinedResult;
            if (args != null && args.size() > 0) {
                // The first argument is converted to a string and trimmed before parsing; any
                // Throwable is reported as Error and undefined is returned.
                String value = ((ScriptValue) args.elementAt(0)).toStringValue().getString().trim();
                try {
                    result = this.encoder.parse(value);
                } catch (Throwable e2) {
                    this.host.invokeWithString("Error", e2.getMessage());
                }
            }
            return result;
        } else {
            return null;
        }
    }
}
