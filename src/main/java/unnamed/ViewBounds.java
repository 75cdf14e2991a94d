package unnamed;

/**
 * Layout box representing a view/container bounds for rendering.
 *
 * <p>This class extends {@link LayoutBox} to calculate and manage
 * the view bounds. For a {@link BodyComponent} it computes the
 * viewport dimensions minus the box offsets.</p>
 */
public final class ViewBounds extends LayoutBox {

    /** Computed viewport width. */
    public int width;

    /** Computed viewport height. */
    private int height;

    /** Computed bounds rectangle. */
    public Rect2 bounds;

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
            width = fixedWidth;
            height = fixedHeight;
            int left = element.getLeft() + baseLeft;
            int top = element.getTop() + baseTop;
            bounds = new Rect2(left, top, left + boxWidth, top + boxHeight);
            return;
        }
        BodyComponent body = (BodyComponent) element;
        LayoutContext layoutHost = body.getLayoutHost();
        // Width is taken from getHeight2 and height from getWidth3. For example, a value of 240
        // with left and right offsets of 5 each gives width 230 and a rectangle from x 5 to 235.
        width = layoutHost.getHeight2() - (offsetLeft + offsetRight);
        height = layoutHost.getWidth3() - (offsetTop + offsetBottom);
        bounds = new Rect2(offsetLeft, offsetTop, width + offsetLeft, height + offsetTop);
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
