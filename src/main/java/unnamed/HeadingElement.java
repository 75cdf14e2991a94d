/*
 * Heading element whose level, from 1 to 6, picks a default style from a six-entry table, while
 * the tag name is H followed by the constructor argument. The style is built lazily on the first
 * style update, and copies keep the level.
 */
package unnamed;

public final class HeadingElement extends ParagraphOrBlockquote
{

    public HeadingElement(int i, Style style)
    {
        super(false, null);
        // Level is clamped, so 0 gives 1 and 9 gives 6.
        level = Math.max(1, Math.min(i, 6));
        blockByDefault = true;
        tagName = (new StringBuffer()).append(tagPrefix).append(i).toString();
    }

    protected final void updateStyle()
    {
        if(style == null)
        {
            style = new Style();
            // Entry level - 1 of levelStyles is merged into the fresh style, so level 1 takes the
            // first entry; this runs only while no style exists yet.
            style.merge(levelStyles[level - 1], (short)-32768, true, true);
            style.setOwner(this);
        }
        super.updateStyle();
    }

    private HeadingElement(HeadingElement headingelement)
    {
        super(headingelement);
        if(headingelement != null)
            level = headingelement.level;
    }

    public final HtmlElement copyNode(boolean flag)
    {
        return new HeadingElement(this);
    }

    private static final String tagPrefix = "H".intern();
    private static Style levelStyles[] = {
        DefaultStyles.linkStyle, DefaultStyles.visitedLinkStyle, DefaultStyles.hoverStyle, DefaultStyles.activeStyle, DefaultStyles.focusStyle, DefaultStyles.disabledStyle
    };
    private int level;

}
