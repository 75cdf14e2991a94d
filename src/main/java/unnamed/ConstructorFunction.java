package unnamed;

/**
 * A constructor function by a Java class.
 */
public class ConstructorFunction extends FunctionHolder implements ResultSource {
	private final Class implClass;

	/**
	 * Constructor.
	 */
	public ConstructorFunction(ScriptContext context, Class implClass, Class prototypeClass) {
		super(context, context.getScope(), prototypeClass);
		this.implClass = implClass;
	}

	// Creates a new object backed by an instance of the implementation class.
	public final ScriptNode getResult() {
		ScriptObject result = null;

		// With no implementation class the script gets a TypeError.
		try {
			if (implClass == null) {
				context.invokeWithString("TypeError", "Object doesn't support this action");
			}

			result = new ScriptObject(context, (NativeFunction) implClass.newInstance());
		} catch (TextException e) {
			throw e;
		} catch (Exception e) {
			// Other failures reach the script as a thrown value holding the exception message.
			context.throwValue(new ScriptValue(context, e.getMessage()));
		}

		return result;
	}
}
