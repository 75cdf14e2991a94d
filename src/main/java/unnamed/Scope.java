package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Execution scope implementation for the script interpreter.
 *
 * <p>This class implements the {@link Destroyable} interface to provide
 * variable environment management for script execution. It supports
 * nested scopes, variable declarations, lookups, and assignments.</p>
 *
 * <p><b>Key Features:</b></p>
 * <ul>
 *   <li>Hierarchical scope chain with parent linking</li>
 *   <li>Variable declaration ({@link #declareVar})</li>
 *   <li>Variable lookup ({@link #lookup})</li>
 *   <li>Strict lookup with error reporting</li>
 *   <li>Direct binding methods ({@link #putNumber}, {@link #putString}, etc.)</li>
 *   <li>Cleanup via destroy()</li>
 * </ul>
 */
public final class Scope implements Destroyable {

    /** Reference to the parent scope in the chain (null for global). */
    private Scope parent;

    /** Script node reference; cleared on destroy. */
    private ScriptNode node;

    /** Hashtable of variable bindings in this scope. */
    private Hashtable bindings;

    /** Reference to the script context for callbacks. */
    private final ScriptContext interpreter;

    /**
     * Creates a new Scope linked to a parent scope.
     *
     * @param interpreter  The script context for callbacks
     * @param parent       The enclosing scope (may be null)
     */
    public Scope(ScriptContext interpreter, Scope parent) {
        // The bindings table stays null until the first declare.
        this.interpreter = interpreter;
        this.parent = parent;
    }

    /**
     * Creates a Scope whose bindings table is a new table that is
     * also stored as the node's properties.
     *
     * @param interpreter  The script context for callbacks
     * @param node         The node receiving the variable table
     */
    public Scope(ScriptContext interpreter, ScriptNode node) {
        this.interpreter = interpreter;
        // The node's properties and this scope share one table, so a write through either is
        // visible to the other. The parent stays null, which makes this an outermost scope.
        bindings = ((PropertyTable)node).properties = new Hashtable();
    }

    /**
     * Destroys this scope, cleaning up references.
     *
     * <p>Destroys destroyable bindings, clears bindings, and clears
     * the node reference.</p>
     */
    public final void destroy() {
        // Destroyable values are destroyed before the table is cleared; the parent link is kept.
        if (bindings != null) {
            Enumeration eb = bindings.elements();
            while (eb.hasMoreElements()) {
                Object o = eb.nextElement();
                if (o instanceof Destroyable) {
                    ((Destroyable)o).destroy();
                }
            }
            bindings.clear();
        }
        node = null;
    }

    /**
     * Binds function arguments to local variables.
     *
     * <p>Creates the "arguments" variable with all passed
     * arguments in the standard JavaScript format.</p>
     *
     * @param paramNames  Parameter names in order
     * @param args        Argument values in order
     */
    final void bindArguments(String[] paramNames, Vector args) {
        // With params (a, b, c) and args (1, 2), a and b are set, c is declared empty, and
        // arguments is [a, b, c]. With params (a) and args (1, 2, 3), arguments is [a, 2, 3],
        // holding the caller's extra values themselves.
        Vector ab = new Vector();
        int nna = paramNames != null ? paramNames.length : 0;
        int na = args != null ? args.size() : 0;
        int mna = na < nna ? na : nna;
        int index = 0;
        while (index < mna) {
            // Named entries in arguments are the parameter variables themselves, and a repeated
            // name rebinds to the later variable.
            ScriptValue val = declare(paramNames[index]);
            val.assign((ScriptValue)args.elementAt(index));
            ab.addElement(val);
            index++;
        }
        while (index < nna) {
            ab.addElement(declare(paramNames[index]));
            index++;
        }
        while (index < na) {
            ab.addElement(args.elementAt(index));
            index++;
        }
        // Declared after the parameters, so this replaces a parameter named "arguments".
        ScriptValue v3 = declare("arguments");
        ArrayObject arguments = new ArrayObject(interpreter, ab);
        v3.assign(interpreter.wrap(arguments));
    }

    /**
     * Looks up a variable by name.
     *
     * <p>Delegates to {@link #resolve} with error reporting.</p>
     *
     * @param name  Variable name
     * @return ScriptValue or null if not found
     */
    final ScriptValue lookup(String name) {
        return resolve(name, true);
    }

    /**
     * Looks up a variable by name in the scope chain.
     *
     * @param name      Variable name
     * @param reportErr true to notify the error reporter and retry
     *                  once when not found in the outermost scope
     * @return ScriptValue or null if not found
     */
    private ScriptValue resolve(String name, boolean reportErr) {
        ScriptValue val = null;
        if (bindings != null) {
            val = (ScriptValue)bindings.get(name);
        }
        // The parent is searched through lookup, so a miss is reported once, by the outermost
        // scope.
        if (val == null && parent != null) {
            val = parent.lookup(name);
        }
        // After the reporter is notified, the lookup is retried exactly once without reporting, so
        // a binding made by the reporter is found; otherwise null is returned.
        if (reportErr && val == null && parent == null) {
            interpreter.errorReporter.isEnabled(name);
            return resolve(name, false);
        }
        return val;
    }

    /**
     * Declares a new variable in this scope.
     *
     * @param name  Variable name
     * @return New ScriptValue with empty state
     */
    private ScriptValue declare(String name) {
        if (bindings == null) {
            bindings = new Hashtable();
        }
        // A new value always replaces any existing binding of the same name in this scope.
        ScriptValue val = new ScriptValue(interpreter);
        bindings.put(name, val);
        return val;
    }

    /**
     * Declares a var variable.
     *
     * @param name  Variable name
     * @return this Scope for chaining
     */
    final Scope declareVar(String name) {
        declare(name);
        return this;
    }

    /**
     * Binds a numeric value.
     *
     * @param name  Variable name
     * @param val   Numeric value
     * @return this Scope for chaining
     */
    final Scope putNumber(String name, long val) {
        ScriptValue rv = declare(name);
        // Attribute 1 makes the binding removable by deleteVar; bindings made by declareVar or
        // bindArguments are kept.
        rv.setAttribute(1).setNumber(val);
        return this;
    }

    /**
     * Binds a string value.
     *
     * @param name  Variable name
     * @param val   String value
     * @return this Scope for chaining
     */
    final Scope putString(String name, String val) {
        ScriptValue module = declare(name);
        module.setAttribute(1).setString(val);
        return this;
    }

    /**
     * Binds a function value.
     *
     * @param name  Variable name
     * @param val   FunctionHolder
     * @return this Scope for chaining
     */
    final Scope putValue(String name, FunctionHolder val) {
        ScriptValue rv = declare(name);
        rv.setAttribute(1).setFunction(val);
        return this;
    }

    /**
     * Binds another ScriptValue.
     *
     * @param name  Variable name
     * @param val   Another ScriptValue
     * @return this Scope for chaining
     */
    final Scope putItem(String name, ScriptValue val) {
        ScriptValue module = declare(name);
        module.setAttribute(1).assign(val);
        return this;
    }

    /**
     * Gets or declares a variable.
     *
     * <p>Looks up the variable; if not found, declares it
     * in the context's scope.</p>
     *
     * @param name  Variable name
     * @return Existing or new ScriptValue
     */
    final ScriptValue get(String name) {
        ScriptValue v = null;
        if ((v = lookup(name)) == null) {
            // A missing name is declared in the interpreter's scope, not in this one, after lookup
            // has already reported it.
            v = interpreter.scope.declare(name);
        }
        return v;
    }

    /**
     * Gets or declares a variable with numeric value.
     *
     * @param name  Variable name
     * @param val   Numeric value
     * @return Existing or new ScriptValue with NUMBER state
     */
    final ScriptValue callNumber(String name, long val) {
        return get(name).setNumber(val);
    }

    /**
     * Gets or declares a variable with string value.
     *
     * @param name  Variable name
     * @param val   String value
     * @return Existing or new ScriptValue with STRING state
     */
    final ScriptValue callString(String name, String val) {
        return get(name).setString(val);
    }

    /**
     * Gets or declares a variable with another ScriptValue.
     *
     * @param name  Variable name
     * @param val   Another ScriptValue
     * @return Existing or new ScriptValue
     */
    final ScriptValue callItemValue(String name, ScriptValue val) {
        return get(name).assign(val);
    }

    /**
     * Looks up a variable in the scope chain.
     *
     * <p>Searches current scope and parents, but does not
     * declare variables if not found.</p>
     *
     * @param name  Variable name
     * @return ScriptValue or null if not found
     */
    private ScriptValue lookupLocal(String name) {
        ScriptValue v = null;
        // This searches the whole chain and reports misses exactly as lookup does.
        return v = lookup(name);
    }

    /**
     * Exact lookup (reports a TypeError if not found).
     *
     * @param name  Variable name
     * @return ScriptValue or null if not found
     */
    final ScriptValue getStrict(String name) {
        ScriptValue v = null;
        if ((v = lookupLocal(name)) == null) {
            // After the TypeError is raised, null is still returned to the caller.
            interpreter.invokeWithString("TypeError", "\'" + name + "\' is undefined");
        }
        return v;
    }

    /**
     * Looks up a variable, falling back to the context's errorResult.
     *
     * @param name  Variable name
     * @return ScriptValue or the context's errorResult
     */
    final ScriptValue getOrUndefined(String name) {
        ScriptValue r = lookupLocal(name);
        if (r == null) {
            r = interpreter.errorResult;
        }
        return r;
    }

    /**
     * Deletes a local variable.
     *
     * @param name  Variable name
     * @return falseValue if the variable has attribute 1 and is kept,
     *         trueValue otherwise
     */
    final ScriptValue deleteVar(String name) {
        // Only this scope is checked. A missing name or a name bound in a parent returns trueValue
        // and changes nothing.
        ScriptValue result = interpreter.trueValue;
        ScriptValue v = null;
        if (bindings != null) {
            v = (ScriptValue)bindings.get(name);
        }
        if (v != null) {
            if (v.hasAttribute(1)) {
                bindings.remove(name);
            } else {
                result = interpreter.falseValue;
            }
        }
        return result;
    }
}
