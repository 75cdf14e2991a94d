package unnamed;

import java.util.Vector;

/**
 * A menu entry with a label, an action and an icon. The page builds them natively; a script
 * builds them with new MenuItem(label, action[, icon]).
 */
public final class MenuItem extends HtmlElement {

	private String label;
	private Integer key;
	private int type;
	private String action;
	private String icon;

	public MenuItem() {
	}

	public MenuItem(String label, Integer key, int type) {
		this.label = label;
		this.key = key;
		this.type = type;
	}

	private MenuItem(MenuItem from) {
		super(from);
		this.label = from.label;
		this.key = from.key;
		this.type = from.type;
		this.action = from.action;
		this.icon = from.icon;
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
		int count;
		if ((count = args == null ? 0 : args.size()) == 0) {
			return;
		}
		if (count > 3) {
			context.invokeWithString("Error", "Invalid arguments.");
		}
		this.label = ((ScriptValue) args.elementAt(0)).toStringValue().getString();
		if (count > 1) {
			this.action = ((ScriptValue) args.elementAt(1)).toStringValue().getString();
		}
		if (count > 2) {
			this.icon = ((ScriptValue) args.elementAt(2)).toStringValue().getString();
		}
	}
}
