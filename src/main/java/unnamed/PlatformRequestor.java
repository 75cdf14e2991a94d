package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

/*
 * Opens a URL through the platform once, in the background
 */

final class PlatformRequestor implements java.lang.Runnable {

	public String url = null;
	private boolean opened = false;

/**
 * Creates an instance of the PlatformRequestor class
 */
	PlatformRequestor(AppManager app) {}

	/**
	 * The opened flag limits each instance to one platform request, however often run is called.
	 * url must be set beforehand.
	 */
	public void run() {
		if (!opened) {
			opened = true;
			try {
				AppManager.getMidlet().platformRequest(url);
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

}
