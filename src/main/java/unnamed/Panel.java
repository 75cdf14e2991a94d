/*
 * Element that takes up no space and draws nothing, serving only to route certain item lookups to
 * the DivElement it was built with.
 */
package unnamed;

final public class Panel extends HtmlElement implements ItemSource {
    private DivElement host = null;

    public Panel(DivElement owner) {
        host = owner;
    }

    public final void reset() {
        host = null;
    }

    public final HtmlElement copyNode(boolean deep) {
        return null;
    }

    protected final Style createStyleSource() {
        return null;
    }

    public final void onLayoutChanged(FormLayout layout, boolean paintIfDirty) {
        height = 0;
        width = 0;
    }

    protected final void drawContent(ScreenPainter ctx, int mode) {
    }

    public final Object getItem(int nodeType) {
        // These seven node types are answered by the owning DivElement; all others fall back to
        // HtmlElement.
        if (nodeType == 65580 ||
                nodeType == 65582 ||
                nodeType == 65584 ||
                nodeType == 196619 ||
                nodeType == 26 ||
                nodeType == 65563 ||
                nodeType == 25) {
            return host.getItem(nodeType);
        }
        return super.getItem(nodeType);
    }
}
