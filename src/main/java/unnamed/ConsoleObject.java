/*
 * Exposes a script console object. getProperty hands out a bound ScriptAction for the log, info,
 * warn and error names, and callMethod prints that name and its arguments as one line on standard
 * output. Both calls rely on the screen's script context.
 */
package unnamed;

import java.util.Vector;

/**
 * Script "console": log, info, warn and error print their arguments on System.out.
 */
public final class ConsoleObject implements NativeFunction {

	private final BrowserScreen screen;

	public ConsoleObject(BrowserScreen screen) {
		this.screen = screen;
	}

	public final void invoke(ScriptContext context, Vector args) {
	}

	public final ScriptValue getProperty(String name) {
		ScriptContext cx = screen.getScriptContext();
		// Returns null when no script context exists yet or the name is not one of the four, so
		// scripts see the member as absent.
		if (cx != null && (name.equals("log") || name.equals("info") || name.equals("warn")
				|| name.equals("error"))) {
			return new ScriptValue(cx, new ScriptAction(cx, this, name));
		}
		return null;
	}

	public final void setProperty(String name, ScriptValue value) {
	}

	public final void removeProperty(String name) {
	}

	public final Vector getKeys() {
		return null;
	}

	public final ScriptValue callMethod(String name, Vector args) {
		StringBuffer line = new StringBuffer(name);
		line.append(':');
		for (int i = 0; args != null && i < args.size(); i++) {
			// Arguments "a" and "b" passed to log print "log: a b".
			line.append(' ').append(ScriptArgs.getStringArg(args, i, false));
		}
		System.out.println(line.toString());
		// The context must still exist here.
		return screen.getScriptContext().undefinedResult;
	}
}
