package unnamed;

/**
 * Textarea element whose rows and cols are readable and writable from script.
 */
public final class TextAreaItem extends ComponentHost {

	protected int cols;
	protected int rows;
	protected int minWidth;
	protected int minHeight;

	public TextAreaItem() {
		this(8, 30, "", null);
	}

	// the size arguments are ignored; the default rows and cols are always applied
	private TextAreaItem(final int n, final int n2, final String s, final Alignment alignment) {
		tagName = "TEXTAREA";
		setStyle((Alignment)null);
		setRows(8);
		fireNodeEvent(4096);
		setCols(30);
		setName(s);
		setText(s);
	}

	public final String getType() {
		return "textarea";
	}

	public final ScriptValue getAttribute(final String s) {
		final ScriptContext scriptContext = getScriptContext();
		if (s.equals("rows")) {
			scriptContext.getClass();
			return new ScriptValue(scriptContext, rows);
		}
		if (s.equals("cols")) {
			scriptContext.getClass();
			return new ScriptValue(scriptContext, cols);
		}
		// Any other attribute name goes to the superclass.
		return super.getAttribute(s);
	}

	public final void setAttribute(final String s, final ScriptValue scriptValue) {
		if (s.equals("rows")) {
			setRows(scriptValue.getValue().getInt());
			// After rows or cols change, getCellCount is called on the layout host.
			getLayoutHost().getCellCount();
			return;
		}
		if (s.equals("cols")) {
			setCols(scriptValue.getValue().getInt());
			getLayoutHost().getCellCount();
			return;
		}
		super.setAttribute(s, scriptValue);
	}

	private void setCols(final int cols) {
		this.cols = cols;
	}

	private void setRows(final int rows) {
		this.rows = rows;
	}

	protected final void createPeer() {
		// The peer is a PagedTextView bound to this item.
		peer = new PagedTextView(this);
	}

	static void paintItem(TextAreaItem t, ScreenPainter g) {
		t.render(g);
	}

	static void drawItem(TextAreaItem t, ScreenPainter g) {
		t.render(g);
	}
}
