package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Script CMXMLHttpRequest: open(method, url), setRequestHeader, send([body]) and abort, with
 * readyState, status, statusText, responseText and onreadystatechange. The request runs on
 * HttpLoader; each state change queues the handler on the scheduler.
 */
public final class XmlHttpRequest extends FeaturePack implements ResultCallback, RequestOwner {

	/** The script context the handler runs in. */
	ScriptContext context;

	/** 0 unsent, 1 opened, 2 headers received, 3 loading, 4 done. */
	int readyState = 0;

	private int status = 0;

	private String statusText = "";

	private String responseText = "";

	private ScriptValue onreadystatechange = null;

	private String method;

	private String url;

	private Hashtable headers;

	private HttpRequest request;

	/**
	 * The one handler call of this object, queued again on each change, so that the handler runs
	 * at most once for each readyState.
	 */
	private ReadyStateCall notifier;

	public final void onInit() {
		this.context = realm;
	}

	public final ScriptValue getProperty(String name) {
		if (name.equals("open") || name.equals("send") || name.equals("abort")
				|| name.equals("setRequestHeader")) {
			return new ScriptValue(realm, new ScriptAction(realm, this, name));
		} else if (name.equals("readyState")) {
			return new ScriptValue(realm, readyState);
		} else if (name.equals("status")) {
			return new ScriptValue(realm, status);
		} else if (name.equals("statusText")) {
			return new ScriptValue(realm, statusText);
		} else if (name.equals("responseText")) {
			return new ScriptValue(realm, responseText);
		} else if (name.equals("onreadystatechange")) {
			return onreadystatechange == null ? realm.undefinedResult : onreadystatechange;
		}
		return null;
	}

	public final void setProperty(String name, ScriptValue value) {
		if (name.equals("onreadystatechange")) {
			onreadystatechange = value;
			notifier = null;
		}
	}

	public final ScriptValue callMethod(String name, Vector args) {
		if (name.equals("open")) {
			method = ScriptArgs.getString(args, 0).toUpperCase();
			url = ScriptArgs.getString(args, 1);
			headers = null;
			status = 0;
			statusText = "";
			responseText = "";
			changeState(1);
		} else if (name.equals("setRequestHeader")) {
			if (headers == null) {
				headers = new Hashtable();
			}
			headers.put(ScriptArgs.getString(args, 0), ScriptArgs.getString(args, 1));
		} else if (name.equals("send")) {
			byte[] body = null;
			if (args != null && args.size() > 0 && ScriptArgs.getArg(args, 0).getType() == 16) {
				body = ScriptArgs.getString(args, 0).getBytes();
			}
			request = new HttpRequest(url, method, headers, body, this, null, this);
			HttpLoader.getInstance().enqueue(request);
		} else if (name.equals("abort")) {
			if (request != null) {
				HttpLoader.getInstance().remove(request);
				request = null;
			}
			readyState = 0;
		}
		return realm.undefinedResult;
	}

	/**
	 * States 1 to 3 from HttpLoader (open already gave 1); 4 is set with the response in onData
	 * or onError.
	 */
	public final void onStateChange(int state, Object ignored) {
		if (state < 4 && state != readyState) {
			changeState(state);
		}
	}

	public final void onData(Object sender, Object ignored, int code, byte[] data) {
		HttpRequest r = (HttpRequest) sender;
		status = code;
		statusText = r.getResponseText();
		if (data != null) {
			try {
				responseText = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				responseText = new String(data);
			}
		}
		changeState(4);
	}

	public final void onError(Object sender, Object ignored, Throwable t) {
		HttpRequest r = (HttpRequest) sender;
		status = r.getStatus();
		statusText = r.getResponseText();
		changeState(4);
	}

	private void changeState(int state) {
		// Set under paintLock, which a running handler holds: the handler reads the readyState
		// that ReadyStateCall recorded for it, and a later state gets a call of its own.
		synchronized (BrowserScreen.paintLock) {
			readyState = state;
		}
		if (onreadystatechange != null) {
			if (notifier == null) {
				notifier = new ReadyStateCall(this, this, realm.undefinedResult, onreadystatechange);
			}
			TaskScheduler.getInstance().post(notifier);
		}
	}
}
