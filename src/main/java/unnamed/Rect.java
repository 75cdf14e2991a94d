/*
 * Holds the four edges of a rectangle. Width and height are absolute differences, so edges may be
 * given in either order; for example left 10 and right 4 still give width 6.
 */
package unnamed;

public final class Rect {
    private int top;
    private int left;
    private int bottom;
    private int right;

    public Rect(final LineLayout lineLayout, int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getWidth() {
        return Math.abs(right - left);
    }

    public final int getHeight() {
        return Math.abs(bottom - top);
    }

    public final String toString() {
        return "top = " + top + ", " //NOI18N
               + "left = " + left + ", " //NOI18N
               + "bottom = " + bottom + ", " //NOI18N
               + "right = " + right; //NOI18N
    }
}
