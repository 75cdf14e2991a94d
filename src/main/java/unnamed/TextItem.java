package unnamed;

/**
 * One run of a TextNode's text, laid out as an inline box of its own.
 */
public final class TextItem extends HtmlElement {

	private String text;

	public TextItem(String text) {
		this.text = text;
		this.tagName = "#text";
	}

	private TextItem(TextItem from) {
		super(from);
		this.text = from.text;
	}

	public final HtmlElement copyNode(boolean deep) {
		return new TextItem(this);
	}

	protected final Style createStyleSource() {
		return null;
	}

	/**
	 * height takes the text width (horizontal) and width the line height (vertical).
	 */
	public final void onLayoutChanged(FormLayout layout, boolean flag) {
		TextFont font = getCssSettings();
		height = font.stringWidth(text);
		width = font.getLineHeight();
		super.onLayoutChanged(layout, flag);
	}

	protected final void drawContent(ScreenPainter g, int flags) {
		drawImage(g);
		g.drawString(text, layoutInfo.offsetX, layoutInfo.offsetY, 20);
	}

	/**
	 * Inherited lookups and properties with a low byte below 16 are answered by the text node.
	 */
	protected final Object lookupProperty(int property, boolean inherit) {
		if (!inherit && (property & 255) >= 16) {
			return super.lookupProperty(property, inherit);
		}
		return ((HtmlElement) this.parent).getValueAt(property);
	}
}
