package unnamed;

import java.util.Vector;

/**
 * One line of laid-out boxes as FormLayout closes it; LineLayout aligns its items.
 */
public final class LineRow {
	public Vector items;
	public String align;
	public int left;
	public int right;
	public int width;
	public int height;
	public int top;
	public int bottom;
	public int maxAscent;
	public int prevDescent;

	public LineRow(LineLayout owner, Vector items, String align, int left, int right, int width, int height, int top, int bottom, int maxAscent, int prevDescent) {
		this.items = items;
		this.align = align;
		this.left = left;
		this.right = right;
		this.width = width;
		this.height = height;
		this.top = top;
		this.bottom = bottom;
		this.maxAscent = maxAscent;
		this.prevDescent = prevDescent;
	}
}
