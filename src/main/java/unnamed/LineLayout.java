package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/*
 * Lays out inline elements into rows
 */

public final class LineLayout {

	protected int offsetX = 0;
	protected int offsetY = 0;
	protected int maxHeight = 0;
	protected Vector items;

/**
 * Constructs an instance of the LineLayout class
 */
	public LineLayout(Surface parent) {
		items = new Vector();
	}

/**
 * Resets the current layout
 */
	public final void clear() {
		items.removeAllElements();
		offsetX = 0;
		offsetY = 0;
		maxHeight = 0;
	}

/**
 * Formats inline elements into horizontal boxes wrapping at a specified width
 */
	public final Rect2 layout(LayoutContext parent, Vector children, int x, int y, int width, boolean flex) {
		ViewBounds style = parent.getStyleSheet();
		FormLayout line = new FormLayout(this, style, x, x, y, width);
		for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
			ItemSource element = (ItemSource) e.nextElement();
			RenderState node = element.getDocument();
			layoutChild(style, line, node, flex);
		}

		line.flush();
		// Flex rows span the full width, others only the content. For example x=10, width=200,
		// content 120 gives right 210 or 130.
		int right = x + (flex ? width : line.getContentWidth());
		for (Enumeration e = line.getRows().elements(); e.hasMoreElements(); ) {
			LineRow rowObj = (LineRow) e.nextElement();
			// Non-flex rows get their right edge set to the content edge before alignment, so
			// center and right align within the content.
			if (!flex) {
				rowObj.right = right;
			}
			alignLine(rowObj);
		}
		// The block ends at whichever is lower: the stacked rows or the deepest float.
		int top = y + line.getTotalHeight();

		int floats = line.getFloatMaxY();
		if (floats > top) {
			top = floats;
		}

		return new Rect2(x, y, right, top);
	}

/**
 * Allocates space for a fixed element in this line layout
 */
	private static void layoutItem(FormLayout line, RenderState node) {
		// Only fixed-width nodes are handled here; others are ignored.
		if (!node.isFixedWidth()) {
			return;
		}

		// Placed at the current cursor before layout, then recorded as a float.
		line.layoutAt(node, FormLayout.cursorX(line), FormLayout.cursorY(line));
		node.layout(line, true);
		line.addFloat(node);
	}

/**
 * Formats a single inline element or complex inline element
 */
	public final void layoutChild(RenderState parent, FormLayout line, RenderState node, boolean flex) {
		// Nodes with this alignment take no space and are never laid out.
		if (node.alignment == Style.DISPLAY_NONE) {
			return;
		} else if (node.isFixedWidth()) {
			layoutItem(line, node);
			return;
		} else if (node.isFloating()) {
			line.layoutItem(node);
			node.layout(line, flex);
			line.placeItem(node);
			line.addItem(node);
			return;
		}

		boolean block;
		// block is always assigned because it is the first operand.
		if ((block = node.isDisplayBlock()) &&
		    !(node.element instanceof LineBreakNode) && !line.hasOnlyFloats()) {
			line.flushLine();
		}

		// On a full line, breaks and whitespace-only text are dropped instead of being laid out.
		if (line.isFull()) {
			if (node.element instanceof LineBreakNode) {
				return;
			} else if (node.element instanceof TextNode) {
				TextNode text = (TextNode) node.element;
				if (text.getTextContent().trim().length() <= 0) {
					return;
				}
			}
		}

		line.layoutItem(node);
		node.layout(line, flex);
		// Inline nodes that are not DivElements are added right away. Block nodes are added only when
		// they are DivElements or breaks, and then end the row.
		if (!block && !(node.element instanceof DivElement)) {
			line.addItem(node);
		}

		if (block) {
			if ((node.element instanceof DivElement) ||
			    (node.element instanceof LineBreakNode))
			{
				line.addItem(node);
			}
			line.flushRow(parent.text);
		}
	}

/**
 * Aligns items within a line subject to text format
 */
	private static void alignLine(LineRow row) {
		Vector items = row.items;
		String align = row.align;
		int minX = row.left;
		int maxX = row.right;
		int width = row.width;
		int minY = row.top;
		int maxY = row.bottom;

		int length = items.size();
		if (length == 0) { return; }

		boolean canAlign = true;
		// A single block item is never shifted and stays at minX.
		if (length == 1) {
			RenderState first = (RenderState) items.firstElement();
			canAlign = !first.isDisplayBlock();
		}

		int origin = minX;
		if (canAlign) {
			// The alignment is compared by reference, so only the Style constants match. Any other
			// value leaves origin at minX.
			if (align == Style.LEFT) {
				origin = minX;
			} else if (align == Style.CENTER) {
				int width0 = maxX - minX;
				// For example minX=0, maxX=200, width=120 gives origin 100 - 60 + 0 = 40.
				origin = width0 / 2 - width / 2 + minX;
			} else if (align == Style.RIGHT) {
				origin = maxX - width;
			}
		}

		for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
			RenderState node = (RenderState) e.nextElement();
			int paddingLeft = node.leftOuter + node.paddingLeft;
			int paddingTop = node.bottomOuter + node.paddingTop;

			origin += paddingLeft;
			int dy = node.paddingRight + node.paddedHeight;
			// Floating items are pinned to the row top; others sit on the row bottom.
			int ypos = node.isFloating() ?  minY : maxY - dy;

			if (node.isDisplayBlock()) {
				node.moveTo(origin, ypos);
			} else {
				node.setPositionChecked(origin, ypos);
			}

			// Floating items do not advance origin, so the next item starts at the same x.
			if (!node.isFloating()) {
				origin += node.paddedWidth + paddingTop;
			}
		}
	}

/**
 * Performs an immediate layout of relatively positioned nodes
 */
	public static void prepareItems(Vector children) {
		for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
			ItemSource element = (ItemSource) e.nextElement();
			RenderState node = element.getDocument();

			// Reference comparison against the Style constant.
			if (node.fontName == Style.POSITION_RELATIVE) {
				node.layoutNow();
			}
		}
	}

/**
 * Reflows the layout settings of the contained base elements
 */
	public static void relayoutFields(Vector nodes) {
		for (Enumeration e = nodes.elements(); e.hasMoreElements(); ) {
			ItemSource element = (ItemSource) e.nextElement();
			// Only fields are reflowed; other elements are skipped.
			if (element instanceof DivElement) {
				DivElement field = (DivElement) element;
				ViewBounds style = field.getStyleSheet();
				style.reflow();
			}
		}
	}

}
