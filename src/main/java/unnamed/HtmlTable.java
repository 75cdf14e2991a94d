/*
 * Lays out a table whose children must all be TableRow objects, keeping each row's rowIndex equal
 * to its position as rows are inserted or removed. onLayoutChanged builds a grid marking the slots
 * covered by row and column spans. From that grid it derives column widths from the cells'
 * preferred widths, from spanning cells and from the available width. It then lays out each cell,
 * computes row heights, offsets the table in its parent and places every cell. Scripts see rows,
 * cells, insertRow and deleteRow, and the two methods change the rows and then call relayout.
 */
package unnamed;

import java.util.Vector;

public final  class HtmlTable extends DivElement {
    /**
     * Used as the floor for each column without a preferred width, and as the space reserved for
     * those columns when sized columns must shrink.
     */
    private static int minColumnWidth = 10; /* minimal column width in any cell of a table */

    public HtmlTable() {
        this((Style) null);
    }

    /**
     * The argument is ignored; the table always starts with no style and the TABLE tag name.
     */
    private HtmlTable(final Style other) {
        super((Style) null);
        tagName = "TABLE";
    }

    /**
     * Used only by copyNode.
     */
    private HtmlTable(final HtmlTable other) {
        super(other);
    }

    /**
     * Children are copied only when deep is true; otherwise the clone starts with no rows.
     */
    public final HtmlElement copyNode(final boolean deep) {
        final DivElement clone = new HtmlTable(this);
        if (deep) {
            clone.copyChildrenFrom(this);
        }
        return clone;
    }

    public final void addChild(final HtmlElement child) {
        insertChild(child, children.size());
    }

    /**
     * Any child that is not a TableRow is rejected with a RuntimeException. The rows after the
     * insertion point had rowIndex equal to their old position, so adding one restores the
     * invariant. For example, inserting at 1 into three rows gives the new row 1, and the old rows
     * 1 and 2 become 2 and 3.
     */
    public final void insertChild(final HtmlElement child, int index) {
        if (!(child instanceof TableRow)) {
            throw new RuntimeException("Can only add <tr> nodes to a table");
        }
        final TableRow tr = (TableRow) child;
        super.insertChild(tr, index);
        /* store the row index */
        tr.rowIndex = index;
        final int childCount = children.size();
        /* update all rows following the inserted one */
        for (index += 1; index < childCount; index++) {
            final TableRow tableRow = parseLength(index);
            tableRow.rowIndex += 1;
        }
    }

    /**
     * Removes the row at index, which must be in range for elementAt. The row is detached, its id
     * is unregistered and it is reset before it leaves children, and each later row's rowIndex
     * then drops by one.
     */
    public final void fireNodeEvent(int index) {
        DivElement tableRow;
        if ((tableRow = parseLength(index)) != null) {
            tableRow.onDetach();
        }
        tableRow.unregisterId();
        tableRow.reset();
        children.removeElementAt(index);
        /* update all rows following the removed one */
        for (; index < children.size(); index++) {
            parseLength(index).rowIndex -= 1;
        }
    }

    /**
     * The cast holds for rows added through insertChild, which accepts only TableRow.
     */
    private TableRow parseLength(final int index) {
        return (TableRow) children.elementAt(index);
    }

    protected final Style createStyleSource() {
        return DefaultStyles.iframeStyle;
    }

    protected final void drawContent(final ScreenPainter g, final int offset) {}

    /**
     * Returns the column count. Each cell's colSpan is added to its own row and to every row it
     * spans, stopping at the last row, and the largest row total wins. For example, if row 0 has a
     * cell with colSpan 2 and rowSpan 2 plus a colSpan 1 cell, and row 1 has one colSpan 1 cell,
     * both rows total 3, so the result is 3.
     */
    private int getCellCount() {
        final int childCount;
        final int[] span = new int[childCount = children.size()];
        int max = 0;
        for (int row = 0; row < childCount; row++) {
            final TableRow tr = parseLength(row);
            final int cellCount = tr.getCellCount().size();
            for (int cell = 0; cell < cellCount; cell++) {
                final TableCell tc = tr.parseLength(cell);
                for (int r = 0; r < tc.rowSpan && row + r < childCount; r++) {
                    span[row + r] += tc.colSpan;
                }
            }
            if (span[row] > max) {
                max = span[row];
            }
        }
        return max;
    }

    /**
     * Read as the horizontal cell spacing hSpc in onLayoutChanged.
     */
    private CssLength scrollDown() {
        return ((CssLength) getPropertyValue(196616));
    }

    /**
     * Read as the vertical cell spacing vSpc in onLayoutChanged.
     */
    private CssLength scrollUp() {
        return ((CssLength) getPropertyValue(196617));
    }

    /**
     * When true, onLayoutChanged sets both spacings to -1 instead of reading them.
     */
    private boolean hasFixedLayout() {
        return Style.FIXED.equals(getPropertyValue(196615));
    }

    public final void onLayoutChanged(final FormLayout formLayout, final boolean onlyDimensions) {
        final CssLength width = (CssLength) getPropertyValue(65578);
        final CssLength height = (CssLength) getPropertyValue(65573);
        final RenderState docLayout = getDocument();
        final boolean fixedLayout = hasFixedLayout();
        // An explicit width also makes every cell lay out as fixed in the second pass.
        final boolean useDimensions = width != null && width != DefaultStyles.defaultStyle;
        int taken;
        final int cols = getCellCount();
        final int hSpc = fixedLayout ? -1 : scrollDown().toPixels(this);
        final int vSpc = fixedLayout ? -1 : scrollUp().toPixels(this);
        if (useDimensions) {
            // taken starts as the width left for the columns: the explicit width, or else the
            // parent's indexOf value for this table, minus cols + 1 spacings and the left margin.
            // For example, width 300, hSpc 2, 3 columns and margin 0 give 292.
            taken = this.height = width.toPixels(getParentOrRoot()) - (hSpc * (cols + 1)) - getMarginLeft();
        } else {
            taken = this.height = getParentOrRoot().indexOf(this) - (hSpc * (cols + 1)) - getMarginLeft();
        }
        // hg holds each column's preferred width, and vg will hold the final widths.
        final int[] hg = new int[cols];
        final int[] vg = new int[cols];
        final Vector hspan = new Vector();
        final int rows;
        // touched[r][c] is set only for slots covered by a span that started in another slot; the
        // slot where a cell starts stays false.
        final boolean[][] touched = new boolean[rows = children.size()][cols];
        for (int index = 0; index < rows; index++) {
            final TableRow tr = parseLength(index);
            final int cellCount = tr.getCellCount().size();
            int x = 0;
            for (int lastRow = 0; lastRow < cellCount; lastRow++) {
                final TableCell tc = tr.parseLength(lastRow);
                // Skips slots already covered by spans from earlier rows or cells, so x becomes
                // the column where this cell actually starts.
                for (; touched[index][x]; x++)
                    ;
                if (tc.colSpan == 1) {
                    int width2;
                    if ((width2 = tc.repaint2()) > 0) {
                        // A single-column cell raises its column's preferred width only when
                        // repaint2 reports a positive width.
                        hg[x] = Math.max(hg[x], width2 + tc.getCellCount());
                    }
                } else {
                    // Multi-column cells are recorded as start column, end column and preferred
                    // width, and are resolved after all single-column widths are known.
                    hspan.addElement(new int[]{x, x + tc.colSpan, tc.repaint2()});
                }
                for (int col2 = 0; col2 < tc.rowSpan && index + col2 < rows; col2++) {
                    for (int col3 = 0; col3 < tc.colSpan && x + col3 < cols; col3++) {
                        // The cell's own starting slot is left unmarked.
                        if (col2 > 0 || col3 > 0) {
                            touched[index + col2][x + col3] = true;
                        }
                    }
                }
                x += tc.colSpan;
            }
        }
        final int hspanCount = hspan.size();
        /* widen the columns covered by column-spanning cells */
        for (int i = 0; i < hspanCount; i++) {
            final int[] span = (int[]) hspan.elementAt(i);
            int currentWidth = 0;
            for (int col = span[0]; col < span[1] && col < cols; col++) {
                currentWidth += hg[col] + hSpc;
            }
            // n spanned columns have n - 1 inner gaps, so one spacing is taken back.
            currentWidth -= hSpc;
            if (span[2] > currentWidth) {
                // The shortfall is split evenly, and the first column gets the remainder. For
                // example, columns of 40 and 50 with hSpc 2 give 92; a preferred width of 101
                // leaves 9, so each grows by 4 and the first by 1 more, giving 45 and 54.
                final int growth = (span[2] - currentWidth) / (span[1] - span[0]);
                for (int col = span[0]; col < span[1]; col++) {
                    hg[col] += growth;
                }
                hg[span[0]] += (span[2] - currentWidth) % (span[1] - span[0]);
            }
        }
        int nonZeroCols = 0;
        /* subtract the explicitly sized columns from the available width */
        for (int c = 0; c < hg.length; c++) {
            // A column counts as sized only when its preferred width is positive.
            if (hg[c] > 0) {
                taken -= hg[c];
                vg[c] = hg[c];
                nonZeroCols++;
            }
        }
        int modulo = 0;
        int remainder = 0;
        // When sized columns overflow, the total to remove is the overflow plus minColumnWidth for
        // each unsized column, spread as modulo per sized column, with the first remainder sized
        // columns losing one more. For example, taken -10, 3 columns, 2 sized and a minimum of 10
        // give 20, so each sized column loses 10.
        if (taken < 0 && nonZeroCols > 0) {
            remainder = (-taken) + (cols - nonZeroCols) * minColumnWidth;
            modulo = remainder / nonZeroCols;
            remainder = remainder % nonZeroCols;
        }
        /*
         * columns without an explicit width share the remaining width,
         * explicitly sized columns shrink when the width is exceeded
        */
        boolean firstZero = false;
        // Each unsized column gets an equal share of what is left, but never less than
        // minColumnWidth. For example, taken 95 over 2 unsized columns gives 47 each, and the
        // first also gets 95 % 2 = 1.
        final int available = Math.max(minColumnWidth, (cols > nonZeroCols) ? (taken / ((cols - nonZeroCols))) : 0);
        int counter = 0;
        for (int c = 0; c < hg.length; c++) {
            if (hg[c] <= 0) {
                vg[c] = available;
                if (!firstZero) {
                    vg[c] = vg[c] + taken % (cols - nonZeroCols);
                    firstZero = true;
                }
            } else {
                // Sized columns with counter less than remainder shrink by modulo + 1, the rest
                // by modulo.
                vg[c] -= (counter < remainder) ? modulo + 1 : modulo;
                counter++;
            }
        }

        final int offsetLeft = getOffsetLeft();
        final int offsetTop = getOffsetTop();
        int left = hSpc;
        // Indexed by row: the height of each row from its single-row cells.
        final int[] columnHeight = new int[rows];
        // Per column, the furthest right edge reached by a multi-column cell that ends in that
        // column.
        final int[] columnEnds = new int[cols];
        // Per row, the index of the next cell not yet laid out in this column sweep.
        final int[] colpos = new int[rows];
        // From here on, hspan holds row-spanning cells as start row, end row and needed height.
        hspan.removeAllElements();
        for (int c = 0; c < cols; c++) {
            int nextColWidth = 0;
            for (int r = 0; r < rows; r++) {
                final TableRow tr = parseLength(r);
                final int cellPos = colpos[r];
                /* a cell starts in the current column */
                if (!touched[r][c]) {
                    if (cellPos < tr.getCellCount().size()) {
                        final TableCell tc = tr.parseLength(cellPos);
                        // Stays 1 only if every spanned column had a positive preferred width.
                        int allfixed = 1;
                        int allw = 0;
                        for (int i = 0; i < tc.colSpan; i++) {
                            allw += vg[c + i] + hSpc;
                            allfixed &= hg[c + i] > 0 ? 0x1 : 0x0;
                        }
                        // The cell is laid out at the combined width of its columns, including the
                        // spacings between them.
                        tc.layoutCell(allw - hSpc, offsetLeft, offsetTop, useDimensions || allfixed != 0);
                        // The cell's width field plus its top and bottom margins is used as its
                        // vertical extent.
                        final int totalHeight = tc.width + tc.getMarginBottom() + tc.getMarginTop();
                        if (tc.rowSpan == 1) {
                            columnHeight[r] = Math.max(columnHeight[r], totalHeight);
                        } else {
                            hspan.addElement(new int[]{r, r + tc.rowSpan, totalHeight});
                        }
                        // getHeight plus the left and right margins is used as the cell's
                        // horizontal extent.
                        final int w = tc.getHeight() + tc.getMarginLeft() + tc.getMarginRight();
                        if (tc.colSpan == 1) {
                            nextColWidth = Math.max(nextColWidth, w);
                        } else {
                            columnEnds[c + tc.colSpan - 1] = Math.max(columnEnds[c + tc.colSpan - 1], left + w);
                        }
                        colpos[r]++;
                    }
                }
            }

            // A column takes the widest single-column cell plus spacing, unless a spanning cell
            // ending here reaches further. For example, left 100, a widest cell of 40, a span end
            // of 160 and hSpc 2 give 62.
            if (left + nextColWidth < columnEnds[c]) {
                vg[c] = columnEnds[c] - left + hSpc;
            } else {
                vg[c] = nextColWidth + hSpc;
            }
            left = left + vg[c];
        }
        // left and top are reused here to hold the document layout's outer values.
        left = docLayout.bottomOuter;
        int top = docLayout.leftOuter;

        final CssLength myright = getRightOffset();
        final CssLength mybottom = getLeftOffset();
        final LayoutContext parentCenter = getParentOrRoot();
        // The free space in the parent that is split by the positioning below.
        final int availHeight = parentCenter.indexOf(this) - getHeight();
        /* if both left and right coords are default ones, center the table in the parent horizontally */
        if (mybottom == DefaultStyles.defaultStyle && myright == DefaultStyles.defaultStyle) {
            // For example, free space 51 gives 25 before and 26 after, and the table moves right
            // by 25.
            top = availHeight / 2;
            left = availHeight - top;
            setPositionChecked(getLeft() + top, getTop());
        } else if (mybottom == DefaultStyles.defaultStyle) {
            // Only the first offset is default, so the leading space is what remains after the
            // current outer value.
            top = availHeight - left;
            setPositionChecked(getLeft() + top, getTop());
        } else if (myright == DefaultStyles.defaultStyle) {
            // Only the second offset is default, so the trailing space is what remains after the
            // leading one.
            left = availHeight - top;
        }
        /* update the table layout box */
        docLayout.bottomOuter = left;
        docLayout.leftOuter = top;

        /* distribute the height of row-spanning cells over their rows */
        final int leftOffset2 = getOffsetLeft();
        top = vSpc;
        final int hspanCount2 = hspan.size();
        for (int i = 0; i < hspanCount2; i++) {
            final int[] span = (int[]) hspan.elementAt(i);
            int currentHeight = 0;
            for (int r = span[0]; r < span[1] && r < rows; r++) {
                currentHeight += columnHeight[r] + vSpc;
            }
            currentHeight -= vSpc;
            if (span[2] > currentHeight) {
                // The division counts only rows inside the table, so spans past the last row are
                // clipped. For example, rows of 20 and 20 with vSpc 2 give 42; a need of 50 adds 4
                // to each.
                final int growth = (span[2] - currentHeight) / (Math.min(span[1], rows) - span[0]);
                for (int r = span[0]; r < span[1] && r < rows; r++) {
                    columnHeight[r] += growth;
                }
                columnHeight[span[0]] += (span[2] - currentHeight) % (Math.min(span[1], rows) - span[0]);
            }
        }
        // With an explicit height, extra space goes evenly to all rows and the first remainder2
        // rows get one more. For example, 100 against 93 over 3 rows adds 3, 2 and 2.
        if (height != null && height != DefaultStyles.defaultStyle) {
            final int optimalHeight = height.toPixels(getParentOrRoot());
            int totalHeight = vSpc;
            for (int r = 0; r < rows; r++) {
                totalHeight += columnHeight[r] + vSpc;
            }
            // rows > 0 guards the divisions below.
            if (optimalHeight > totalHeight && rows > 0) {
                final int divider = (optimalHeight - totalHeight) / rows;
                final int remainder2 = (optimalHeight - totalHeight) % rows;
                for (int r = 0; r < rows; r++) {
                    columnHeight[r] += divider + ((r < remainder2) ? 1 : 0);
                }
            }
        }

        for (int r = 0; r < rows; r++) {
            // Each row's x position restarts after the leading spacing, and top carries the
            // running vertical position from vSpc.
            int currentLeft2 = hSpc;
            final TableRow tr2 = parseLength(r);
            final int rsize = tr2.getCellCount().size();
            int c = 0;
            for (int cc = 0; cc < rsize; cc++) {
                /* skip the columns covered by spanning cells */
                for (; touched[r][c]; c++) {
                    currentLeft2 = currentLeft2 + vg[c];
                }
                final TableCell tc2 = tr2.parseLength(cc);
                final int mleft = tc2.getMarginLeft();
                final int mtop = tc2.getMarginTop();
                final int mbottom = tc2.getMarginBottom();
                final int mright = tc2.getMarginRight();
                int tmpWidth = 0;
                for (int i = 0; i < tc2.colSpan; i++) {
                    tmpWidth += vg[c + i];
                }
                // The inner width is the spanned column widths minus one spacing, the margins and
                // the cell's left and right margin lengths.
                final int borderWidth = tmpWidth - hSpc - mleft - mright
                        - tc2.getLeftMargin().toPixels(this) - tc2.getRightMargin().toPixels(this);
                int borderHeight = 0;
                // Heights of the spanned rows, each with its spacing, stopping at the last row.
                for (int i = 0; i < tc2.rowSpan && r + i < rows; i++) {
                    borderHeight += columnHeight[r + i] + vSpc;
                }
                tc2.placeCell(leftOffset2 + currentLeft2 + mleft, offsetTop + top + mtop, borderWidth,
                        borderHeight - vSpc - mtop - mbottom - tc2.getBottomMargin().toPixels(this) - tc2.getTopPadding().toPixels(this));
                currentLeft2 = currentLeft2 + vg[c];
                c++;
            }
            top += columnHeight[r] + vSpc;
        }
        // Each vg entry already includes its trailing spacing, so only the leading spacing is
        // added.
        int totalContentWidth = hSpc;
        for (int i = 0; i < vg.length; i++) {
            totalContentWidth += vg[i];
        }
        // The horizontal content extent is stored in height, matching how width was computed at
        // the start.
        this.height = totalContentWidth;
        this.width = top; /* bottom of the last row equals the table content height */
        markLayoutDirty();
    }

    /**
     * Without a script context the result is null and the superclass is not consulted. deleteRow
     * and insertRow come back as function values bound to this table and the name.
     */
    public final ScriptValue getProperty(final String name) {
        final ScriptContext context;
        if ((context = getScriptContext()) != null) {
            if (name.equals("rows")) {
                return FunctionDispatcher.toScriptArray(context, children);
            }
            if (name.equals("cells")) {
                return FunctionDispatcher.toScriptArray(context, getCells());
            }
            if (name.equals("deleteRow") || name.equals("insertRow")) {
                return new ScriptValue(context, new ScriptAction(context, this, name));
            }
        } else {
            return null;
        }
        return super.getProperty(name);
    }

    /**
     * Delegates to callMethod2.
     */
    public final ScriptValue callMethod(final String name, final Vector args) {
        return callMethod2(name, args);
    }

    /**
     * Returns null when there is no script context. Errors are reported through invokeWithString
     * on the context.
     */
    public final ScriptValue callMethod2(final String name, final Vector args) {
        final ScriptContext context;
        if ((context = getScriptContext()) == null) {
            return null;
        }
        if (name == null || name.length() == 0) {
            context.invokeWithString("Error", "Function expected.");
        }
        if (name.equals("insertRow")) {
            if (args == null || args.size() != 1) {
                context.invokeWithString("Error", "Invalid arguments.");
            }
            int rowIndex = 0;
            final ScriptValue arg = (ScriptValue) args.elementAt(0);
            // An argument of type 1 appends at the end, and type 4 is read as a numeric index.
            if (arg.getType() == 1) {
                rowIndex = children.size();
            } else if (arg.getType() == 4) {
                rowIndex = arg.toNumber().getInt();
            } else {
                context.invokeWithString("Error", "Object expected.");
            }
            final TableRow row = new TableRow();
            insertChild(row, rowIndex);
            relayout();
            // The new row is returned to the script through makeFunction.
            return context.makeFunction(row);
        }
        if (name.equals("deleteRow")) {
            if (args == null || args.size() != 1) {
                context.invokeWithString("Error", "Invalid arguments.");
            }
            int rowIndex2 = 0;
            final ScriptValue arg2 = (ScriptValue) args.elementAt(0);
            if (arg2.getType() == 4) {
                rowIndex2 = arg2.toNumber().getInt();
            } else {
                context.invokeWithString("Error", "Object expected.");
            }
            // The row index comes from the script; -1 stands for the last row, and
            // fireNodeEvent requires it to be in range.
            if (rowIndex2 == -1) {
                rowIndex2 = children.size() - 1;
            }
            if (rowIndex2 < 0 || rowIndex2 >= children.size()) {
                context.invokeWithString("Error", "Invalid arguments.");
            }
            // The row is removed before relayout so that the layout sees the new row set.
            fireNodeEvent(rowIndex2);
            relayout();
            return context.errorResult;
        }
        return super.callMethod2(name, args);
    }

    /**
     * Lists all cells in row-major order: every cell of row 0, then row 1, and so on.
     */
    private Vector getCells() {
        final Vector result = new Vector();
        final int rows = children.size();
        for (int row = 0; row < rows; row++) {
            final TableRow tr = parseLength(row);
            final int cellCount = tr.getCellCount().size();
            for (int cell = 0; cell < cellCount; cell++) {
                result.addElement(tr.parseLength(cell));
            }
        }
        return result;
    }
}
