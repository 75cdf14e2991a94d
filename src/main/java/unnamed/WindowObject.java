/*
 * Script-facing window object for one BrowserScreen. getProperty answers reads: the five method
 * names come back as ScriptAction values bound to this object and the name, and the other names
 * give screen width, a fixed pixel ratio, or the page host's soft-key bar and commands. callMethod
 * carries out those methods against the screen, the Navigator alerts and the TaskScheduler.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/**
 * Script "window" of a BrowserScreen: its width, scrolling, the soft-key bar and menu of the page,
 * alert and confirm, setTimeout, and close, which ends the MIDlet.
 */
public final class WindowObject implements NativeFunction {

	private final BrowserScreen screen;

	public WindowObject(BrowserScreen screen) {
		this.screen = screen;
	}

	public final void invoke(ScriptContext context, Vector args) {
	}

	/**
	 * Without a script context every name, known or not, gives null.
	 */
	public final ScriptValue getProperty(String name) {
		ScriptContext cx = screen.getScriptContext();
		if (cx == null) {
			return null;
		}
		if (name.equals("close") || name.equals("scrollTo") || name.equals("alert")
				|| name.equals("confirm") || name.equals("setTimeout")) {
			return new ScriptValue(cx, new ScriptAction(cx, this, name));
		} else if (name.equals("innerWidth")) {
			return new ScriptValue(cx, EventType.SCREEN_WIDTH);
		} else if (name.equals("devicePixelRatio")) {
			return new ScriptValue(cx, 1);
		} else if (name.equals("softKeyBar")) {
			// getHistory supplies the bar; a missing bar becomes script undefined, not null.
			SoftKeyBar bar = screen.getPageHost().getHistory();
			return bar == null ? cx.undefinedResult : cx.wrap(bar);
		} else if (name.equals("menuHolder")) {
			return cx.wrap(screen.getPageHost().getCommands());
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
		ScriptContext cx = screen.getScriptContext();
		if (name.equals("close")) {
			BrowserScreen.shutdownMidlet();
		} else if (name.equals("scrollTo")) {
			// Only the vertical position counts: the page never scrolls sideways.
			int dy = ScriptArgs.getInt(args, 1) - screen.scrollOffset;
			// Example: scrollTo(0, 120) at scrollOffset 50 gives dy 70 and scrolls down 70; at
			// offset 200, dy is -80 and scrolls up 80; an equal offset does nothing.
			if (dy > 0) {
				screen.scrollDown(dy);
			} else if (dy < 0) {
				screen.scrollUp(-dy);
			}
		} else if (name.equals("alert")) {
			Navigator.getInstance().showAlert("", text(args), AlertType.INFO, screen);
		} else if (name.equals("confirm")) {
			return Navigator.getInstance().showAlert("", text(args), AlertType.CONFIRMATION, screen)
					? cx.trueValue : cx.falseValue;
		} else if (name.equals("setTimeout")) {
			ScriptValue fn = ScriptArgs.getArg(args, 0);
			// A missing delay means 0. The id that schedule returns, counting up from 1, goes back
			// to the script.
			int delay = args.size() > 1 ? ScriptArgs.getInt(args, 1) : 0;
			return new ScriptValue(cx, TaskScheduler.getInstance().schedule(new ActionTask(cx, fn, new Vector()), delay));
		}
		return cx.undefinedResult;
	}

	/** The first argument as text; none gives "". */
	private static String text(Vector args) {
		// A null or empty argument list gives "" without calling getStringArg.
		return args == null || args.size() == 0 ? "" : ScriptArgs.getStringArg(args, 0, false);
	}
}
