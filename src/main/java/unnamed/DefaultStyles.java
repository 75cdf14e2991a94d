package unnamed;

/**
 * Shared default styles, built once in the static block below. Every public final style must be
 * assigned exactly once there, or the class does not compile.
 */
public final class DefaultStyles
{
    //----------------------------------------------------------
    // Константные цвета по умолчанию
    //----------------------------------------------------------
    public static final Color defaultColor = Color.BLACK;
    /**
     * The static block reads these colors. Java runs static initializers in textual order, so they
     * must stay declared above the block or they are still null when read.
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
    public static final Alignment blockStyle;
    public static final Alignment inlineStyle;
    public static final Alignment tableStyle;
    public static final Alignment listStyle;
    public static final Alignment rowStyle;
    private static Alignment baseCellStyle;
    public static final Alignment cellStyle;
    public static final Alignment captionStyle;
    public static final Alignment headingStyle;
    public static final Alignment linkStyle;
    public static final Alignment visitedLinkStyle;
    public static final Alignment hoverStyle;
    public static final Alignment activeStyle;
    public static final Alignment focusStyle;
    public static final Alignment disabledStyle;
    public static final Alignment bodyStyle;
    public static final Alignment rootStyle;
    public static final Alignment rootHoverStyle;
    public static final Alignment imageStyle;
    public static final Alignment fontStyle;
    public static final Alignment iframeStyle;
    public static final Alignment formStyle;
    public static final Alignment tableWrapperStyle;
    public static final Alignment codeStyle;
    private static Alignment sharedStyle;
    public static final Alignment preStyle;
    public static final Alignment thStyle;
    public static final Alignment tdStyle;
    public static final Alignment trStyle;
    public static final Alignment theadStyle;
    public static final Alignment tfootStyle;
    public static final Alignment selectStyle;
    public static final Alignment textStyle;
    public static final Alignment optionStyle;

    /**
     * Each copyFrom call below runs only after its source is fully configured: sharedStyle before
     * baseCellStyle, textStyle and headingStyle; baseCellStyle before cellStyle; headingStyle
     * before preStyle; blockStyle before iframeStyle; tableStyle before formStyle; formStyle
     * before tableWrapperStyle. Keep that order when adding settings.
     */
    static
    {
        Alignment sourceStyle = new Alignment();
        sourceStyle.setProperty(16, Alignment.propDisplayWeb);
        sourceStyle.setProperty(17, Color.WHITE);
        sourceStyle.setRange(19, 0, 0);
        sourceStyle.setRange(20, 0, 0);
        sourceStyle.setProperty(21, Alignment.propHLeft);
        sourceStyle.setProperty(22, Color.BLACK);
        // The four groups below repeat the same color, propNoRepeat and makeRef(0, 1) settings on
        // successive keys. Change them together so they stay alike.
        sourceStyle.setProperty(23, Alignment.propNoRepeat);
        sourceStyle.setProperty(65560, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(25, Color.BLACK);
        sourceStyle.setProperty(26, Alignment.propNoRepeat);
        sourceStyle.setProperty(65563, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(28, Color.BLACK);
        sourceStyle.setProperty(29, Alignment.propNoRepeat);
        sourceStyle.setProperty(65566, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(31, Color.BLACK);
        sourceStyle.setProperty(32, Alignment.propNoRepeat);
        sourceStyle.setProperty(65569, sourceStyle.makeRef(0, 1));
        sourceStyle.setProperty(65570, Alignment.propGreat);
        sourceStyle.setProperty(65572, Alignment.propNormal);
        sourceStyle.setProperty(196622, Alignment.propAuto);
        sourceStyle.setProperty(65583, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65584, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65585, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65586, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65588, Alignment.propSysFont);
        sourceStyle.setProperty(65594, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65595, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65596, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65597, sourceStyle.makeRef(0, 0));
        sourceStyle.setProperty(65590, Alignment.propNone);
        sourceStyle.setProperty(65593, Alignment.greyLine);
        sourceStyle.setProperty(131084, Alignment.propSoft);

        Alignment bodyInit = new Alignment();
        bodyInit.setProperty(131082, textColor);
        bodyInit.setProperty(17, borderColor);
        bodyInit.setProperty(196622, Alignment.propAuto);

        // Add any new sourceStyle setting above this call, so it is in place before sealing.
        Alignment.seal(sourceStyle);
        // defaultStyle is a CssLength on Alignment.ROOT with both values 0.
        defaultStyle = new CssLength(Alignment.ROOT, 0, 0);
        new CssLength(Alignment.ROOT, 0, Integer.MAX_VALUE);

        blockStyle = new Alignment();
        inlineStyle = new Alignment();
        baseCellStyle = new Alignment();
        cellStyle = new Alignment();
        captionStyle = new Alignment();
        linkStyle = new Alignment();
        visitedLinkStyle = new Alignment();
        hoverStyle = new Alignment();
        activeStyle = new Alignment();
        focusStyle = new Alignment();
        disabledStyle = new Alignment();
        bodyStyle = new Alignment(Alignment.propFlat, foregroundColor, backgroundColor);
        // rootStyle and rootHoverStyle start from the same constructor arguments. They differ only
        // in the border values set further down: propSolid for rootStyle, val__dashed for
        // rootHoverStyle.
        rootStyle = new Alignment(Alignment.propSoft, outlineColor, shadowColor);
        rootHoverStyle = new Alignment(Alignment.propSoft, outlineColor, shadowColor);
        imageStyle = new Alignment();
        fontStyle = new Alignment();
        iframeStyle = new Alignment();
        formStyle = new Alignment();
        tableWrapperStyle = new Alignment();
        new Alignment();
        codeStyle = new Alignment();
        sharedStyle = new Alignment();
        preStyle = new Alignment();
        thStyle = new Alignment();
        tdStyle = new Alignment();
        trStyle = new Alignment();
        theadStyle = new Alignment();
        tfootStyle = new Alignment();
        selectStyle = new Alignment();
        // textStyle also receives sharedStyle's settings further down, through copyFrom, after its
        // constructor values.
        textStyle = new Alignment(Alignment.propSoft, defaultColor, Color.OFF_WHITE);
        optionStyle = new Alignment();

        inlineStyle.setProperty(131084, Alignment.propSoft);
        inlineStyle.setProperty(17, Color.OFF_WHITE);
        inlineStyle.setProperty(131082, defaultColor);
        inlineStyle.setProperty(65579, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65580, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65581, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65582, inlineStyle.makeRef(0, 4));
        inlineStyle.setProperty(65593, new Integer(0));

        // The six state styles (link, visited, hover, active, focus, disabled) share a static
        // position and makeRef(7, 6) on key 65579. They differ only in the size passed to
        // setColor, going down from sizeXxLarge to sizeXxSmall; sizeSmall is skipped.
        linkStyle.setPosition(Alignment.positionStatic);
        linkStyle.setColor(Alignment.sizeXxLarge);
        linkStyle.setProperty(65579, linkStyle.makeRef(7, 6));

        visitedLinkStyle.setPosition(Alignment.positionStatic);
        visitedLinkStyle.setColor(Alignment.sizeXLarge);
        visitedLinkStyle.setProperty(65579, visitedLinkStyle.makeRef(7, 6));

        hoverStyle.setPosition(Alignment.positionStatic);
        hoverStyle.setColor(Alignment.sizeLarge);
        hoverStyle.setProperty(65579, hoverStyle.makeRef(7, 6));

        activeStyle.setPosition(Alignment.positionStatic);
        activeStyle.setColor(Alignment.sizeMedium);
        activeStyle.setProperty(65579, activeStyle.makeRef(7, 6));

        focusStyle.setPosition(Alignment.positionStatic);
        focusStyle.setColor(Alignment.sizeXSmall);
        focusStyle.setProperty(65579, focusStyle.makeRef(7, 6));

        disabledStyle.setPosition(Alignment.positionStatic);
        disabledStyle.setColor(Alignment.sizeXxSmall);
        disabledStyle.setProperty(65579, disabledStyle.makeRef(7, 6));

        // Each of these table-part styles gets exactly one setting.
        thStyle.setPosition(Alignment.positionStatic);
        tdStyle.setTextAlign(Alignment.alignCenter);
        trStyle.setVerticalAlign(Alignment.valignMiddle);
        theadStyle.setBorderStyle(Alignment.borderRaised);
        tfootStyle.setColor(Alignment.sizeLarge);
        selectStyle.setColor(Alignment.sizeSmall);

        blockStyle.setProperty(196622, Alignment.propAuto);
        blockStyle.setProperty(196611, Alignment.propVisible);

        // tableStyle carries the same two settings as blockStyle. formStyle is later built on top
        // of it.
        tableStyle = new Alignment();
        tableStyle.setProperty(196622, Alignment.propAuto);
        tableStyle.setProperty(196611, Alignment.propVisible);

        listStyle = new Alignment();
        listStyle.setProperty(65582, listStyle.makeRef(7, 6));
        listStyle.setProperty(65579, listStyle.makeRef(7, 6));

        rowStyle = new Alignment();
        rowStyle.setProperty(65579, rowStyle.makeRef(5, 1));
        rowStyle.setProperty(65580, rowStyle.makeRef(0, 10));
        rowStyle.setProperty(65581, rowStyle.makeRef(0, 10));

        // Base for cell, heading and text styles: borders of 1 on all four sides in fillColor, and
        // propThick on the four border keys 23, 26, 29 and 32.
        sharedStyle.setBorders(1, 1, 1, 1);
        sharedStyle.setBorderColors(fillColor, fillColor, fillColor, fillColor);
        sharedStyle.setProperty(32, Alignment.propThick);
        sharedStyle.setProperty(23, Alignment.propThick);
        sharedStyle.setProperty(29, Alignment.propThick);
        sharedStyle.setProperty(26, Alignment.propThick);
        sharedStyle.setProperty(17, Color.OFF_WHITE);

        // Starts from sharedStyle, then replaces its single border color with two OFF_WHITE and
        // two DARK_GRAY sides.
        baseCellStyle.copyFrom(sharedStyle);
        baseCellStyle.setBorderColors(Color.OFF_WHITE, Color.DARK_GRAY, Color.DARK_GRAY, Color.OFF_WHITE);
        baseCellStyle.setProperty(131084, Alignment.propFlat);
        baseCellStyle.setProperty(196608, Alignment.propStretch);
        baseCellStyle.setProperty(196609, Alignment.sizeSmall);
        baseCellStyle.setProperty(196610, Alignment.propWrap);
        baseCellStyle.setProperty(196611, Alignment.propVisible);
        baseCellStyle.setRange(65584, 0, 5);
        baseCellStyle.setRange(65585, 0, 5);
        // cellStyle differs from baseCellStyle in its colors on keys 17 and 131082.
        cellStyle.copyFrom(baseCellStyle);
        cellStyle.setProperty(17, Color.LIGHT_GRAY);
        cellStyle.setProperty(131082, defaultColor);
        cellStyle.setRange(65584, 0, 5);
        cellStyle.setRange(65585, 0, 5);

        captionStyle.setProperty(17, Color.LIGHT_BLUE);

        // Uses the same dashed border keys as rootHoverStyle, without rootHoverStyle's border
        // style.
        optionStyle.setBorders(1, 1, 1, 1);
        optionStyle.setProperty(29, Alignment.val__dashed);
        optionStyle.setProperty(26, Alignment.val__dashed);
        optionStyle.setProperty(32, Alignment.val__dashed);
        optionStyle.setProperty(23, Alignment.val__dashed);

        // Must be complete before preStyle copies it.
        headingStyle = new Alignment(Alignment.propSoft, defaultColor, Color.OFF_WHITE);
        headingStyle.copyFrom(sharedStyle);
        headingStyle.setRange(65584, 0, 1);
        headingStyle.setRange(65585, 0, 1);
        headingStyle.setRange(65586, 0, 1);
        headingStyle.setRange(65583, 0, 1);
        headingStyle.setProperty(196622, Alignment.propAuto);

        textStyle.copyFrom(sharedStyle);

        rootStyle.setBorderStyle(Alignment.borderRaised);
        rootStyle.setBorders(1, 1, 1, 1);
        rootStyle.setProperty(29, Alignment.propSolid);
        rootStyle.setProperty(26, Alignment.propSolid);
        rootStyle.setProperty(32, Alignment.propSolid);
        rootStyle.setProperty(23, Alignment.propSolid);

        rootHoverStyle.setBorderStyle(Alignment.borderRaised);
        rootHoverStyle.setBorders(1, 1, 1, 1);
        rootHoverStyle.setProperty(29, Alignment.val__dashed);
        rootHoverStyle.setProperty(26, Alignment.val__dashed);
        rootHoverStyle.setProperty(32, Alignment.val__dashed);
        rootHoverStyle.setProperty(23, Alignment.val__dashed);

        imageStyle.setProperty(196614, Alignment.val_inline);
        imageStyle.setProperty(65584, imageStyle.makeRef(5, 4));
        fontStyle.setProperty(196614, Alignment.val_none);
        fontStyle.setProperty(65584, fontStyle.makeRef(5, 4));

        codeStyle.setProperty(17, Color.OFF_WHITE);
        codeStyle.setProperty(131082, defaultColor);
        codeStyle.setRange(65584, 0, 1);
        codeStyle.setRange(65585, 0, 1);
        codeStyle.setRange(65586, 0, 1);
        codeStyle.setRange(65583, 0, 1);

        // preStyle is headingStyle with a monospace family.
        preStyle.copyFrom(headingStyle);
        preStyle.setFamily("monospace");

        // Must follow blockStyle's settings; adds two makeRef(0, 1) values.
        iframeStyle.copyFrom(blockStyle);
        iframeStyle.setProperty(196616, iframeStyle.makeRef(0, 1));
        iframeStyle.setProperty(196617, iframeStyle.makeRef(0, 1));

        formStyle.copyFrom(tableStyle);
        formStyle.setProperty(65584, formStyle.makeRef(0, 1));
        formStyle.setProperty(65585, formStyle.makeRef(0, 1));
        formStyle.setProperty(65586, formStyle.makeRef(0, 1));
        formStyle.setProperty(65583, formStyle.makeRef(0, 1));
        formStyle.setProperty(65598, Alignment.hArial);
        formStyle.setProperty(196608, Alignment.propStretch);
        formStyle.setProperty(196610, Alignment.propWrap);
        formStyle.setProperty(196611, Alignment.propVisible);
        // Copies formStyle only after all of formStyle's settings are in place.
        tableWrapperStyle.copyFrom(formStyle);
        tableWrapperStyle.setPosition(Alignment.positionStatic);
        tableWrapperStyle.setProperty(131084, Alignment.propFlat);
    }

}
