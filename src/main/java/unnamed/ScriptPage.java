/*
 * Holds per-page script state: a body scope, command menu, soft-key bar, named-element registry,
 * style rule arrays and the global script context. load tears all of this down with reset, builds
 * a fresh scope and global through the subclass hooks, and wires the global into the screen and
 * its script host. Named elements are kept in a Hashtable of Vectors keyed by name, and errors are
 * forwarded to the scope as ON_ERROR events.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

public abstract class ScriptPage implements Logger
{
    /**
     * Subclass hooks used by load. If createGlobal returns null, nothing is attached and
     * initGlobal is skipped.
     */
    public abstract ScriptContext createGlobal();
    public abstract void initGlobal(ScriptContext global);

    /**
     * Starts with a scope bound to no page, so getScope is non-null before the first load. The
     * listeners table is created only here and is afterwards only cleared.
     */
    public ScriptPage()
    {
        scope = new BodyComponent(null);
        new Object();
        listeners = new Hashtable();
    }

    /**
     * Order matters. reset clears commands and history, and the scope must be replaced before
     * getCommands runs, because setCommands and setHistory attach to getScope(). initGlobal runs
     * only after the context is attached to the page and to its scriptHost.
     */
    public final void load(BrowserScreen page)
    {
        // A null page is ignored and the current state is kept.
        if(page == null) return;
        reset();
        scope = new BodyComponent(page);
        global = createGlobal();
        // reset left commands null, so this creates a new MenuObject, parents it to the new scope
        // and, if a canvas exists, makes it the command listener.
        getCommands();
        if(global != null)
        {
            page.setScriptContext(global);
            if(page.scriptHost != null)
                page.scriptHost.setScriptContext(global);
            initGlobal(global);
        }
        // Only when the page is hosted by this object is it reset and given a soft-key bar.
        // history is null here unless a hook set one, and saveHistory then hands the bar to
        // AdManager.
        if(page.getPageHost() == this)
        {
            page.reset();
            if(history == null)
                setHistory(new SoftKeyBar());
            saveHistory();
            document = null;
        }
    }

    /**
     * Either array stays null after reset until something assigns it.
     */
    public final Style[] selectRules(boolean cache)
    {
        if(cache)
            return cachedRules;
        else
            return rules;
    }

    /**
     * Each owned part is reset before its field is dropped. scope stays null until load assigns a
     * new one, and listeners is emptied rather than replaced.
     */
    private void reset()
    {
        url = null;
        rules = null;
        cachedRules = null;
        if(global != null)
            global = null;
        if(scope != null)
        {
            scope.reset();
            scope = null;
        }
        if(history != null)
        {
            history.reset();
            history = null;
        }
        if(listeners != null)
            listeners.clear();
        if(commands != null)
        {
            commands.reset();
            commands = null;
        }
    }

    public final BodyComponent getScope()
    {
        return scope;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String s)
    {
        title = s;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setUrl(String s)
    {
        url = s;
    }

    /**
     * Returns the first element registered under the name, or null. Entries come from addListener
     * and are cast to HtmlElement here, so they must be HtmlElement instances.
     */
    public final HtmlElement getNamedItem(String name)
    {
        HtmlElement elementToReturn = null;
        Object obj = listeners.get(name);
        if(obj != null)
        {
            Vector listeners = (Vector)obj;
            if(listeners.size() > 0)
                elementToReturn = (HtmlElement)listeners.firstElement();
        }
        return elementToReturn;
    }

    /**
     * A null listener or a null or empty name is ignored. The Vector for a name is created on
     * first use, and a listener already present (by equals) is not added twice, so
     * first-registration order is kept.
     */
    public final void addListener(String name, ItemSource listener)
    {
        if(listener == null || name == null || name.length() == 0)
            return;
        Vector listeners;
        Object obj;
        if((obj = this.listeners.get(name)) == null)
        {
            listeners = new Vector();
            this.listeners.put(name, listeners);
        } else
            listeners = (Vector)obj;
        if(!listeners.contains(listener))
            listeners.addElement(listener);
    }

    public final void removeListener(String name, ItemSource listener)
    {
        if(listener == null || name == null || name.length() == 0)
            return;
        Vector listeners;
        Object obj = this.listeners.get(name);
        if(obj != null)
        {
            listeners = (Vector)obj;
            listeners.removeElement(listener);
            // An emptied Vector is removed, so the table holds no empty entries and getNamedItem
            // returns null for that name.
            if(listeners.size() == 0)
                this.listeners.remove(name);
        }
    }

    /**
     * Scrolls page to the element registered under name and gives it focus.
     */
    public final void bindNamed(String name, BrowserScreen page)
    {
        HtmlElement ctrl;
        if((ctrl = getNamedItem(name)) != null || name.length() == 0)
        {
            page.ensureVisible(ctrl);
            page.setFocusedControl(ctrl);
        }
    }

    /**
     * The new bar is parented to the current scope before the old one is detached; passing null
     * only detaches.
     */
    public final void setHistory(SoftKeyBar history)
    {
        SoftKeyBar oldHistory = this.history;
        this.history = history;
        if(history != null)
            history.setParentNode((LayoutContext)getScope());
        if(oldHistory != null)
            oldHistory.setParentNode((LayoutContext)null);
    }

    public final SoftKeyBar getHistory()
    {
        return history;
    }

    /**
     * Hands the current bar to the AdManager singleton; nothing happens when there is no bar.
     */
    private void saveHistory()
    {
        if(history == null)
            return;
        AdManager.getInstance().attachAd(history);
        return;
    }

    /**
     * The new menu is attached first, then the old one is detached from the scope and reset.
     */
    private void setCommands(MenuObject commands)
    {
        MenuObject tmp = this.commands;
        this.commands = commands;
        if(commands != null)
        {
            ((HtmlElement)commands).setParentNode(getScope());
            // The menu becomes the canvas command listener only when a canvas exists.
            Displayable c = Navigator.getInstance().getCanvas();
            if(c != null)
                c.setCommandListener(commands);
        }
        if(tmp != null)
        {
            ((HtmlElement)tmp).setParentNode((LayoutContext)null);
            tmp.reset();
        }
    }

    /**
     * Lazily creates and attaches a menu, so the result is never null.
     */
    public final MenuObject getCommands()
    {
        if(commands == null)
            setCommands(new MenuObject());
        return commands;
    }

    /**
     * Matching ignores case: "setTimeout" lowers to "settimeout" and calls showTimeout. Returns
     * false with no canvas or for an unknown name, initConsole's own result for "console", and
     * true for every other known name.
     */
    public final boolean isEnabled(String name)
    {
        boolean processed = false;
        BrowserScreen sink;
        if((sink = Navigator.getInstance().getCanvas()) == null)
            return false;
        String nm = name.toLowerCase();
        if(nm.equals("document"))
        {
            sink.initDocument();
            processed = true;
        } else
        if(nm.equals("navigator"))
        {
            sink.initNavigator();
            processed = true;
        } else
        if(nm.equals("screen"))
        {
            sink.initScreen();
            processed = true;
        } else
        if(nm.equals("window"))
        {
            sink.initWindow();
            processed = true;
        } else
        if(nm.equals("alert"))
        {
            sink.showAlert();
            processed = true;
        } else
        if(nm.equals("confirm"))
        {
            sink.showConfirm();
            processed = true;
        } else
        if(nm.equals("settimeout"))
        {
            sink.showTimeout();
            processed = true;
        } else
        if(nm.equals("body"))
        {
            sink.initBody();
            processed = true;
        } else
        if(nm.equals("console"))
            processed = sink.initConsole();
        return processed;
    }

    public final void log(int level, String message, Throwable source)
    {
        if(message == null)
            (new StringBuffer()).append((source == null ? (new StringBuffer()).append("Unknown runtime error: #").append(0).toString() : source.toString())).append("\r\n\r\n\u041D\u0430\u0436\u043C\u0438 \u0413\u043E\u0442\u043E\u0432\u0430 \u0447\u0442\u043E\u0431\u044B \u043F\u0435\u0440\u0435\u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044C \u043F\u0440\u0438\u043B\u043E\u0436\u0435\u043D\u0438\u0435.").toString();
        else
            (new StringBuffer()).append("Runtime error: ").append(message).append("(").append(0).append(")").toString();
        Navigator.getInstance();
        HtmlElement lastLoader;
        // The current scope receives an ON_ERROR event that targets itself. When scope is null, as
        // right after reset, no event is sent.
        if((lastLoader = getScope()) != null)
            lastLoader.dispatchToScript(new MouseEvent(MouseEvent.ON_ERROR, lastLoader));
    }

    public final ScriptContext getGlobal()
    {
        return global;
    }

    /**
     * Two rule arrays chosen by selectRules' flag; both are public and nulled by reset.
     */
    public Style rules[];
    public Style cachedRules[];
    public BodyComponent scope;
    protected MenuObject commands;
    /**
     * Maps each name to a Vector of registered items in registration order.
     */
    protected Hashtable listeners;
    private ScriptContext global;
    protected HtmlElement document;
    private String title;
    private String url;
    private SoftKeyBar history;
}
