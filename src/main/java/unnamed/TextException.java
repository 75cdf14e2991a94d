package unnamed;

/**
 * A value thrown by a script. It passes through Java code unchecked until a script catch or
 * ScriptContext.safeCall takes it.
 */
public class TextException extends RuntimeException {
    /* the thrown script value */
    public final ScriptValue text;

    public TextException(ScriptContext context, ScriptValue thrown) {
        this.text = thrown;
    }
}
