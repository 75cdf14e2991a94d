/*
 * When onResult gets a null resource, it builds eleven ScriptFunction objects and stores each one
 * in the scope with putValue under the same string it was built with; any other resource adds
 * nothing. Each function is bound to the stored controller, to the scope passed in, and to its own
 * number, from 2324 to 2333 and then 2366.
 */
package unnamed;

/**
 * DebugRegistrar registers "debug" and several helper script functions in the scope.
 */
final class DebugRegistrar implements ResultListener {

	/* the AppController the registered functions belong to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	DebugRegistrar(AppController controller) {
	    // The one controller kept here is shared by every function that onResult creates.
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    // A non-null resource skips every registration below, so the scope is left as it was.
	    if (resource == null) {
	        ScriptFunction func = new ScriptFunction(this.controller, "debug", 2324, scope);
	        scope.putValue("debug", func);

	        // The func variable is reused; each putValue stores the function built on the line
	        // just before it.
	        func = new ScriptFunction(this.controller, "$", 2325, scope);
	        scope.putValue("$", func);
	    
	        func = new ScriptFunction(this.controller, "$t", 2326, scope);
	        scope.putValue("$t", func);
	    
	        func = new ScriptFunction(this.controller, "$t2", 2327, scope);
	        scope.putValue("$t2", func);

	        func = new ScriptFunction(this.controller, "removeChildren", 2328, scope);
	        scope.putValue("removeChildren", func);
	    
	        func = new ScriptFunction(this.controller,"createElement",2329,scope);
	        scope.putValue("createElement", func);
	    
	        func = new ScriptFunction(this.controller,"isEmpty",2330,scope);
	        scope.putValue("isEmpty", func);
	    
	        func = new ScriptFunction(this.controller, "browseTo", 2331, scope);
	        scope.putValue("browseTo", func);

	        func = new ScriptFunction(this.controller, "CMERROR", 2332, scope);
	        scope.putValue("CMERROR", func);

	        func = new ScriptFunction(this.controller, "removeHTML", 2333, scope);
	        scope.putValue("removeHTML", func);

	        // This number breaks the consecutive run used above; each name keeps the number
	        // written beside it.
	        func = new ScriptFunction(this.controller, "CMXHR", 2366, scope);
	        scope.putValue("CMXHR", func);
	    }
	}
}
