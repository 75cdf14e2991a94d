/*
 * Builds a script constructor object whose prototype's constructor property points back to it, and
 * hands out a new empty property table as each result; a TextException passes through, while other
 * failures go to the script with their message, leaving the result null if that call returns.
 */
package unnamed;

final class ConstructorObject extends FunctionHolder implements ResultSource {

	private final ScriptContext runtime;

	public ConstructorObject(ScriptContext runtime) {
		super(runtime, runtime.scope, null);
		this.runtime = runtime;
		object = new PropertyTable(runtime);
		object.init(runtime, runtime.scope, null);

		ScriptNode prototype = new PropertyTable(runtime);
		prototype.init(runtime, runtime.scope, null);
		prototype.getProperty("constructor").setFunction(this);
		object.getProperty("prototype").setObject(prototype);
	}

	public ScriptNode getResult() {
		PropertyTable table = null;
		try {
			table = new PropertyTable(runtime);
		} catch (TextException error) {
			throw error;
		} catch (Exception ex) {
			runtime.throwValue(new ScriptValue(runtime, ex.getMessage()));
		}
		return table;
	}

}
