/*
 * Script object whose own properties live in a Hashtable created on first write, with reads
 * falling back along a parent chain. Reads go through getChild, then the parent's getAttribute,
 * and getStyle turns a miss into the runtime's errorResult. getProperty instead returns the
 * existing slot or stores a new ScriptInvoker for the caller to assign into. Numeric names and
 * ScriptValue keys become strings and take these same paths.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class PropertyTable implements ScriptNode, Releasable {
    Hashtable properties;
    private ScriptNode parent;
    private final ScriptContext runtime;

    PropertyTable(ScriptContext runtime) {
        this.runtime = runtime;
        properties = null;
    }

    public void init(ScriptContext context, Scope scope, Vector args) {
    }

    /**
     * Releases each Releasable value before clearing the table and unlinking the parent; a table
     * never written has nothing to free.
     */
    public final void release() {
        if (properties != null) {
            Enumeration values = properties.elements();
            while (values.hasMoreElements()) {
                Object value;
                if ((value = values.nextElement()) instanceof Releasable) {
                    ((Releasable)value).release();
                }
            }
            properties.clear();
        }
        parent = null;
    }

    public final void append(ScriptNode parent) {
        this.parent = parent;
    }

    public final ScriptNode getParent() {
        return parent;
    }

    public ScriptValue getChild(String name) {
        if (properties != null) {
            return (ScriptValue)properties.get(name);
        }
        return null;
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
        return runtime.errorResult;
    }

    public ScriptValue getProperty(String name) {
        if (properties == null) {
            properties = new Hashtable();
        }
        ScriptValue value;
        if ((value = (ScriptValue)properties.get(name)) == null) {
            // The new slot is stored before it is returned, so a later read of the same name finds
            // it even if nothing is assigned.
            properties.put(name, value = new ScriptInvoker(this));
        }
        return value;
    }

    public ScriptValue lookupOrUndefined(String name) {
        // A numeric name such as "3" goes to getItem(3), which looks up the key "3" again as a
        // string.
        if (ScriptContext.isNumeric(name)) {
            return getItem(Integer.parseInt(name));
        }
        return getStyle(name);
    }

    public ScriptValue lookupOrCreate(String name) {
        if (ScriptContext.isNumeric(name)) {
            return removeItem(Integer.parseInt(name));
        }
        return getProperty(name);
    }

    public ScriptValue getItem(int index) {
        return getStyle(String.valueOf(index));
    }

    public ScriptValue removeItem(int index) {
        return getProperty(String.valueOf(index));
    }

    public ScriptValue addItem(ScriptValue value) {
        return lookupOrUndefined(value.toStringValue().getString());
    }

    public ScriptValue removeNode(ScriptValue value) {
        return lookupOrCreate(value.toStringValue().getString());
    }

    /**
     * Deletes the own property only, never the parent's, and reports trueValue even for an absent
     * name.
     */
    public ScriptValue lookup(String name) {
        if (properties != null) {
            properties.remove(name);
        }
        return runtime.trueValue;
    }

    public Enumeration children() {
        Vector names = new Vector();
        if (properties != null) {
            Enumeration keys = properties.keys();
            while (keys.hasMoreElements()) {
                String key;
                // Lists own keys only, leaving out constructor and prototype.
                if (!(key = (String)keys.nextElement()).equals("constructor") && !key.equals("prototype")) {
                    names.addElement(key);
                }
            }
        }
        return names.elements();
    }

    static ScriptContext getRuntime(PropertyTable table) {
        return table.runtime;
    }
}
