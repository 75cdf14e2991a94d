/*
 * Holds one CSS declaration block in 76 slots, each with the mask of whatever set it; merge,
 * copyFrom and copy combine blocks, and a higher or equal mask replaces a lower one. Script access
 * maps a property name to its code through a lazily built table. parseValue turns the assigned
 * text into a Color, a CssLength, an Integer, a sentinel or an interned keyword. The value is
 * stored under mask 16384, and then the owner and its layout surface are told. createFontSpec
 * turns the font keywords into a TextFont. A style reports and announces script changes only after
 * attachTo or setOwner has given it an owner.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A CSS declaration block: 76 property slots indexed by the low byte of the property code, each
 * with the mask (specificity) of the rule that set it. With a Selector it is a rule; with an
 * owner it is an element's style. The class also holds the CSS keywords, which the code compares
 * by identity, so each keyword is one interned literal.
 */
public class Style implements NativeFunction {
    // colour names (Color.COLOR_NAMES keys, lowercase)
    public static final String TRANSPARENT = "transparent";
    public static final String WHITE = "white";
    public static final String YELLOW = "yellow";
    public static final String GREEN = "green";
    public static final String LIME = "lime";
    public static final String RED = "red";
    public static final String BLUE = "blue";
    public static final String MAROON = "maroon";
    public static final String OLIVE = "olive";
    public static final String PURPLE = "purple";
    public static final String TEAL = "teal";
    public static final String AQUA = "aqua";
    public static final String SILVER = "silver";
    public static final String GRAY = "gray";
    public static final String GREY = "grey";
    public static final String FUCHSIA = "fuchsia";
    public static final String BLACK = "black";

    // background-repeat (21), background-attachment (16)
    public static final String REPEAT = "repeat";
    public static final String REPEAT_X = "repeat-x";
    public static final String REPEAT_Y = "repeat-y";
    /**
     * Aliases hold the very same String object as the constant they name, so an identity test
     * against either name matches the same stored value.
     */
    public static final String propHLeft = REPEAT;
    public static final String REPEAT_HEADER = REPEAT_X;
    public static final String REPEAT_DEFAULT = "no-repeat";
    public static final String propDisplayWeb = "scroll";
    public static final String JUSTIFY = propDisplayWeb;

    // display (65571)
    public static final String NONE = "none";
    public static final String DISPLAY_NONE = NONE;
    public static final String displayNone = NONE;
    public static final String BLOCK = "block";
    public static final String INLINE = "inline";
    public static final String INLINE_BLOCK = "inline-block";
    public static final String HIDDEN = NONE;

    // position (65590)
    public static final String ABSOLUTE = "absolute";
    public static final String positionAbsolute = ABSOLUTE;
    public static final String POSITION_ABSOLUTE = ABSOLUTE;
    public static final String FIXED = "fixed";
    public static final String positionFixed = FIXED;
    public static final String POSITION_FIXED = FIXED;
    public static final String RELATIVE = "relative";
    public static final String POSITION_RELATIVE = RELATIVE;
    public static final String STATIC = "static";
    public static final String positionStatic = STATIC;
    public static final String propNone = STATIC;
    public static final String LIST_DEFAULT = ABSOLUTE;
    public static final String LIST_ALTERNATE = RELATIVE;

    // float (65572), clear (65570), text-align (131084)
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String CENTER = "center";
    public static final String FLOAT_LEFT = LEFT;
    public static final String FLOAT_RIGHT = RIGHT;
    public static final String SIZE_DEFAULT = LEFT;
    public static final String SIZE_LOGO = RIGHT;
    public static final String propNormal = NONE;
    public static final String CLEAR_BOTH = "both";
    public static final String CLEAR_LEFT = LEFT;
    public static final String CLEAR_RIGHT = RIGHT;
    public static final String propGreat = NONE;
    public static final String ALIGN_LEFT = LEFT;
    public static final String ALIGN_RIGHT = RIGHT;
    public static final String ALIGN_CENTER = CENTER;
    public static final String alignCenter = CENTER;
    public static final String propSoft = LEFT;
    public static final String propFlat = CENTER;
    public static final String COLOR_DEFAULT = CENTER;

    // vertical-align (65598)
    public static final String TOP = "top";
    public static final String MIDDLE = "middle";
    public static final String valignMiddle = MIDDLE;
    public static final String hArial = MIDDLE;

    // text-decoration (63)
    public static final String DEFAULT = "underline";
    public static final String VERTICAL_ALTERNATE = DEFAULT;
    public static final String VERTICAL_DEFAULT = NONE;

    // border-style (23, 26, 29, 32); NONE/UNSET is also background-image none (18)
    public static final String UNSET = NONE;
    public static final String BORDER_NONE = NONE;
    public static final String propNoRepeat = NONE;
    public static final String BORDER_SOLID = "solid";
    public static final String propSolid = BORDER_SOLID;
    public static final String propThick = BORDER_SOLID;
    public static final String val__dashed = "dashed";
    public static final String STYLE_INSET = "dotted";
    public static final String borderRaised = "outset";
    public static final String AUTO = "hidden";

    // border width keywords
    public static final String THICK = "thick";
    public static final String MEDIUM = "medium";

    // list-style-type (196614)
    public static final String DISC = "disc";
    public static final String CIRCLE = "circle";
    public static final String SQUARE = "square";
    public static final String DECIMAL = "decimal";
    public static final String DECIMAL_LEADING_ZERO = "decimal-leading-zero";
    public static final String LOWER_ALPHA = "lower-alpha";
    public static final String UPPER_ALPHA = "upper-alpha";
    public static final String LOWER_ROMAN = "lower-roman";
    public static final String UPPER_ROMAN = "upper-roman";
    public static final String val_inline = DISC;
    public static final String val_none = DECIMAL;

    // text-transform (196621)
    public static final String TRANSFORM_NONE = NONE;
    public static final String TRANSFORM_UPPER = "uppercase";
    public static final String TRANSFORM_LOWER = "lowercase";
    public static final String OVERFLOW_DEFAULT = TRANSFORM_UPPER;

    // font-family (196608), font-size (196609), font-style (196610), font-weight (196611)
    public static final String propStretch = "sans-serif";
    public static final String sizeXxLarge = "xx-large";
    public static final String sizeXLarge = "x-large";
    public static final String sizeLarge = "large";
    public static final String sizeMedium = MEDIUM;
    public static final String sizeSmall = "small";
    public static final String sizeXSmall = "x-small";
    public static final String sizeXxSmall = "xx-small";
    public static final String DEFAULT_TEXT = MEDIUM;
    /** A font-size (ImageLoader 196609, the page sub-headers). */
    public static final String ALIGN_START = sizeMedium;
    public static final String WRAP_DEFAULT = "bold";
    public static final String propVisible = "normal";
    public static final String propWrap = propVisible;
    public static final String propAuto = propVisible;

    // white-space, overflow (65588), text-overflow
    public static final String noWrap = "nowrap";
    public static final String preWhitespace = "pre";
    public static final String MARKER_ENABLED = AUTO;
    public static final String overflowHidden = AUTO;
    public static final String overflowXHidden = AUTO;
    public static final String overflowYHidden = AUTO;
    public static final String overflowClip = "clip";
    public static final String overflowEllipsis = "ellipsis";
    public static final String propSysFont = "visible";

    // 73: copied through to the paint snapshot; nothing compares it
    public static final String BOX_DEFAULT = "auto";

    // sentinels
    public static final String INHERIT = "inherit";
    public static final String inherit = INHERIT;
    /**
     * A distinct boxed object, not a cached Integer, so getProperty can recognise the z-index
     * "auto" marker with == without confusing it with another Integer.
     */
    public static final Integer UNSET_INT = new Integer(Integer.MIN_VALUE);
    public static final Integer greyLine = UNSET_INT;
    /** Anchor for lengths that belong to no element (DefaultStyles.defaultStyle). */
    public static final Style ROOT = new Style();
    /** The initial values, installed by seal(). */
    public static Style DEFAULT_STYLE;

    /**
     * The low byte of every property code must stay below this, since get and put index the arrays
     * with key & 0xFF; codes used here reach at most slot 63.
     */
    private static final int SIZE = 76;

    /**
     * Script property names (element.style.x) and their codes. Bit 0x10000 marks a length; 10 is
     * then the % unit of the horizontal ones and 11 of the vertical ones.
     */
    private static final String[] SCRIPT_NAMES = { "display", "position", "cssFloat", "clear",
            "width", "height", "minWidth", "minHeight", "maxWidth", "maxHeight",
            "left", "top", "right", "bottom", "marginLeft", "marginRight", "marginTop", "marginBottom",
            "paddingLeft", "paddingRight", "paddingTop", "paddingBottom", "zIndex",
            "backgroundColor", "backgroundImage", "backgroundRepeat", "backgroundPositionX", "backgroundPositionY",
            "color", "textAlign", "verticalAlign", "textDecoration", "textTransform", "whiteSpace", "overflow",
            "fontFamily", "fontSize", "fontStyle", "fontWeight", "listStyleType" };
    /**
     * Parallel to SCRIPT_NAMES: both hold 40 entries in the same order, and scriptCode pairs them
     * by index, so an entry added to one must be added to the other at the same place.
     */
    private static final int[] SCRIPT_CODES = { 65571, 65590, 65572, 65570,
            65578, 65573, 65577, 65576, 65575, 65574,
            65589, 65592, 65591, 65587, 65580, 65581, 65582, 65579,
            65584, 65585, 65586, 65583, 65593,
            17, 18, 21, 19, 20,
            131082, 131084, 65598, 63, 196621, 196623, 65588,
            196608, 196609, 196610, 196611, 196614 };
    /**
     * parseValue tests a name with indexOf on this space-separated text; a listed name takes unit
     * 11 for % and the other names take 10.
     */
    private static final String VERTICAL_CODES = "top bottom height minHeight maxHeight marginTop marginBottom paddingTop paddingBottom backgroundPositionY";
    /**
     * Filled on the first scriptCode call and reused afterwards.
     */
    private static Hashtable scriptCodes;

    /**
     * null means unset; merge and copyFrom skip null source slots, so they never clear a value.
     */
    private final Object[] values = new Object[SIZE];
    /**
     * Mask 0 comes from setProperty and removeProperty, 8 marks a value taken only from the parent
     * (see lookup), and 16384 marks a scripted value.
     */
    public short[] propertyMasks = new short[SIZE];
    private Selector selector;
    private HtmlElement owner;

    public Style() {
    }

    /**
     * All three go in with mask 0, so any merged rule replaces them.
     */
    public Style(String textAlign, Color color, Color background) {
        setProperty(131084, textAlign);
        setProperty(131082, color);
        setProperty(17, background);
    }

    public static void seal(Style initial) {
        // Only the reference is kept; later changes to initial show through DEFAULT_STYLE.
        DEFAULT_STYLE = initial;
    }

    /**
     * family, size, style, weight and decoration are the values at 196608..196611 and 63; a
     * font registered from a theme wins over the system font.
     */
    public static TextFont createFontSpec(String family, String size, String style, String weight, String decoration) {
        // A theme-mapped font is tried only when family, weight and a non-empty style are all
        // given; otherwise the system font is built directly.
        if (family != null && style != null && style.length() > 0 && weight != null) {
            TextFont f = TextFont.lookupMapped(family, style, weight);
            if (f != null)
                return f;
        }
        // Only the exact family "monospace" selects the monospace face; every other family, or
        // null, is proportional.
        int face = "monospace".equals(family) ? Font.FACE_MONOSPACE : Font.FACE_PROPORTIONAL;
        int st = Font.STYLE_PLAIN;
        // WRAP_DEFAULT is "bold"; equals is used here, so a non-interned "bold" also matches. For
        // example, ("serif", "x-small", "italic", "bold", "underline") with no mapped font gives a
        // proportional bold, italic and underlined font of small size.
        if (WRAP_DEFAULT.equals(weight))
            st |= Font.STYLE_BOLD;
        if ("italic".equals(style) || "oblique".equals(style))
            st |= Font.STYLE_ITALIC;
        if (DEFAULT.equals(decoration))
            st |= Font.STYLE_UNDERLINED;
        // Medium is kept for null, "medium" and any keyword not listed below.
        int sz = Font.SIZE_MEDIUM;
        if (sizeSmall.equals(size) || sizeXSmall.equals(size) || sizeXxSmall.equals(size))
            sz = Font.SIZE_SMALL;
        else if (sizeLarge.equals(size) || sizeXLarge.equals(size) || sizeXxLarge.equals(size))
            sz = Font.SIZE_LARGE;
        return TextFont.createFont(face, st, sz);
    }

    public final void addSelector(Selector selector) {
        // Replaces any earlier selector; a style keeps one.
        this.selector = selector;
    }

    public final Selector getSelector() {
        return selector;
    }

    public final void attachTo(HtmlElement owner) {
        this.owner = owner;
    }

    public final void setOwner(HtmlElement owner) {
        attachTo(owner);
    }

    /** The font em/ex lengths on this style are measured in. */
    public final TextFont getFont() {
        // With no owner, em and ex are measured against the default font.
        return owner != null ? owner.getCssSettings() : TextFont.getDefaultFont();
    }

    public final Object get(int key) {
        // Codes sharing a low byte share a slot: 65571 (display) and 35 address the same entry.
        return values[key & 0xFF];
    }

    public final Object lookupValue(int key) {
        return get(key);
    }

    /**
     * With hasSourceValue, a value that only came from the parent (mask 8) gives null, so the
     * tag's own source value wins over the inherited one.
     */
    public final Object lookup(int key, boolean hasSourceValue) {
        int slot = key & 0xFF;
        // Mask 8 only; a value the parent gave with any other mask still comes back.
        if (hasSourceValue && propertyMasks[slot] == 8)
            return null;
        return values[slot];
    }

    public final void put(short mask, int key, Object value) {
        int slot = key & 0xFF;
        // Replaces value and mask unconditionally, with no mask comparison as in merge. Storing
        // null clears the value but leaves the given mask in place.
        values[slot] = value;
        propertyMasks[slot] = mask;
    }

    public final void put(short mask, int key, int unit, int value) {
        // The length is made with this style as its anchor, see makeRef.
        put(mask, key, makeRef(unit, value));
    }

    public final void setRange(short mask, int key, Object value) {
        put(mask, key, value);
    }

    /** put, then tells the owner (scripted style changes). */
    public final void setValue(short mask, int key, Object value) {
        // Unlike the script setProperty, this only notifies the owner and asks its surface for no
        // relayout.
        put(mask, key, value);
        if (owner != null)
            owner.onPropertyChanged(key, value);
    }

    public final void setProperty(int key, Object value) {
        // Mask 0 is the lowest, so a later merge at any mask of 0 or above replaces the value.
        put((short) 0, key, value);
    }

    public final void setRange(int key, int unit, int value) {
        setProperty(key, makeRef(unit, value));
    }

    public final CssLength makeRef(int unit, int value) {
        return new CssLength(this, unit, value);
    }

    public final CssLength keywordLength(int unit, int value) {
        return makeRef(unit, value);
    }

    /**
     * Copies src's values under mask. inheritedOnly takes only the inherited slots (below 16),
     * onlyIfUnset fills only empty slots; otherwise a value replaces one set with a lower or
     * equal mask.
     */
    public final void merge(Style src, short mask, boolean onlyIfUnset, boolean inheritedOnly) {
        if (src == null)
            return;
        // The inherited properties live in slots 0 to 15: for example font-family 196608 is slot
        // 0, colour 131082 slot 10 and text-align 131084 slot 12.
        int n = inheritedOnly ? 16 : SIZE;
        for (int i = 0; i < n; i++) {
            Object v = src.values[i];
            if (v == null)
                continue;
            // Keeps the existing value when the source's mask is lower. A mask of 100 cannot
            // replace a scripted 16384, but an equal mask does replace it, so of two rules at one
            // specificity the later merged one wins.
            if (values[i] != null && (onlyIfUnset || mask < propertyMasks[i]))
                continue;
            values[i] = v;
            propertyMasks[i] = mask;
        }
    }

    public final void init(Style src, short mask, boolean onlyIfUnset, boolean inheritedOnly) {
        // Same as merge.
        merge(src, mask, onlyIfUnset, inheritedOnly);
    }

    /** Takes over every value other has set, with its mask; the other slots stay. */
    public final void copyFrom(Style other) {
        for (int i = 0; i < SIZE; i++) {
            if (other.values[i] != null) {
                // The value objects are shared, not duplicated, and the masks are copied as they
                // stand, without any comparison.
                values[i] = other.values[i];
                propertyMasks[i] = other.propertyMasks[i];
            }
        }
    }

    public final Style copy() {
        // The copy gets the values, the masks and the same selector, but no owner, so its script
        // writes notify nothing until it is attached.
        Style s = new Style();
        s.copyFrom(this);
        s.selector = selector;
        return s;
    }

    // --- script access (element.style) ---

    private static int scriptCode(String name) {
        if (scriptCodes == null) {
            Hashtable t = new Hashtable();
            for (int i = 0; i < SCRIPT_NAMES.length; i++)
                t.put(SCRIPT_NAMES[i], new Integer(SCRIPT_CODES[i]));
            scriptCodes = t;
        }
        // Unknown names give -1; for example "marginTop" maps to 65582 and "foo" to -1.
        Integer code = (Integer) scriptCodes.get(name);
        return code == null ? -1 : code.intValue();
    }

    /** Turns the CSS text a script assigns into the value stored under code; "" clears it. */
    private Object parseValue(String name, int code, String text) {
        text = text.trim();
        // An empty or blank assignment yields null, which clears the slot in setProperty.
        if (text.length() == 0)
            return null;
        if (text.equals(INHERIT))
            return INHERIT;
        if (code == 65593)
            return text.equals("auto") ? UNSET_INT : new Integer((int) Double.parseDouble(text));
        // Background colour, text colour and the four border colours, the same codes that
        // setBorderColors and the constructor use.
        if (code == 17 || code == 131082 || code == 22 || code == 25 || code == 28 || code == 31)
            return new Color(text);
        if (code == 18) {
            if (text.startsWith("url(")) {
                // Given url("a.png"), the closing ')' sits at index 11, so substring(4, 11) gives
                // "a.png" with its quotes, and the quotes are stripped next. Anything other than
                // url(...), including "none", stores UNSET.
                text = text.substring(4, text.lastIndexOf(')') > 4 ? text.lastIndexOf(')') : text.length()).trim();
                if (text.length() > 1 && (text.charAt(0) == '"' || text.charAt(0) == '\''))
                    text = text.substring(1, text.length() - 1);
                return text;
            }
            return UNSET;
        }
        boolean vertical = VERTICAL_CODES.indexOf(name) >= 0;
        // Bit 0x10000 marks a length code, and the background position codes 19 and 20 are treated
        // as lengths too.
        if ((code & 0x10000) != 0 || code == 19 || code == 20) {
            if (text.equals("auto"))
                return DefaultStyles.defaultStyle;
            if (code == 19 || code == 20) {
                // Position keywords become percentages: center is 50%, left and top are 0 in unit
                // 0, right and bottom are 100%, and vertical names use unit 11.
                if (text.equals(CENTER))
                    return makeRef(vertical ? 11 : 10, 50);
                if (text.equals(LEFT) || text.equals(TOP))
                    return makeRef(0, 0);
                if (text.equals(RIGHT) || text.equals("bottom"))
                    return makeRef(vertical ? 11 : 10, 100);
            }
            char c = text.charAt(0);
            // Text starting with a digit, '-' or '.' is parsed as a length. Anything else, such as
            // "block", falls through to the interned keyword below.
            if (c >= '0' && c <= '9' || c == '-' || c == '.')
                return parseLength(text, vertical);
        }
        // Interning makes the result the same object as the matching keyword constant, since
        // string literals are interned, so identity comparisons with the constants hold.
        return text.intern();
    }

    private CssLength parseLength(String text, boolean vertical) {
        int end = text.length();
        // Trailing characters that are neither digits nor '.' form the unit. For "12.5em", end
        // stops after '5', the unit is "em" and the value is 12.
        while (end > 0 && !(text.charAt(end - 1) >= '0' && text.charAt(end - 1) <= '9' || text.charAt(end - 1) == '.'))
            end--;
        String unitName = text.substring(end).trim();
        // Fractions are truncated. Text with no digits before the unit, such as "-", makes
        // parseDouble throw NumberFormatException, which reaches setProperty's catch.
        int value = (int) Double.parseDouble(text.substring(0, end));
        // Unit 0 covers "px", a bare number and any unit name not listed below.
        int unit = 0;
        if (unitName.equals("%"))
            unit = vertical ? 11 : 10;
        else if (unitName.equals("in"))
            unit = 2;
        else if (unitName.equals("cm"))
            unit = 3;
        else if (unitName.equals("mm"))
            unit = 4;
        else if (unitName.equals("em"))
            unit = 5;
        else if (unitName.equals("ex"))
            unit = 6;
        else if (unitName.equals("pt"))
            unit = 7;
        else if (unitName.equals("pc"))
            unit = 8;
        return makeRef(unit, value);
    }

    public void invoke(ScriptContext context, Vector args) {
    }

    public Vector getKeys() {
        // A new Vector on each call, in SCRIPT_NAMES order, independent of which properties are
        // set.
        Vector keys = new Vector();
        for (int i = 0; i < SCRIPT_NAMES.length; i++)
            keys.addElement(SCRIPT_NAMES[i]);
        return keys;
    }

    /** The value under the name as CSS text ("" when unset). */
    public ScriptValue getProperty(String name) {
        int code = scriptCode(name);
        if (code < 0 || owner == null)
            return null;
        // Reads through the owner's getItem rather than this block's own slots; an unknown name or
        // a missing owner gives null.
        Object v = owner.getItem(code);
        String text;
        if (v == null || v == UNSET_INT || v == DefaultStyles.defaultStyle)
            text = v == null ? "" : "auto";
        else
            text = v.toString();
        return new ScriptValue(owner.getScriptContext(), text);
    }

    /**
     * A scripted value wins over every rule: its mask 16384 is above any rule specificity and
     * shares no bit with the change flags, so updateStyle neither clears nor replaces it.
     */
    public void setProperty(String name, ScriptValue value) {
        int code = scriptCode(name);
        if (code < 0)
            return;
        Object v;
        try {
            v = parseValue(name, code, value.toStringValue().getString());
        } catch (NumberFormatException e) {
            // A number or colour that doesn't parse leaves the property as it was.
            return;
        }
        // A null parse result clears the value but still leaves mask 16384 on the slot.
        put((short) 16384, code, v);
        changed(code, v);
    }

    public void removeProperty(String name) {
        int code = scriptCode(name);
        if (code < 0)
            return;
        // Mask 0 along with null, so any later merged rule can fill the slot again.
        put((short) 0, code, null);
        changed(code, null);
    }

    /** Tells the owner, then asks its surface for a new layout and a full redraw. */
    private void changed(int code, Object v) {
        if (owner == null)
            return;
        owner.onPropertyChanged(code, v);
        Surface surface = owner.getLayoutHost();
        if (surface != null)
            surface.scrollDown();
    }

    public ScriptValue callMethod(String name, Vector args) {
        // No script-callable methods exist on element.style.
        return null;
    }

    private int rgbOf(int key) {
        Object v = get(key);
        // A slot holding something other than a Color, such as null or the INHERIT string, reads
        // as 0.
        return v instanceof Color ? ((Color) v).getRgb() : 0;
    }

    public final int getFillColor() {
        return rgbOf(17);
    }

    public final int getBorderColor() {
        // Reads slot 31, where setBorderColors stores the top colour.
        return rgbOf(31);
    }

    public final void setBorders(int top, int right, int bottom, int left) {
        // All four widths are unit-0 lengths stored with mask 0.
        setRange(65569, 0, top);
        setRange(65566, 0, right);
        setRange(65560, 0, bottom);
        setRange(65563, 0, left);
    }

    public final void setBorderColors(Color top, Color right, Color bottom, Color left) {
        setProperty(31, top);
        setProperty(28, right);
        setProperty(22, bottom);
        setProperty(25, left);
    }

    public final void setBorderStyle(String style) {
        // The same keyword goes to all four sides.
        setProperty(23, style);
        setProperty(26, style);
        setProperty(29, style);
        setProperty(32, style);
    }

    public final void setTextAlign(String align) {
        setProperty(131084, align);
    }

    public final void setVerticalAlign(String align) {
        setProperty(65598, align);
    }

    public final void setFamily(String family) {
        setProperty(196608, family);
    }

    /** Takes a size keyword: it sets the font-size (196609). */
    public final void setColor(String size) {
        setProperty(196609, size);
    }

    public final void setPosition(String position) {
        setProperty(65590, position);
    }
}
