package unnamed;

import java.util.Vector;

/**
 * Base of the native classes that scripts build with new: invoke binds the script context (the
 * realm) and then calls onInit.
 */
public abstract class FeaturePack implements NativeFunction {

	/** The script context this object lives in, set by invoke. */
	protected ScriptContext realm;

	public void invoke(ScriptContext cx, Vector args) {
		this.realm = cx;
		onInit();
	}

	/** Called once the realm is set. */
	public void onInit() {
	}

	public abstract ScriptValue getProperty(String name);

	public abstract ScriptValue callMethod(String name, Vector args);

	public void setProperty(String name, ScriptValue value) {
	}

	public void removeProperty(String name) {
	}

	public Vector getKeys() {
		return null;
	}
}
