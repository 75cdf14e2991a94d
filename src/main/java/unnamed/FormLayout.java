/*
 * Lays out a block's boxes into rows around floated boxes. Inline boxes go in through addItem,
 * which moves the cursor along and, once the row's free span is used up, flushes the row into a
 * LineRow and starts the next one below it. Floats go through addFloat and are placed at once or
 * kept until the next row starts. Each row's free span comes from fitFloats, which narrows or
 * lowers a rectangle until it clears the floats placed so far; the bounds it finds become the
 * cursor, row start and limit. A container that inherits or continues floats shares its float list
 * and float offsets with the LineLayout.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class FormLayout {
	private final LineLayout style;
	private ViewBounds container;

	private String alignment;
	private int maxWidth;
	private Vector lineItems;
	/**
	 * Floats held back because the row already had content; they are placed when the next row
	 * starts.
	 */
	private Vector floatItems;
	/**
	 * Floats placed so far, possibly shared with the LineLayout; fitFloats keeps rows clear of
	 * every one of them.
	 */
	private Vector floats;
	private Vector rows;
	/**
	 * Right edge of the current row's free span.
	 */
	private int bottom;
	private int totalHeight;
	/**
	 * Width used in the current row, compared with limitY, the row's free width.
	 */
	private int lineWidth;
	private int cursorX;
	private int cursorY;
	private int lineHeight;
	private int left;
	private int right;
	/**
	 * nextLineMax collects the largest rightOuter in the row; on flush it becomes prevLineMax,
	 * which is -1 only before the first flush.
	 */
	private int nextLineMax;
	private int prevLineMax;
	private int width;
	private int limitY;
	private int rightBound;
	private int top;
	/**
	 * Left edge where the current row's content starts, pushed right by floats placed in it.
	 */
	private int floatY;
	private int leftBound;
	private int floatMaxY;

	public FormLayout(final LineLayout style, ViewBounds container, int left, int right, int top, int width) {
		rows = null;
		lineItems = null;
		floatItems = null;
		alignment = null;
		lineWidth = cursorX = cursorY = lineHeight = 0;
		this.left = this.top = this.right = 0;
		prevLineMax = nextLineMax = 0;
		totalHeight = 0;
		this.width = 0;
		limitY = floatY = bottom = 0;
		leftBound = rightBound = floatMaxY = 0;

		this.style = style;
		rows = new Vector();
		// nested containers share the float list of the enclosing layout
		if (container.inheritsFloats() || container.continuesFloats()) {
			floats = style.items;
			leftBound = style.offsetX;
			rightBound = style.offsetY;
			floatMaxY = 0;
		} else {
			floats = new Vector();
			leftBound = style.offsetX;
			rightBound = style.offsetY;
			floatMaxY = 0;
		}
		this.container = container;
		alignment = container.text;
		this.left = left;
		this.right = right;
		this.top = top;
		prevLineMax = -1;
		nextLineMax = 0;
		maxWidth = container.element instanceof RootNode ? 6 : 0;
		this.width = width;
		// floatItems is still null here, which is why startLine checks it before placing held-back
		// floats.
		startLine();
	}

	public final Vector getRows() {
		return rows;
	}

	public final boolean isFull() {
		// A row counts as full once its used width reaches the free width, so an exactly filled
		// row is full.
		return lineWidth >= limitY;
	}

	public final int getRemainingWidth() {
		return bottom - cursorX;
	}

	public final int getTotalHeight() {
		return totalHeight;
	}

	public final int getContentWidth() {
		return Math.abs(right - left);
	}

	public final int getFloatMaxY() {
		return floatMaxY;
	}

	public final void layoutItem(final RenderState layoutBox) {
		layoutAt(layoutBox, cursorX, cursorY);
	}

	public final void layoutAt(final RenderState layoutBox, int x, int y) {
		layoutBox.setPosition(x + layoutBox.leftOuter + layoutBox.paddingLeft, y + itemHeight(layoutBox) + layoutBox.paddingRight);
	}

	public final void placeItem(final RenderState layoutBox) {
		placeItemAt(layoutBox, cursorX, cursorY);
	}

	private void placeItemAt(final RenderState layoutBox, int x, int y) {
		layoutBox.moveTo(x + layoutBox.leftOuter + layoutBox.paddingLeft, y + itemHeight(layoutBox) + layoutBox.paddingRight);
	}

	/**
	 * Example: topOuter 4 and prevLineMax 10 give 10 for a block box and 4 for an inline box; on
	 * the first row prevLineMax is -1, so topOuter is used.
	 */
	private int itemHeight(final RenderState layoutBox) {
		int max = layoutBox.topOuter;
		if (layoutBox.isDisplayBlock()) {
			max = prevLineMax == -1 ? layoutBox.topOuter : Math.max(layoutBox.topOuter, prevLineMax);
		}
		return max;
	}

	public final void addItem(final RenderState layoutBox) {
		// Floating boxes join the row's items without using width or moving the cursor.
		if (layoutBox.isFloating()) {
			lineItems.addElement(layoutBox);
			return;
		}
		final int itemWidth = layoutBox.totalWidth;
		// Wraps when the box reaches the limit: with limitY 100 and lineWidth 60, a 40-wide box
		// flushes the row. On an empty row flushRow returns early, so an oversized box stays on
		// that row.
		if (lineWidth + itemWidth >= limitY) {
			flushLine();
			final boolean isText = layoutBox.element instanceof TextItem;
			// When floats narrow the new row, a 1-pixel-tall probe asks fitFloats for a span at
			// least as wide as the box, moving the row down if needed.
			if (limitY != width && !isText) {
				fitFloats(container, new Rect2(left, top + totalHeight, left + width, top + totalHeight + 1), itemWidth);
			}
			placeItem(layoutBox);
		}
		maxWidth = Math.max(layoutBox.topOuter, maxWidth);
		nextLineMax = Math.max(layoutBox.rightOuter, nextLineMax);
		final int height = layoutBox.paddedHeight + layoutBox.paddingRight + itemHeight(layoutBox) + layoutBox.paddingBottom;
		lineItems.addElement(layoutBox);
		lineWidth += itemWidth;
		lineHeight = Math.max(lineHeight, height);
		right = Math.max(right, cursorX + itemWidth);
		cursorX += itemWidth;
	}

	/**
	 * An empty row counts as floats only; null entries and boxes of DelegatingNode or Panel
	 * elements are skipped.
	 */
	protected final boolean hasOnlyFloats() {
		for (int i = 0; i < lineItems.size(); ++i) {
			final RenderState layoutBox;
			if ((layoutBox = (RenderState)lineItems.elementAt(i)) != null && !(layoutBox.element instanceof DelegatingNode) && !(layoutBox.element instanceof Panel)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A float is placed now only if the row holds nothing else; otherwise it waits for the next
	 * row.
	 */
	public final void addFloat(final RenderState layoutBox) {
		if (!hasOnlyFloats()) {
			deferFloat(layoutBox);
			return;
		}
		placeFloat(layoutBox);
	}

	private void deferFloat(final RenderState layoutBox) {
		floatItems.addElement(layoutBox);
	}

	private void placeFloat(final RenderState layoutBox) {
		final int itemWidth = layoutBox.totalWidth;
		// Starts below the current row's content and no higher than either recorded float offset.
		int max = Math.max(cursorY + lineHeight, Math.max(leftBound, rightBound));
		positionSideFloat(layoutBox, layoutBox.valign, container, max, itemWidth);
		Rect2 rect = layoutBox.bounds;
		final Enumeration<RenderState> elements = floats.elements();
		while (elements.hasMoreElements()) {
			final RenderState other;
			final Rect2 otherRect;
			// Each placed float is checked once, in list order; on overlap the new float is put
			// beside it.
			if (FunctionDispatcher.intersects(rect, otherRect = (other = elements.nextElement()).bounds)) {
				positionFloatInRect(layoutBox, layoutBox.valign, container, otherRect, itemWidth);
				// if it no longer fits beside the other float, move it below
				if ((rect = layoutBox.bounds).right > container.bounds.right || rect.left < container.bounds.left) {
					positionSideFloat(layoutBox, layoutBox.valign, container, otherRect.bottom, itemWidth);
					rect = layoutBox.bounds;
					// The lowered top is stored both here and in the shared LineLayout, so later
					// floats and layouts start no higher.
					if (layoutBox.valign == Style.FLOAT_RIGHT) {
						rightBound = rect.top;
						style.offsetY = rightBound;
					} else {
						leftBound = rect.top;
						style.offsetX = leftBound;
					}
				}
			}
		}
		floatMaxY = Math.max(rect.bottom, floatMaxY);
		// The row start moves right by the float's width plus one, whichever side it floats on,
		// and the free width shrinks to match.
		floatY += rect.getWidth() + 1;
		cursorX = floatY;
		limitY = Math.abs(bottom - floatY);
		floats.addElement(layoutBox);
	}

	private void positionSideFloat(final RenderState layoutBox, final String side, final ViewBounds viewBounds, final int y, final int itemWidth) {
		final Rect2 bounds = viewBounds.bounds;
		int left;
		if (side == Style.FLOAT_LEFT) {
			left = bounds.left;
		} else {
			left = bounds.right - itemWidth;
		}
		final int max = Math.max(bounds.top, y);
		// debug message, built but not used
		new StringBuffer().append("positioning float at: ").append(left).append(", ").append(max).toString();
		placeItemAt(layoutBox, left, max);
	}

	private void positionFloatInRect(final RenderState layoutBox, final String side, final ViewBounds viewBounds, final Rect2 rect, final int itemWidth) {
		final Rect2 bounds = viewBounds.bounds;
		final String clear = layoutBox.background;
		// The clear value is read from the box's background field.
		final boolean clearLeft = clear == Style.CLEAR_BOTH || clear == Style.CLEAR_LEFT;
		final boolean clearRight = clear == Style.CLEAR_BOTH || clear == Style.CLEAR_RIGHT;
		int left;
		int max;
		if (side == Style.FLOAT_LEFT) {
			if (clearLeft) {
				left = bounds.left;
				max = Math.max(rect.bottom + 1, bounds.top);
			} else {
				// Beside the other float with a 1-pixel gap: an other right edge of 50 gives left
				// 51.
				left = rect.right + 1;
				max = Math.max(rect.top, cursorY + lineHeight);
			}
		} else if (clearRight) {
			left = bounds.right - itemWidth;
			max = Math.max(rect.bottom + 1, bounds.top);
		} else {
			left = rect.left - 1 - itemWidth;
			max = Math.max(rect.top, cursorY + lineHeight);
		}
		// debug message, built but not used
		new StringBuffer().append("positionion float at: ").append(left).append(", ").append(max).toString();
		placeItemAt(layoutBox, left, max);
	}

	public final void flushLine() {
		flushRow(alignment);
	}

	public final void flushRow(final String s) {
		// With nothing to flush the row stays open, and the cursor and widths are not reset.
		if (lineItems.size() == 0 && floatItems.size() == 0) {
			return;
		}
		// The row records its start x (floatY), end x (bottom), used width, height, top and bottom
		// y, and the vertical offsets.
		rows.addElement(new LineRow(style, lineItems, s, floatY, bottom, lineWidth, lineHeight, cursorY, cursorY + lineHeight, maxWidth, prevLineMax));
		prevLineMax = nextLineMax;
		nextLineMax = 0;
		maxWidth = 0;
		totalHeight += lineHeight;
		startLine();
	}

	private void startLine() {
		final int y = top + totalHeight;
		cursorX = left;
		cursorY = y;
		// The probe still uses the previous row's height, because lineHeight is reset only after
		// fitting.
		final Rect2 rect = new Rect2(left, y, left + width, y + lineHeight);
		// If floats push the probe down, setLineBounds adds the drop to totalHeight; cursorY must
		// already hold y for that.
		fitFloats(container, rect, 0);
		limitY = rect.getWidth();
		floatY = cursorX = rect.left;
		bottom = rect.right;
		cursorY = rect.top;
		lineWidth = 0;
		lineHeight = 0;
		nextLineMax = 0;
		maxWidth = 0;
		// Held-back floats are placed before floatItems is replaced, and the span is then fitted
		// again around them.
		if (floatItems != null && floatItems.size() > 0) {
			placePendingFloats();
			fitFloats(container, rect, 0);
		}
		lineItems = new Vector();
		floatItems = new Vector();
	}

	private void setLineBounds(final Rect2 rect) {
		limitY = rect.getWidth();
		floatY = cursorX = rect.left;
		bottom = rect.right;
		// totalHeight grows by the drop below the floats, so the next row's y starts under them.
		totalHeight += rect.top - cursorY;
		cursorY = rect.top;
	}

	/**
	 * Moves the text box to where the current line goes on: from the cursor to the right edge of
	 * the free span, keeping its height; then it is narrowed or moved below the floats, needing
	 * at least minWidth.
	 */
	public final void beginLine(final ViewBounds viewBounds, final Rect2 rect, final int minWidth) {
		final int height = rect.getHeight();
		rect.left = cursorX;
		rect.top = cursorY;
		rect.right = bottom;
		rect.bottom = cursorY + height;
		fitFloats(viewBounds, rect, minWidth);
	}

	// shrinks or moves the rectangle down until it no longer overlaps any placed float
	public final void fitFloats(final ViewBounds viewBounds, final Rect2 rect, final int minWidth) {
		if (viewBounds.bounds == null) {
			return;
		}
		// A zero-height rectangle would never intersect anything, so it is made 1 pixel tall.
		if (rect.getHeight() == 0) {
			++rect.bottom;
		}
		final int height = rect.getHeight();
		// Capping minWidth at the container width keeps a demand wider than the container from
		// always forcing a move below.
		final int min = Math.min(minWidth, viewBounds.bounds.getWidth());
		boolean moved = false;
		Enumeration<RenderState> elements = floats.elements();
		while (elements.hasMoreElements()) {
			final RenderState layoutBox;
			final Rect2 floatRect = (layoutBox = elements.nextElement()).bounds;
			final String side = layoutBox.valign;
			while (FunctionDispatcher.intersects(rect, floatRect)) {
				if (side == Style.FLOAT_LEFT) {
					final int edge = floatRect.right + 1;
					// Example: span 0 to 200 and a left float ending at 49 give edge 50; with min
					// 100 the span becomes 50 to 200, and with min 160 it moves below the float at
					// full width.
					if (edge < viewBounds.bounds.right && rect.right - edge >= min) {
						rect.left = edge;
					} else {
						rect.top = floatRect.bottom + 1;
						rect.left = viewBounds.bounds.left;
						rect.right = viewBounds.bounds.right;
					}
				} else {
					final int edge = floatRect.left - 1;
					if (edge > viewBounds.bounds.left && edge - rect.left >= min) {
						rect.right = edge;
					} else {
						rect.top = floatRect.bottom + 1;
						rect.left = viewBounds.bounds.left;
						rect.right = viewBounds.bounds.right;
					}
				}
				rect.bottom = rect.top + height;
				moved = true;
				// After a move the enumeration restarts, so floats checked earlier are tested
				// again at the new position.
				elements = floats.elements();
			}
		}
		if (moved) {
			// A move also rewrites the row state through setLineBounds, even when called from
			// beginLine or addItem.
			setLineBounds(rect);
		}
	}

	private void placePendingFloats() {
		final Enumeration<RenderState> elements = floatItems.elements();
		while (elements.hasMoreElements()) {
			placeFloat(elements.nextElement());
		}
		floatItems.removeAllElements();
	}

	public final void flush() {
		flushLine();
	}

	/**
	 * Package accessors for the cursor, the row start and maxWidth.
	 */
	static int cursorX(FormLayout f) {
		return f.cursorX;
	}

	static int cursorY(FormLayout f) {
		return f.cursorY;
	}

	static int floatYOf(FormLayout f) {
		return f.floatY;
	}

	static int maxWidthOf(FormLayout f) {
		return f.maxWidth;
	}
}
