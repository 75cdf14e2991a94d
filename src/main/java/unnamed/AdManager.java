/*
 * Keeps one shared manager that fetches text ads over HTTP, stores them and puts one into the
 * active document's soft key bar. getInstance creates the manager and sends a request, and sends
 * another on each later call until a response or an error has come back through onData or onError,
 * which set requestDone. onData decodes the bytes, splits them into lines, parses each line into a
 * record and appends it to pendingAds, then attaches an ad and repaints while holding
 * BrowserScreen.paintLock. nextAd rotates through the list and drops opaque records once they are
 * handed out. release empties the list and drops the instance, so the next getInstance builds a
 * new manager and requests again.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public final class AdManager implements ResultCallback {
    /**
     * Read once at class load, this is the last of the named encodings decodeBytes tries.
     */
    private static String ENCODING = System.getProperty("microedition.encoding");

    private String adUrl;
    private String lockKey;
    private String contentId;
    private String publisherId;
    private String deviceId;
    private Vector pendingAds;
    /**
     * Grows by one on each nextAd call and is reduced modulo the current list size, so rotation
     * goes on as records are removed or appended.
     */
    private int nextIndex = 0;
    /**
     * Stays false until a callback arrives; while false, each getInstance call enqueues one more
     * request.
     */
    private boolean requestDone = false;

    private static AdManager instance = null;
    /**
     * Calls made before the first callback can put several requests in flight, and each response
     * appends its ads to the same list.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
            instance.requestAds();
        } else if (!instance.isRequestDone()) {
            instance.requestAds();
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.clearAds();
            instance = null;
        }
    }

    /**
     * Any property that is absent stays null; a null CM-Ad-URL turns off both fetching and
     * attaching.
     */
    public AdManager() {
        AppManager.getInstance();

        adUrl = AppManager.getAppProperty2("CM-Ad-URL");

        try {
            String value = AppManager.getAppProperty2("CM-Ad-Cache-Size");
            if (value != null) {
                Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
        }

        lockKey = AppManager.getAppProperty2("CM-LocKey");
        contentId = AppManager.getAppProperty2("CM-Application-Content-ID");
        publisherId = AppManager.getAppProperty2("CM-Publisher-ID");
        deviceId = AppManager.getAppProperty2("CM-Device-ID");
        pendingAds = new Vector();
    }

    private void requestAds() {
        fetchAds(5);
    }

    private void clearAds() {
        pendingAds.removeAllElements();
    }

    private boolean isConfigured() {
        if (adUrl != null) {
            return true;
        }

        return false;
    }

    private boolean hasAds() {
        if (isConfigured() && pendingAds.size() > 0) {
            return true;
        }

        return false;
    }

    private boolean isRequestDone() {
        return requestDone;
    }

    /**
     * Example: with 3 ads and nextIndex 4 the index is 1; if that record is opaque it is removed,
     * leaving 2, and the next call picks 5 % 2 = 1.
     */
    private FlaggedRecord nextAd() {
        if (!hasAds())
            return null;

        int count = pendingAds.size();
        int index = nextIndex % count;

        FlaggedRecord ad = (FlaggedRecord) pendingAds.elementAt(index);

        nextIndex++;

        if (ad.isOpaque()) {
            pendingAds.removeElementAt(index);
        }

        return ad;
    }

    /**
     * The request always asks for 5 ads in format b; a lock key, when present, is sent instead of
     * the content, publisher and device ids, and each id that is null is left out.
     */
    private void fetchAds(int windowCount) {
        if (!isConfigured())
            return;

        StringBuffer adRequestBuffer = new StringBuffer();
        adRequestBuffer.append(adUrl);
        adRequestBuffer.append("&fmt=b");
        adRequestBuffer.append("&n=");
        adRequestBuffer.append(5);

        if (lockKey != null) {
            adRequestBuffer.append("&lk=");
            adRequestBuffer.append(lockKey);
        } else {
            if (contentId != null) {
                adRequestBuffer.append("&a=");
                adRequestBuffer.append(contentId);
            }

            if (publisherId != null) {
                adRequestBuffer.append("&p=");
                adRequestBuffer.append(publisherId);
            }

            if (deviceId != null) {
                adRequestBuffer.append("&d=");
                adRequestBuffer.append(deviceId);
            }
        }

        String adRequestUrl = adRequestBuffer.toString();

        HttpLoader httpLoader = HttpLoader.getInstance();
        // The GET request names this object as its callback, so onData or onError receives the
        // outcome.
        httpLoader.enqueue(new HttpRequest(adRequestUrl, "GET",
                                          null, null, this, null, null));
    }

    /**
     * Returns without change when the bar is null, there are no ads, or getCellCount reports true;
     * otherwise wraps the next ad in a SoftKeyBarElement, then scrolls, syncs and repaints the
     * canvas.
     */
    public final void attachAd(SoftKeyBar element) {
        if (element == null)
            return;
        if (!hasAds())
            return;
        if (element.getCellCount())
            return;

        FlaggedRecord ad = nextAd();

        element.addChild((HtmlElement) new SoftKeyBarElement(ad));

        Navigator navigator = Navigator.getInstance();
        BrowserScreen canvas = navigator.getCanvas();
        CanvasScreen screen = canvas.getEventHandler();
        screen.scrollDown();
        canvas.syncDocument();
        screen.repaint2();
    }

    public final void onData(Object caller, Object source, int flags, byte[] data) {
        // Set before decoding, so the request counts as done even when nothing usable arrives.
        requestDone = true;

        String str = decodeBytes(data);
        if (str == null)
            return;

        parseAds(str);

        Navigator navigator = Navigator.getInstance();
        BrowserScreen canvas = navigator.getCanvas();
        if (canvas == null)
            return;

        // Holding paintLock keeps the insertion and repaint from running alongside other code that
        // takes the same lock.
        synchronized (BrowserScreen.paintLock) {
            SoftKeyBar root = canvas.getActiveDocument();
            if (root != null) {
                attachAd(root);
            }
        }
    }

    /**
     * Returns the first decoding the runtime accepts: three spellings of ISO-8859-1, then the
     * microedition.encoding value, and if all throw, the platform default charset.
     */
    private static String decodeBytes(byte[] data) {
        String defaultEncoding = ENCODING;
        final String[] preferredEncodings = { "ISO8859_1", "iso-8859-1",
                                              "ISO-8859-1", defaultEncoding };

        for (int i = 0; i < preferredEncodings.length; i++) {
            String encoding = preferredEncodings[i];

            try {
                return new String(data, encoding);
            } catch (UnsupportedEncodingException uee) {
            }
        }

        // Use platform default
        return new String(data);
    }

    /**
     * Lines for which FlaggedRecord.parse returns null are skipped; parsed ads go after any that
     * are already pending, in line order.
     */
    private void parseAds(String str) {
        Vector list = FunctionDispatcher.split(str, "\n", true);
        Enumeration elements = list.elements();
        while (elements.hasMoreElements()) {
            String item = (String) elements.nextElement();
            FlaggedRecord ad = FlaggedRecord.parse(item);
            if (ad != null) {
                pendingAds.addElement(ad);
            }
        }
    }

    /**
     * Marks the request done so getInstance stops resending, then repaints under paintLock without
     * adding any ad.
     */
    public final void onError(Object caller, Object source, Throwable error) {
        requestDone = true;

        // The repaint after an error runs under BrowserScreen.paintLock.
        synchronized (BrowserScreen.paintLock) {
            Navigator navigator = Navigator.getInstance();
            BrowserScreen canvas = navigator.getCanvas();
            CanvasScreen screen = canvas.getEventHandler();
            screen.scrollDown();
            screen.repaint2();
        }
    }
}
