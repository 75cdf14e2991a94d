package unnamed;

/**
 * Element that takes no space and forwards certain item lookups
 * to a wrapped element.
 */
public final class DelegatingNode extends HtmlElement implements ItemSource {

	public final HtmlElement copyNode(boolean recurse) {
		return null;
	}

	public DelegatingNode(DivElement doc) {
		super();
		this.content = doc;
	}

	private DivElement content = null;

	public final void reset() {
		// After reset the wrapped element is gone, and the forwarded keys have no target.
		content = null;
	}

	protected final Style createStyleSource() {
		return null;
	}

	public final void onLayoutChanged(FormLayout c, boolean isPrinting) {
		// Zero size keeps this element from taking layout space.
		height = 0;
		width = 0;
	}

	protected final void drawContent(ScreenPainter g, int offset) {
	}

	/**
	 * The listed keys are answered by the wrapped element. All others go to the normal element
	 * lookup.
	 */
	public final Object getItem(int item) {
		switch (item) {
		// lookups answered by the wrapped element
		case 65581:
		case 65579:
		case 65585:
		case 196619:
		case 29:
		case 65566:
		case 28:
			return content.getItem(item);
		default:
			return super.getItem(item);
		}//end switch
	}//getItem
	

}
