package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Menu object exposed to scripts.
 *
 * <p>This class extends {@link DivElement} and implements
 * {@link EnumerableSource} and {@link javax.microedition.lcdui.CommandListener}
 * to provide menu functionality in the DOM.</p>
 */
public final class MenuObject extends DivElement implements EnumerableSource,
                                                           CommandListener {

    /**
     * Command action handler.
     *
     * <p>Empty implementation for MenuObject.</p>
     *
     * @param command      The executed command
     * @param displayable  The displayable
     */
    public final void commandAction(Command command,
            Displayable displayable) {
    }

    /**
     * Returns no style source.
     *
     * @return null for MenuObject
     */
    protected final Style createStyleSource() {
        return null;
    }

    /**
     * Reset handler.
     *
     * <p>Empty implementation for MenuObject.</p>
     */
    public final void reset() {
    }

    /**
     * Returns an enumerator for MenuObject.
     *
     * <p>Returns an empty enumeration.</p>
     *
     * @return Empty Enumeration
     */
    public final Enumeration enumerate() {
        // A new empty enumeration is returned on each call.
        return new Vector().elements();
    }

    /**
     * Gets a property on this MenuObject.
     *
     * <p>Supports menu-specific properties like available, length,
     * setMenuItem, insertMenuItem, getMenuItem, clear.</p>
     *
     * @param name  Property name
     * @return ScriptValue or null
     */
    public final ScriptValue getProperty(String name) {
        // Without a script context, every property read yields null rather than errorResult.
        ScriptContext context = ((HtmlElement) this).getScriptContext();
        if (context == null) {
            return null;
        }
        // This always reports false.
        if (name.equals("available")) {
            return new ScriptValue(context, false);
        }
        // length yields errorResult, the same as an unknown name.
        if (name.equals("length")) {
            return context.errorResult;
        }
        // Only these four names become callable actions; every other name yields errorResult.
        if (!name.equals("setMenuItem")
                && !name.equals("insertMenuItem")
                && !name.equals("getMenuItem")
                && !name.equals("clear")) {
            return context.errorResult;
        }
        // A new action is built on every read, so two reads of the same name return distinct
        // values.
        return new ScriptValue(context, new ScriptAction(context, this, name));
    }

    /** Returns an empty key list. */
    public final Vector getKeys() {
        return new Vector();
    }

    /** Ignores property writes. */
    public final void setProperty(String name, ScriptValue value) {
    }

    /** Returns the context's errorResult, or null without a script context. */
    public final ScriptValue callMethod(String name, Vector args) {
        // Every method name gets errorResult whenever a context exists.
        ScriptContext context = ((HtmlElement) this).getScriptContext();
        if (context == null) {
            return null;
        }
        return context.errorResult;
    }
}
