package unnamed;

import java.util.Vector;

/**
 * Base class for all built-in types within the API, which provides support for
 * some functionality that all built-ins would like to use.
 */
public abstract class BuiltinBase implements NativeFunction
{
    /**
     * Sets one of the properties on the built-in type.  Does nothing.
     */
    public final void setProperty(String name, ScriptValue value)
    {
        // Writes to a built-in's properties are silently dropped.
        return;
    }
    
    /**
     * Removes the property with the given name.  Does nothing.
     */
    public final void removeProperty(String name)
    {
        return;
    }
    
    /**
     * Default keys for a built-in is null.
     */
    public final Vector getKeys()
    {
        // Returns null rather than an empty Vector, so callers must test for null.
        return null;
    }
}
