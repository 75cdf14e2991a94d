/*
 * BR element that lays out as a zero-height block as wide as its parent's or the root's
 * style-sheet bounds, and paints no content, border or decorations.
 */
package unnamed;

/**
 * <BR> tag
 */
public final class LineBreakNode extends HtmlElement {

	private static final String TAG = "BR";

	public LineBreakNode() {
		this((Style)null);
	}

	protected final Style getDefaultStyle() {
		return null;
	}

	private LineBreakNode(Style style) {
		this.tagName = TAG;
		this.setStyle(null);
		this.blockByDefault = true;
	}
	
	private LineBreakNode(LineBreakNode from) {
		super(from);
	}

	/**
	 * A line break has no children, so the copy ignores recurse.
	 */
	public final HtmlElement copyNode(boolean recurse) {
		return new LineBreakNode(this);
	}

	protected final Style createStyleSource() {
		return DefaultStyles.blockStyle;
	}

	public final void onLayoutChanged(FormLayout c, boolean isPrinting) {
		width = getParentOrRoot().getStyleSheet().bounds.getWidth();
		height = 0;
	}

	protected final void drawContent(ScreenPainter g, int offset) {
	}

	protected final void drawBorder(ScreenPainter g) {
	}
	
	public final void drawDecorations(ScreenPainter g) {
	}

}
