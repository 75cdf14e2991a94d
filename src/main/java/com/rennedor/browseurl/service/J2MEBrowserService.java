/*
 * Browser service that passes each URL to AppManager's runLater instead of opening it directly.
 */
package com.rennedor.browseurl.service;

import unnamed.AppManager;
import unnamed.BrowserService;

public class J2MEBrowserService implements BrowserService {

	public J2MEBrowserService() {
		String[] schemes = { "http://", "https://" };
	}

	public final void openUrl(String url) {
		AppManager.getInstance().runLater(url);
	}

}
