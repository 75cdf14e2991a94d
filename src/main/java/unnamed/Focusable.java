/*
 * Sets the contract for focusable page items: title, painting hooks on enter and leave, reset,
 * refresh and per-index enablement.
 */
package unnamed;

interface Focusable {
    String getTitle();

    void onEnter(ScreenPainter g);

    void onLeave(ScreenPainter g);

    void reset();

    void refresh();

    boolean isEmpty();

    boolean isEnabled(int index);

    Style getStyle();
}
