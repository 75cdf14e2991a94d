package unnamed;

/**
 * Listener of the commands handled by a BrowserScreen.
 */
public interface ScreenListener {
	void onCommand(int command);
}
