package unnamed;

/**
 * DisplayDataRegistrar registers the script functions "displayData" and "closure" in the scope.
 */
final class DisplayDataRegistrar implements ResultListener {

	/* the AppController the registered functions belong to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	DisplayDataRegistrar(AppController controller) {
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    if (resource == null) {
	        // The function is registered only when resource is null. Both names are also
	        // registered by ScriptFunctionRegistrar with different numbers.
	        ScriptFunction func = new ScriptFunction(this.controller,
	                                                 "displayData", 2412, scope);
	        scope.putValue("displayData", func);
	    
	        func = new ScriptFunction(this.controller,"closure",2413,scope);
	        scope.putValue("closure", func);
	    }
	}
}
