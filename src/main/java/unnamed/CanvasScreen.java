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
        width = EventType.SCREEN_HEIGHT - screen.getHeaderHeight();
    }

    public final HtmlElement copyNode(boolean flag)
    {
        return null;
    }

    protected final Style createStyleSource()
    {
        return null;
    }

    protected final void drawContent(ScreenPainter p, int j)
    {
    }

    public final int getWidth2()
    {
        return screen.scrollOffset;
    }

    // true if the rectangle lies at least partly on the screen
    public final boolean contains(int x, int y, int w, int h)
    {
        // The bounds are half-open: y = -10 with h = 10 ends at 0 and counts as off screen.
        if(y >= EventType.SCREEN_HEIGHT)
            return false;
        if(y + h <= 0)
            return false;
        if(x >= EventType.SCREEN_WIDTH)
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

    public final void repaint2()
    {
        ((Canvas)screen).repaint();
    }

    // The flags are the screen's dirty flags, read by its next layoutContent: layout lays out the
    // body again (and so the control list), redraw the content height and display list, refresh
    // the control list, and redraw-all lays out everything, the soft-key bar included.
    public final void getCellCount()
    {
        // A layout request also sets redraw so the new layout gets painted.
        screen.selectionDirty = true;
        screen.controlsDirty = true;
        screen.viewportDirty = true;
    }

    public final void hideMenu()
    {
        screen.controlsDirty = true;
    }

    public final void clearFocus()
    {
        screen.viewportDirty = true;
    }

    public final void scrollUp()
    {
        screen.viewportDirty = true;
        // redraw-all is set on top of redraw.
        screen.documentDirty = true;
        screen.selectionDirty = true;
        screen.controlsDirty = true;
    }

    public final void scrollDown()
    {
        // Sets every flag that clearFocus, scrollUp and getCellCount set.
        scrollUp();
        getCellCount();
    }

    public final LineLayout getLayout()
    {
        return screen.lineLayout;
    }

    public final ScriptContext getScriptContext()
    {
        return screen.getScriptContext();
    }

    // The page keeps the elements by id (getElementById); without a page they are dropped.
    public final void addListener(String s, ItemSource style)
    {
        if(screen.getPageHost() == null)
            return;
        screen.getPageHost().addListener(s, style);
    }

    public final void removeListener(String s, ItemSource style)
    {
        if(screen.getPageHost() == null)
            return;
        screen.getPageHost().removeListener(s, style);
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
        return EventType.SCREEN_HEIGHT - screen.getHeaderHeight();
    }

    public final int getWidth()
    {
        return EventType.SCREEN_WIDTH;
    }

    // inner horizontal extent: the screen width
    public final int getHeight2()
    {
        return getWidth();
    }

    // inner vertical extent: the visible page height
    public final int getWidth3()
    {
        return getHeight();
    }

    private static int screenWidth()
    {
        return EventType.SCREEN_WIDTH;
    }

    // screen width minus the horizontal margins and, where a border is set, the paddings
    public final int indexOf(ItemSource style)
    {
        int i = screenWidth();
        Object obj;
        int j = (obj = (CssLength)style.getItem(65585)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        int k = (obj = (CssLength)style.getItem(65584)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        String s = (String)style.getItem(26);
        int i1 = 0;
        // A missing or NONE value leaves that padding out; any missing length counts as 0.
        if(s != null && s != Style.NONE)
            i1 = (obj = (CssLength)style.getItem(65563)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        s = (String)style.getItem(29);
        int j1 = 0;
        if(s != null && s != Style.NONE)
            j1 = (obj = (CssLength)style.getItem(65566)) != null ? ((CssLength) (obj)).toPixels(getScript()) : 0;
        return i - (j + k + i1 + j1);
    }

    public final Rect2 getScript()
    {
        return new Rect2(0, 0, getWidth(), getHeight());
    }
}
