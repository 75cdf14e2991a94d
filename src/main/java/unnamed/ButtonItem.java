/*
 * Component host built with "button", an empty string and null, whose layout step installs a
 * ButtonBehavior.
 */
package unnamed;

public final class ButtonItem extends ComponentHost {
    private static final String TYPE_NAME = "BUTTON".intern();

    public ButtonItem() { super("button", "", null); }

    protected final void createLayout() { this.behavior = new ButtonBehavior(this); }
}
