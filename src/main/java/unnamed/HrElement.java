package unnamed;

/**
 * <HR> tag
 */
public final class HrElement extends HtmlElement {

	private static final String TAG = "HR";

	public HrElement(Style style) {
		this.tagName = TAG;
		this.setStyle(style);
		this.blockByDefault = true;
	}

	private HrElement(HrElement from) {
		super(from);
	}

	public final HtmlElement copyNode(boolean deep) {
		return new HrElement(this);
	}

	protected final Style createStyleSource() {
		return DefaultStyles.blockStyle;
	}

	/**
	 * Spans the available width (height) and is 2 pixels tall (width).
	 */
	public final void onLayoutChanged(FormLayout layout, boolean flag) {
		height = getParentOrRoot().indexOf(this);
		width = 2;
		super.onLayoutChanged(layout, flag);
	}

	/**
	 * A line in the text colour across the content box.
	 */
	protected final void drawContent(ScreenPainter g, int flags) {
		drawImage(g);
		g.fillRect(layoutInfo.offsetX, layoutInfo.offsetY, getHeight(), width);
	}
}
