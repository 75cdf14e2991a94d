/*
 * A DivElement with the interned tag name "LI"; copyNode builds copies through the private copy
 * constructor and adds children only when deep is true.
 */
package unnamed;

/**
 * <LI> tag
 */
public class LiElement extends DivElement {

	private static final String TAG = "LI".intern();

	public LiElement() {
		this.tagName = TAG;
	}

	public LiElement(Style style) {
		super(style);
		this.tagName = TAG;
	}

	private LiElement(LiElement from) {
		super(from);
	}

	public HtmlElement copyNode(boolean deep) {
		final DivElement clone = new LiElement(this);
		if (deep)
			clone.copyChildrenFrom(this);
		return clone;
	}
}
