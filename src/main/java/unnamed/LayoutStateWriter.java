/*
 * Listener that, only on the result "s3", builds the layout object "L" in the scope and sets its
 * properties: fixed strings and numbers, a BAR value from a script call, an empty HIDESTUFF array,
 * and five script functions bound to this scope.
 */
package unnamed;

import java.util.Vector;

final class LayoutStateWriter implements ResultListener {
	private final AppController owner;

	LayoutStateWriter(AppController owner) {
		this.owner = owner;
	}

	public final void onResult(Scope scope, String value) {
		if (value != null && value.equals("s3")) {
			{
				// "L" must be stored first, because every later step reads it back through
				// getStrict before setting a property.
				scope.putItem("L", owner.newObject((String[]) null, (Vector) null));
				scope.getStrict("L").toObject().getProperty("BASE").setString("img/pages/");
				scope.getStrict("L").toObject().getProperty("ZOOM").setNumber(100);
				scope.getStrict("L").toObject().getProperty("CURRENTOBJ").setString("");
				scope.getStrict("L").toObject().getProperty("POS").setNumber(0);
				// BAR receives the result of calling the scope's "$" function with the single
				// argument "zoomLocator".
				scope.getStrict("L").toObject().getProperty("BAR").assign(scope.getStrict("$").call(new ChainedVector(owner, 1).append(new ScriptValue(owner, "zoomLocator"))));
				scope.getStrict("L").toObject().getProperty("BARLOC").setNumber(0);
				scope.getStrict("L").toObject().getProperty("INDEX").setString("");
				scope.getStrict("L").toObject().getProperty("HIDESTUFF").assign(owner.newArray((Vector) null));
				// Each ScriptFunction pairs a name with its number and captures this scope.
				scope.getStrict("L").toObject().getProperty("RESETZOOM").assign(new ScriptValue(owner, new ScriptFunction(owner, "@af2374", 2374, scope)));
				scope.getStrict("L").toObject().getProperty("SETMARGIN").assign(new ScriptValue(owner, new ScriptFunction(owner, "@af2375", 2375, scope)));
				scope.getStrict("L").toObject().getProperty("HEADER").assign(new ScriptValue(owner, new ScriptFunction(owner, "@af2376", 2376, scope)));
				scope.getStrict("L").toObject().getProperty("PAGEHEADER").assign(new ScriptValue(owner, new ScriptFunction(owner, "@af2377", 2377, scope)));
				scope.getStrict("L").toObject().getProperty("FOOTER").assign(new ScriptValue(owner, new ScriptFunction(owner, "@af2378", 2378, scope)));
			}
		}
	}

}
