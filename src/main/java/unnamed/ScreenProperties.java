/*
 * Answers script reads of screen properties: getProperty builds a ScriptValue in the host's script
 * context for each known name, taking the available height from the host's view height and the
 * other sizes and depths from constants. Method calls, writes, removals and key listing do nothing
 * and return null or nothing.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only screen properties exposed to scripts.
 */
public final class ScreenProperties implements NativeFunction {
	private final BrowserScreen host;

	/**
	 * Constructor.
	 */
	public ScreenProperties(BrowserScreen host) {
		this.host = host;
	}

	public final ScriptValue callMethod(String name, Vector arguments) {
		return null;
	}

	public final void invoke(ScriptContext context, Vector arguments) {
		return;
	}

	public final ScriptValue getProperty(String name) {
		// Without a script context no value can be built, so every property reads as undefined.
		ScriptContext context = host.getScriptContext();

		if (context == null) {
			return null;
		}

		ScriptValue result = null;

		if (name.equals("availHeight")) {
			result = new ScriptValue(context, host.viewHeight);
		} else if (name.equals("availWidth") || name.equals("width")) {
			// Both width names report the same constant, so available width always equals full
			// width.
			result = new ScriptValue(context, EventType.SCREEN_WIDTH);
		} else if (name.equals("colorDepth")) {
			result = new ScriptValue(context, EventType.COLOR_DEPTH);
		} else if (name.equals("height")) {
			result = new ScriptValue(context, EventType.SCREEN_HEIGHT);
		} else if (name.equals("pixelDepth")) {
			result = new ScriptValue(context, EventType.COLOR_DEPTH);
		}

		// Any unrecognised name leaves result null.
		return result;
	}

	public final void setProperty(String name, ScriptValue value) {
		return;
	}

	public final void removeProperty(String name) {
		return;
	}

	public final Vector getKeys() {
		return null;
	}
}
