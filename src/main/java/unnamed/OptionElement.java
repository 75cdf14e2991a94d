/*
 * Models an option inside a select element. It keeps its own text, value, selected and
 * defaultSelected flags and the index its parent assigns, exposes them to scripts through
 * getProperty, setProperty and invoke, and lays out and paints its text. enumerate returns the
 * parent only when that parent is a SelectElement. The pointer and change hooks forward to that
 * parent, some after passing it this option's index through parseLength.
 */
package unnamed;

import java.util.Vector;

public final class OptionElement
extends HtmlElement
implements Selectable {
    private boolean selected;
    private boolean defaultSelected;
    private String value;
    private String text;
    private int index;

    /**
     * Constructor.
     */
    public OptionElement() {
        this((Style)null);
    }

    /**
     * Copy constructor.
     * @param optionElement OptionElement
     */
    private OptionElement(OptionElement optionElement) {
        // The index is not copied, so a copy reports 0 until fireNodeEvent assigns one.
        this(optionElement.getTextContent(), optionElement.getValue(), optionElement.getStyle());
        this.selected = optionElement.isSelected();
        this.defaultSelected = optionElement.isDefaultSelected();
    }

    /**
     * Constructor.
     * @param cssDeclaration Style
     */
    private OptionElement(Style cssDeclaration) {
        this("", "", null);
    }

    /**
     * Constructor.
     * @param string text
     * @param string2 value
     * @param cssDeclaration Style
     */
    private OptionElement(String string, String string2, Style cssDeclaration) {
        this.tagName = "OPTION";
        this.text = string;
        this.value = string2;
        this.initialized = true;
        this.setStyle(cssDeclaration);
    }

    public final HtmlElement copyNode(boolean deep) {
        return new OptionElement(this);
    }

    protected final Style createStyleSource() {
        return DefaultStyles.codeStyle;
    }

    protected final Style getDefaultStyle() {
        return DefaultStyles.captionStyle;
    }

    /**
     * Applies a pending style update first. While the option is displayed, it checks extraStyle,
     * then either the parent's item and its own style (inherit) or its own style and
     * getDefaultStyle (no inherit), and returns the first non-null hit. Otherwise it uses the
     * stored value, resolving Style.inherit through the parent and null through
     * Style.DEFAULT_STYLE. The inherit branch casts the parent without a null check.
     */
    protected final Object lookupProperty(int property, boolean inherit) {
        if (this.changeMask > 0) {
            this.updateStyle();
        }
        if ((this.flags & 1) != 0 && property == 131082) {
            System.out.checkError();
        }
        Object object = this.getPropertyValue(property);
        if (this.displayed) {
            Object styleValue = null;
            if (this.extraStyle != null) {
                styleValue = this.extraStyle.lookupValue(property);
            }
            if (inherit) {
                if (styleValue == null) {
                    styleValue = ((HtmlElement) this.parent).getItem(property);
                }
                Style cssDeclaration = this.getStyle();
                if (styleValue == null && cssDeclaration != null) {
                    styleValue = cssDeclaration.lookupValue(property);
                }
            } else {
                Style cssDeclaration = this.getStyle();
                if (styleValue == null && cssDeclaration != null) {
                    styleValue = cssDeclaration.lookupValue(property);
                }
                if (styleValue == null) {
                    styleValue = this.getDefaultStyle().lookupValue(property);
                }
            }
            if (styleValue != null) {
                // For properties with bit 65536 set, styleChanged accumulates whether the
                // looked-up value differs from the stored one: CssLength values are compared by
                // equals, all others by reference.
                if ((property & 65536) > 0) {
                    if (styleValue instanceof CssLength) {
                        this.styleChanged |= !styleValue.equals(object);
                    } else {
                        this.styleChanged |= styleValue != object;
                    }
                }
                if (this.displayed) {
                    return styleValue;
                }
            }
        }
        if (object == Style.inherit && this.parent != null) {
            return this.parent.getItem(property);
        }
        if (object == null) {
            return Style.DEFAULT_STYLE.lookupValue(property);
        }
        return object;
    }

    private int getIndex() {
        return this.index;
    }

    /**
     * @see unnamed.Selectable#fireNodeEvent(int)
     */
    public final void fireNodeEvent(int index) {
        // Stores the position the parent SelectElement assigns. The index property reads it, and
        // allowsChange and blocksPair pass it back to the parent.
        this.index = index;
    }

    public final SelectElement enumerate() {
        if (this.parent instanceof SelectElement) {
            return (SelectElement) this.parent;
        }
        return null;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isDefaultSelected() {
        return this.defaultSelected;
    }

    public final void parseLength(int width) {
        // The height field holds the option's horizontal extent, as in onLayoutChanged: a width of
        // 120 with insets of 4 and 4 gives 112.
        this.height = width - this.renderState.leftInset - this.renderState.rightInset;
    }

    public final void setPositionChecked(int x, int y) {
        super.setPositionChecked(x, y);
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setVisible(boolean visible) {
        this.displayed = visible;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getValue() {
        return this.value;
    }

    public final void invoke(ScriptContext interpreter, Vector valueChain) {
        super.invoke(interpreter, valueChain);
        int count;
        // Script arguments set text, value and selected in that order, so Option("Red", "r", true)
        // sets all three. The first two go through toStringValue and the third through toBoolean,
        // so 0 becomes false. With no arguments, only the base class acts.
        if ((count = valueChain == null ? 0 : valueChain.size()) == 0) {
            return;
        }
        if (count > 3) {
            // More than three arguments report an Error through the interpreter.
            interpreter.invokeWithString("Error", "Invalid arguments.");
        }
        this.text = ((ScriptValue) valueChain.elementAt(0)).toStringValue().getString();
        if (count > 1) {
            this.value = ((ScriptValue) valueChain.elementAt(1)).toStringValue().getString();
        }
        if (count > 2) {
            this.selected = ((ScriptValue) valueChain.elementAt(2)).toBoolean().getBoolean();
        }
    }

    public final ScriptValue getProperty(String string) {
        ScriptContext interpreter;
        if ((interpreter = this.getScriptContext()) == null) {
            return null;
        }
        if (string.equals("form")) {
            SelectElement selectElement;
            if ((selectElement = this.enumerate()) == null) {
                return interpreter.errorResult;
            }
            // form is answered by the parent SelectElement's own form property, and by errorResult
            // when the option has no such parent.
            return selectElement.getProperty(string);
        }
        if (string.equals("defaultSelected")) {
            return new ScriptValue(interpreter, this.defaultSelected);
        }
        if (string.equals("selected")) {
            return new ScriptValue(interpreter, this.selected);
        }
        if (string.equals("value")) {
            String content;
            if ((content = this.getValue()) == null) {
                return interpreter.errorResult;
            }
            return new ScriptValue(interpreter, content);
        }
        if (string.equals("index")) {
            return new ScriptValue(interpreter, this.getIndex());
        }
        if (string.equals("text") || string.equals("innerText") || string.equals("textContent")) {
            String content;
            if ((content = this.getTextContent()) == null) {
                return interpreter.errorResult;
            }
            return new ScriptValue(interpreter, content);
        }
        return super.getProperty(string);
    }

    public final void setProperty(String string, ScriptValue jSValue) {
        // The assigned value is not read. Without a SelectElement parent the flag becomes true;
        // otherwise the parent's fireNodeEvent receives this option's index.
        if (string.equals("selected")) {
            SelectElement selectElement;
            if ((selectElement = this.enumerate()) == null) {
                this.selected = true;
                return;
            }
            this.enumerate().fireNodeEvent(this.index);
            return;
        }
        if (string.equals("value")) {
            // getString reports a TypeError for non-string values, so no conversion is done here.
            this.value = jSValue.getString();
            return;
        }
        if (string.equals("text") || string.equals("innerText") || string.equals("textContent")) {
            this.setName(jSValue.getString());
            return;
        }
        super.setProperty(string, jSValue);
    }

    /**
     * @return String
     */
    public final String getTextContent() {
        return this.text;
    }

    /**
     * @param string String
     */
    private void setName(String string) {
        this.text = string;
    }

    public final void onLayoutChanged(FormLayout layout, boolean flag) {
        RenderState layoutBox;
        TextFont textFont = (layoutBox = this.getDocument()).style;
        // height receives the text's pixel width and width receives the font line height.
        this.height = this.text == null ? 0 : textFont.stringWidth(this.transformText(this.text));
        this.width = textFont.getLineHeight();
        super.onLayoutChanged(layout, flag);
    }

    public final void drawContent(ScreenPainter screenPainter, int n) {
        this.drawBackground(screenPainter);
        // The current clip is saved, narrowed to the layoutInfo box while the text is drawn, and
        // then restored, so later painting is not clipped to this option.
        Rect2 rect2 = FunctionDispatcher.getClip(screenPainter);
        screenPainter.setClip(this.layoutInfo.offsetX, this.layoutInfo.offsetY, this.layoutInfo.extraWidth, this.layoutInfo.extraHeight);
        this.drawText(screenPainter, this.text, this.layoutInfo.offsetX, this.layoutInfo.offsetY, this.layoutInfo.extraWidth);
        FunctionDispatcher.restoreClip(screenPainter, rect2);
    }

    public final boolean needsRepaint() {
        return false;
    }

    protected final boolean allowsChange(int code) {
        SelectElement selectElement;
        if ((selectElement = this.enumerate()) != null) {
            // The parent is given this option's index before it handles the change; the result is
            // always false, whatever the parent decides.
            selectElement.parseLength(this.index);
            selectElement.allowsChange(code);
        }
        return false;
    }

    /**
     * Forwards to the parent after giving it the index, fires ON_FOCUS to scripts, and always
     * returns true.
     */
    protected final boolean blocksPair(int x, int y) {
        SelectElement selectElement;
        if ((selectElement = this.enumerate()) != null) {
            selectElement.parseLength(this.index);
            selectElement.blocksPair(x, y);
            this.dispatchToScript(new MouseEvent(MouseEvent.ON_FOCUS, this));
        }
        return true;
    }

    /**
     * Unlike blocksPair, this forwards without setting the index first and always returns false.
     */
    protected final boolean matchesPair(int x, int y) {
        SelectElement selectElement;
        if ((selectElement = this.enumerate()) != null) {
            selectElement.matchesPair(x, y);
            this.dispatchToScript(new MouseEvent(MouseEvent.ON_FOCUS, this));
        }
        return false;
    }

    protected final boolean allowsPair(int x, int y) {
        SelectElement selectElement;
        if ((selectElement = this.enumerate()) != null) {
            // Only this hook returns the parent's answer; without a SelectElement parent it
            // returns false.
            return selectElement.allowsPair(x, y);
        }
        return false;
    }
}
