/*
 * When onResult gets a null resource, it binds twenty-three script names to new ScriptFunction
 * objects; any other resource adds nothing to the scope. Each function is built from the stored
 * controller, the scope passed in, and a number that is unique within this file. Each one is then
 * stored with putValue under the string it was built with. The numbers rise from 2372 to 2408,
 * with gaps, in the same order as the names.
 */
package unnamed;

/** 
 * ScriptFunctionRegistrar registers several script functions in the scope.
 */
final class ScriptFunctionRegistrar implements ResultListener {

	/* the AppController the registered functions belong to */
	private final AppController controller;

	/**
	 * Constructor. 
	 * @param controller an object of type AppController
	 */
	ScriptFunctionRegistrar(AppController controller) {
	    // Every function built in onResult is bound to this single controller.
	    this.controller = controller;
	}

	public final void onResult(Scope scope, String resource) {
	    if (resource == null) {
	        
	        // The func variable is reused, and each putValue runs right after its constructor, so
	        // each name gets the function built just before it.
	        ScriptFunction func = new ScriptFunction(this.controller, "imageKeyPress", 2372, scope);
	        scope.putValue("imageKeyPress", func);

	        func = new ScriptFunction(this.controller,"indexKeyPress", 2373, scope);
	        scope.putValue("indexKeyPress", func);

	        func = new ScriptFunction(this.controller,"setHeaderColor",2379,scope);
	        scope.putValue("setHeaderColor", func);

	        func = new ScriptFunction(this.controller, "iScrollTimeout", 2380, scope);
	        scope.putValue("iScrollTimeout", func);

	        // DisplayDataRegistrar also registers displayData and closure, with 2412 and 2413. If
	        // both listeners run on one scope, the function each name ends up with depends on
	        // their order and on how putValue handles a name it already holds.
	        func = new ScriptFunction(this.controller, "displayData", 2382, scope);
	        scope.putValue("displayData", func);

	        func = new ScriptFunction(this.controller,"careers",2383,scope);
	        scope.putValue("careers", func);
	    
	        func = new ScriptFunction(this.controller,"showCareer",2386,scope);
	        scope.putValue("showCareer", func);
	    
	        func = new ScriptFunction(this.controller,"showPage",2387,scope);
	        scope.putValue("showPage", func);
	    
	        func = new ScriptFunction(this.controller,"drawPage", 2389, scope);
	        scope.putValue("drawPage", func);
	    
	        func = new ScriptFunction(this.controller,"zoomSetup", 2390, scope);
	        scope.putValue("zoomSetup", func);

	        func = new ScriptFunction(this.controller,"makeIndex", 2395, scope);
	        scope.putValue("makeIndex", func);

	        func = new ScriptFunction(this.controller, "drawIndex", 2396, scope);
	        scope.putValue("drawIndex", func);

	        func = new ScriptFunction(this.controller,"decodeComma",2398,scope);
	        scope.putValue("decodeComma", func);

	        func = new ScriptFunction(this.controller,"indexClick",2399,scope);
	        scope.putValue("indexClick", func);
	    
	        func = new ScriptFunction(this.controller,"emptyFunction",2400,scope);
	        scope.putValue("emptyFunction", func);

	        func = new ScriptFunction(this.controller, "device", 2401, scope);
	        scope.putValue("device", func);

	        func = new ScriptFunction(this.controller, "tabSelect", 2402, scope);
	        scope.putValue("tabSelect", func);
	    
	        func = new ScriptFunction(this.controller, "runOnce", 2403, scope);
	        scope.putValue("runOnce", func);
	    
	        func = new ScriptFunction(this.controller, "initTabs", 2404, scope);
	        scope.putValue("initTabs", func);
	    
	        func = new ScriptFunction(this.controller, "swapTabs", 2405, scope);
	        scope.putValue("swapTabs", func);
	    
	        func = new ScriptFunction(this.controller, "browse", 2406, scope);
	        scope.putValue("browse", func);
	    
	        func = new ScriptFunction(this.controller, "goToUrl", 2407, scope);
	        scope.putValue("goToUrl", func);
	    
	        // Each entry is a pair of lines: the constructor and the putValue must use the same
	        // name string for the lookup name to match the function's own.
	        func = new ScriptFunction(this.controller, "closure", 2408, scope);
	        scope.putValue("closure", func);
	    }
	}
}
