/*
 * Exposes network state to scripts as an object whose properties and method calls are answered by
 * name. invoke must run first, since it is the only place that sets the script context used for
 * error reports and the BooleanFlags delegate that answers connection queries. getProperty returns
 * an action for isConnected, the stored preference and two type constants.
 * callMethod("isConnected", type) maps "MOBILE" to the delegate's isFinished and "WIFI" to
 * isReady. Failures are reported to the script by error name and yield null.
 */
package unnamed;

import java.util.Vector;

/* Script object exposing the network connection state and preference */
public final class NetworkBridge implements NativeFunction, Flagged {

    private Flagged delegate;
	private ScriptContext host;


	/**
	 * Each call replaces both the context and the delegate, so earlier connection state is not
	 * carried over.
	 */
	public final void invoke (ScriptContext cx, Vector parameters) {
		host = cx;
		delegate = createDelegate();
	}


	public final Vector getKeys () { return null; }


	public final ScriptValue getProperty (String key) {
		try {
			ScriptValue scripted;
			if (key.equals("isConnected")) {
				// isConnected is handed back as an action bound to this object and key, not as a
				// value, so scripts use it as a function.
				scripted = new ScriptValue(host, new ScriptAction(host, this, key));
			} else if (key.equals("networkPreference")) {
			   scripted = new ScriptValue(host, getNetworkPreference());
			} else if (key.equals("TYPE_MOBILE")) {
			   scripted = new ScriptValue(host, "MOBILE");
			} else if (key.equals("TYPE_WIFI")) {
			   scripted = new ScriptValue(host, "WIFI");
			} else { scripted = null; }
			return scripted;
		} catch (final Exception fault) { 
			// Any failure is reported to the script as an "Error" with the exception message, and
			// null is returned.
			host.invokeWithString("Error", fault.getMessage());
		}
		return null;
	}


	private static String getNetworkPreference () {
		return AppManager.getInstance().getNetworkType();
	}


	public final ScriptValue callMethod (String key, Vector parameters) {
		try {
			ScriptValue scripted;
			if (key.equals("isConnected")) {
				// An IllegalArgumentException from reading the first argument is reported as
				// "TypeError" by the catch below.
				String netType = ScriptArgs.getString(parameters, 0);
				scripted = new ScriptValue(host, isConnectedTo(netType));
			} else { scripted = null; }
			return scripted;
		} catch (final IllegalArgumentException fault) { 
			host.invokeWithString("TypeError", fault.getMessage());
		} catch (final Exception fault) { 
			host.invokeWithString("Error", fault.getMessage());
		}
		return null;
	}

	private boolean isConnectedTo (String netType) {
		// Any other type, for example "ETHERNET", yields false.
		if (netType.equals("MOBILE")) { return isFinished(); 
		} else if (netType.equals("WIFI")) { return isReady(); }
		return false;
	}

	public final boolean isReady () { return delegate.isReady(); }
	public final boolean isFinished  () { return delegate.isFinished(); }

	public final void removeProperty (String key) { 
	}


	public final void setProperty (String key, ScriptValue vt) {
		try {
			if (key.equals("networkPreference")) { setPreference(vt.getString()); }
		} catch (final Exception fault) { 
			host.invokeWithString("Error", fault.getMessage());
		}
	}

	private static void setPreference (String type) {
		// Other values are ignored, so setting "LTE" leaves the stored preference unchanged.
		if (type.equals("MOBILE") ||
        	type.equals("WIFI")) {
        	AppManager.getInstance().setNetworkType(type);
		}
	}


	private static Flagged createDelegate () {
        return new BooleanFlags();
    }


}
