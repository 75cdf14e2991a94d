/*
 * Implements a TR element whose children may only be TableCell objects. It keeps each cell's
 * cellIndex equal to that cell's position whenever a cell is inserted or removed. It exposes
 * cells, rowIndex, insertCell and deleteCell to scripts. The two script methods change the
 * children and then call relayout.
 */
package unnamed;

import java.util.Vector;

public final class TableRow extends DivElement {
    /**
     * Read by getProperty for scripts. It is not changed by the cell operations here.
     */
    protected int rowIndex;

    public TableRow() {
        this((Style) null);
        return;
    }

    private TableRow(Style value) {
        super((Style) null);
        tagName = "TR";
        return;
    }

    /**
     * The copy takes a copy of the source's style, not the source's style itself. Its children are
     * added by copyNode.
     */
    private TableRow(TableRow source) {
        tagName = "TR";
        setStyle(source.getStyle().copy());
        return;
    }

    public final HtmlElement copyNode(boolean deep) {
        TableRow result = new TableRow(this);
        if (deep) {
            int count = children.size();
            for (int i = 0; i < count; i++) {
                // Copied cells go through addChild, so their cellIndex is set again for the new
                // row.
                result.addChild((HtmlElement)
                                (TableCell) parseLength(i).copyNode(deep));
            }
        }

        return result;
    }

    protected final Style createStyleSource() {
        return DefaultStyles.blockStyle;
    }

    /**
     * A row draws nothing itself.
     */
    protected final void drawContent(ScreenPainter painter, int index) {
        return;
    }

    public final int indexOf(ItemSource ethis) {
        return getParentOrRoot().indexOf(ethis);
    }

    /**
     * Returns the live children vector, so changes made through it skip the cellIndex bookkeeping.
     */
    public final Vector getCellCount() {
        return children;
    }

    public final void addChild(HtmlElement child) {
        insertChild(child, children.size());
        return;
    }

    /**
     * After the super insert, every later cell moves up by one. With cells 0, 1, 2, inserting at 1
     * makes the new cell 1 and the old cells 1 and 2 become 2 and 3.
     */
    public final void insertChild(HtmlElement child, int index) {
        if (child instanceof TableCell) {
            TableCell cell = (TableCell) child;
            super.insertChild(cell, index);
            cell.cellIndex = index;

            int count = children.size();
            for (int i = index + 1; i < count; i++) {
                ((TableCell) parseLength(i)).cellIndex++;
            }
        } else {
            // Any child other than a cell is rejected before the child list changes.
            throw new RuntimeException("Can only add <td> or <th> " //NOI18N
                                       + "nodes to a table row"); //NOI18N
        }
        return;
    }

    /**
     * Detaches the cell at index, clears its id and state, and removes it. Later cells then move
     * down by one: removing cell 1 of cells 0 to 3 turns the old 2 and 3 into 1 and 2.
     */
    public final void fireNodeEvent(int index) {
        DivElement deleted;
        if ((deleted = (DivElement) parseLength(index)) != null) {
            deleted.onDetach();
        }
        deleted.unregisterId();
        deleted.reset();
        children.removeElementAt(index);

        for (; index < children.size(); index++) {
            ((TableCell) parseLength(index)).cellIndex--;
        }
        return;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside the children, and
     * ClassCastException if a child is not a cell.
     */
    public final TableCell parseLength(int index) {
        return (TableCell) children.elementAt(index);
    }

    /**
     * Throws ClassCastException if the parent is not an HtmlTable.
     */
    public final HtmlTable scrollDown() {
        return (HtmlTable) parent;
    }

    public final ScriptValue getProperty(final String property) {
        ScriptContext context;
        // Without a script context, every property reads as null.
        if ((context = getScriptContext()) == null) {
            return null;
        }

        if (property.equals("cells")) { //NOI18N
            return FunctionDispatcher.toScriptArray(context, children);
        }

        if (property.equals("rowIndex")) { //NOI18N
            context.getClass();
            return new ScriptValue(context, rowIndex);
        }

        // Both names return a callable bound to this row and the property name, so a later call
        // comes back through callMethod2.
        if (property.equals("deleteCell") //NOI18N
                || property.equals("insertCell")) { //NOI18N
            context.getClass();
            return new ScriptValue(context,
                                   new ScriptAction(context, this, property));
        }

        return super.getProperty(property);
    }

    public final ScriptValue callMethod(String name, Vector args) {
        return callMethod2(name, args);
    }

    public final ScriptValue callMethod2(String name, Vector args) {
        ScriptContext context;
        if ((context = getScriptContext()) == null) {
            return null;
        }

        if (name == null || name.length() == 0) {
            context.invokeWithString("Error", "Function expected."); //NOI18N
        }

        // Type code 1 appends at the end. Type code 4 uses the argument's integer value as the
        // position.
        if (name.equals("insertCell")) { //NOI18N
            if (args == null || args.size() != 1) {
                context.invokeWithString("Error", "Invalid arguments."); //NOI18N
            }

            int index = 0;
            ScriptValue nameArg = (ScriptValue) args.elementAt(0);
            if (nameArg.getType() == 1) {
                index = children.size();
            } else if (nameArg.getType() == 4) {
                index = nameArg.toNumber().getInt();
            } else {
                context.invokeWithString("Error", "Object expected."); //NOI18N
            }

            // The new cell is inserted before relayout, so the layout already includes it.
            TableCell cell = new TableCell();
            insertChild(cell, index);
            relayout();
            return context.wrap(cell);
        }

        if (name.equals("deleteCell")) { //NOI18N
            if (args == null || args.size() != 1) {
                context.invokeWithString("Error", "Invalid arguments."); //NOI18N
            }

            int index = 0;
            ScriptValue value = (ScriptValue) args.elementAt(0);
            if (value.getType() == 4) {
                index = value.toNumber().getInt();
            } else {
                context.invokeWithString("Error", "Object expected."); //NOI18N
            }
            // The index is passed on unchecked, so a bad index fails in parseLength.
            fireNodeEvent(index);

            relayout();
            // Deleting returns context.errorResult rather than the removed cell.
            return context.errorResult;
        }
        return super.callMethod2(name, args);
    }

    public final boolean needsRepaint() {
        return false;
    }

    /**
     * Returns true only when display is neither INLINE_BLOCK nor HIDDEN and position is not
     * STATIC. A display of INLINE_BLOCK returns false without checking position.
     */
    public final boolean needsRedraw() {
        String display;
        // Compares references against the Style constants. Either of these displays, or a
        // STATIC position, means no redraw.
        if ((display = getDisplayValue()) == Style.INLINE_BLOCK
                || display == Style.HIDDEN) {
            return false;
        } else {
            String position;
            if ((position = getPosition()) == Style.STATIC) {
                return false;
            } else {
                return true;
            }
        }
    }
}
