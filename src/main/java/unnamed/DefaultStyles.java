/*
 * Builds the shared default styles for HTML elements once, in a single static initializer, from a
 * palette of color constants. Several styles are finished by copying an earlier, already
 * configured template with copyFrom and then overriding a few properties, so the statements form a
 * dependency order. sharedStyle feeds baseCellStyle, headingStyle and textStyle, and baseCellStyle
 * feeds cellStyle. headingStyle feeds preStyle and blockStyle feeds iframeStyle. tableStyle feeds
 * formStyle, which feeds tableWrapperStyle.
 */
package unnamed;

public final class DefaultStyles
{
    //----------------------------------------------------------
    // Константные цвета по умолчанию
    //----------------------------------------------------------
    public static final Color defaultColor = Color.BLACK;
    /**
     * The private colors are declared above the static block on purpose: static initializers run
     * in textual order, so moving them below it would leave them null when the block reads them.
     */
    private static Color fillColor = Color.BLACK;
    private static Color borderColor = Color.DARK_BLUE;
    private static Color textColor = Color.OFF_WHITE;
    public static final Color transparentColor = Color.BLACK;
    public static final Color accentColor = Color.DARK_GRAY;
    private static Color backgroundColor = Color.LIGHT_BLUE;
    private static Color foregroundColor = Color.BLACK;
    public static final Color inheritColor = Color.WHITE;
    private static Color outlineColor = Color.BLUE;
    private static Color shadowColor = Color.WHITE;

    // Длина по умолчанию
    public static final CssLength defaultStyle;


    //----------------------------------------------------------
    // Стандартные стили для элементов HTML
    //----------------------------------------------------------
    public static final Style blockStyle;
    public static final Style inlineStyle;
    public static final Style tableStyle;
    public static final Style listStyle;
    public static final Style rowStyle;
    /**
     * Private template that takes sharedStyle's settings plus cell borders and layout, and is then
     * copied into cellStyle.
     */
    private static Style baseCellStyle;
    public static final Style cellStyle;
    public static final Style captionStyle;
    public static final Style headingStyle;
    public static final Style linkStyle;
    public static final Style visitedLinkStyle;
    public static final Style hoverStyle;
    public static final Style activeStyle;
    public static final Style focusStyle;
    public static final Style disabledStyle;
    public static final Style bodyStyle;
    public static final Style rootStyle;
    public static final Style rootHoverStyle;
    public static final Style imageStyle;
    public static final Style fontStyle;
    public static final Style iframeStyle;
    public static final Style formStyle;
    public static final Style tableWrapperStyle;
    public static final Style codeStyle;
    /**
     * Private template with borders of 1 on all four sides in fillColor, copied into
     * baseCellStyle, headingStyle and textStyle.
     */
    private static Style sharedStyle;
    public static final Style preStyle;
    public static final Style thStyle;
    public static final Style tdStyle;
    public static final Style trStyle;
    public static final Style theadStyle;
    public static final Style tfootStyle;
    public static final Style selectStyle;
    public static final Style textStyle;
    public static final Style optionStyle;

    /**
     * Every public final field must be assigned exactly once in this block or the class will not
     * compile. Statements run top to bottom, so a template must be fully configured before any
     * copyFrom that reads it.
     */
    static
    {
        // Built first and handed to Style.seal, not kept in a field. The four consecutive groups
        // each set a color, Style.propNoRepeat and makeRef(0, 1).
        Style sourceStyle = new Style();
        sourceStyle.setProperty(16, Style.propDisplayWeb);
        sourceStyle.setProperty(17, Color.WHITE);
        sourceStyle.setRange(19, 0, 0);
        sourceStyle.setRange(20, 0, 0);
        sourceStyle.setProperty(21, Style.propHLeft);
        sourceStyle.setProperty(22, Color.BLACK);
        sourceStyle.setProperty(23, Style.propNoRepeat);
        sourceStyle.setProperty(65560, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(25, Color.BLACK);
        sourceStyle.setProperty(26, Style.propNoRepeat);
        sourceStyle.setProperty(65563, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(28, Color.BLACK);
        sourceStyle.setProperty(29, Style.propNoRepeat);
        sourceStyle.setProperty(65566, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(31, Color.BLACK);
        sourceStyle.setProperty(32, Style.propNoRepeat);
        sourceStyle.setProperty(65569, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(65570, Style.propGreat);
        sourceStyle.setProperty(65572, Style.propNormal);
        sourceStyle.setProperty(196622, Style.propAuto);
        sourceStyle.setProperty(65583, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65584, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65585, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65586, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65588, Style.propSysFont);
        sourceStyle.setProperty(65594, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65595, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65596, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65597, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65590, Style.propNone);
        sourceStyle.setProperty(65593, Style.greyLine);
        sourceStyle.setProperty(131084, Style.propSoft);

        Style bodyInit = new Style();
        bodyInit.setProperty(131082, textColor);
        bodyInit.setProperty(17, borderColor);
        bodyInit.setProperty(196622, Style.propAuto);

        // Keep every sourceStyle setter above this call so it is applied before the style is
        // sealed.
        Style.seal(sourceStyle);
        // defaultStyle is a CssLength on Style.ROOT with both values 0.
        defaultStyle = new CssLength(Style.ROOT, 0, 0);
        new CssLength(Style.ROOT, 0, Integer.MAX_VALUE);

        // These styles are created before any of them is configured, so the later copyFrom calls
        // never meet a null field. tableStyle, listStyle, rowStyle and headingStyle are created at
        // their first use instead.
        blockStyle = new Style();
        inlineStyle = new Style();
        baseCellStyle = new Style();
        cellStyle = new Style();
        captionStyle = new Style();
        linkStyle = new Style();
        visitedLinkStyle = new Style();
        hoverStyle = new Style();
        activeStyle = new Style();
        focusStyle = new Style();
        disabledStyle = new Style();
        // The three-argument constructor is used here with Style.propFlat and the private
        // foreground and background colors. rootStyle and rootHoverStyle both get Style.propSoft
        // with outlineColor and shadowColor.
        bodyStyle = new Style(Style.propFlat, foregroundColor, backgroundColor);
        rootStyle = new Style(Style.propSoft, outlineColor, shadowColor);
        rootHoverStyle = new Style(Style.propSoft, outlineColor, shadowColor);
        imageStyle = new Style();
        fontStyle = new Style();
        iframeStyle = new Style();
        formStyle = new Style();
        tableWrapperStyle = new Style();
        new Style();
        codeStyle = new Style();
        sharedStyle = new Style();
        preStyle = new Style();
        thStyle = new Style();
        tdStyle = new Style();
        trStyle = new Style();
        theadStyle = new Style();
        tfootStyle = new Style();
        selectStyle = new Style();
        textStyle = new Style(Style.propSoft, defaultColor, Color.OFF_WHITE);
        optionStyle = new Style();

        // The four consecutive keys all get makeRef(0, 4), so they stay equal and should be
        // changed together.
        inlineStyle.setProperty(131084, Style.propSoft);
        inlineStyle.setProperty(17, Color.OFF_WHITE);
        inlineStyle.setProperty(131082, defaultColor);
        inlineStyle.setProperty(65579, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65580, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65581, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65582, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65593, new Integer(0));

        // The six state styles follow one pattern: static position plus makeRef(7, 6). They differ
        // only in the setColor argument, which steps down from sizeXxLarge for linkStyle to
        // sizeXxSmall for disabledStyle.
        linkStyle.setPosition(Style.positionStatic);
        linkStyle.setColor(Style.sizeXxLarge);
        linkStyle.setProperty(65579, linkStyle.makeRef(7, 6));

        visitedLinkStyle.setPosition(Style.positionStatic);
        visitedLinkStyle.setColor(Style.sizeXLarge);
        visitedLinkStyle.setProperty(65579, visitedLinkStyle.makeRef(7, 6));

        hoverStyle.setPosition(Style.positionStatic);
        hoverStyle.setColor(Style.sizeLarge);
        hoverStyle.setProperty(65579, hoverStyle.makeRef(7, 6));

        activeStyle.setPosition(Style.positionStatic);
        activeStyle.setColor(Style.sizeMedium);
        activeStyle.setProperty(65579, activeStyle.makeRef(7, 6));

        focusStyle.setPosition(Style.positionStatic);
        focusStyle.setColor(Style.sizeXSmall);
        focusStyle.setProperty(65579, focusStyle.makeRef(7, 6));

        disabledStyle.setPosition(Style.positionStatic);
        disabledStyle.setColor(Style.sizeXxSmall);
        disabledStyle.setProperty(65579, disabledStyle.makeRef(7, 6));

        // Each of these table and select styles carries just one setting. tfootStyle shares
        // sizeLarge with hoverStyle.
        thStyle.setPosition(Style.positionStatic);
        tdStyle.setTextAlign(Style.alignCenter);
        trStyle.setVerticalAlign(Style.valignMiddle);
        theadStyle.setBorderStyle(Style.borderRaised);
        tfootStyle.setColor(Style.sizeLarge);
        selectStyle.setColor(Style.sizeSmall);

        // blockStyle and tableStyle get identical settings and serve as templates, for iframeStyle
        // and formStyle respectively.
        blockStyle.setProperty(196622, Style.propAuto);
        blockStyle.setProperty(196611, Style.propVisible);

        tableStyle = new Style();
        tableStyle.setProperty(196622, Style.propAuto);
        tableStyle.setProperty(196611, Style.propVisible);

        listStyle = new Style();
        // Both keys get makeRef(7, 6), the same reference the state styles use.
        listStyle.setProperty(65582, listStyle.makeRef(7, 6));
        listStyle.setProperty(65579, listStyle.makeRef(7, 6));

        rowStyle = new Style();
        // The first key uses makeRef(5, 1) and the next two share makeRef(0, 10).
        rowStyle.setProperty(65579, rowStyle.makeRef(5, 1));
        rowStyle.setProperty(65580, rowStyle.makeRef(0, 10));
        rowStyle.setProperty(65581, rowStyle.makeRef(0, 10));

        // Must be finished before the copyFrom calls for baseCellStyle, headingStyle and textStyle
        // further down. The four propThick keys are the same ones optionStyle and the two root
        // styles set to other values.
        sharedStyle.setBorders(1, 1, 1, 1);
        sharedStyle.setBorderColors(fillColor, fillColor, fillColor, fillColor);
        sharedStyle.setProperty(32, Style.propThick);
        sharedStyle.setProperty(23, Style.propThick);
        sharedStyle.setProperty(29, Style.propThick);
        sharedStyle.setProperty(26, Style.propThick);
        sharedStyle.setProperty(17, Color.OFF_WHITE);

        // Copies sharedStyle first, then overrides its border colors with two OFF_WHITE and two
        // DARK_GRAY entries and adds cell layout settings.
        baseCellStyle.copyFrom(sharedStyle);
        baseCellStyle.setBorderColors(Color.OFF_WHITE, Color.DARK_GRAY, Color.DARK_GRAY, Color.OFF_WHITE);
        baseCellStyle.setProperty(131084, Style.propFlat);
        baseCellStyle.setProperty(196608, Style.propStretch);
        baseCellStyle.setProperty(196609, Style.sizeSmall);
        baseCellStyle.setProperty(196610, Style.propWrap);
        baseCellStyle.setProperty(196611, Style.propVisible);
        baseCellStyle.setRange(65584, 0, 5);
        baseCellStyle.setRange(65585, 0, 5);
        // Starts from the finished baseCellStyle, replaces the color at key 17 with LIGHT_GRAY,
        // and sets the same two 0-to-5 ranges again with identical values.
        cellStyle.copyFrom(baseCellStyle);
        cellStyle.setProperty(17, Color.LIGHT_GRAY);
        cellStyle.setProperty(131082, defaultColor);
        cellStyle.setRange(65584, 0, 5);
        cellStyle.setRange(65585, 0, 5);

        captionStyle.setProperty(17, Color.LIGHT_BLUE);

        // Uses the same four keys sharedStyle sets to propThick, here dashed, with borders of 1 on
        // every side but without copying sharedStyle.
        optionStyle.setBorders(1, 1, 1, 1);
        optionStyle.setProperty(29, Style.val__dashed);
        optionStyle.setProperty(26, Style.val__dashed);
        optionStyle.setProperty(32, Style.val__dashed);
        optionStyle.setProperty(23, Style.val__dashed);

        // Created with the three-argument constructor and then given sharedStyle's settings. The
        // four 0-to-1 ranges come after the copy, so the copy cannot replace them.
        headingStyle = new Style(Style.propSoft, defaultColor, Color.OFF_WHITE);
        headingStyle.copyFrom(sharedStyle);
        headingStyle.setRange(65584, 0, 1);
        headingStyle.setRange(65585, 0, 1);
        headingStyle.setRange(65586, 0, 1);
        headingStyle.setRange(65583, 0, 1);
        headingStyle.setProperty(196622, Style.propAuto);

        textStyle.copyFrom(sharedStyle);

        // rootStyle and rootHoverStyle differ only in the four border keys: solid here, dashed for
        // the hover variant.
        rootStyle.setBorderStyle(Style.borderRaised);
        rootStyle.setBorders(1, 1, 1, 1);
        rootStyle.setProperty(29, Style.propSolid);
        rootStyle.setProperty(26, Style.propSolid);
        rootStyle.setProperty(32, Style.propSolid);
        rootStyle.setProperty(23, Style.propSolid);

        rootHoverStyle.setBorderStyle(Style.borderRaised);
        rootHoverStyle.setBorders(1, 1, 1, 1);
        rootHoverStyle.setProperty(29, Style.val__dashed);
        rootHoverStyle.setProperty(26, Style.val__dashed);
        rootHoverStyle.setProperty(32, Style.val__dashed);
        rootHoverStyle.setProperty(23, Style.val__dashed);

        // imageStyle and fontStyle share makeRef(5, 4) and differ only in their first key,
        // Style.val_inline versus Style.val_none.
        imageStyle.setProperty(196614, Style.val_inline);
        imageStyle.setProperty(65584, imageStyle.makeRef(5, 4));
        fontStyle.setProperty(196614, Style.val_none);
        fontStyle.setProperty(65584, fontStyle.makeRef(5, 4));

        // Sets the same four 0-to-1 ranges as headingStyle directly, without copying sharedStyle.
        codeStyle.setProperty(17, Color.OFF_WHITE);
        codeStyle.setProperty(131082, defaultColor);
        codeStyle.setRange(65584, 0, 1);
        codeStyle.setRange(65585, 0, 1);
        codeStyle.setRange(65586, 0, 1);
        codeStyle.setRange(65583, 0, 1);

        // Must follow headingStyle's last setter, since the copy is taken at this point. Only the
        // font family is changed afterwards.
        preStyle.copyFrom(headingStyle);
        preStyle.setFamily("monospace");

        // Builds on blockStyle and sets two more keys to makeRef(0, 1).
        iframeStyle.copyFrom(blockStyle);
        iframeStyle.setProperty(196616, iframeStyle.makeRef(0, 1));
        iframeStyle.setProperty(196617, iframeStyle.makeRef(0, 1));

        // Builds on tableStyle. tableWrapperStyle then copies the finished formStyle, so any new
        // form setting must go above that copy to reach both.
        formStyle.copyFrom(tableStyle);
        formStyle.setProperty(65584, formStyle.makeRef(0, 1));
        formStyle.setProperty(65585, formStyle.makeRef(0, 1));
        formStyle.setProperty(65586, formStyle.makeRef(0, 1));
        formStyle.setProperty(65583, formStyle.makeRef(0, 1));
        formStyle.setProperty(65598, Style.hArial);
        formStyle.setProperty(196608, Style.propStretch);
        formStyle.setProperty(196610, Style.propWrap);
        formStyle.setProperty(196611, Style.propVisible);
        tableWrapperStyle.copyFrom(formStyle);
        tableWrapperStyle.setPosition(Style.positionStatic);
        tableWrapperStyle.setProperty(131084, Style.propFlat);
    }

}
