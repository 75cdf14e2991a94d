/*
 * Inline span element: a DivElement variant whose tag is SPAN and which is not a block by default.
 * Its width and height are clamped by optional length items, its script rectangle comes from the
 * parent or root, painting visits only the children that report they need a repaint, and copies
 * bring their children along only on request.
 */
package unnamed;

import java.util.Vector;

public class Element extends DivElement
{

    public Element()
    {
        this((Style) null);
    }

    public Element(Style style)
    {
        super(style);
        tagName = tagName3;
        blockByDefault = false;
    }

    /**
     * Starts from the laid-out width, raises it to the resolved length under one item key, then
     * caps it with another; the cap is applied last, so it wins when the two conflict (width 50,
     * floor 80, cap 60 gives 60).
     */
    public final int getWidth()
    {
        int i = width;
        CssLength lengthvalue;
        if((lengthvalue = (CssLength)getItem(0x10028)) != null)
            i = Math.max(i, resolveLength(lengthvalue));
        if((lengthvalue = (CssLength)getItem(0x10026)) != null)
            i = Math.min(i, resolveLength(lengthvalue));
        return i;
    }

    /**
     * Same floor-then-cap clamp as getWidth, using the item keys for height.
     */
    public final int getHeight()
    {
        int i = height;
        CssLength lengthvalue;
        if((lengthvalue = (CssLength)getItem(0x10029)) != null)
            i = Math.max(i, resolveLength(lengthvalue));
        if((lengthvalue = (CssLength)getItem(0x10027)) != null)
            i = Math.min(i, resolveLength(lengthvalue));
        return i;
    }

    public final Rect2 getScript()
    {
        return getParentOrRoot().getScript();
    }

    protected void drawContent(ScreenPainter graphics2, int i)
    {
        int j = 0;
        for(int k = children.size(); j < k; j++)
        {
            HtmlElement htmlelement;
            if((htmlelement = (HtmlElement)children.elementAt(j)).needsRepaint())
                htmlelement.paint(graphics2, i);
        }

    }

    /**
     * Gathers matching descendants into a new vector; null children are skipped and each child is
     * searched with true as its flag.
     */
    protected final Vector collectChildren(boolean flag, ObjectMatcher nodefilter)
    {
        Vector vector = new Vector();
        Vector vector1 = getChildren();
        for(int i = 0; i < vector1.size(); i++)
        {
            HtmlElement htmlelement;
            if((htmlelement = (HtmlElement)vector1.elementAt(i)) != null)
                htmlelement.collectMatching(vector, true, nodefilter);
        }

        return vector;
    }

    public Element(Element element)
    {
        super(element);
    }

    /**
     * The copy constructor copies this node's own state; children are copied only when flag is
     * true.
     */
    public HtmlElement copyNode(boolean flag)
    {
        DivElement baseelement = new Element(this);
        if(flag)
            baseelement.copyChildrenFrom(this);
        return baseelement;
    }

    private static final String tagName3 = "SPAN".intern();

}
