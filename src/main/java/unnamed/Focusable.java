package unnamed;

/**
 * Part that can take focus; enter and leave get the graphics to draw with.
 */
interface Focusable {
    String getTitle();

    void onEnter(Graphics2 g);

    void onLeave(Graphics2 g);

    void reset();

    void refresh();

    boolean isEmpty();

    boolean isEnabled(int index);

    Style getStyle();
}
