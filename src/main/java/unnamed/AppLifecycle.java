package unnamed;

/**
 * Receives the application state: one of the four state names below.
 */
public interface AppLifecycle {
	String STATE_INITIALIZING = "initializing";
	String STATE_STARTED = "started";
	String STATE_PAUSED = "paused";
	String STATE_TERMINATING = "terminating";

	void setState(String state);
}
