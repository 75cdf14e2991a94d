package unnamed;

public class FunctionCaller {
    /**
     * Wraps a <code>NativeFunction</code> into a script function of the given context.
     * @param function the object to wrap
     * @param context a <code>ScriptContext</code>
     * @return the wrapped function, or <code>null</code> if the object is not a <code>NativeFunction</code>
     */
    public Object callFunction(final Object function, final Object context) {
        // A null function fails the instanceof test and returns null. The context must be a
        // ScriptContext or the cast throws.
        if (function != null && function instanceof NativeFunction) {
            final ScriptContext service;
            return (service = (ScriptContext) context).makeFunction((NativeFunction) function);
        }
        return null;
    }
}
