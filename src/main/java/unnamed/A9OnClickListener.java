package unnamed;

/**
 * A9OnClickListener registers the script function "u1_a9_onclick" in the scope.
 */
final class A9OnClickListener implements ResultListener {

	/* the AppController the registered function belongs to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	A9OnClickListener(AppController controller) {
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    // The function is registered only when resource is null. A non-null resource leaves the
	    // scope unchanged.
	    if (resource == null) {
	        ScriptFunction func = new ScriptFunction(this.controller,
	                                                 "u1_a9_onclick", 2425, scope);
	        scope.putValue("u1_a9_onclick", func);
	    }
	}
}
