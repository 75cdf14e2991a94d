package unnamed;

/**
 * CmuiRegistrar registers the script function "CMUI" in the scope.
 */
final class CmuiRegistrar implements ResultListener {

	/* the AppController the registered function belongs to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	CmuiRegistrar(AppController controller) {
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    // The function is registered only when resource is null. A non-null resource leaves the
	    // scope unchanged.
	    if (resource == null) {
	        ScriptFunction func = new ScriptFunction(this.controller, "CMUI", 2295, scope);
	        scope.putValue("CMUI", func);
	    }
	}
}
