package unnamed;

/**
 * BodyOnLoadListener registers the script function "body_onload" in the scope.
 */
final class BodyOnLoadListener implements ResultListener {

	/* the AppController the registered function belongs to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	BodyOnLoadListener(AppController controller) {
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    // The function is registered only when resource is null. A non-null resource leaves the
	    // scope unchanged.
	    if (resource == null) {
	        ScriptFunction func = new ScriptFunction(this.controller,
	                                                 "body_onload", 2417, scope);
	        scope.putValue("body_onload", func);
	    }
	}
}
