/*
 * Exposes navigator information to scripts from the host canvas. plugins is built as a script
 * Array from host objects selected by a HostObjectMatcher. String and boolean properties are read
 * from the canvas's global properties table, and javaEnabled and taintEnabled are returned as
 * callable values. Every lookup returns null when the canvas has no script context.
 */
package unnamed;

import java.util.Vector;

public final class NavigatorProperties implements NativeFunction {
    private final BrowserScreen host;

    public NavigatorProperties(final BrowserScreen canvas) {
        host = canvas;
    }

    public final ScriptValue getProperty(final String name) {
        final ScriptContext context;
        if ((context = host.getScriptContext()) == null) {
            return null;
        }
        if (name.equals("plugins")) {
            // The objects accepted by the matcher become the elements of the new Array.
            final Vector navigatorPluginList = host.collectAll(new HostObjectMatcher(this));
            return context.getValue("Array").constructAsValue(navigatorPluginList);
        }
        /* Navigator string properties */
        if (name.equals("appCodeName") || name.equals("appMinorVersion") || name.equals("appName") || name.equals("appVersion")
                || name.equals("browserLanguage") || name.equals("cpuClass") || name.equals("platform") || name.equals("systemLanguage")
                || name.equals("userAgent") || name.equals("userLanguage")) {
            // A name missing from the global table yields the context's errorResult instead of a
            // string.
            final String strval;
            if ((strval = (String) BrowserScreen.getGlobalProperties().get(name)) == null) {
                return context.errorResult;
            }
            return new ScriptValue(context, strval);
        }
        /* Navigator boolean properties */
        if (name.equals("cookieEnabled") || name.equals("onLine")) {
            final Boolean b;
            // True only for a stored Boolean holding true; a missing entry or false gives
            // falseValue.
            if ((b = (Boolean) BrowserScreen.getGlobalProperties().get(name)) != null && b.booleanValue()) {
                return context.trueValue;
            }
            return context.falseValue;
        }
        /* Navigator function properties */
        if (name.equals("javaEnabled") || name.equals("taintEnabled")) {
            return new ScriptValue(context, new ScriptAction(context, this, name));
        }
        return null;
    }

    /**
     * Both supported methods answer false only when called with no arguments; any other call
     * returns null.
     */
    public final ScriptValue callMethod(String name, Vector args) {
        ScriptContext context;
        if ((context = host.getScriptContext()) == null) {
            return null;
        }
        if (name.equals("javaEnabled") && args.size() == 0) {
            return context.falseValue;
        }
        if (name.equals("taintEnabled") && args.size() == 0) {
            return context.falseValue;
        }
        return null;
    }

    public final void setProperty(final String name, final ScriptValue value) {}

    public final void removeProperty(String name) {}

    public final void invoke(final ScriptContext context, final Vector args) {}

    public final Vector getKeys() {
        return null;
    }
}
