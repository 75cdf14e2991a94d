/*
 * Function holder living in the context's global scope whose getResult gives a new error object
 * carrying a fixed name on each call.
 */
package unnamed;

public final class PrototypedHolder extends FunctionHolder implements ResultSource {
    private final String name;

    public PrototypedHolder(final ScriptContext context,
                            final String name,
                            final String superName) {
        super(context, context.getScope(), null);
        // Naming superName chains that constructor's prototype onto this one, and getPrototype
        // creates this prototype on first use.
        if (superName != null) {
            getPrototype().append(context.getValue(superName).toObject().getStyle("prototype").toObject());
        }
        this.name = name;
    }

    public final ScriptNode getResult() {
        return new ScriptObject(context, new ErrorObject(this.name));
    }
}
