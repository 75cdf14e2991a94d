package unnamed;

final class ConstructorObject extends ScriptFunction implements ResultSource {

	private final JsEngine runtime;

	public ConstructorObject(JsEngine runtime) {
		super(runtime, runtime.scope, null);
		this.runtime = runtime;
		properties = new PropertyTable(runtime);
		properties.init(runtime, runtime.scope, null);

		// The prototype's constructor property points back to this function, closing the cycle.
		JsObject object = new PropertyTable(runtime);
		object.init(runtime, runtime.scope, null);
		object.getProperty("constructor").setFunction(this);
		properties.getProperty("prototype").setObject(object);
	}

	public JsObject getResult() {
		PropertyTable table = null;
		try {
			table = new PropertyTable(runtime);
		} catch (JsException error) {
			throw error;
		} catch (Exception ex) {
			runtime.throwValue(new JsValue(runtime, ex.getMessage()));
		}
		return table;
	}

}
