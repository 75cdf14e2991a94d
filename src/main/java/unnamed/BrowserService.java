package unnamed;

/**
 * Opens a URL outside the application.
 */
public interface BrowserService {
	void openUrl(String url);
}
