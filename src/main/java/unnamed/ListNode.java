/*
 * OL or UL element. Painting walks the children, and before each LiElement that needs repainting
 * it draws a marker, right-aligned just left of the child's content. The marker is a small circle
 * or a text label, chosen by the child's list style. The ordered flag is kept by copies, and it
 * picks the default style source and the marker used when no style is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListNode extends DivElement {

	private boolean ordered = false;

	public ListNode(boolean ordered) {
		this(ordered,null);
	}

	public ListNode(boolean ordered, Style style) {
		this.ordered = ordered;
		this.tagName = ordered ? "OL" : "UL";
		blockByDefault = true;
		initialized = false;
		setStyle(style);
	}
	
	private ListNode(ListNode from) {
		super(from);
		if (from != null) {
			this.ordered = from.ordered;
		}
	}

	public final HtmlElement copyNode(boolean recurse) {
		// Children are copied only when recurse is set; otherwise the copy is an empty list with
		// the same ordered flag.
		DivElement node = new ListNode(this);
		if (recurse) {
			node.copyChildrenFrom(this);
		}
		return node;
	}

	protected final Style createStyleSource() {
		if (ordered) {
			return DefaultStyles.fontStyle;
		}
		return DefaultStyles.imageStyle;
	}

	public final void onLayoutChanged(FormLayout c, boolean isPrinting) {
		super.onLayoutChanged(c,isPrinting);
	}

	protected final void drawContent(ScreenPainter g, int offset) 
	{
		int size = children.size();
		int cells = 0;
		for (int i = 0;i < size;i++) {
			HtmlElement child = ((HtmlElement)children.elementAt(i));
			if (child.needsRepaint())
			{
				if (child instanceof LiElement) {
					// The count rises only for LiElement children that need repainting, so the
					// label number is this running count; the third such item gets 3.
					cells++;
					paintItemMarker(g, child, cells);
				}
				child.paint(g,7);
			}
		}// for all children of list
		
	}// drawContent method

	private void paintItemMarker(ScreenPainter g,
			HtmlElement child, int cellCount) {
		child.ensureLayoutInfo();
		String value;
		child.drawImage(g);
		int contentLeftX = child.layoutInfo.offsetX;
		int contentTopY = child.layoutInfo.offsetY;
		int bx;
		// Markers end 4 pixels left of the content. With offsetX 20, the text is right-aligned at
		// x 16 and a bullet starts at x 12.
		bx = contentLeftX - 4;
		StringBuffer cellSB = new StringBuffer();
		value = (String) child.getValueAt(196614);
		// Styles are compared by reference, so values must be the Style constants themselves.
		// Without a style, unordered lists get a bullet.
		if (value == Style.DISC 
				|| value == Style.CIRCLE
				|| value == Style.SQUARE
				|| (value == null && !ordered)
				)
		{
			int bulletW = 4;
			int bulletH = 4;
			int x = bx - bulletW;
			// Centers the 4-pixel bullet on half the default font's baseline; a baseline of 12
			// puts its top at offsetY + 4.
			int y = contentTopY + TextFont.getDefaultFont().getBaselinePosition()/2 - bulletH /2;
			if (value == Style.DISC) {
				g.fillRect(x, y, bulletW, bulletH);
			} else if (value == Style.CIRCLE) {
				g.drawArc(x, y, bulletW, bulletH,0,360);
			} else {
			    g.drawArc(x,y,bulletW, bulletH,0,360);
			    g.fillArc(x,y,bulletW, bulletH,0,360);
			}
			return;
		} else if (value == Style.NONE) {
			return;
		}//end list style none				
		if (value == Style.DECIMAL
			|| (value == null && ordered)){
			cellSB.append(cellCount);
			cellSB.append('.');
		}//decimal style
		else if (value == Style.DECIMAL_LEADING_ZERO) {
			// Pads single digits only, so 7 becomes "07." while 12 stays "12.".
			if (cellCount > 0 && cellCount < 10 ) {
				cellSB.append('0');
			}
			cellSB.append(cellCount);
			cellSB.append('.');
		}//decimal_leading_zero
		else if (value == Style.LOWER_ALPHA) {
			cellSB.append(FunctionDispatcher.toAlphabetic(cellCount).toLowerCase());
			cellSB.append('.');
		}//lower-alpha
		else if (value == Style.UPPER_ALPHA) {
			cellSB.append(FunctionDispatcher.toAlphabetic(cellCount).toUpperCase());
			cellSB.append('.');
		}//upper-alpha
		else if (value == Style.LOWER_ROMAN) {
			cellSB.append(FunctionDispatcher.toRoman(cellCount).toLowerCase());
			cellSB.append('.');
		}//lower-roman
		else if (value == Style.UPPER_ROMAN) {
			cellSB.append(FunctionDispatcher.toRoman(cellCount).toUpperCase());
			cellSB.append('.');
		}//upper-roman
		// A style that matches none of the cases leaves the buffer empty, so an empty string is
		// drawn.
		g.drawString(cellSB.toString(), bx,contentTopY,
			Graphics.RIGHT|Graphics.TOP);
	}//paintItemMarker method
}
