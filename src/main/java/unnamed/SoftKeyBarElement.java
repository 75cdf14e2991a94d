package unnamed;

/**
 * An ad shown in the soft-key bar: it draws the ad's label, and selecting it opens the ad's
 * target through the platform.
 */
public final class SoftKeyBarElement extends HtmlElement {

	private FlaggedRecord ad;

	public SoftKeyBarElement(FlaggedRecord ad) {
		this.ad = ad;
		this.initialized = true;
	}

	private SoftKeyBarElement(SoftKeyBarElement from) {
		super(from);
		this.ad = from.ad;
	}

	public final HtmlElement copyNode(boolean deep) {
		return new SoftKeyBarElement(this);
	}

	protected final Style createStyleSource() {
		return DefaultStyles.inlineStyle;
	}

	/**
	 * Takes the full available width (height) and one line plus 2 pixels (width).
	 */
	public final void onLayoutChanged(FormLayout layout, boolean flag) {
		height = getParentOrRoot().indexOf(this);
		width = getCssSettings().getLineHeight() + 2;
		super.onLayoutChanged(layout, flag);
	}

	protected final void drawContent(ScreenPainter g, int flags) {
		drawImage(g);
		drawText(g, ad.getLabel(), layoutInfo.offsetX, layoutInfo.offsetY + 1, getHeight());
	}

	/**
	 * Selecting the ad opens its target; the event goes no further.
	 */
	protected final boolean allowsChange(int type) {
		AppManager.getInstance().runLater(ad.getTarget());
		return false;
	}
}
