/*
 * Implements Focusable for a ComponentHost with nothing to focus: no style, no enabled index,
 * no-op enter and leave, and isEmpty still false. The title comes from the host, reset zeroes the
 * host's size, and refresh puts back its default value.
 */
package unnamed;

public final class EmptyFocus implements Focusable {
    private final ComponentHost owner;

    protected EmptyFocus(ComponentHost owner) {
        this.owner = owner;
    }

    @Override
    public final Style getStyle() {
        return null;
    }

    @Override
    public final String getTitle() {
        return this.owner.getTitle();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean isEnabled(int index) {
        return false;
    }

    @Override
    public final void reset() {
        this.owner.height = 0;
        this.owner.width = 0;
    }

    @Override
    public final void onEnter(ScreenPainter g) {
    }

    @Override
    public final void onLeave(ScreenPainter g) {
    }

    @Override
    public final void refresh() {
        this.owner.setValue(this.owner.defaultValue);
    }
}
