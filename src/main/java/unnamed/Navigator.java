/*
 * Keeps one shared Navigator that maps page paths to ScriptPage objects, keeps a back/forward
 * history of those pages and shows the current one on a single BrowserScreen. navigateTo splits
 * the URL, resolves its path against the current page's stored URL, finds the route and updates
 * history. activate then unloads the old page and loads the new one under BrowserScreen.paintLock.
 * move steps historyIndex and reactivates the entry there. showAlert blocks its caller until
 * alertLock is notified and returns alertDone.
 */
package unnamed;

import com.rennedor.util.CascadaMIDlet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class Navigator {
    /**
     * findRoute does a plain Hashtable lookup, so registered names must match resolveUrl output
     * exactly.
     */
    private Hashtable routes = new Hashtable();
    /**
     * historyIndex points at the current page; entries above it are forward history, dropped by
     * the next ordinary navigation.
     */
    protected Stack history = new Stack();
    protected int historyIndex = 0;
    private Vector listeners = new Vector();
    private BrowserScreen canvas = null;
    private static Navigator instance = null;
    protected boolean alertDone = false;
    protected Object alertLock = new Object();
    private ImageCanvas splashImage = null;
    private Object splashLock = new Object();

    private Navigator() {
        canvas = createCanvas();
    }

    private static BrowserScreen createCanvas() {
        return new BrowserScreen();
    }

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            instance.clearRoutes();
            instance = null;
        }
    }

    private void clearRoutes() {
        routes.clear();
    }

    public final BrowserScreen getCanvas() {
        return canvas;
    }

    public final void registerRoute(String name, ScriptPage page) {
        routes.put(name, page);
    }

    // Splits a URL into path, query and fragment parts.
    private String[] splitUrl(String url) {
        // parts[1] keeps its leading '?' and parts[2] its leading '#': "a/b.html?x=1#top" gives
        // "a/b.html", "?x=1", "#top". A '#' before the first '?' gives three empty strings, which
        // navigateTo rejects.
        String[] parts = new String[3];
        int len = url.length();
        int queryPos = url.indexOf('?');
        int fragPos = url.indexOf('#');
        if (fragPos < queryPos && fragPos != -1) {
            parts[2] = "";
            parts[1] = "";
            parts[0] = "";
        } else {
            if (queryPos < 0) queryPos = len;
            if (fragPos < 0) fragPos = len;
            parts[0] = url.substring(0, Math.min(queryPos, fragPos));
            if (queryPos < fragPos) {
                parts[1] = url.substring(queryPos, fragPos);
            } else {
                parts[1] = "";
            }
            parts[2] = url.substring(fragPos);

            // A bare fragment such as "#top" has an empty path, so the path of the current entry's
            // stored URL is used, unless that URL itself begins with '#'.
            if (fragPos == 0) {
                ScriptPage page = (ScriptPage)history.elementAt(historyIndex);
                String title = page.getTitle();
                if (!title.startsWith("#")) {
                    parts[0] = splitUrl(title)[0];
                }
            }
        }
        return parts;
    }

    public final String resolveUrl(String url) {
        // With no current page the URL is returned as given; otherwise it is read relative to the
        // path of the current page's title, which navigateTo sets to its full URL.
        ScriptPage page = (history.size() == 0) ? null : (ScriptPage)history.elementAt(historyIndex);
        String resolved;
        if (page == null) {
            resolved = url;
        } else {
            char first = url.charAt(0);
            if (first == '/') {
                resolved = url.substring(1);
            } else {
                String[] parts = splitUrl(page.getTitle());
                String base = parts[0];
                // Without "..", the url replaces the last segment of the base: base "docs/a.html"
                // and url "b.html" give "docs/b.html".
                if (-1 == url.indexOf("..")) {
                    int lastSlash = base.lastIndexOf('/');
                    resolved = base.substring(0, lastSlash + 1) + url;
                } else {
                    // Only the base's directory segments are kept, then each ".." pops one and
                    // other segments are appended: base "docs/sub/a.html" with "../c.html" gives
                    // [docs, sub], then [docs], then "docs/c.html".
                    Vector segments = new Vector();
                    int start = 0;
                    int slash = base.indexOf('/', start);
                    while (-1 != slash) {
                        segments.addElement(base.substring(start, slash));
                        start = slash + 1;
                        slash = base.indexOf('/', start);
                    }
                    start = 0;
                    slash = url.indexOf('/', start);
                    while (-1 != slash) {
                        String segment = url.substring(start, slash);
                        if (segment.equals("..")) {
                            segments.removeElementAt(segments.size() - 1);
                        } else {
                            segments.addElement(segment);
                        }
                        start = slash + 1;
                        slash = url.indexOf('/', start);
                    }
                    segments.addElement(url.substring(start));
                    String path = "";
                    int sc = segments.size();
                    int i = 0;
                    while (i < sc) {
                        if (path.length() > 0) {
                            path = path + "/";
                        }
                        path = path + segments.elementAt(i);
                        i++;
                    }
                    resolved = path;
                }
            }
        }
        return resolved;
    }

    private ScriptPage findRoute(String name) {
        Object page = routes.get(name);
        if (page instanceof ScriptPage) {
            return (ScriptPage)page;
        } else {
            return null;
        }
    }

    private void showCanvas() {
        if (canvas == null) {
            return;
        }
        if (splashImage != null) {
            hideSplash();
        }
        ((Canvas)canvas).setFullScreenMode(true);
        AppManager.getDisplay().setCurrent(canvas);
        canvas.focusedControl = null;
    }

    public final void navigate(String url) {
        if (!navigateTo(url, false)) {
            showAlert("Ошибка", "Недопустимый URL.", AlertType.ERROR, getCurrentDisplayable());
        }
    }

    private boolean navigateTo(String url, boolean restricted) {
        String[] parts;
        // A URL with no path part is rejected; a bare "#frag" already received the current page's
        // path from splitUrl.
        if ((parts = splitUrl(url))[0] == null || parts[0].length() == 0) {
            return false;
        }
        String path = resolveUrl(parts[0]);
        ScriptPage target;
        if ((target = findRoute(path)) == null) {
            return false;
        }
        boolean reload = false;
        ScriptPage current = (history.size() == 0) ? null : (ScriptPage)history.elementAt(historyIndex);
        if (current == target) {
            // Only a jump to a fragment with the same query keeps the page; any other URL,
            // the page's own included (location.reload), loads it again.
            reload = parts[2].length() == 0 || !parts[1].equals(splitUrl(current.getTitle())[1]);
        }
        // The title holds the page's full URL and is updated even without a reload, so later
        // relative URLs and fragment checks see the latest query and fragment.
        target.setTitle(path + parts[1] + parts[2]);
        if (current != target || reload) {
            // Replacing keeps history size and index; an ordinary navigation first drops forward
            // entries so the pushed page is last and current.
            if (restricted) {
                history.removeElementAt(historyIndex);
                history.insertElementAt(target, historyIndex);
            } else {
                if (!history.empty()) {
                    while (history.size() - 1 > historyIndex) {
                        history.pop();
                    }
                }
                history.push(target);
                historyIndex = history.size() - 1;
            }
            activate(target);
        }
        // The fragment name without '#' is handed to the page's bindNamed, so a same-page jump
        // only moves within the loaded page.
        if (parts[2].length() > 0) {
            target.bindNamed(parts[2].substring(1), canvas);
        }
        return true;
    }

    public final void move(int delta) {
        if (history.isEmpty()) {
            return;
        }
        // The index is clamped, not wrapped: with three entries at index 2, goForward stays at 2
        // and still reactivates that page.
        historyIndex += delta;
        if (historyIndex >= history.size()) {
            historyIndex = history.size() - 1;
        }
        if (historyIndex < 0) {
            historyIndex = 0;
        }
        activate((ScriptPage)history.elementAt(historyIndex));
    }

    private void activate(ScriptPage page) {
        if (page == null) {
            return;
        }
        // The busy count is lowered even after an interrupted wait, in which case the page is not
        // switched but a repaint is still requested.
        canvas.changeBusyCount(true);
        try {
            synchronized (BrowserScreen.paintLock) {
                canvas.waitForPaint();
                // The old page is unloaded and its focus saved before the new page is set and
                // loaded; its saved focus is restored before its load event and layout run.
                deactivate(canvas.page);
                canvas.setPage(page);
                page.load(canvas);
                notifyListeners(1, page);
                canvas.focusedControl = page.document;
                page.scope.fireLoadEvent();
                canvas.layoutContent();
                showCanvas();
            }
        } catch (InterruptedException e) {
        }
        canvas.changeBusyCount(false);
        ((Canvas)canvas).repaint();
    }

    private static void stopPlayback() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        if (scheduler != null) {
            scheduler.clear();
        }
        QueueWorker worker = HttpLoader.getInstance();
        if (worker != null) {
            worker.clear();
        }
    }

    private void deactivate(ScriptPage page) {
        if (page == null) {
            return;
        }
        // Pending tasks and HTTP loads are cleared both before and after the unload event, so work
        // queued by unload handlers is dropped too.
        stopPlayback();
        page.scope.fireUnloadEvent();
        if (page.commands != null) {
            page.commands.reset();
        }
        stopPlayback();
        // The focused control is saved in page.document so activate can restore it when the page
        // is shown again.
        page.document = (canvas == null) ? null : canvas.focusedControl;
        notifyListeners(0, page);
        page.listeners.clear();
        if (canvas.scriptContext != null) {
            canvas.scriptContext.dispose();
            if (canvas.scriptHost != null) {
                canvas.scriptHost.setScriptContext((ScriptContext)null);
            }
        }
        canvas.scriptContext = null;
    }

    public final void goForward() {
        move(1);
    }

    public final void goBack() {
        move(-1);
    }

    public final Displayable getCurrentDisplayable() {
        BrowserScreen screen;
        return screen = getCanvas();
    }

    /**
     * Synchronized, so only one alert runs at a time. Command types 4 and 3 are the MIDP OK and
     * CANCEL types: a confirmation gets both, other styles only OK. Returns false at once without
     * a Display.
     */
    public final synchronized boolean showAlert(String title, String message, AlertType style, Displayable returnTarget) {
        boolean confirmed = false;
        Display display;
        if ((display = AppManager.getDisplay()) != null) {
            Alert alert;
            (alert = new Alert(title)).setTimeout(Alert.FOREVER);
            alert.setString(message);
            alert.setType(style);
            if (style == AlertType.CONFIRMATION) {
                alert.addCommand(new Command("Ок", 4, 1));
                alert.addCommand(new Command("Закрыть", 3, 1));
            } else {
                alert.addCommand(new Command("Готово", 4, 1));
            }
            alert.setCommandListener(new DialogCommandListener(this));
            canvas.changeBusyCount(true);
            try {
                synchronized (BrowserScreen.paintLock) {
                    try {
                        canvas.waitForPaint();
                        // wait releases only alertLock; paintLock stays held for the whole dialog,
                        // so activate and ActionTask block until it ends.
                        synchronized (alertLock) {
                            alertDone = false;
                            display.setCurrent(alert, returnTarget);
                            alertLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        alert.setCommandListener(null);
                    }
                    confirmed = alertDone;
                }
            } finally {
                canvas.changeBusyCount(false);
            }
            display.setCurrent(returnTarget);
        }
        return confirmed;
    }

    private void notifyListeners(int event, Object data) {
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            NavigationListener listener;
            if ((listener = (NavigationListener)enumeration.nextElement()) != null) {
            }
        }
    }

    public final void dispose() {
        notifyListeners(3, null);
        listeners.removeAllElements();
        history.removeAllElements();
        canvas = null;
    }

    public final void showSplash() {
        Image image = null;
        try {
            String splashName;
            // Any failure, including a missing splash name or image resource, leaves image null
            // and shows no splash.
            if ((splashName = ((CascadaMIDlet)AppManager.getMidlet()).getSplashName()) != null) {
                AppManager manager;
                String resolved = (manager = AppManager.getInstance()).resolvePath(splashName);
                image = Image.createImage(resolved);
            }
        } catch (Exception e) {
            image = null;
        }
        if (image != null) {
            splashImage = new ImageCanvas(this, image, -1);
            splashLock = new Object();
            synchronized (splashLock) {
                Display display;
                (display = AppManager.getDisplay()).setCurrent(splashImage);
                return;
            }
        }

    }

    private void hideSplash() {
        splashImage = null;
        splashLock = null;
    }

    static String[] splitUrlFor(Navigator navigator, String url) {
        return navigator.splitUrl(url);
    }

    // Always replaces the current history entry, whatever the flag says.
    static boolean navigateAndPush(Navigator navigator, String url, boolean flag) {
        return navigator.navigateTo(url, true);
    }
}
