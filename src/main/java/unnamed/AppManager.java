package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Application manager class.
 * Keeps track of the current application instance and MIDlet being ran.
 *
 */
public final class AppManager {

    /** Singleton instance. */
    private static AppManager instance = null;

    /** The device the application is running on.  */
    private String platform = "unknown";

    /** Hashtable that maps content ids to asset paths. */
    private Hashtable urlMappings = new Hashtable();

    /** J2ME properties */
    private Hashtable properties = new Hashtable();

    /** MIDlet host */
    private static MIDlet midlet = null;

    /** Display instance for this MIDlet */
    private static Display display = null;

    /**
     * Flag indicating that a custom font should be used.  If true, then custom
     * font has been loaded and should be used.
     */
    private boolean customFontEnabled = false;

    /** Flag to indicate the type of Network for the application to operate */
    private String networkType = "WIFI";

    /** current screen asset id */
    private String currentScreen = AppLifecycle.STATE_INITIALIZING;

    /** user listener */
    private AppLifecycle screenListener = null;

    /** listeners registered to receive screen-event notifications */
    private Hashtable listeners = new Hashtable();

    /**
     * Constructor is protected to ensure singleton usage.
     */
    protected AppManager() {}

    /**
     * Return singleton instance of this class.
     * @return The singleton AppManager instance.
     */
    public static synchronized AppManager getInstance() {
        // The instance is created lazily, under the class lock. After reset() the next call builds
        // a fresh instance with default fields.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Initializes the AppManager with the hosting MIDlet.
     * @param hostMidlet The hosting MIDlet
     */
    public static void startApp(MIDlet hostMidlet) {
        // The MIDlet must be stored first, because loadCustomFont and configureCache read
        // application properties through getMidlet().
        midlet = hostMidlet;
        getInstance().loadCustomFont();
        display = Display.getDisplay(midlet);
        // Analytics starts after the display is obtained and before the cache is configured.
        AnalyticsObject.start();
        getInstance().configureCache();
    }

    /**
     * Return MIDlet that started this application.
     * @return MIDlet host for this application
     */
    public static MIDlet getMidlet() {
        return midlet;
    }

    public static Display getDisplay() {
        return display;
    }

    public static HttpLoader getUtils() {
        return HttpLoader.getInstance();
    }

    /**
     * Set the the platform/device/theme that application is running on.
     *
     * @param p The platform type
     */
    public final void setPlatform(String p) {
        // The default is "unknown". BrowseUrlModule compares this value with "simulator".
        this.platform = p;
    }

    /**
     * @return A String value containing the platform that has been set.
     */
    public final String getPlatform() {
        return this.platform;
    }

    /**
     * Map a content ID to an asset URL.
     * @param id A String representing the content id
     * @param url A String representing the asset that correlates to the provided id
     */
    public final void setUrlMapping(String id, String url) {
        // A null id or url is ignored without any error.
        if (id == null || url == null)
            return;
        this.urlMappings.put(id, url);
    }

    /**
     * Return URL path for the given id.
     * @param id A String representing the id to lookup
     * @return A String representing the asset that correlates to the provided id
     */
    public final String resolvePath(String id) {
        // Mapped ids resolve to their asset path and unmapped ids resolve to themselves. With "a"
        // mapped to "img/a.png", "a" gives "/img/a.png" and "b" gives "/b".
        String path = (String) this.urlMappings.get(id);
        if (path != null) {
            return "/" + path;
        }
        return "/" + id;
    }

    /**
     * Return the MIDlet property value for a given name.
     *
     * @param name String representing the property to look for
     * @return A String value of the property found
     */
    public static String getAppProperty2(String name) {
        // Requires startApp to have set the MIDlet.
        return getMidlet().getAppProperty(name);
    }

    /**
     * Set the AppManager property identified by 'name' to the value 'val'.
     * @param name String representing the key for the property
     * @param val String representing the value of the property to store
     */
    public final void setProperty(String name, String val) {
        // Null or empty names are ignored. A null val makes Hashtable.put throw
        // NullPointerException.
        if (name == null || name.length() == 0)
            return;
        this.properties.put(name, val);
    }

    /**
     * Schedules the given URL to be opened on the display thread.
     * @param url The URL to run
     * @return always true
     */
    public final boolean runLater(String url) {
        // The opener runs later on the display's event thread, so this method returns before the
        // URL is opened.
        PlatformRequestor opener = new PlatformRequestor(this);
        opener.url = url;
        Display display = Display.getDisplay(getMidlet());
        display.callSerially(opener);
        return true;
    }

    /**
     * Reset the state of this class.
     */
    public static void reset() {
        // Only the static references are cleared. Mappings, properties and listeners are dropped
        // together with the old instance.
        display = null;
        midlet = null;
        instance = null;
    }

    /**
     * Accessor to indicate whether a custom font has been enabled.
     */
    public final boolean isCustomFontEnabled() {
        return this.customFontEnabled;
    }

    /**
     * Accessor, return true if device has on-screen keypads
     *
     * @return A boolean value for on-screen keypad being present
     */
    public static boolean isOnScreenKeypad() {
        boolean keypad = false;
        String deviceId = getMidlet().getAppProperty("CM-Device-ID");
        // Only device ids beginning with "nokia" (lowercase, case-sensitive) can report a keypad.
        // For those devices the keypad counts as present unless the property is exactly "no".
        if (deviceId.startsWith("nokia")) {
            String key = getMidlet().getAppProperty("Nokia-MIDlet-On-Screen-Keypad");
            if(key == null || !key.equals("no")){
                // by default its turned on
                keypad = true;
            }
        }
        return keypad;
    }

    /**
     * Load a specific font for a device, as indicated by the CM-CustomFont-Enabled property value being true.
     * The custom font is read from /font-DEVICE_ID.res.
     */
    private void loadCustomFont() {
        String active = getAppProperty2("CM-CustomFont-Enabled");
        // "true" is matched ignoring case. A device id "n95" reads the font from "/font-n95.res".
        if (active != null && active.toLowerCase().equals("true")) {
            try {
                String res = "/font-" + getAppProperty2("CM-Device-ID") + ".res";
                ThemeReader.load(res);
                this.customFontEnabled = true;
            } catch (IOException e) {
                // A failed load leaves the custom font disabled instead of stopping start-up.
                this.customFontEnabled = false;
            }
        }
    }

    /**
     * Accessor to set the network type for the for the application to work
     */
    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Accesser to request for the network type for the for the application to work
     */
    public final String getNetworkType() {
        return this.networkType;
    }

    /**
     * Configure and perform a cache purge on application start-up
     */
    private void configureCache(){
        FileCache cache = FileCache.getInstance();
        // The cache starts disabled with maximum age 0. It is enabled only when CM-Cache-Control
        // is set and is not "0".
        cache.setEnabled(false);
        cache.setMaxAge(0L);

        String timeOut = AppManager.getAppProperty2("CM-Cache-Control");
        if(timeOut != null && !timeOut.equals("0")){

            cache.setEnabled(true);
            // The property is in seconds and converted to milliseconds, so "3600" becomes 3600000.
            // A non-numeric value throws NumberFormatException out of startApp.
            cache.setMaxAge(Long.parseLong(timeOut)*1000L);
            cache.setBaseUrl(getPhotosDir());
            // CM-Application-Content-ID must be set when caching is enabled. It is lowercased to
            // name the subdirectory.
            cache.setSubDirectory(AppManager.getAppProperty2("CM-Application-Content-ID").toLowerCase());
            // When the cache is enabled, the subdirectory is purged on every start.
            cache.purgeSubDirectory();
        }
    }

    /**
     * returns the photos directory of the memory card
     */
    private static String getPhotosDir() {
        // System property defined by the FileConnection API.
        return System.getProperty("fileconn.dir.photos");
    }

    /**
     * set an AppLifecycle listener on this object
     *
     * @param listener the instance of an AppLifecycle that has been registered
     */
    public final void setListener(AppLifecycle listener) {
        this.screenListener = listener;
    }

    /**
     * run through the listeners hashtable and set the current state throughout
     * all of the listener objects
     */
    private void notifyListeners(String evtName) {
        Enumeration en = listeners.keys();
        String key; AppLifecycle observer;
        while (en.hasMoreElements()) {
            key = (String) en.nextElement();
            observer = (AppLifecycle) listeners.get(key);
            // Every observer in the table receives each screen change.
            observer.setState(evtName);
        }
    }

    /**
     * returns the current screen asset
     */
    public final String getCurrentScreen() {
        return this.currentScreen;
    }

    /**
     * set the current screen asset
     */
    public final void setCurrentScreen(String value) {
        // Listeners are notified only when the value changes. Setting the same screen twice
        // notifies once.
        if (!this.currentScreen.equals(value)) {
            this.currentScreen = value;

            /* notify listener */
            if (this.screenListener != null) {
                // The single screen listener is notified before the observers in the table.
                this.screenListener.setState(this.currentScreen);
            }

            /* notify other observers */
            notifyListeners(this.currentScreen);
        }
    }
}
