/*
 * Defines a table header cell that is emitted with tag name TH and takes its style from
 * DefaultStyles.tableWrapperStyle.
 */
package unnamed;

public final class DefaultTheme extends TableCell {
    public DefaultTheme() {
        this(1, 1, null);
    }

    private DefaultTheme(int rs, int cs, Style style) {
        super(1, 1, style);
        this.tagName = "TH";
    }

    public final Style createStyleSource() {
        return DefaultStyles.tableWrapperStyle;
    }
}
