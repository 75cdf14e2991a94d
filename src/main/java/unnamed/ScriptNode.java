package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ScriptNode defines the methods needed for an object (such as an HTML
 * element) to be available to the Javascript runtime.
 *
 */
public abstract interface ScriptNode {

    /**
     * Initialize the script node.
     *
     * @param realm The ScriptContext to which this instance belongs.
     * @param parent The Scope containing this instance.
     * @param args Optional arguments to the init method.
     */
    void init(ScriptContext realm, Scope parent, @SuppressWarnings("rawtypes") Vector args);

    /**
     * associate this node with the given node.
     */
    void append(ScriptNode parent);

    /**
     * Return the parent of this script node.
     */
    ScriptNode getParent();

    /**
     * Returns a child node of this node specified by name.
     *
     * @param name The name of the child to return
     * @return A child node.
     */
    ScriptValue getChild(String name);

    /**
     * Get a node attribute value.
     */
    ScriptValue getAttribute(String name);

    /**
     * Get a style value for this node.
     */
    ScriptValue getStyle(String name);

    /**
     * Get a property value of this node specified by name.
     */
    ScriptValue getProperty(String name);

    /**
     * Get the index-th child of this node.
     */
    ScriptValue getItem(int index);

    /**
     * Add child to this node.
     */
    ScriptValue addItem(ScriptValue child);

    /**
     * Remove the index-th child from this node.
     */
    ScriptValue removeItem(int index);

    /**
     * Remove the child from this node by reference.
     */
    ScriptValue removeNode(ScriptValue node);

    /**
     * Lookup a member by name.

     * @param nm The variable name to lookup.
     */
    ScriptValue lookup(String nm);

    /**
     * Return an enumeration of the children of this node.
     */
    Enumeration<?> children();
}
