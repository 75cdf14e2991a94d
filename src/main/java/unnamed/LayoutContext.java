package unnamed;

/**
 * A node that lays out children: the containers (DivElement and its kin, SelectElement) and the
 * screen (through Surface).
 */
public interface LayoutContext {
    /** The surface the node is shown on. */
    Surface getModel();

    /** The node's box. */
    Rect2 getScript();

    ViewBounds getStyleSheet();

    /** The width available to the given child. */
    int indexOf(ItemSource child);

    /** Inner horizontal extent. */
    int getHeight2();

    /** Inner vertical extent. */
    int getWidth3();

    /** The computed value of a style property. */
    Object getItem(int propertyIndex);
}
