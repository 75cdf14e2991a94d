/*
 * Keeps a text node's raw string plus a whitespace-collapsed copy. During layout it cuts the
 * collapsed text into TextItem children, which FormLayout places line by line between the start
 * and end markers. setName stores new text and calls relayout. onLayoutChanged then runs
 * layoutText, which breaks lines by character widths unless renderState.border is Style.noWrap,
 * and truncates an unwrapped overflowing line when the block's wrapMode is Style.overflowHidden.
 * Visibility and painting are answered by the children, and most lookups go to the parent, while
 * this node's own style setters do nothing.
 */
package unnamed;

public final class TextNode
extends Element {
    /**
     * Interned, so it is the same String instance as any other interned "#text".
     */
    private static final String NODE_NAME = "#text".intern();
    private String text;
    /**
     * Text with spaces collapsed, used for layout.
     */
    private String escapedText;

    public TextNode() {
        this("", null);
    }

    public TextNode(String string) {
        this(string, null);
    }

    public TextNode(String string, Style cssDeclaration) {
        this.setName(string);
        this.setStyle(cssDeclaration);
        this.tagName = TextNode.NODE_NAME;
    }

    private TextNode(TextNode textNode) {
        super(textNode);
        if (textNode != null)
            this.setName(textNode.getTextContent());
    }

    public final HtmlElement copyNode(boolean deep) {
        return new TextNode(this);
    }

    public final void onLayoutChanged(FormLayout layout, boolean flag) {
        boolean wrap = this.renderState.border != Style.noWrap;
        this.layoutText(layout, flag, this.transformText(this.escapedText), wrap);
    }

    public final void ensureLayoutInfo() {
        super.ensureLayoutInfo();
        int n = this.children == null ? 0 : this.children.size();
        for (int i = 0; i < n; ++i) {
            HtmlElement htmlElement;
            (htmlElement = (HtmlElement) this.children.elementAt(i)).ensureLayoutInfo();
        }
    }

    public final boolean hasVisibleArea() {
        int n = this.children == null ? 0 : this.children.size();
        for (int i = 0; i < n; ++i) {
            HtmlElement htmlElement;
            // Children without layout info get it on demand before being asked. An empty node has
            // no visible area.
            if ((htmlElement = (HtmlElement) this.children.elementAt(i)).layoutInfo == null) {
                htmlElement.ensureLayoutInfo();
            }
            if (!htmlElement.hasVisibleArea()) continue;
            return true;
        }
        return false;
    }

    protected final void drawContent(ScreenPainter screenPainter, int n) {
        int count = this.children == null ? 0 : this.children.size();
        for (int i = 0; i < count; ++i) {
            HtmlElement htmlElement;
            // Only children whose needsRepaint is true are painted.
            if (!(htmlElement = (HtmlElement) this.children.elementAt(i)).needsRepaint()) continue;
            htmlElement.paint(screenPainter, n);
        }
    }

    public final void drawDecorations(ScreenPainter screenPainter) {
        Rect2 blockBounds = this.getParent().getScript();
        int top = this.layoutInfo.originY;
        int height = this.layoutInfo.contentHeight;
        // The edges span the parent's horizontal bounds and this node's vertical extent from
        // originY.
        this.drawBoxEdges(screenPainter, blockBounds.left, top, blockBounds.right, top + height);
    }

    public final String getTextContent() {
        return this.text;
    }

    public final void setName(String string) {
        this.onDetach();
        // A null string leaves escapedText empty but text null, so getTextContent and the script
        // properties report null and errorResult.
        this.escapedText = string == null ? "" : FunctionDispatcher.collapseWhitespace(string);
        this.text = string;
        this.relayout();
    }

    private void layoutText(FormLayout layout, boolean flag, String text, boolean wrap) {
        this.onDetach();
        LineLayout lineLayout = this.getLayoutHost().getLayout();
        LayoutContext block = this.getNearestBlock();
        ViewBounds settings = block.getStyleSheet();
        // The start marker's box is laid out before any run and the end marker's after the last
        // one, so the runs sit between them.
        lineLayout.layoutChild(settings, layout, this.startMarker.getDocument(), flag);
        RenderState layoutBox = this.getDocument();
        TextFont textFont = layoutBox.style;
        // The line is at least twice the width of 'M': if 'M' is 7 pixels wide and
        // block.indexOf(this) returns 10, the right edge is left + 14.
        int minWidth = textFont.charWidth('M') << 1;
        int lineHeight = textFont.getLineHeight();
        Rect2 blockBounds;
        blockBounds = block.getScript();
        int left = blockBounds.left;
        int top = blockBounds.top;
        int right = left + Math.max(minWidth, block.indexOf(this));
        int startX = Math.max(left, layoutBox.leftOuter + layoutBox.paddingLeft);
        int startY = Math.max(top, layoutBox.topOuter + layoutBox.paddingRight);
        Rect2 lineBox = new Rect2(startX, startY, right, startY + lineHeight);
        layout.beginLine(settings, lineBox, 0);
        int runStart = 0;
        int lastSpace = -1;
        int length = text.length();
        char[] chars = text.toCharArray();
        int lineWidth = 0;
        // When wrap is false the loop does not run, and the whole text is handled after it.
        for (int i = 0; i < length && wrap; ++i) {
            int charWidth = textFont.charWidth(chars[i]);
            if (lineBox.left + lineWidth + charWidth >= lineBox.right) {
                // 1 when the line is broken after a space, 0 when a word is split
                int includeBreak = 1;
                int breakAt;
                // breakAt is the last space on this line, or -1 when there is none. With no space
                // on a line that does not begin at the block's left edge, that line is flushed
                // without emitting a run, and counting goes on at left on the next line, so the
                // word stays whole. On a line that already begins at left, the word is split
                // before character i.
                if ((breakAt = Math.min(lastSpace, i - 1)) == -1) {
                    if (lineBox.left != left) {
                        lineBox = new Rect2(left, lineBox.top + lineHeight, right, lineBox.top + lineHeight + lineHeight);
                        layout.flushLine();
                        layout.beginLine(settings, lineBox, lineBox.left + lineWidth + charWidth);
                        if (chars[i] == ' ') {
                            lastSpace = i;
                        }
                        lineWidth += charWidth;
                        continue;
                    }
                    includeBreak = 0;
                    breakAt = i - 1;
                }
                // The run covers runStart through breakAt, including the space when includeBreak
                // is 1. With runStart 0 and a space at 3, chars 0 to 3 form the run and the next
                // line starts at 4. A split at i = 5 emits chars 0 to 3 and moves char 4 down.
                lineLayout.layoutChild(settings, layout, this.createRun(chars, runStart, breakAt - runStart + includeBreak), flag);
                lineBox = new Rect2(left, lineBox.top + lineHeight, right, lineBox.top + lineHeight + lineHeight);
                layout.flushLine();
                runStart = breakAt + includeBreak;
                // Restarting at runStart measures the carried-over characters again on the new
                // line.
                i = runStart;
                layout.beginLine(settings, lineBox, 0);
                lastSpace = -1;
                lineWidth = 0;
                charWidth = textFont.charWidth(chars[i]);
            }
            if (chars[i] == ' ') {
                lastSpace = i;
            }
            lineWidth += charWidth;
        }
        // Overflow is measured for the whole text from the current line's left edge; it matters
        // only when wrapping is off.
        boolean overflows = lineBox.left + textFont.charsWidth(chars, 0, length) >= lineBox.right;
        boolean truncate = settings.wrapMode == Style.overflowHidden;
        if (!wrap && overflows && truncate) {
            this.truncateWithEllipsis(lineLayout, layout, lineBox, settings, textFont, chars, length, flag);
        } else {
            lineLayout.layoutChild(settings, layout, this.createRun(chars, runStart, length - runStart), flag);
        }
        lineLayout.layoutChild(settings, layout, this.endMarker.getDocument(), flag);
    }

    private void truncateWithEllipsis(LineLayout lineLayout, FormLayout layout, Rect2 lineBox, ViewBounds settings, TextFont font, char[] chars, int length, boolean flag) {
        String string = "...";
        // The marker is "..." for overflowEllipsis, empty for overflowClip, and otherwise the
        // ellipsisText string itself, or empty when null.
        if (settings.ellipsisText == Style.overflowClip) {
            string = "";
        } else if (settings.ellipsisText != Style.overflowEllipsis) {
            string = settings.ellipsisText != null ? settings.ellipsisText : "";
        }
        int ellipsisWidth = font.stringWidth(string);
        // Finds the first prefix length i where prefix plus marker reaches the right edge, then
        // keeps i - 1 chars. With 50 pixels available, a 9-pixel marker and 6-pixel chars, i = 7
        // fails (42 + 9 = 51), so 6 chars are kept. Since the caller comes here only when the
        // whole text overflows, i = length always passes the test, so one run is emitted.
        for (int i = 0; i <= length; ++i) {
            int width;
            if ((width = lineBox.left + font.charsWidth(chars, 0, i) + ellipsisWidth) < lineBox.right) continue;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(new String(chars, 0, Math.max(0, i - 1)));
            stringBuffer.append(string);
            lineLayout.layoutChild(settings, layout, this.createRun(lineLayout, stringBuffer.toString()), flag);
            return;
        }
    }

    public final LayoutContext getParent() {
        return this.parent;
    }

    private RenderState createRun(char[] chars, int offset, int count) {
        RenderState layoutBox = this.getDocument();
        // Whitespace handling passed to trimToString depends on whether the text mode is
        // Style.preWhitespace. Each run becomes a new TextItem child.
        String string = FunctionDispatcher.trimToString(chars, offset, count, layoutBox.text == Style.preWhitespace);
        HtmlElement htmlElement = new TextItem(string);
        this.addChild(htmlElement);
        return htmlElement.getDocument();
    }

    private RenderState createRun(LineLayout lineLayout, String string) {
        return this.createRun(string.toCharArray(), 0, string.length());
    }

    public final ScriptValue getProperty(String string) {
        ScriptContext engine = this.getScriptContext();
        if (string.equals("value") || string.equals("innerText") || string.equals("nodeValue") || string.equals("textContent")) {
            String content;
            if ((content = this.getTextContent()) == null) {
                return engine.errorResult;
            }
            return new ScriptValue(engine, content);
        }
        if (string.equals("nodeType")) {
            // Reports the node type number 3.
            return new ScriptValue(engine, 3L);
        }
        return super.getProperty(string);
    }

    public final void setProperty(String string, ScriptValue jSValue) {
        if (string.equals("value") || string.equals("innerText") || string.equals("nodeValue") || string.equals("textContent")) {
            // Unlike OptionElement, any assigned value is converted to a string first.
            this.setName(jSValue.toStringValue().getString());
            return;
        }
        super.setProperty(string, jSValue);
    }

    /**
     * Inherited lookups and properties with a low byte below 16 are answered by the parent.
     */
    protected final Object lookupProperty(int property, boolean inherit) {
        if (this.parent == null) {
           this.toString();
           return super.lookupProperty(property, inherit);
        }
        if (!inherit && (property & 255) >= 16) {
            return super.lookupProperty(property, inherit);
        }
        return ((HtmlElement) this.parent).getValueAt(property);
    }

    /**
     * This node keeps no style of its own, so the setStyle call in the constructor has no effect.
     */
    public final void setStyle(Style cssDeclaration) {
    }

    public final void updateStyle() {
    }

    public final void onPropertyChanged(int property, Object object) {
        // Any property change marks the node dirty, whatever property or value it was.
        this.markDirty();
    }

    public final void addChangeFlag(short s) {
    }
}
