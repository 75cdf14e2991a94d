package unnamed;

/**
 * A2OnClickListener registers the script function "u1_a2_onclick" in the scope.
 */
final class A2OnClickListener implements ResultListener {

	/* the AppController the registered function belongs to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	A2OnClickListener(AppController controller) {
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    // The function is registered only when resource is null. A non-null resource leaves the
	    // scope unchanged.
	    if (resource == null) {
	        ScriptFunction func = new ScriptFunction(this.controller,
	                                                 "u1_a2_onclick", 2419, scope);
	        scope.putValue("u1_a2_onclick", func);
	    }
	}
}
