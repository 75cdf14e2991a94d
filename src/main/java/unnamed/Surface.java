/*
 * Declares a drawing surface built on LayoutContext, with rectangle hit tests, repainting, menu
 * and focus control, scrolling, the line layout and named listener registration.
 */
package unnamed;

public interface Surface extends LayoutContext {
    int getWidth2();

    boolean contains(int x, int y, int width, int height);

    boolean intersects(int x, int y, int width, int height);

    void repaint2();

    void getCellCount();

    void hideMenu();

    void clearFocus();

    void scrollUp();

    void scrollDown();

    LineLayout getLayout();

    void addListener(String name, ItemSource listener);

    void removeListener(String name, ItemSource listener);
}
