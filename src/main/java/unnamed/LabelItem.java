package unnamed;

/**
 * A soft-key label. The soft-key bar draws the label itself, so the element draws nothing.
 */
public final class LabelItem extends HtmlElement {

	private String label;

	public LabelItem(String label) {
		this.label = label;
	}

	private LabelItem(LabelItem from) {
		super(from);
		this.label = from.label;
	}

	public final HtmlElement copyNode(boolean deep) {
		return new LabelItem(this);
	}

	protected final Style createStyleSource() {
		return null;
	}

	/** Returns the label text. */
	public final String enumerate() {
		return label;
	}

	/** A key without a click handler is drawn greyed. */
	public final boolean getScript() {
		return attributes == null || attributes.get(MouseEvent.ON_CLICK) == null;
	}

	protected final void drawContent(ScreenPainter g, int flags) {
	}
}
