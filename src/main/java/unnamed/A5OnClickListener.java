package unnamed;

/**
 * A5OnClickListener registers the script function "u1_a5_onclick" in the scope.
 */
final class A5OnClickListener implements ResultListener {

	/* the AppController the registered function belongs to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	A5OnClickListener(AppController controller) {
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    // The function is registered only when resource is null. A non-null resource leaves the
	    // scope unchanged.
	    if (resource == null) {
	        ScriptFunction func = new ScriptFunction(this.controller,
	                                                 "u1_a5_onclick", 2422, scope);
	        scope.putValue("u1_a5_onclick", func);
	    }
	}
}
