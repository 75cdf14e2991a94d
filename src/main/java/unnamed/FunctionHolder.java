/*
 * Ties a script function to its context, its defining scope and an optional host implementation
 * class, and builds the function's prototype object lazily.
 */
package unnamed;

import java.util.Vector;

public class FunctionHolder {
    public final ScriptContext context;

    public final Scope scope;

    public ScriptNode object;

    protected final Class implClass;

    public ScriptValue invokeFunction(final Scope scopeOverride,
                                      final ScriptNode target,
                                      final Vector args) {
        // Target is initialised in scopeOverride when one is given, otherwise in the holder's own
        // scope.
        target.init(context, (scopeOverride != null) ? scopeOverride : this.scope, args);
        return context.errorResult;
    }

    public Scope getScope() {
        return scope;
    }

    public ScriptNode getPrototype() {
        // Built once and cached in object. If implClass is set, it is instantiated through its
        // no-argument constructor and wrapped as a ScriptObject; otherwise a plain object is made.
        // Either way, Object's prototype is appended and a fresh object becomes its prototype
        // property.
        if (this.object == null) {
            if (implClass != null) {
                try {
                    this.object = new ScriptObject(this.context, (NativeFunction) (implClass).newInstance());
                } catch (final Exception ex) {
                    // throwValue always throws, so a failed instantiation skips the init below and
                    // leaves object null.
                    context.throwValue(new ScriptValue(this.context, ex.getMessage()));
                }
                this.object.init(this.context, this.scope, null);
            } else {
                this.object = context.objectPrototype.construct(null);
            }
            this.object.append(context.objectPrototype.toObject().getStyle("prototype").toObject());
            this.object.getProperty("prototype").setObject(context.objectPrototype.construct(null));
        }
        return this.object;
    }

    public FunctionHolder(final ScriptContext context, final Scope scope, final Class implClass) {
        this.context = context;
        this.scope = scope;
        this.implClass = implClass;
    }
}
