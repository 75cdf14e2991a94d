package unnamed;

import java.util.Vector;

/**
 * BrowseUrlModule is the feature pack that exposes the CMBrowseUrl browser
 * controlling methods to scripts.
 *
 */
public final class BrowseUrlModule extends FeaturePack {

    /** The instance of the browser service implementation to use. */
    private BrowserService browser;

    /**
     * The service is chosen once here, and every later browse call uses it.
     */
    public final void onInit() {
        this.browser = createBrowserService();
    }

    private BrowserService createBrowserService() {
        BrowserService svc = null;
        String implName;

        // The simulator platform always gets the J2ME implementation, whatever device family the
        // MIDlet properties name.
        String platform = AppManager.getInstance().getPlatform();
        if (platform.equals("simulator")) {
            // Always use default J2ME implementation.
            implName = "com.rennedor.browseurl.service.J2MEBrowserService";
        } else {
            String deviceFamily =
                AppManager.getMidlet().getAppProperty("CM-Device-Family");
            // The device family check ignores case and looks at the prefix, so "RIM" or "rim-9000"
            // selects the BlackBerry class. A missing property falls back to the J2ME class.
            if (deviceFamily != null &&
                deviceFamily.toLowerCase().startsWith("rim")
            ) {
                implName =
                    "com.rennedor.browseurl.service.BlackBerryBrowserService";
            } else {
                // use default
                implName = "com.rennedor.browseurl.service.J2MEBrowserService";
            }
        }

        try {
            // The class is loaded by name, so it is only looked up at runtime. On any of the three
            // failures the message is passed to the script realm as "Error", and svc stays null.
            svc = (BrowserService) Class.forName(implName).newInstance();
        } catch (InstantiationException e) {
            realm.invokeWithString("Error", e.getMessage());
        } catch (IllegalAccessException e) {
            realm.invokeWithString("Error", e.getMessage());
        } catch (ClassNotFoundException e) {
            System.out.println("not found " + e);
            realm.invokeWithString("Error", e.getMessage());
        }
        // Returns null after a reported failure.
        return svc;
    }

    /**
     * Implementation of feature pack method to get the property identified by
     * <code>name</code>.
     *
     * @param name The name of the property value to retrieve.
     * @return A ScriptValue contained within the feature in the context where
     *         this method is invoked, or null if there is no such property
     *         value.
     **/
    public final ScriptValue getProperty(String name) {
        // These six names must match the ones dispatched in callMethod. Any other name gives null,
        // meaning no such property.
        if (name.equals("browse") ||
            name.equals("showWebView") ||
            name.equals("resizeWebView") ||
            name.equals("hideWebView") ||
            name.equals("setCookies") ||
            name.equals("clearCookies")) {
            // Wraps the name in an action whose target is this module.
            return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
        }
        return null;
    }

    /**
     * Implementation of feature pack method to invoke the method identified by
     * <code>name</code> with the given set of arguments.
     *
     * @param name The name of the method to invoke.
     * @param params The arguments to the method, represented as a vector of
     *               ScriptValue.
     * @return The result of the method invocation encapsulated within a
     *         ScriptValue, or null if <code>name</code> does not identify a
     *         method that can be invoked.
     **/
    public final ScriptValue callMethod(String name,
                                        @SuppressWarnings("rawtypes") Vector params) {
        // An IllegalArgumentException from an argument check is reported to scripts as a
        // TypeError. Any other exception is reported as an Error. In both cases the call returns
        // null.
        try {
            if (name.equals("browse")) {
                return browse(params);
            } else if (name.equals("showWebView")) {
                return showWebView(params);
            } else if (name.equals("resizeWebView")) {
                return resizeWebView(params);
            } else if (name.equals("hideWebView")) {
                return hideWebView(params);
            } else if (name.equals("setCookies")) {
                return setCookies(params);
            } else if (name.equals("clearCookies")) {
                return clearCookies();
            } else {
                return null;
            }
        } catch (IllegalArgumentException e) {
            this.realm.invokeWithString("TypeError", "Bad argument in method CMBrowseUrl." + name + ". " + e.getMessage());
        } catch (Exception e) {
            this.realm.invokeWithString("Error", "Error in method CMBrowseUrl." + name + ". " + e.getMessage());
        }

        return null;
    }

    /**
     * The first argument is read as a string and passed unchanged to the service.
     */
    private final ScriptValue browse(@SuppressWarnings("rawtypes") Vector args) {
        String url = ScriptArgs.getString(args, 0);
        this.browser.openUrl(url);
        return this.realm.errorResult;
    }

    private ScriptValue showWebView(@SuppressWarnings("rawtypes") Vector args) {
        ScriptValue sv = ScriptArgs.getArg(args, 0);
        sv.toObject();
        return this.realm.errorResult;
    }

    private ScriptValue resizeWebView(@SuppressWarnings("rawtypes") Vector args) {
        // At least four arguments are required. Fewer arguments raise IllegalArgumentException,
        // which callMethod reports as a TypeError.
        if (args.size() < 4) {
            throw new IllegalArgumentException("Missing arguments to resizeWebView");
        }
        ScriptArgs.getInt(args, 0);
        ScriptArgs.getInt(args, 1);
        ScriptArgs.getInt(args, 2);
        ScriptArgs.getInt(args, 3);
        return this.realm.errorResult;
    }

    private ScriptValue hideWebView(@SuppressWarnings("rawtypes") Vector args) {
        // The boolean argument is optional. With no arguments nothing is read.
        if (args.size() > 0) {
            ScriptArgs.getBoolean(args, 0);
        }
        return this.realm.errorResult;
    }

    /**
     * Collects the cookie values of the array given as first argument,
     * skipping missing entries and entries of type 2.
     **/
    @SuppressWarnings("rawtypes")
    private ScriptValue setCookies(Vector args) {
        // An empty argument list is rejected before the first argument is read.
        if (args.size() <= 0) {
            throw new IllegalArgumentException("Missing arguments to setCookies");
        }
        Vector filterVector = new Vector();
        ScriptValue sv = ScriptArgs.getArg(args, 0);
        ScriptObject sobj = (ScriptObject) sv.toObject();
        ValueList vl = sobj.getArray();
        int len = vl.size();
        for (int i = 0; i < len; i++) {
            ScriptValue cookie = vl.getItem(i);
            // Null entries and entries whose getType() is 2 are left out.
            if (cookie != null && cookie.getType() != 2) {
                filterVector.addElement(cookie);
            }
        }
        return this.realm.errorResult;
    }

    private ScriptValue clearCookies() {
        return this.realm.errorResult;
    }
}
