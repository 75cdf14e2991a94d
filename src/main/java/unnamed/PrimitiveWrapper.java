/*
 * Wraps a single script value. invoke stores the scope and the first argument, and it must run
 * before the other calls. The wrapper then offers toString and valueOf as actions, whose calls
 * return the value converted to a string or the value itself.
 */
package unnamed;

import java.util.Vector;

public class PrimitiveWrapper extends BuiltinBase {

	private ScriptContext scope;

	private ScriptValue value;

	public final void invoke (final ScriptContext scope, final Vector args) {
		this.scope = scope;
		this.value = (ScriptValue)args.elementAt(0);
	}

	public final ScriptValue getProperty (final String name) {
		ScriptValue result = null;
		if (name.equals("toString") || name.equals("valueOf")) {
			result = new ScriptValue(this.scope, new ScriptAction(
					this.scope, this, name));
		}
		return result;
	}

	public final ScriptValue callMethod (final String name, final Vector args) {
		ScriptValue result = null;
		if (name.equals("toString")) {
			result = this.value.toStringValue();
		} else if (name.equals("valueOf")) {
			result = this.value;
		}
		return result;
	}

}
