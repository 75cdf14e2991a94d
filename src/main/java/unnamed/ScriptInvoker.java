/*
 * Wraps a property table as a script value bound to the table's runtime; call passes null, the
 * table and the parameters to invokeFunction.
 */
package unnamed;

import java.util.Vector;

final class ScriptInvoker extends ScriptValue {
	private final PropertyTable target;

	ScriptInvoker(PropertyTable targetObj) {
		super(PropertyTable.getRuntime(targetObj));
		this.target = targetObj;
	}

	public final ScriptValue call(Vector params) {
		return getFunction().invokeFunction(null, target, params);
	}
}
