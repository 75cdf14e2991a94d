package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Screen-level surface that answers geometry queries and turns requests into flags on the
 * BrowserScreen.
 */
public final class CanvasScreen extends HtmlElement implements Surface
{
    private final BrowserScreen screen;

    public CanvasScreen(BrowserScreen browserScreen)
    {
        screen = browserScreen;
        // Set to the screen height minus the header height, the same value getHeight returns.
        width = Flags.screenHeight - screen.getHeaderHeight();
    }

    public final HtmlElement getNextElement(boolean flag)
    {
        return null;
    }

    protected final Alignment getAlignment()
    {
        return null;
    }

    protected final void paint(ScreenPainter p, int j)
    {
    }

    public final int getOffset()
    {
        return screen.offset;
    }

    // true if the rectangle lies at least partly on the screen
    public final boolean contains(int x, int y, int w, int h)
    {
        // The bounds are half-open: y = -10 with h = 10 ends at 0 and counts as off screen.
        if(y >= Flags.screenHeight)
            return false;
        if(y + h <= 0)
            return false;
        if(x >= Flags.screenWidth)
            return false;
        if(x + w <= 0)
            return false;
        return true;
    }

    // true if the rectangle overlaps the visible area of the screen
    public final boolean intersects(int x, int y, int w, int h)
    {
        // Same half-open tests as contains, but against the viewport instead of the whole screen.
        if(y >= screen.viewport.bottom)
            return false;
        if(y + h <= screen.viewport.top)
            return false;
        if(x >= screen.viewport.right)
            return false;
        if(x + w <= screen.viewport.left)
            return false;
        return true;
    }

    public final void repaint()
    {
        ((Canvas)screen).repaint();
    }

    public final void requestLayout()
    {
        // A layout request also sets redraw so the new layout gets painted.
        screen.relayout = true;
        screen.redraw = true;
    }

    public final void requestRefresh()
    {
        screen.refresh = true;
    }

    public final void requestRedraw()
    {
        screen.redraw = true;
    }

    public final void requestFullRedraw()
    {
        screen.redraw = true;
        // redrawAll is set on top of redraw.
        screen.redrawAll = true;
    }

    public final void requestFullUpdate()
    {
        // Sets every flag that requestRedraw, requestFullRedraw and requestLayout set.
        requestFullRedraw();
        requestLayout();
    }

    public final LineLayout getLayout()
    {
        return screen.layout;
    }

    public final ScriptContext getScriptContext()
    {
        return screen.getAnchor();
    }

    public final void addStyle(String s, CssStyle style)
    {
        // Style changes are dropped when no styleHandler is set.
        if(screen.styleHandler == null)
            return;
        screen.styleHandler.onStyleAdded(s, style);
    }

    public final void updateStyle(String s, CssStyle style)
    {
        if(screen.styleHandler == null)
            return;
        screen.styleHandler.onStyleUpdated(s, style);
    }

    public final Surface getModel()
    {
        return this;
    }

    public final ViewBounds getStyleSheet()
    {
        // Created on first call and reused afterwards.
        if(renderState == null)
            renderState = new ViewBounds(this);
        return(ViewBounds)renderState;
    }

    public final int getHeight()
    {
        return Flags.screenHeight - screen.getHeaderHeight();
    }

    public final int getWidth()
    {
        return Flags.screenWidth;
    }

    private static int screenWidth()
    {
        return Flags.screenWidth;
    }

    // screen width minus the horizontal margins and, where a border is set, the paddings
    public final int indexOf(CssStyle style)
    {
        int i = screenWidth();
        Object obj;
        int j = (obj = (CssLength)style.getItem(65585)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        int k = (obj = (CssLength)style.getItem(65584)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        String s = (String)style.getItem(26);
        int i1 = 0;
        // A missing or NONE value leaves that padding out; any missing length counts as 0.
        if(s != null && s != Alignment.NONE)
            i1 = (obj = (CssLength)style.getItem(65563)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        s = (String)style.getItem(29);
        int j1 = 0;
        if(s != null && s != Alignment.NONE)
            j1 = (obj = (CssLength)style.getItem(65566)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        return i - (j + k + i1 + j1);
    }

    public final Rect2 getScript()
    {
        return new Rect2(0, 0, getWidth(), getHeight());
    }
}
