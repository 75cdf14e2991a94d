/*
 * Mutable integer rectangle kept as four edges, with width, height and point-containment queries.
 */
package unnamed;

public final class Rect2 {

  public int top;
  public int right;
  public int bottom;
  public int left;

  public Rect2() {
    this(0, 0, 0, 0);
  }

  /**
   * Arguments run left, top, right, bottom, not in field order.
   */
  public Rect2(int left, int top, int right, int bottom) {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  public final int getWidth() {
    // abs keeps the width non-negative even with swapped edges: left 10, right 4 gives 6.
    return Math.abs(right - left);
  }

  public final int getHeight() {
    return Math.abs(bottom - top);
  }

  public final boolean contains(int x, int y) {
    // Edges count as inside; this assumes left <= right and top <= bottom.
    return left <= x && right >= x && top <= y && bottom >= y;
  }

}
