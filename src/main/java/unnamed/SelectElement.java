/*
 * Drop-down select form control that owns a vector of option elements, a selected index and the
 * state of its open list: expanded, focusedIndex, firstVisible and visibleCount. Layout measures
 * every option to size the list column; painting shows the selected option's text beside an arrow
 * strip, and while expanded the overlay paints the option window above or below the control. Arrow
 * keys and vertical drags move focus, and a change action opens the list or commits the focused
 * option and closes it. Scripts read and write length, size, value and selectedIndex and call add,
 * remove, appendChild, insertBefore, removeChild, replaceChild and hasChildNodes. Selection
 * changes go through fireNodeEvent, which keeps exactly one option flagged as selected;
 * insertOption and removeOptionAt also shift selectedIndex to follow the options.
 */
package unnamed;

import java.util.Vector;

public final class SelectElement extends FormControl implements LayoutContext
{

    public SelectElement()
    {
        this((Style) null);
    }

    /**
     * Copies only size and multiple; copyNode adds copies of the options afterwards.
     */
    private SelectElement(SelectElement selectelement)
    {
        super(selectelement);
        size = selectelement.scrollUp();
        multiple = selectelement.isMultiple();
    }

    private SelectElement(Style style)
    {
        tagName = tagName2;
        setStyle((Style) null);
        initialized = true;
    }

    protected final Style createStyleSource()
    {
        return DefaultStyles.headingStyle;
    }

    public final int getWidth3()
    {
        return getTotalWidth();
    }

    /**
     * Stores a script-set size with no range check; a negative value makes the size property read
     * back as the error result.
     */
    private void getLengthProperty(int i)
    {
        size = i;
    }

    private int scrollUp()
    {
        return size;
    }


    public final Surface getModel()
    {
        return getParentOrRoot().getModel();
    }

    public final int indexOf(ItemSource domelement)
    {
        return getParentOrRoot().indexOf(this);
    }


    /**
     * Right edge adds getHeight and bottom adds getWidth, matching onLayoutChanged, which stores
     * the horizontal extent in height and the line height in width.
     */
    public final Rect2 getScript()
    {
        int i = getOffsetLeft();
        int j = getOffsetTop();
        return new Rect2(i, j, i + getHeight(), j + getWidth());
    }

    public final int getHeight2()
    {
        return getTotalHeight();
    }

    public final String getWidth2()
    {
        return "select";
    }

    /**
     * Null when nothing is selected; getProperty turns that into the error result for value.
     */
    private String getSelectedValue()
    {
        if(selectedIndex >= 0)
            return getOption(selectedIndex).getValue();
        else
            return null;
    }

    public final String repaint2()
    {
        return getSelectedValue();
    }

    /**
     * Calls fireNodeEvent for each default-selected option in order, so the last one wins: with
     * defaults at 1 and 3, selectedIndex ends at 3.
     */
    public final void refresh()
    {
        for(int i = 0; i < options.size(); i++)
            if(getOption(i).isDefaultSelected())
                fireNodeEvent(i);

    }

    /**
     * Options are copied and attached through addOption, so each copy is re-parented and the first
     * or any already selected copy becomes the selection.
     */
    public final HtmlElement copyNode(boolean flag)
    {
        SelectElement selectelement = new SelectElement(this);
        if(flag)
        {
            for(int i = 0; i < options.size(); i++)
                selectelement.addOption((OptionElement)getOption(i).copyNode(flag));

        }
        return selectelement;
    }

    /**
     * Creates the ViewBounds lazily; the cast relies on renderState holding the ViewBounds made
     * here.
     */
    public final ViewBounds getStyleSheet()
    {
        if(renderState == null)
            renderState = new ViewBounds(this);
        return (ViewBounds)renderState;
    }

    public final void onLayoutChanged(FormLayout formlayout, boolean flag)
    {
        RenderState renderstate;
        TextFont csssettings = (renderstate = getDocument()).style;
        int i = getParentOrRoot().indexOf(this);
        int j = options.size();
        int k;
        // Reset so the widest option is measured afresh on every layout.
        columnWidth = k = 0;
        for(; k < j; k++)
        {
            OptionElement optionelement = getOption(k);
            HtmlElement clone = optionelement;
            // Each option is laid out and its box recomputed before its total width is read.
            optionelement.onLayoutChanged(formlayout, flag);
            clone.getDocument().recomputeBox();
            int l;
            if((l = clone.getDocument().totalWidth) > columnWidth)
                columnWidth = l;
        }

        // Horizontal extent: the smaller of the value indexOf returns from the parent and the
        // widest option plus the arrow strip.
        height = Math.min(i, columnWidth + itemSpacing);
        width = csssettings.getLineHeight();
        // Column width is the widest option, capped at the host width minus the strip and floored
        // at the control's total height; widest 150 in a 120 host gives 110.
        columnWidth = Math.max(getTotalHeight(), Math.min(getLayoutHost().getScript().getWidth() - itemSpacing, columnWidth));
        k = 0;
        for(; k < j; k++)
        {
            OptionElement optionelement1;
            (optionelement1 = getOption(k)).parseLength(columnWidth);
        }

        // Base layout runs last so it sees the sizes computed above.
        super.onLayoutChanged(formlayout, flag);
    }

    protected final void drawBorder(ScreenPainter graphics2)
    {
        super.drawBorder(graphics2);
        int i = layoutInfo.originY;
        int j = layoutInfo.contentHeight;
        // Left edge of the arrow strip, itemSpacing wide at the right of the content box; originX
        // 10, contentWidth 100, spacing 10 puts it at x 100 to 110.
        int k = layoutInfo.originX + layoutInfo.contentWidth - itemSpacing;
        graphics2.setColor(Color.LIGHT_GRAY.getRgb());
        graphics2.fillRect(k, i, itemSpacing, j);
        graphics2.setColor(layoutInfo.flags);
        // Flag false draws a downward arrow centred in the strip.
        drawArrow(graphics2, k + itemSpacing / 2, i + j / 2 - 1, 3, false);
        // Separator between the text area and the strip.
        graphics2.drawLine(k, i, k, i + j);
    }

    public final void drawContent(ScreenPainter graphics2, int i)
    {
        String s;
        // Nothing is drawn when no option is selected.
        if((s = getSelectedText()) != null)
        {
            int j = layoutInfo.offsetX;
            int k = layoutInfo.offsetY;
            int l = layoutInfo.extraWidth;
            int i1 = layoutInfo.extraHeight;
            drawImage(graphics2);
            Rect2 rect = FunctionDispatcher.getClip(graphics2);
            // Clips the text to the content width minus the arrow strip so long labels stop before
            // it; the previous clip is restored afterwards.
            graphics2.setClip(j, k, l - itemSpacing, i1);
            drawText(graphics2, s, j, k, l - itemSpacing);
            FunctionDispatcher.restoreClip(graphics2, rect);
        }
    }

    protected final void drawOverlay(ScreenPainter graphics2)
    {
        // The option list is painted only while expanded.
        if(expanded)
            drawHighlight(graphics2);
    }

    // Paints the open option list above or below the control, whichever side has more room.
    private void drawHighlight(ScreenPainter graphics2)
    {
        Surface layouthost = getLayoutHost();
        int i = 0;
        // Room above the control, measured from the host's top as given by getWidth2.
        int j = layoutInfo.offsetY - layouthost.getWidth2();
        // Room below, from the control's bottom edge to the host's bottom.
        int k = layouthost.getScript().getHeight() + layouthost.getWidth2() - (layoutInfo.originY + layoutInfo.contentHeight);
        // 0 opens the list downward when the room below is at least the room above, otherwise 1
        // opens it upward; j 50, k 200 gives downward.
        int l = j <= k ? 0 : 1;
        // Walk direction: forward first, switched to backward after the last option is taken.
        int i1 = 1;
        int j1;
        visibleCount = j1 = 0;
        // Starts from the current window, or from the focused option when no window is set yet.
        int k1 = firstVisible != -1 ? firstVisible : focusedIndex;
        // Take as many options as fit; after the last one, continue backwards from the first visible one.
        do
        {
            int l1;
            // Stops when the walk leaves the option range, such as going backward past index 0.
            if((l1 = k1) < 0 || l1 >= options.size())
                break;
            HtmlElement clone;
            (clone = getOption(l1)).getDocument();
            int k2 = clone.renderState.totalHeight;
            // Upward list: stop once the next option would pass the room above.
            if(l != 0 && i + k2 > j)
                break;
            // Downward list: stop once the next option would pass the room below.
            if(l == 0 && i + k2 > k && (visibleCount > 3 || j <= k))
                break;
            i += k2;
            if(i1 < 0)
                firstVisible--;
            visibleCount++;
            if(l1 == options.size() - 1)
            {
                l1 = firstVisible;
                i1 = -1;
            }
            k1 = l1 + i1;
        } while(true);
        int l2 = layouthost.getScript().getWidth();
        int j2 = layoutInfo.originX;
        // Top of the list: under the control's bottom, or above its top by the list height plus
        // topKind.
        int i2 = l == 0 ? layoutInfo.originY + layoutInfo.contentHeight : layoutInfo.originY - i - layoutInfo.topKind;
        // When the column would pass the host's right edge, it is right-aligned to the control if
        // that keeps it on the left side, else pinned to the host's right edge; host 200, originX
        // 150, width 40, column 100 gives 90 plus rightKind.
        if(j2 + columnWidth > l2)
            if(j2 + layoutInfo.contentWidth > columnWidth)
                j2 = j2 + layoutInfo.contentWidth + layoutInfo.rightKind - columnWidth;
            else
                j2 = l2 - columnWidth;
        j1 = 0;
        for(int k3 = firstVisible; k3 < firstVisible + visibleCount; k3++)
        {
            OptionElement optionelement1;
            RenderState renderstate1;
            int l3 = (renderstate1 = (optionelement1 = getOption(k3)).getDocument()).totalHeight;
            // Only the focused option is shown highlighted.
            optionelement1.setVisible(focusedIndex == k3);
            // Options are stacked top to bottom in window order and repainted after being
            // repositioned.
            renderstate1.setPosition(j2, i2 + j1);
            optionelement1.markLayoutDirty();
            optionelement1.paint(graphics2, 15);
            // Up arrow on the first shown row when options exist above it; its bounds are kept for
            // hit testing.
            if(k3 == firstVisible && k3 != 0)
            {
                upArrowBounds = new Rect2(j2 + columnWidth - itemSpacing, i2 + j1, j2 + columnWidth, i2 + j1 + renderstate1.totalHeight);
                drawArrow(graphics2, (j2 + columnWidth) - itemSpacing / 2, i2 + j1 + l3 / 2, 3, true);
            }
            // Down arrow on the last shown row when more options follow it.
            if(k3 == (firstVisible + visibleCount) - 1 && k3 < options.size() - 1)
            {
                downArrowBounds = new Rect2(j2 + columnWidth - itemSpacing, i2 + j1, j2 + columnWidth, i2 + j1 + renderstate1.totalHeight);
                drawArrow(graphics2, (j2 + columnWidth) - itemSpacing / 2, i2 + j1 + l3 / 2, 3, false);
            }
            j1 += l3;
        }

        drawImage(graphics2);
        // Remembers the list rectangle, one pixel left as in the border drawn below.
        scrollArea = new Rect2(j2 - 1, i2, (j2 - 1) + columnWidth, i2 + j1);
        graphics2.drawRect(j2 - 1, i2, columnWidth, j1);
    }

    private String getSelectedText()
    {
        if(selectedIndex >= 0)
            return getOption(selectedIndex).getTextContent();
        else
            return null;
    }

    private void addOption(OptionElement optionelement)
    {
        insertOption(optionelement, options.size());
    }


    protected final boolean dispatchToScript(MouseEvent domevent)
    {
        String s = domevent.getName();
        // While the list is open, clicks and key events go to the focused option instead of the
        // control; event names are compared by reference to the shared constants.
        if(expanded && (s == MouseEvent.ON_CLICK || s == MouseEvent.ON_KEY_DOWN || s == MouseEvent.ON_KEY_PRESS || s == MouseEvent.ON_KEY_UP))
            return getOption(focusedIndex).dispatchToScript(domevent);
        else
            return super.dispatchToScript(domevent);
    }

    private void insertOption(OptionElement optionelement, int i)
    {
        options.insertElementAt(optionelement, i);
        // Keeps the same option selected: selected 2 and an insert at 1 makes it 3.
        if(selectedIndex >= i)
            selectedIndex++;
        optionelement.setParentNode(this);
        // Each option from the insert point on is told its new index.
        for(int k = i; k < options.size(); k++)
            getOption(k).fireNodeEvent(k);
        optionelement.registerId();
        // The first option added, or one already flagged selected, becomes the selection.
        if(options.size() == 1 || optionelement.isSelected())
            fireNodeEvent(i);
        getLayoutHost().getCellCount();
    }

    private void removeOptionAt(int i)
    {
        // Indices out of range are ignored, so removing a foreign option does nothing.
        if(options.size() > 0 && i >= 0 && i < options.size())
        {
            OptionElement optionelement = getOption(i);
            // Recorded before removal so the selection can pass to a neighbour.
            boolean flag = selectedIndex == i;
            options.removeElementAt(i);
            for(int k = i; k < options.size(); k++)
                getOption(k).fireNodeEvent(k);
            // Shifts the selection down when an earlier option goes and clamps it to the new last
            // index; with 3 options and selection 2, removing 2 leaves 1, which is then flagged
            // selected.
            if(selectedIndex > i)
                selectedIndex--;
            if(selectedIndex >= options.size())
                selectedIndex = options.size() - 1;
            if(flag && selectedIndex >= 0)
                getOption(selectedIndex).setSelected(true);
            // The removed option gets index -1, loses its selected flag and is detached.
            optionelement.fireNodeEvent(-1);
            optionelement.setSelected(false);
            optionelement.setParentNode((LayoutContext) null);
            getLayoutHost().getCellCount();
        }
    }

    private void removeOption(OptionElement optionelement)
    {
        removeOptionAt(options.indexOf(optionelement));
    }

    private OptionElement getOption(int i)
    {
        return (OptionElement)options.elementAt(i);
    }

    protected final void fireNodeEvent(int i)
    {
        // -1 clears the selection; values below -1 or past the end are ignored, so with 3 options
        // a 5 changes nothing.
        if(i < -1 || i >= options.size())
            return;
        // The old option is unflagged before the new one is flagged, keeping at most one selected.
        if(selectedIndex >= 0)
            getOption(selectedIndex).setSelected(false);
        selectedIndex = i;
        if(selectedIndex >= 0)
            getOption(selectedIndex).setSelected(true);
    }

    private void openList()
    {
        expanded = true;
        // Focus and the window start at the selected option, or at the first one when none is
        // selected.
        focusedIndex = selectedIndex != -1 ? selectedIndex : 0;
        firstVisible = focusedIndex;
    }

    private void closeList()
    {
        expanded = false;
        focusedIndex = selectedIndex != -1 ? selectedIndex : 0;
        // Clears the window and the hit-test rectangles so no stale list area remains.
        firstVisible = -1;
        scrollArea = null;
        upArrowBounds = downArrowBounds = null;
    }

    private static void drawArrow(ScreenPainter graphics2, int i, int j, int k, boolean flag)
    {
        // Three rows centred on x; flag true widens each row downward for an up arrow, false
        // narrows it, so row 0 spans x-2 to x+2 and row 2 is a single point.
        for(int l = 0; l < 3; l++)
        {
            int i1;
            graphics2.drawLine(i - (i1 = flag ? l : 3 - l - 1), j + l, i + i1, j + l);
        }

    }

    /**
     * Hit-tests only the options in the current window and returns the first that contains the
     * point, or null.
     */
    public final OptionElement readLengthPair(int i, int j)
    {
        int k = firstVisible + visibleCount;
        for(int l = firstVisible; l < k; l++)
        {
            OptionElement optionelement;
            if((optionelement = getOption(l)).containsPoint(i, j))
                return optionelement;
        }

        return null;
    }

    /**
     * Same window hit test, returning the option's index or -1.
     */
    public final int optionIndexAt(int i, int j)
    {
        int k = firstVisible + visibleCount;
        for(int l = firstVisible; l < k; l++)
        {
            OptionElement optionelement;
            if((optionelement = getOption(l)).containsPoint(i, j))
                return l;
        }

        return -1;
    }


    protected final boolean acceptsEvent(int i)
    {
        // While open, DOWN and UP move focus, LEFT and RIGHT close without committing, and the
        // event is never passed on.
        if(expanded)
        {
            if(i == EventType.DOWN)
                scrollDown();
            else
            if(i == EventType.UP)
                hideMenu();
            else
            if(i == EventType.LEFT)
                closeList();
            else
            if(i == EventType.RIGHT)
                closeList();
            return false;
        } else
        {
            return super.acceptsEvent(i);
        }
    }

    protected final void scrollDown()
    {
        // Does nothing at the last option; otherwise blurs the old option, focuses the next and
        // scrolls the window once focus passes its last row.
        if(focusedIndex + 1 < options.size())
        {
            OptionElement optionelement;
            (optionelement = getOption(focusedIndex)).dispatchToScript(new MouseEvent(MouseEvent.ON_BLUR, optionelement));
            focusedIndex++;
            if(focusedIndex >= firstVisible + visibleCount)
                firstVisible++;
            (optionelement = getOption(focusedIndex)).dispatchToScript(new MouseEvent(MouseEvent.ON_FOCUS, optionelement));
        }
    }

    protected final void hideMenu()
    {
        // Moves focus up one option with blur and focus events, scrolling the window when focus
        // goes above its first row; does nothing at index 0.
        if(focusedIndex > 0)
        {
            OptionElement optionelement;
            (optionelement = getOption(focusedIndex)).dispatchToScript(new MouseEvent(MouseEvent.ON_BLUR, optionelement));
            focusedIndex--;
            if(focusedIndex < firstVisible)
                firstVisible--;
            (optionelement = getOption(focusedIndex)).dispatchToScript(new MouseEvent(MouseEvent.ON_FOCUS, optionelement));
        }
    }

    protected final boolean allowsChange(int i)
    {
        // First activation opens the list if options exist; the next commits the focused option
        // and closes it.
        if(!expanded && options.size() > 0)
            openList();
        else
        if(expanded)
        {
            getOption(focusedIndex).setVisible(false);
            // Compared before fireNodeEvent overwrites selectedIndex, so onchange fires only for a
            // real change.
            boolean flag = focusedIndex != selectedIndex;
            fireNodeEvent(focusedIndex);
            if(flag)
                dispatchToScript(new MouseEvent(MouseEvent.ON_CHANGE, this));
            closeList();
        }
        return false;
    }

    protected final boolean blocksPair(int i, int j)
    {
        // Anchors the vertical drag that allowsPair measures from.
        dragStartY = j;
        return false;
    }

    protected final boolean matchesPair(int i, int j)
    {
        dragStartY = j;
        return false;
    }

    /**
     * While the list is open, vertical dragging moves focus one option per width of the selected
     * option, or of the focused option when none is selected. Example: 45 px down with width 20
     * gives two steps down, and any smaller move still
     * gives one step.
     */
    protected final boolean allowsPair(int i, int j)
    {
        if(expanded)
        {
            int k = j - dragStartY;
            OptionElement optionelement;
            int l = (optionelement = getOption(selectedIndex >= 0 ? selectedIndex : focusedIndex)).width;
            int i1;
            if((i1 = Math.abs(k) / l) > 0)
            {
                for(int j1 = 0; j1 < i1; j1++)
                    if(k > 0)
                        scrollDown();
                    else
                        hideMenu();

            } else
            if(k > 0)
                scrollDown();
            else
                hideMenu();
            // Re-anchors so the next drag step counts from this position.
            dragStartY = j;
        }
        return false;
    }

    public final ScriptValue getProperty(String s)
    {
        ScriptContext jsengine;
        // Without a script context no property is read and null is returned.
        if((jsengine = getScriptContext()) == null)
            return null;
        if(s.equals("length"))
            return new ScriptValue(jsengine, options.size());
        if(s.equals("multiple"))
            return new ScriptValue(jsengine, multiple);
        if(s.equals("size"))
        {
            // Negative sizes read back as the error result.
            if(size < 0)
                return jsengine.errorResult;
            else
                return new ScriptValue(jsengine, size);
        }
        if(s.equals("value"))
        {
            String s1;
            if((s1 = getSelectedValue()) == null)
                return jsengine.errorResult;
            else
                return new ScriptValue(jsengine, s1);
        }
        if(s.equals("selectedIndex"))
            return new ScriptValue(jsengine, selectedIndex);
        if(s.equals("options") || s.equals("childNodes"))
            return FunctionDispatcher.toScriptArray(jsengine, options);
        if(s.equals("firstChild"))
        {
            if(options.size() == 0)
                return jsengine.undefinedResult;
            else
                return jsengine.wrap((HtmlElement)options.firstElement());
        }
        if(s.equals("lastChild"))
        {
            if(options.size() == 0)
                return jsengine.undefinedResult;
            else
                return jsengine.wrap((HtmlElement)options.lastElement());
        }
        // Method names return a callable wrapper bound to this element and the name.
        if(s.equals("add") || s.equals("hasChildNodes") || s.equals("remove") || s.equals("appendChild") || s.equals("insertBefore") || s.equals("removeChild") || s.equals("replaceChild"))
            return new ScriptValue(jsengine, new ScriptAction(jsengine, this, s));
        else
            return super.getProperty(s);
    }

    public final ScriptValue callMethod(String s, Vector vector)
    {
        ScriptValue jsvalue = invokeMethod(s, vector);
        return jsvalue;
    }

    private ScriptValue invokeMethod(String s, Vector vector)
    {
        ScriptContext jsengine;
        // Without a script context no method runs and null is returned.
        if((jsengine = getScriptContext()) == null)
            return null;
        if(s == null || s.length() == 0)
            jsengine.invokeWithString("Error", "Function expected.");
        relayout();
        if(s.equals("add") || s.equals("appendChild") || s.equals("insertBefore"))
        {
            int i = vector != null ? vector.size() : 0;
            // appendChild takes one argument, the option; add and insertBefore take two, the
            // option and the one to insert before.
            if((!s.equals("appendChild") && i != 2) || (s.equals("appendChild") && i != 1))
                jsengine.invokeWithString("Error", "Invalid arguments.");
            OptionElement optionelement;
            if((optionelement = getOptionFrom((ScriptValue)vector.elementAt(0))) == null)
                jsengine.invokeWithString("Error", "Object expected.");
            // Insertion defaults to the end.
            int j = options.size();
            if(i != 1)
            {
                ScriptValue jsvalue1;
                // A second argument with the type code getOptionFrom accepts is resolved to the
                // option to insert before; otherwise only type code 1 is accepted and the insert
                // stays at the end.
                if((jsvalue1 = (ScriptValue)vector.elementAt(1)).getType() == 64)
                {
                    if((j = indexOfValue(jsvalue1)) < 0)
                        jsengine.invokeWithString("Error", "Object expected.");
                } else
                if(jsvalue1.getType() != 1)
                    jsengine.invokeWithString("Error", "Object expected.");
            }
            SelectElement selectelement;
            // An option already owned by a select is taken out first; moving it later in this same
            // select lowers the target by one, so option 1 inserted before option 4 lands at 3,
            // just before that option.
            if((selectelement = optionelement.enumerate()) != null)
            {
                int k = options.indexOf(optionelement);
                if(selectelement == this && k >= 0 && k < j)
                    j--;
                selectelement.removeOption(optionelement);
            }
            insertOption(optionelement, j);
            if(s.equals("add"))
                return jsengine.errorResult;
            else
                return jsengine.wrap(optionelement);
        }
        if(s.equals("remove"))
        {
            if(vector == null || vector.size() != 1)
                jsengine.invokeWithString("Error", "Invalid arguments.");
            ScriptValue jsvalue;
            // Removal is by numeric index with type code 4; out-of-range indices are ignored by
            // removeOptionAt.
            if((jsvalue = (ScriptValue)vector.elementAt(0)).getType() != 4)
                jsengine.invokeWithString("Error", "Invalid arguments.");
            removeOptionAt(jsvalue.getInt());
            return jsengine.errorResult;
        }
        if(s.equals("removeChild"))
        {
            if(vector == null || vector.size() != 1)
                jsengine.invokeWithString("Error", "Invalid arguments.");
            int k;
            OptionElement optionelement1;
            if((optionelement1 = getOptionFrom((ScriptValue)vector.elementAt(0))) == null)
                k = -1;
            else
                k = options.indexOf(optionelement1);
            if(k < 0)
                jsengine.invokeWithString("Error", "Object expected.");
            removeOptionAt(k);
            return jsengine.wrap(optionelement1);
        }
        if(s.equals("replaceChild"))
        {
            // Arguments are the new option, then the option it replaces.
            if(vector == null || vector.size() != 2)
                jsengine.invokeWithString("Error", "Invalid arguments.");
            int l;
            OptionElement optionelement2;
            if((optionelement2 = getOptionFrom((ScriptValue)vector.elementAt(1))) == null)
                l = -1;
            else
                l = options.indexOf(optionelement2);
            if(l < 0)
                jsengine.invokeWithString("Error", "Object expected.");
            OptionElement optionelement3;
            if((optionelement3 = getOptionFrom((ScriptValue)vector.elementAt(0))) == null)
                jsengine.invokeWithString("Error", "Object expected.");
            // The old option goes first, then the new one is inserted at its slot; [N,a,b,O,c]
            // becomes [a,b,N,c] because N's own removal lowers the slot by one.
            removeOptionAt(l);
            SelectElement selectelement1;
            if((selectelement1 = optionelement3.enumerate()) != null)
            {
                int i1 = options.indexOf(optionelement3);
                if(selectelement1 == this && i1 >= 0 && i1 < l)
                    l--;
                selectelement1.removeOption(optionelement3);
            }
            insertOption(optionelement3, l);
            return jsengine.wrap(optionelement2);
        }
        if(s.equals("hasChildNodes"))
        {
            if(vector != null && vector.size() != 0)
                jsengine.invokeWithString("Error", "Invalid arguments.");
            if(options.size() > 0)
                return jsengine.trueValue;
            else
                return jsengine.falseValue;
        } else
        {
            return super.callMethod(s, vector);
        }
    }

    public final void parseLength(int i)
    {
        // Sets focus directly, without blur or focus events or a range check.
        focusedIndex = i;
    }

    private int indexOfValue(ScriptValue jsvalue)
    {
        OptionElement optionelement;
        if((optionelement = getOptionFrom(jsvalue)) == null)
            return -1;
        else
            return options.indexOf(optionelement);
    }

    // Unwraps a script object value to the option element it stands for, if any.
    private static OptionElement getOptionFrom(ScriptValue jsvalue)
    {
        // Only object values whose host is an option element resolve; anything else gives null.
        if(jsvalue == null || jsvalue.getType() != 64)
            return null;
        ScriptNode jsobject;
        if(!((jsobject = jsvalue.toObject()) instanceof ScriptObject))
            return null;
        NativeFunction renderable;
        if(!((renderable = ((ScriptObject)jsobject).getHost()) instanceof OptionElement))
            return null;
        else
            return (OptionElement)renderable;
    }

    public final void setProperty(String s, ScriptValue jsvalue)
    {
        // size is stored as given, while selectedIndex goes through fireNodeEvent and so obeys its
        // range rule.
        if(s.equals("size"))
            getLengthProperty(jsvalue.toNumber().getInt());
        else
        if(s.equals("selectedIndex"))
            fireNodeEvent(jsvalue.toNumber().getInt());
        else
            super.setProperty(s, jsvalue);
    }

    private boolean isMultiple()
    {
        return multiple;
    }

    public final void collectMatching(Vector vector, boolean flag, ObjectMatcher nodefilter)
    {
        super.collectMatching(vector, flag, nodefilter);
        // Options are searched after the base search, but only when flag is set or a redraw is
        // pending.
        if(flag || needsRedraw())
        {
            int j = options.size();
            for(int i = 0; i < j; i++)
            {
                HtmlElement clone;
                if((clone = getOption(i)) != null)
                    clone.collectMatching(vector, flag, nodefilter);
            }

        }
    }

	private static String tagName2 = "SELECT".intern();
    /**
     * Width of the arrow strip, also subtracted from the host width when sizing the column.
     */
    private int itemSpacing = 10;
    /**
     * Width of the open option list, set by onLayoutChanged.
     */
    private int columnWidth;
    /**
     * Index of the selected option, -1 when none.
     */
    private int selectedIndex = -1;
    private Vector options = new Vector();
    protected boolean expanded = false;
    /**
     * First option in the open list's window; -1 while closed.
     */
    private int firstVisible = -1;
    private int visibleCount = 0;
    /**
     * Option highlighted in the open list, moved by keys and drags.
     */
    private int focusedIndex = -1;
    /**
     * Script-visible size, copied to clones.
     */
    private int size = 1;
    private boolean multiple = false;
    /**
     * Rectangles recorded while the list is painted and cleared by closeList.
     */
    protected Rect2 scrollArea;
    protected Rect2 upArrowBounds;
    protected Rect2 downArrowBounds;
    /**
     * Last vertical pointer position seen during a drag.
     */
    private int dragStartY = -1;
}
