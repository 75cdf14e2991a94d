package unnamed;

/**
 * Optional hook of a BrowserScreen, told of the styles its surface adds and updates.
 */
public interface StyleHandler {
	void onStyleAdded(String name, ItemSource style);

	void onStyleUpdated(String name, ItemSource style);
}
