package unnamed;

/**
 * Layout box representing a view/container bounds for rendering.
 *
 * <p>This class extends {@link RenderState} to calculate and manage
 * the view bounds. For a {@link BodyComponent} it computes the
 * viewport dimensions minus the box offsets.</p>
 */
public final class ViewBounds extends RenderState {

    /** Computed viewport width. */
    public int width;

    /** Computed viewport height. */
    private int height;

    /** Computed bounds rectangle. */
    public Rect2 bounds;

    /** overflow (65588), compared with Style.overflowHidden. */
    public String wrapMode;

    /**
     * Marker for cut text. No property code carries text-overflow in this build, so it stays
     * null and cut text gets no marker.
     */
    public String ellipsisText;

    /**
     * Constructs a ViewBounds for the given layout context.
     *
     * @param context  The layout context
     */
    public ViewBounds(LayoutContext context) {
        // The context must be an HtmlElement at run time, or the cast throws.
        super((HtmlElement) context);
    }

    /**
     * Refreshes the viewport bounds calculation.
     *
     * <p>If the element is a BodyComponent, recalculates the
     * viewport dimensions.</p>
     */
    protected final void refresh() {
        super.refresh();
        if (element != null) {
            Object overflow = element.getItem(65588);
            wrapMode = overflow == null ? null : overflow.toString().intern();
        }
        // Only body elements update bounds here; other elements get bounds only through
        // recomputeBox.
        if (element instanceof BodyComponent) {
            updateBounds();
        }
    }

    /**
     * Calculates the viewport bounds.
     *
     * <p>If the element is a BodyComponent, subtracts the offsets
     * from the layout host dimensions.
     * Otherwise, uses the element's own dimensions.</p>
     */
    private void updateBounds() {
        if (!(element instanceof BodyComponent)) {
            // Width and height come from the fixed size, while the rectangle uses the box size at
            // the element position plus the base offset.
            width = contentHeight;
            height = contentWidth;
            int left = element.getLeft() + leftInset;
            int top = element.getTop() + topInset;
            bounds = new Rect2(left, top, left + contentHeight, top + contentWidth);
            return;
        }
        BodyComponent body = (BodyComponent) element;
        LayoutContext layoutHost = body.getLayoutHost();
        // Width is taken from getHeight2 and height from getWidth3. For example, a value of 240
        // with left and right offsets of 5 each gives width 230 and a rectangle from x 5 to 235.
        width = layoutHost.getHeight2() - (leftOuter + bottomOuter);
        height = layoutHost.getWidth3() - (topOuter + rightOuter);
        bounds = new Rect2(leftOuter, topOuter, width + leftOuter, height + topOuter);
    }

    /**
     * Recomputes the layout and updates bounds.
     *
     * <p>Calls {@link #updateBounds()} after parent recompute.</p>
     */
    public final void recomputeBox() {
        super.recomputeBox();
        updateBounds();
    }

    /**
     * True when the box lays out in the page's float context (the shared list of the line
     * layout): the body (or the screen), and boxes in the normal flow whose containers do so too. A floated,
     * positioned or inline-block box and everything inside it keep floats of their own.
     */
    public final boolean inheritsFloats() {
        if (element instanceof BodyComponent || element instanceof Surface)
            return true;
        if (isFixedWidth() || isFloating() || alignment == Style.INLINE_BLOCK)
            return false;
        LayoutContext parent = element.getParentOrRoot();
        return parent == null || parent.getStyleSheet().inheritsFloats();
    }

    /** Inline boxes continue the line, and so the floats, of their parent. */
    public final boolean continuesFloats() {
        return alignment == Style.INLINE;
    }

    /** Lays out a field again after its siblings have been placed. */
    public final void reflow() {
        layoutNow();
    }

    /**
     * Hides a DivElement menu and recomputes layout.
     *
     * <p>Delegates to {@link DivElement#hideMenu()} on the element.</p>
     */
    public final void hideMenuAndRecompute() {
        ((DivElement) element).hideMenu();
        // The parent recompute is called directly, so width, height and bounds are not refreshed
        // here.
        super.recomputeBox();
    }
}
