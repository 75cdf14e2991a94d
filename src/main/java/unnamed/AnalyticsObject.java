package unnamed;

import java.util.Vector;

/**
 * Stand-in for the analytics service: it only keeps the session state that start, pauseSession
 * and endSession set. It has no host and sends nothing over the network. Scripts see it as
 * CMAnalytics, with the read-only property "session".
 */
public final class AnalyticsObject extends FeaturePack {

	/** No session yet, or the last one ended. */
	public static final int ENDED = 0;
	public static final int RUNNING = 1;
	public static final int PAUSED = 2;

	private static int session = ENDED;

	public static synchronized void start() {
		session = RUNNING;
	}

	public static synchronized void pauseSession() {
		if (session == RUNNING) {
			session = PAUSED;
		}
	}

	public static synchronized void endSession() {
		session = ENDED;
	}

	public final ScriptValue getProperty(String name) {
		if (name.equals("session")) {
			return new ScriptValue(realm, session);
		}
		return null;
	}

	public final ScriptValue callMethod(String name, Vector args) {
		return null;
	}
}
