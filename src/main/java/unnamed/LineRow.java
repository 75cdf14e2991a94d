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
	public int top;
	public int bottom;

	public LineRow(LineLayout owner, Vector items, String align, int left, int right, int width, int height, int top, int bottom, int maxAscent, int prevDescent) {
		this.items = items;
		this.align = align;
		this.left = left;
		this.right = right;
		this.width = width;
		this.top = top;
		this.bottom = bottom;
	}
}
