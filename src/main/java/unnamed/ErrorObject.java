/*
 * Models a script error whose name is fixed at construction and whose message comes from the first
 * constructor argument. invoke must run before any property access, since only invoke sets the
 * runtime used to build the returned values.
 */
package unnamed;

import java.util.Vector;

/*
 * Represents a JavaScript error object
 */

public final class ErrorObject extends BuiltinBase {

	private final String name;

	private ScriptContext runtime;
	private String message;

	public ErrorObject(String name) {
		this.name = name;
	}

/**
 * Called via constructor
 */
	public void invoke(ScriptContext runtime, Vector vector) {
		this.runtime = runtime;
		if ((vector != null) && (vector.size() > 0)) {
			ScriptValue item = (ScriptValue) vector.elementAt(0);
			message = item.toStringValue().getString();
		} else {
			// With no arguments the message is the empty string, not null.
			message = "";
		}
	}

/**
 * Returns a property of an error object
 */
	public ScriptValue getProperty(String name) {
		if (name.equals("name")) {
			return new ScriptValue(runtime, this.name);
		} else if (name.equals("message")) {
			return new ScriptValue(runtime, message);
		} else if (name.equals("toString") || name.equals("valueOf")) {
			return new ScriptValue(runtime, new ScriptAction(runtime, this, name));
		}
		return null;
	}

/**
 * Invoked through a JavaScript method
 */
	public ScriptValue callMethod(String name, Vector vector) {
		if (name.equals("toString") || name.equals("valueOf")) {
			// Both toString and valueOf yield only the message, never the name.
			return new ScriptValue(runtime, message);
		}
		return null;
	}

}
