/*
 * Listener that, only on the result "s2", creates four script objects and passes three of them to
 * scope.callItemValue under "CMLOCATION", "CMMAPS" and "CMLIST", then assigns the fourth to
 * CMLIST's "legoBricks" property. Each object comes from owner.newInstance with a class held in
 * AppController and a ChainedVector of constructor arguments, many of them script functions
 * capturing this scope. Order matters: the CMLOCATION step reads "CascadaFeatures", which
 * FeaturesStateWriter puts in the scope, and the legoBricks step reads "CMLIST" back, so it comes
 * after the CMLIST call.
 */
package unnamed;

final class LocationStateWriter implements ResultListener {
	private final AppController owner;

	LocationStateWriter(AppController owner) {
		this.owner = owner;
	}

	public final void onResult(Scope scope, String value) {
		if (value != null && value.equals("s2")) {
			{
				// Nineteen arguments: the LOCATION style of CascadaFeatures, four empty values,
				// owner.locationDefault sixth, two more empty values, then eleven functions
				// numbered 2334 to 2344.
				scope.callItemValue("CMLOCATION", owner.newInstance(AppController.locationClass, new ChainedVector(owner, 19).append(scope.getStrict("CascadaFeatures").toObject().getStyle("LOCATION")).append(owner.emptyValue).append(owner.emptyValue).append(owner.emptyValue).append(owner.emptyValue).append(owner.locationDefault).append(owner.emptyValue).append(owner.emptyValue).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2334", 2334, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2335", 2335, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2336", 2336, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2337", 2337, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2338", 2338, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2339", 2339, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2340", 2340, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2341", 2341, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2342", 2342, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2343", 2343, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2344", 2344, scope)))));
				// Eight arguments: a static map URL string, the number 10, an empty value and five
				// functions whose numbering jumps from 2347 to 2352.
				scope.callItemValue("CMMAPS", owner.newInstance(AppController.mapsClass, new ChainedVector(owner, 8).append(new ScriptValue(owner, "http://maps.google.com/maps/api/staticmap?sensor=false&maptype=roadmap&mobile=true")).append(new ScriptValue(owner, 10L)).append(owner.emptyValue).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2345", 2345, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2346", 2346, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2347", 2347, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2352", 2352, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2353", 2353, scope)))));
				// Five arguments, all functions numbered 2354 to 2358.
				scope.callItemValue("CMLIST", owner.newInstance(AppController.listClass, new ChainedVector(owner, 5).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2354", 2354, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2355", 2355, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2356", 2356, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2357", 2357, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2358", 2358, scope)))));
				// Six arguments: two empty values, then functions 2359, 2363, 2364 and 2365.
				scope.getStrict("CMLIST").toObject().getProperty("legoBricks").assign(owner.newInstance(AppController.legoBricksClass, new ChainedVector(owner, 6).append(owner.emptyValue).append(owner.emptyValue).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2359", 2359, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2363", 2363, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2364", 2364, scope))).append(new ScriptValue(owner, new ScriptFunction(owner, "@af2365", 2365, scope)))));
			}
		}
	}

}
