/*
 * TD cell that must sit inside a TableRow; the row's scrollDown gives the HtmlTable that its CSS
 * lengths resolve against. layoutCell lays out the children within the given position minus the
 * horizontal margins and stores the measured size; placeCell then shifts the laid-out content
 * inside its slot by text-align and vertical-align and takes on the slot size. Scripts can read
 * cellIndex, colSpan and rowSpan, and setting either span triggers a relayout.
 */
package unnamed;

public class TableCell extends DivElement {
    protected int colSpan;
    protected int rowSpan;
    /**
     * Written by layoutCell and returned by getWidth2, which layoutCell then uses as the width for
     * laying out children.
     */
    private int cellX;
    protected int cellIndex;

    public TableCell() {
        this(1, 1, null);
    }

    public TableCell(int colSpan, int rowSpan, Style props) {
        super(props);

        tagName = "TD";

        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
    }

    /**
     * The copy gets spans of 1 and no style; children are copied only for a deep copy.
     */
    public final HtmlElement copyNode(boolean deep) {
        TableCell copy = new TableCell();

        if (deep) {
            copy.copyChildrenFrom(this);
        }

        return copy;
    }

    public Style createStyleSource() {
        return DefaultStyles.formStyle;
    }

    /**
     * Gives the CSS width in pixels, resolved against the table, or -1 when the width is unset or
     * is the shared default.
     */
    public final int repaint2() {
        // width property
        Object widthObj = getItem(65578);
        if (widthObj != null && widthObj != DefaultStyles.defaultStyle) {
            CssLength width = (CssLength) widthObj;
            HtmlTable table = getRow().scrollDown();
            return width.toPixels(table);
        } else {
            return -1;
        }
    }

    public final int getHeight() {
        return height;
    }

    private TableRow getRow() {
        // The cast throws ClassCastException if the parent is not a TableRow.
        return (TableRow) parent;
    }

    /**
     * Adds the pixel values of the left and right margin lengths to getMarginLeft and
     * getMarginRight.
     */
    public final int getCellCount() {
        HtmlTable table = getRow().scrollDown();
        int dWidth = getLeftMargin().toPixels(table) + getRightMargin().toPixels(table);
        return dWidth + getMarginLeft() + getMarginRight();
    }

    private void parseLength(int colSpan) {
        this.colSpan = colSpan;
    }

    private void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public final int getHeight2() {
        return height;
    }

    public final LayoutContext getParentOrRoot() {
        return getRow().scrollDown();
    }

    public final int getWidth2() {
        return cellX;
    }

    protected final Object lookupProperty(int property, boolean inherit) {
        switch (property) {
        // these properties default to a zero length
        case 65579:
        case 65580:
        case 65581:
        case 65582:
            // Each lookup returns a new zero length built on the form style.
            Style values = createStyleSource();
            return new CssLength(values, 0, 0);
        default:
            return super.lookupProperty(property, inherit);
        }
    }

    /**
     * Example: position 100 with 10 pixels of horizontal margin gives cellX 90, and the children
     * are laid out 90 pixels wide.
     */
    public final void layoutCell(int position, int maxWidth, int maxHeight, boolean reverse) {
        int offsetWidth = getCellCount();
        cellX = position - offsetWidth;

        RenderState box = getDocument();
        box.setPosition(maxWidth, maxHeight);

        int width = getWidth2();
        height = width;
        box.recomputeBox();

        LineLayout layout = getLayoutHost().getLayout();
        Rect2 boxSize = layout.layout(this, children, getOffsetLeft(), getOffsetTop(),
                                                    width, reverse);
        height = boxSize.getWidth();
        this.width = boxSize.getHeight();
    }

    public final ScriptValue getProperty(String name) {
        ScriptContext scriptContext = getScriptContext();
        if (scriptContext == null) return null;

        if (name.equals("cellIndex")) {
            return new ScriptValue(scriptContext, cellIndex);
        } else if (name.equals("colSpan")) {
            return new ScriptValue(scriptContext, colSpan);
        } else if (name.equals("rowSpan")) {
            return new ScriptValue(scriptContext, rowSpan);
        } else {
            return super.getProperty(name);
        }
    }

    public final void setProperty(String name, ScriptValue value) {
        if (name.equals("colSpan")) {
            parseLength(value.toNumber().getInt());
            relayout();
        } else if (name.equals("rowSpan")) {
            setRowSpan(value.toNumber().getInt());
            relayout();
        } else {
            super.setProperty(name, value);
        }
    }

    public final void placeCell(int x, int y, int width, int height) {
        String colAlign;
        // Both differences are the slot size minus the sizes stored by layoutCell.
        int dWidth = width - this.height;
        int dHeight = height - this.width;

        colAlign = getTextAlign();

        // Example: with 40 spare pixels, LEFT uses 0, CENTER 20, and any other value 40; vertical
        // alignment splits the spare space the same way for TOP and MIDDLE.
        if (colAlign.equals(Style.LEFT))
            dWidth = 0;
        else if (colAlign.equals(Style.CENTER))
            dWidth /= 2;

        String rowAlign = getVerticalAlign();

        if (rowAlign.equals(Style.TOP))
            dHeight = 0;
        else if (rowAlign.equals(Style.MIDDLE))
            dHeight /= 2;

        int dx = x - getLeft() + dWidth;
        int dy = y - getTop() + dHeight;

        // Children move before the cell takes its new position, so the shift is measured from the
        // old left and top.
        offsetBy(dx, dy);

        setPositionChecked(x, y);

        this.height = width;
        this.width = height;
    }

    /**
     * The cast expects a String; placeCell calls equals on the result, so a null value there would
     * throw.
     */
    private String getVerticalAlign() {
        return (String) getItem(65598);
    }
}
