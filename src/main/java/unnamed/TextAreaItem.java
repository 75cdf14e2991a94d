/*
 * Represents a TEXTAREA form control whose rows and cols can be read and written from script; any
 * other property goes to the superclass. A write to either one stores the value and then calls
 * getCellCount on the layout host. The view is a PagedTextView built in createLayout.
 */
package unnamed;

public final class TextAreaItem extends ComponentHost {

	protected int cols;
	protected int rows;
	protected int minWidth;
	protected int minHeight;
	int lastCursor;
	int scrollLine;

	public TextAreaItem() {
		this(8, 30, "", null);
	}

	// the size arguments are ignored; the default rows and cols are always applied
	private TextAreaItem(final int n, final int n2, final String s, final Style alignment) {
		tagName = "TEXTAREA";
		setStyle((Style)null);
		setRows(8);
		// Every text area gets a maxLength of 4096, and its value and default value both start as
		// the given text.
		maxLength = 4096;
		setCols(30);
		defaultValue = s;
		setValue(s);
	}

	public final String getWidth2() {
		return "textarea";
	}

	public final ScriptValue getProperty(final String s) {
		final ScriptContext scriptContext = getScriptContext();
		if (s.equals("rows")) {
			scriptContext.getClass();
			return new ScriptValue(scriptContext, rows);
		}
		if (s.equals("cols")) {
			scriptContext.getClass();
			return new ScriptValue(scriptContext, cols);
		}
		return super.getProperty(s);
	}

	public final void setProperty(final String s, final ScriptValue scriptValue) {
		if (s.equals("rows")) {
			// The value is converted to a number and then to an int with no range check, so zero
			// or negative counts are stored as given.
			setRows(scriptValue.toNumber().getInt());
			getLayoutHost().getCellCount();
			return;
		}
		if (s.equals("cols")) {
			setCols(scriptValue.toNumber().getInt());
			getLayoutHost().getCellCount();
			return;
		}
		super.setProperty(s, scriptValue);
	}

	private void setCols(final int cols) {
		this.cols = cols;
	}

	private void setRows(final int rows) {
		this.rows = rows;
	}

	protected final void createLayout() {
		behavior = new PagedTextView(this);
	}

	/**
	 * Both static helpers draw the same way, through drawImage.
	 */
	static void paintItem(TextAreaItem t, ScreenPainter g) {
		t.drawImage(g);
	}

	static void drawItem(TextAreaItem t, ScreenPainter g) {
		t.drawImage(g);
	}
}
