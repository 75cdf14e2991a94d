package unnamed;

import java.util.Vector;

/**
 * A menu entry. The page builds them natively; a script builds them with
 * new MenuItem(label, action[, icon]). The menu reads nothing from them, so the entry keeps none
 * of its arguments.
 */
public final class MenuItem extends HtmlElement {

	public MenuItem() {
	}

	public MenuItem(String label, Integer key, int type) {
	}

	private MenuItem(MenuItem from) {
		super(from);
	}

	public final HtmlElement copyNode(boolean deep) {
		return new MenuItem(this);
	}

	protected final Style createStyleSource() {
		return null;
	}

	protected final void drawContent(ScreenPainter g, int flags) {
	}

	/**
	 * Script construction takes the label, then the action script, then the icon path.
	 */
	public final void invoke(ScriptContext context, Vector args) {
		super.invoke(context, args);
		if (args != null && args.size() > 3) {
			context.invokeWithString("Error", "Invalid arguments.");
		}
	}
}
