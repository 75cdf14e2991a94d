package unnamed;

import java.util.Vector;

/**
 * Argument list built by chained calls. Each value is stored as a copy, as script arguments are
 * passed by value.
 */
public class ChainedVector extends Vector {
    private final ScriptContext context;

    public ChainedVector(ScriptContext context, int capacity) {
        super(capacity);
        this.context = context;
    }

    public final ChainedVector append(ScriptValue value) {
        addElement(new ScriptValue(context, value));
        return this;
    }

    /**
     * Same as append.
     */
    public final ChainedVector add(ScriptValue value) {
        return append(value);
    }
}
