package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Script object whose members live in a native host. Reads fall back through the parent chain,
 * as in PropertyTable; writes go back to the host. A ValueList host is also reached by index.
 * A member the host does not keep (such as "prototype" on a built-in) is read back from the slot
 * that getProperty last handed out for it.
 */
public class ScriptObject implements ScriptNode {
    private final ScriptContext realm;
    final NativeFunction host;
    /* the host as a ValueList, or null */
    final ValueList indexed;
    private ScriptNode parent;
    /* slots handed out by getProperty, by name */
    private Hashtable slots;

    public ScriptObject(ScriptContext realm, NativeFunction host) {
        this.realm = realm;
        this.host = host;
        this.indexed = (host instanceof ValueList) ? (ValueList) host : null;
    }

    static ScriptContext getRealm(ScriptObject object) {
        return object.realm;
    }

    public final NativeFunction getHost() {
        return host;
    }

    public final ValueList getArray() {
        return indexed;
    }

    /**
     * Only arrays report true; their keys are enumerated as ScriptValues.
     */
    public final boolean isCallable() {
        return indexed != null;
    }

    /**
     * Constructor arguments reach the host here.
     */
    public void init(ScriptContext context, Scope scope, Vector args) {
        host.invoke(context, args);
    }

    public final void append(ScriptNode parent) {
        this.parent = parent;
    }

    public final ScriptNode getParent() {
        return parent;
    }

    /**
     * A method flagged by isFunction (reverse, sort) gets this object as its listener, so the
     * host can return it.
     */
    public ScriptValue getChild(String name) {
        ScriptValue value = host.getProperty(name);
        if (value != null && value.isFunction()) {
            ((ScriptAction) value.getFunction()).setListener(this);
        }
        if (value == null && slots != null) {
            value = (ScriptValue) slots.get(name);
        }
        return value;
    }

    public final ScriptValue getAttribute(String name) {
        ScriptValue value;
        if ((value = getChild(name)) == null && parent != null) {
            value = parent.getAttribute(name);
        }
        return value;
    }

    public final ScriptValue getStyle(String name) {
        ScriptValue value;
        if ((value = getAttribute(name)) != null) {
            return value;
        }
        return realm.errorResult;
    }

    /**
     * A slot that writes every change back to the host under name.
     */
    public ScriptValue getProperty(String name) {
        ScriptValue value = getChild(name);
        if (slots == null) {
            slots = new Hashtable();
        }
        value = new HostPropertyValue(this, name, (value != null) ? value : realm.errorResult);
        slots.put(name, value);
        return value;
    }

    /**
     * A hole or an index past the end reads as undefined.
     */
    public ScriptValue getItem(int index) {
        if (indexed == null) {
            return getStyle(String.valueOf(index));
        }
        ScriptValue value = (index >= 0) ? indexed.getItem(index) : null;
        return (value != null) ? value : realm.errorResult;
    }

    public ScriptValue removeItem(int index) {
        if (indexed == null) {
            return getProperty(String.valueOf(index));
        }
        return new IndexedTask(this, index, getItem(index));
    }

    public ScriptValue addItem(ScriptValue key) {
        String name = key.toStringValue().getString();
        if (ScriptContext.isNumeric(name)) {
            return getItem(Integer.parseInt(name.trim()));
        }
        return getStyle(name);
    }

    public ScriptValue removeNode(ScriptValue key) {
        String name = key.toStringValue().getString();
        if (ScriptContext.isNumeric(name)) {
            return removeItem(Integer.parseInt(name.trim()));
        }
        return getProperty(name);
    }

    /**
     * Deletes the member; returns trueValue.
     */
    public ScriptValue lookup(String name) {
        host.removeProperty(name);
        if (slots != null) {
            slots.remove(name);
        }
        return realm.trueValue;
    }

    /**
     * Arrays give their indices as ScriptValues, other hosts the String keys of getKeys.
     */
    public Enumeration children() {
        Vector keys;
        if (indexed != null) {
            keys = new Vector();
            for (int i = 0; i < indexed.size(); i++) {
                keys.addElement(new ScriptValue(realm, i));
            }
        } else if ((keys = host.getKeys()) == null) {
            keys = new Vector();
        }
        return keys.elements();
    }
}
