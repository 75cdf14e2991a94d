/*
 * Contract for host objects exposed to scripts: an invoke hook, plus named property get, set and
 * remove, key listing and method calls.
 */
package unnamed;

import java.util.Vector;

public interface NativeFunction {
    void invoke(final ScriptContext p0, final Vector p1);

    ScriptValue getProperty(final String p0);

    void setProperty(final String p0, final ScriptValue p1);

    void removeProperty(final String p0);

    Vector getKeys();

    ScriptValue callMethod(final String p0, final Vector p1);
}
