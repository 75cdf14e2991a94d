package unnamed;

/**
 * Inline tag element for CODE, KBD, SAMP, VAR, DEL, INC, EM,
 * STRONG, BIG, I, B, SMALL, SUB and SUP.
 *
 * <p>This class extends {@link Element}. Each type has a
 * pre-defined style from {@link DefaultStyles}.</p>
 *
 * @see Element
 * @see DefaultStyles
 */
public final class InlineTagElement extends Element {

    /** Pre-defined style based on tag type code. */
    private Style defaultStyle;

    /**
     * Constructs an InlineTagElement for the specified type.
     *
     * <p>Sets the tag name and default style based on the type code.</p>
     *
     * @param type  Type code (1=CODE, 2=KBD, 3=SAMP, 4=VAR, etc.)
     */
    public InlineTagElement(int type) {
        this(type, null);
    }

    /**
     * The source argument is ignored. A type outside 1 to 14 leaves tagName unset and defaultStyle
     * null.
     */
    private InlineTagElement(int type, Style source) {
        // No style is passed here, so updateStyle builds one from defaultStyle on first use.
        super((Style) null);
        switch (type) {
        case 1:
            tagName = "CODE";
            defaultStyle = DefaultStyles.trStyle;
            break;
        case 2:
            tagName = "KBD";
            defaultStyle = DefaultStyles.trStyle;
            break;
        case 3:
            tagName = "SAMP";
            defaultStyle = DefaultStyles.trStyle;
            break;
        case 4:
            tagName = "VAR";
            defaultStyle = DefaultStyles.tdStyle;
            break;
        case 5:
            tagName = "DEL";
            defaultStyle = DefaultStyles.trStyle;
            break;
        case 6:
            tagName = "INC";
            defaultStyle = DefaultStyles.theadStyle;
            break;
        case 7:
            tagName = "EM";
            defaultStyle = DefaultStyles.tdStyle;
            break;
        case 8:
            tagName = "STRONG";
            defaultStyle = DefaultStyles.thStyle;
            break;
        case 9:
            tagName = "BIG";
            defaultStyle = DefaultStyles.tfootStyle;
            break;
        case 10:
            tagName = "I";
            defaultStyle = DefaultStyles.tdStyle;
            break;
        case 11:
            tagName = "B";
            defaultStyle = DefaultStyles.thStyle;
            break;
        case 12:
            tagName = "SMALL";
            defaultStyle = DefaultStyles.selectStyle;
            break;
        case 13:
            tagName = "SUB";
            defaultStyle = DefaultStyles.selectStyle;
            break;
        case 14:
            tagName = "SUP";
            defaultStyle = DefaultStyles.selectStyle;
            break;
        }
    }

    /**
     * Refreshes the style, applying the default style if needed.
     */
    protected final void updateStyle() {
        // The default style is applied only once, when no style exists yet, and before the parent
        // update runs.
        if (style == null) {
            style = new Style();
            style.merge(defaultStyle, (short) -32768, true, true);
            style.attachTo(this);
        }
        super.updateStyle();
    }

    /**
     * Copy constructor for cloning.
     *
     * @param source  Element to copy
     */
    private InlineTagElement(InlineTagElement source) {
        // defaultStyle is copied from the source.
        super(source);
        defaultStyle = source.defaultStyle;
    }

    /**
     * Creates a copy of this element.
     *
     * @param deep  true for deep copy (with children)
     * @return Cloned HtmlElement
     */
    public final HtmlElement copyNode(boolean deep) {
        InlineTagElement element = new InlineTagElement(this);
        if (deep) {
            // Children are copied only for a deep copy.
            element.copyChildrenFrom(this);
        }
        return element;
    }
}
