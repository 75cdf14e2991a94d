/*
 * Copies the layout box and edge values of one HtmlElement into public fields, ready to be read in
 * one place. loadFrom takes the box sizes, text, font and link fields from the element's
 * RenderState. It then settles each of the four edges from the node's own values, sums up the
 * spacing and border values into hasBorder, and loads an inner image if one is set. Fields are
 * only overwritten where loadFrom assigns them, so a reused object keeps old edge text when that
 * edge's kind is zero.
 */
package unnamed;

public final class ElementAttributes {
    public String topText;
    public String rightText;
    public String bottomText;
    public String leftText;
    public short topKind;
    public short rightKind;
    public short bottomKind;
    public short leftKind;
    public int topNumber;
    public int rightNumber;
    public int bottomNumber;
    public int leftNumber;
    public int spacingLeft;
    public int spacingBottom;
    public int borderLeft;
    public int borderBottom;
    public int spacingRight;
    public int spacingTop;
    public int borderRight;
    public int borderTop;
    public boolean hasBorder;
    public int offsetX;
    public int offsetY;
    public int extraWidth;
    public int extraHeight;
    public int flags;
    public TextFont background;
    public String caption;
    public String name;
    public int originX;
    public int originY;
    public int contentWidth;
    public int contentHeight;
    public int extraFlags;
    public CachedImage innerLayout;
    public String href;
    public String target;
    public String hint;
    public boolean hidden;

    /**
     * The node must have a RenderState, since view is used at once without a null check.
     */
    public final void loadFrom(HtmlElement node) {
        RenderState view = node.getDocument();
        originX = view.originX;
        originY = view.originY;
        // The origin is the padding box corner. RenderState keeps the horizontal size under
        // contentHeight/paddedWidth and the vertical one under contentWidth/paddedHeight; here
        // contentWidth/contentHeight are the padding box and extraWidth/extraHeight the content box.
        contentWidth = view.paddedWidth;
        contentHeight = view.paddedHeight;
        // Origin plus padding: origin 10 and padding 5 give 15.
        offsetX = view.originX + view.leftInset;
        offsetY = view.originY + view.topInset;
        extraWidth = view.contentHeight;
        extraHeight = view.contentWidth;
        caption = view.text;
        name = view.fontName;
        background = view.style;
        href = view.marginLeft;
        target = view.marginRight;
        hint = (String) node.getItem(74);
        // Each edge kind is first read crosswise from the view's padding fields: left from
        // paddingBottom, bottom from paddingRight, right from paddingTop, top from paddingLeft.
        // The casts to short keep only the low 16 bits of each value.
        leftKind = (short) view.paddingBottom;
        bottomKind = (short) view.paddingRight;
        rightKind = (short) view.paddingTop;
        topKind = (short) view.paddingLeft;
        // A zero kind skips the edge, so its text and number keep their earlier values.
        if (leftKind != 0) {
            leftText = (String) node.getItem(23);
            // Compares references, so only the Style.AUTO and NONE objects themselves count.
            // An equal but distinct string counts as an explicit value.
            if (leftText != Style.AUTO
                    && leftText != Style.NONE) {
                // Only an explicit edge value replaces the kind and sets the number. For AUTO or
                // NONE, the kind from the view stays and leftNumber is left as it was.
                leftKind = (short) node.getMarginBottom();
                leftNumber = node.getBorderRightWidth();
            }
        }

        // Same rule as the left edge, with the item key and node getters of the bottom edge.
        if (bottomKind != 0) {
            bottomText = (String) node.getItem(32);
            if (bottomText != Style.AUTO
                    && bottomText != Style.NONE) {
                bottomKind = (short) node.getMarginTop();
                bottomNumber = node.getPaddingRight();
            }
        }

        // Same rule again, for the right edge.
        if (rightKind != 0) {
            rightText = (String) node.getItem(29);
            if (rightText != Style.AUTO
                    && rightText != Style.NONE) {
                rightKind = (short) node.getMarginRight();
                rightNumber = node.getPaddingLeft();
            }
        }

        // Same rule again, for the top edge.
        if (topKind != 0) {
            topText = (String) node.getItem(26);
            if (topText != Style.AUTO
                    && topText != Style.NONE) {
                topKind = (short) node.getMarginLeft();
                topNumber = node.getBorderBottomWidth();
            }
        }
        spacingTop = node.getPaddingTopValue();
        spacingRight = node.getPaddingBottomValue();
        spacingBottom = node.getBorderTopValue();
        spacingLeft = node.getBorderLeftValue();

        borderTop = node.getLeftInset();
        borderRight = node.getRightInset();
        borderBottom = node.getLeftMarginValue();
        borderLeft = node.getRightMarginValue();

        // Only positive values count. If all eight values are zero except borderLeft = 1,
        // hasBorder is true. If every value is zero or negative, it is false.
        hasBorder = ((spacingTop > 0) || (spacingRight > 0)
                     || (spacingBottom > 0) || (spacingLeft > 0)
                     || (borderTop > 0) || (borderRight > 0)
                     || (borderBottom > 0) || (borderLeft > 0));

        flags = node.getBorderTopWidth();
        extraFlags = node.getBorderLeftWidth();

        Object imageSrc;
        // A missing item and Style.UNSET both mean no image. Style.UNSET is compared by reference,
        // like the edge constants.
        if ((imageSrc = node.getItem(18)) == null
                || imageSrc == Style.UNSET) {
            this.innerLayout = null;
        } else {
            this.innerLayout = CachedImage.create(null, (String) imageSrc, 0, 0);
            // Only an image that reports it is loading gets load() called, so an image that is
            // ready is not fetched again.
            if (this.innerLayout.isLoading()) {
                this.innerLayout.load();
            }
        }
        return;
    }
}
