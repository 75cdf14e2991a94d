/*
 * Script-facing event object holding an event type name, a target object, a key code and client
 * coordinates; the constants are interned handler attribute names. Properties are answered through
 * the script context of the navigator's current canvas. The modifier key properties read false,
 * button reads 8 and target is wrapped with makeFunction. Writes, method calls and invocation have
 * no effect.
 */
package unnamed;

import java.util.Vector;

public final class MouseEvent implements NativeFunction {
    private String name;
    private NativeFunction target;
    private int clientX;
    private int clientY;
    private int keyCode;

    /* event handler attribute names */
    public static final String ON_BLUR;
    public static final String ON_CHANGE;
    public static final String ON_CLICK;
    public static final String ON_ERROR;
    public static final String ON_FOCUS;
    public static final String ON_KEY_DOWN;
    public static final String ON_KEY_PRESS;
    public static final String ON_KEY_UP;
    public static final String ON_LOAD;
    public static final String ON_MOUSE_DOWN;
    public static final String ON_MOUSE_MOVE;
    public static final String ON_MOUSE_UP;
    public static final String ON_RESET;
    public static final String ON_SUBMIT;
    public static final String ON_UNLOAD;
    public static final String ON_SCROLL;

    static {
        "onabort".intern();
        // Interning lets callers compare an interned attribute name with these constants by
        // reference.
        ON_BLUR = "onblur".intern();
        ON_CHANGE = "onchange".intern();
        ON_CLICK = "onclick".intern();
        "ondblclick".intern();
        ON_ERROR = "onerror".intern();
        ON_FOCUS = "onfocus".intern();
        ON_KEY_DOWN = "onkeydown".intern();
        ON_KEY_PRESS = "onkeypress".intern();
        ON_KEY_UP = "onkeyup".intern();
        ON_LOAD = "onload".intern();
        ON_MOUSE_DOWN = "onmousedown".intern();
        ON_MOUSE_MOVE = "onmousemove".intern();
        "onmouseout".intern();
        "onmouseover".intern();
        ON_MOUSE_UP = "onmouseup".intern();
        ON_RESET = "onreset".intern();
        "onresize".intern();
        "onselect".intern();
        ON_SUBMIT = "onsubmit".intern();
        ON_UNLOAD = "onunload".intern();
        ON_SCROLL = "onscroll".intern();
    }

    /**
     * Stores the type, target and key code, and starts the coordinates at zero.
     */
    public MouseEvent(final String type, final NativeFunction target, final int keyCode, final int ctlmask, final int button, final int x, final int y,
                      final int charValue) {
        this.name = type;
        this.target = target;
        this.keyCode = keyCode;
        clientX = 0;
        clientY = 0;
    }

    /**
     * Only the type and target are stored, so keyCode keeps its default of zero.
     */
    public MouseEvent(final String type, final NativeFunction target, final int charValue, final int button, final int x, final int y) {
        this.name = type;
        this.target = target;
        clientX = 0;
        clientY = 0;
    }

    public MouseEvent(final String type, final NativeFunction target, final int keyValue, final int x, final int y) {
        this.name = type;
        this.target = target;
        this.keyCode = keyValue;
    }

    public MouseEvent(final String type, final NativeFunction target) {
        this.name = type;
        this.target = target;
    }

    public final String getName() {
        return name;
    }

    /**
     * Null when the navigator has no canvas, and then every property lookup returns null.
     */
    private static ScriptContext currentView() {
        final BrowserScreen canvas;
        if ((canvas = Navigator.getInstance().getCanvas()) == null) {
            return null;
        }
        return canvas.getScriptContext();
    }

    public final ScriptValue getProperty(final String name) {
        final ScriptContext context;
        if ((context = currentView()) == null) {
            return null;
        }
        if (name.equals("altKey") || name.equals("ctrlKey") || name.equals("metaKey") || name.equals("shiftKey")) {
            return new ScriptValue(context, false);
        }
        if (name.equals("button")) {
            return new ScriptValue(context, 8L);
        }
        if (name.equals("clientX")) {
            return new ScriptValue(context, clientX);
        }
        if (name.equals("clientY")) {
            return new ScriptValue(context, clientY);
        }
        // which and keyCode report the same stored value.
        if (name.equals("which") || name.equals("keyCode")) {
            return new ScriptValue(context, keyCode);
        }
        // Returned as function values bound to this event and the name.
        if (name.equals("preventDefault") || name.equals("stopPropagation")) {
            return new ScriptValue(context, new ScriptAction(context, this, name));
        }
        if (name.equals("target")) {
            return context.makeFunction(target);
        }
        return null;
    }

    /**
     * Method calls always return null.
     */
    public final ScriptValue callMethod(final String fname, final Vector args) {
        return null;
    }

    public final void setProperty(final String name, final ScriptValue aValue) {}

    public final void removeProperty(final String name) {}

    public final void invoke(final ScriptContext context, final Vector args) {}

    public final Vector getKeys() {
        return null;
    }
}
