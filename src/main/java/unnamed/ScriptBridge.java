/*
 * Exposes application-level services to scripts by dispatching property reads and method calls on
 * their names. Reading a method's name returns a ScriptAction that names it, and the actual work
 * runs in callMethod. Loading goes through the ImageLoader made in onInit or setup, while version
 * checks go through the shared HttpLoader. Their HTTP results return via onData and onError to
 * handleResponse. The callbacks this class fires itself are queued on the TaskScheduler, not
 * called directly. The state listener and the alert fields are static, so every instance shares
 * them.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class ScriptBridge extends FeaturePack implements AppLifecycle, ResultCallback
{
	/**
	 * Next request Id
	 */
	private int nextId = 0;

	/**
	 * Used for generating instance ids
	 */
	private Random random = null;
	
	/**
	 * The NetworkBridge built in onInit, wrapped once, so each read of networkUtility returns the
	 * same value. It stays null on an instance where only setup ran.
	 */
	private ScriptValue networkUtility;

	/**
	 * Callback for application state
	 */
	private static FunctionHolder stateListener = null;
	
	/**
	 * Loader for resources requested by scripts
	 */
	private ImageLoader loader = null;

	/**
	 * The alert of showAlert, the display it shows on and the screen under it, which clearAlert
	 * brings back
	 */
	private static Alert alert = null;
	private static Display alertDisplay = null;
	/**
	 * Set by showAlert and reset by clearAlert and init. While it is null, clearAlert changes
	 * nothing.
	 */
	private static Displayable alertReturn = null;

	/**
	 * Indexed by values 0 to 15 from generateId.
	 */
	private static final char[] HEX_DIGITS = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

	/**
	 * Must run before the network object, instance ids or resource loading are used: it creates
	 * the random source, the wrapped NetworkBridge and the loader, and it registers this bridge as
	 * the AppManager listener.
	 */
	public final void onInit()
	{
		random = new Random();

		NetworkBridge nu = new NetworkBridge();
		// The bridge receives this context before it is wrapped, the same step
		// NumberConstants.invoke uses to keep its host.
		nu.invoke(this.realm, null);
		networkUtility = this.realm.wrap(nu);
		
		AppManager.getInstance().setListener(this);
		
		loader = new ImageLoader(this);
	}

	/**
	 * Registers two script class names, both bound to this class, through a fresh instance. This
	 * instance gets its own random source and loader but no network object and no listener
	 * registration.
	 */
	public final void setup(ScriptContext context)
	{
		ScriptBridge impl = new ScriptBridge();
		
		context.defineNativeClass("CMApplication", impl.getClass(), impl.getClass());
		context.defineNativeClass("CMVersion", impl.getClass(), impl.getClass());
		
		this.random = new Random();
		this.loader = new ImageLoader(this);
	}

	/**
	 * Method names return a new ScriptAction carrying the name, so the call later comes back
	 * through callMethod. The remaining names compute their value anew on each read. Unknown names
	 * give null, as does any read that throws.
	 */
	public final ScriptValue getProperty(String name)
	{
		try
		{
			if (name.equals("getHostedVersion"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("compareVersions"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("toConsole"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("requestRepaint"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("getSystemProperty"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("garbageCollect"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("clearCache"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("clearMemoryCache"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("getResource"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("showResource"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("abortCaching"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("getDeviceID"))
				return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
			else if (name.equals("installedVersion"))
				return new ScriptValue(this.realm, getInstalledVersion());
			else if (name.equals("deviceFamily"))
				return new ScriptValue(this.realm, getDeviceFamily());
			else if (name.equals("instanceID"))
				return new ScriptValue(this.realm, getInstanceId());
			else if (name.equals("freeMemory"))
			{
				// Requests a collection first, so unreclaimed garbage is less likely to count
				// against the free figure. Every read pays that cost.
				Runtime.getRuntime().gc();
				
				return new ScriptValue(this.realm, Runtime.getRuntime().freeMemory());
			}
			else if (name.equals("totalMemory"))
			{
				Runtime.getRuntime().gc();
				
				return new ScriptValue(this.realm, Runtime.getRuntime().totalMemory());
			}
			else if (name.equals("isTouchDevice"))
			{
				// The cast expects an LCDUI Canvas. Any other type throws ClassCastException,
				// which the catch below reports as an Error before null is returned.
				Canvas canvas = (Canvas)Navigator.getInstance().getCanvas();
			
				return new ScriptValue(this.realm, canvas.hasPointerEvents());
			}
			else if (name.equals("isOnScreenKeypadShown"))
			{
				return new ScriptValue(this.realm, AppManager.getInstance().isOnScreenKeypad());
			}
			else if (name.equals("networkUtility"))
				return networkUtility;
			else if (name.equals("stateListener"))
				return new ScriptValue(this.realm, stateListener);
			else if (name.equals("state"))
			{
				return new ScriptValue(this.realm, AppManager.getInstance().getCurrentScreen());
			}
			else if (name.equals("deviceID"))
				return new ScriptValue(this.realm, readDeviceId());
		}
		catch (Exception ex)
		{
			// Any failure, such as getInstalledVersion's missing-version exception or a failed
			// record store, is passed to the context as an Error, and the read falls through to
			// null.
			this.realm.invokeWithString("Error", ex.getMessage());
		}
		
		return null;
	}

	/**
	 * Takes the service URL and both ids from the application properties and the callback from the
	 * first argument. requestVersion rejects the call if any property is missing.
	 */
	private final ScriptValue fetchHostedVersion(Vector args)
	{
		String cid = AppManager.getMidlet().getAppProperty("CM-Application-Content-ID");
		String uid = AppManager.getMidlet().getAppProperty("CM-Publisher-ID");		
		String server = "getVersion";

		String baseURL = AppManager.getMidlet().getAppProperty("CM-AppSrvc-URL");
		FunctionHolder func = ScriptArgs.getFunction(args, 0);
		
		return requestVersion(cid, uid, server, baseURL, func);
	}
	
	private final ScriptValue getInstalledVersion()
	{
		String version = AppManager.getMidlet().getAppProperty("MIDlet-Version");
		
		// getProperty turns this exception into an Error and a null result.
		if (version == null) throw new RuntimeException("Could not get installed version.");
		
		//Keep only the part after the last dot
		int lastDot = version.lastIndexOf('.');

		// For "1.0.7", lastDot is 3 and the result is "7". With no dot (-1), or a dot only at
		// position 0, the string is kept whole, so ".5" stays ".5".
		if (lastDot > 0)
			version = version.substring(lastDot + 1);
	
		return new ScriptValue(this.realm, version);
	}
	
	private final ScriptValue getDeviceFamily()
	{	
		String info = AppManager.getMidlet().getAppProperty("CM-Device-Family");
		// Falls back to the literal UNKNOWN, so a missing property still yields a string.
		if (info == null) info = "UNKNOWN";
		
		return new ScriptValue(this.realm, info);
	}
	
	/**
	 * Returns a per-install id kept in a record store. If the store has records, record 1 is read;
	 * otherwise a new 32-character hex id is generated and added. The store name is cm.instid,
	 * followed by "." and the content id when the application property is present.
	 */
	private final ScriptValue getInstanceId()
	{
		String deviceInstId = "";
		
		RecordStore rs = null;

		try
		{
			String recordStoreName = "cm.instid";
			String appContentId;
			if ((appContentId = AppManager.getMidlet().getAppProperty("CM-Application-Content-ID")) != null)
				recordStoreName = recordStoreName + "." + appContentId;

			//Keep the record store name within 31 characters
			if (recordStoreName.length() > 31) recordStoreName = recordStoreName.substring(0, 31);

			// MIDP limits store names to 32 characters, hence the cut to 31 above. A 30-character
			// content id gives a 40-character name, which keeps only its first 31 characters.
			// Opening with create true makes the store on first run.
			rs = RecordStore.openRecordStore(recordStoreName, true);

			if (rs != null)
			{
				byte[] b = null;

				//record store has 1 record with id or have to write one in
				if (rs.getNumRecords() > 0)
					b = rs.getRecord(1);

				// b stays null for an empty store, or when record 1 holds no data; in both cases a
				// new id is added.
				if (b != null)
					deviceInstId = new String(b);
				else
				{
					deviceInstId = generateId();

					byte[] data = deviceInstId.getBytes();
					rs.addRecord(data, 0, data.length);
				}
			}
		}
		catch (Exception ex)
		{
			// Any store error, from opening to writing, becomes one IllegalStateException, which
			// getProperty reports as an Error.
			throw new IllegalStateException("Failed to load/generate id");
		}
		finally
		{
			// Closing runs on every path, so each open is matched by a close. A failed close is
			// ignored so it cannot replace the result or the earlier exception.
			try
			{
				if (rs != null) 
					rs.closeRecordStore();
			}
			catch (Exception ex)
			{
				//Ignore errors on close
			}
		}

		return new ScriptValue(this.realm, deviceInstId);
	}

	/**
	 * Builds the id one character at a time from nextInt(16), so random must already have been set
	 * by onInit or setup.
	 */
	private String generateId()
	{
		int tokenLength = 32;
		
		String id = "";

		for (int i = 0; i < tokenLength; i++)
		{
			//values below 16 only pick hex characters
			id += HEX_DIGITS[this.random.nextInt(16)];
		}
		
		return id;
	}

	/**
	 * Dispatches a script call by name. An IllegalArgumentException, including the one for unknown
	 * names, reaches the context as a TypeError, and any other exception as an Error; both then
	 * return null. Calls with no direct result return errorResult, while the collection and cache
	 * calls return trueValue.
	 */
	public final ScriptValue callMethod(String name, Vector args)
	{
		try
		{
			if (name.equals("getHostedVersion"))
			{
				return fetchHostedVersion(args);
			}
			else if (name.equals("compareVersions"))
			{
				return compareVersions(args);
			}
			else if (name.equals("toConsole"))
			{			
				return this.realm.errorResult;
			}
			else if (name.equals("requestRepaint"))
			{
				Navigator.getInstance().getCanvas().getEventHandler().repaint2();

				return this.realm.errorResult;
			}
			else if (name.equals("getSystemProperty"))
			{
				String key = ScriptArgs.getStringArg(args, 0, false);
				// The application property comes first. The system property of the same name is
				// tried only when that is null, and a name found in neither returns errorResult.
				String property = AppManager.getMidlet().getAppProperty(key);

				if (property == null) property = System.getProperty(key);
				if (property == null) return this.realm.errorResult;

				return new ScriptValue(this.realm, property);
			}
			else if (name.equals("garbageCollect"))
			{
				Runtime.getRuntime().gc();

				return this.realm.trueValue;
			}
			else if (name.equals("clearCache"))
			{
				clearCache(args);

				return this.realm.trueValue;
			}
			else if (name.equals("clearMemoryCache"))
			{
				clearMemoryCache(args);

				return this.realm.trueValue;
			}
			else if (name.equals("getResource"))
			{
				// The loaded data reaches the script later, through the TitleSetter built in
				// getResource, so the value returned here carries nothing.
				getResource(args);
				
				return this.realm.errorResult;
			}
			else if (name.equals("showResource"))
			{
				showResource(args);

				return this.realm.errorResult;
			}
			else if (name.equals("abortCaching"))
			{
				abortCaching();
				
				return this.realm.errorResult;
			}
			else if (name.equals("getDeviceID"))
			{
				return new ScriptValue(this.realm, readDeviceId());
			}
		
			// Reached only when no name matched; the catch below reports it as a TypeError.
			throw new IllegalArgumentException("Unsupported method: " + name);
		}
		catch (IllegalArgumentException ex)
		{
			this.realm.invokeWithString("TypeError", ex.getMessage());
		}
		catch (Exception ex)
		{
			this.realm.invokeWithString("Error", ex.getMessage());
		}

		return null;
	}

	/**
	 * Picks the IMEI system property name by platform prefix: "nokias60v5" starts with "nokia" and
	 * reads com.nokia.mid.imei. The simulator gets a fixed string. The result is null when the
	 * device does not define the chosen property.
	 */
	private static String readDeviceId()
	{
		//Get device identifier
		String platform = AppManager.getInstance().getPlatform();
		
		String key = "IMEI";
		
		//Change key on different platforms
		if (platform.equals("simulator")) return "imei_appkit_sim";
		else if (platform.startsWith("nokia")) key = "com.nokia.mid.imei";
		else if (platform.startsWith("samsung")) key = "com.samsung.imei";
		else if (platform.startsWith("motorola")) key = "com.motorola.IMEI";
		else if (platform.startsWith("sonyericsson")) key = "com.sonyericsson.imei";
		else key = "IMEI";

		//Get ID
		return System.getProperty(key);
	}
	
	private void abortCaching()
	{
		this.loader.cancelAll();
	}
	
	private void showResource(Vector args)
	{
		if (args == null || args.size() <= 0)
			throw new IllegalArgumentException("Missing arguments to showResource call");
		
		String resourceUrl = ScriptArgs.getString(args, 0);
		
		int paramCount = args.size();
		
		FunctionHolder func = null;
		if (paramCount >= 3)
			func = ScriptArgs.getFunction(args, 2);
		
		ConsoleSink sink = new ConsoleSink(this, func);
		
		if (resourceUrl.startsWith("file:///"))
		{
			//Local file
			sink.onLoaded(resourceUrl);
		}
		else if (resourceUrl.startsWith("http"))
		{
			//Load & callback
			try
			{
				this.loader.load(resourceUrl, sink);
			}
			catch (Exception ex)
			{
				// A loader failure on an http URL reaches the callback as one message string
				// instead of being thrown. With no callback, invokeCallback does nothing.
				Vector eventArgs = new Vector();
				eventArgs.addElement(new ScriptValue(this.realm, "Invalid URL:" + resourceUrl));
				this.invokeCallback(func, eventArgs);
			}
		}
		else
		{
			// Resolved in two steps, first by the navigator and then by the application manager,
			// before the load starts.
			String fileUrl = Navigator.getInstance().resolveUrl(resourceUrl);
			String resolvedUrl = AppManager.getInstance().resolvePath(fileUrl);

			this.loader.loadAsync(resolvedUrl, sink);
		}		
	}

	/**
	 * Needs a path, a request id string and a callback. A missing callback is rejected before any
	 * load starts, and the TitleSetter keeps the id and callback for when the load ends.
	 */
	private void getResource(Vector args)
	{
		if (args.size() < 3)
			throw new IllegalArgumentException("Missing arguments to getResource call");

		String path = ScriptArgs.getString(args, 0);
		String requestId = ScriptArgs.getString(args, 1);

		FunctionHolder func = ScriptArgs.getFunction(args, 2);

		if (func == null)
			throw new IllegalArgumentException("Missing callback");

		TitleSetter h = new TitleSetter(this, requestId, func);

		this.loader.loadAsync(path, h);
	}
	
	/**
	 * Wraps the checked ConnectionNotFoundException in a RuntimeException, keeping only its
	 * message.
	 */
	private static void openPlatformUrl(String url)
	{
		try
		{
			AppManager.getMidlet().platformRequest(url);
		}
		catch (ConnectionNotFoundException ex)
		{			
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Builds the alert that showAlert and clearAlert share. With reset false an alert built
	 * before is kept, so one that is showing stays up.
	 */
	static void init(boolean reset)
	{
		if (reset || alert == null)
		{
			alert = new Alert("");
			// Clearing alertReturn here means a clearAlert call after a reset restores no earlier
			// screen.
			alert.setTimeout(Alert.FOREVER);
			alert.setType(AlertType.INFO);
			alertReturn = null;
		}
	}

	/**
	 * Shows the message over the screen that is showing, until clearAlert or the user dismisses
	 * it. While it shows, a new message only replaces its text.
	 */
	static void showAlert(MIDlet midlet, String message)
	{
		// init must have run first, because the alert is only created there.
		alert.setString(message);
		alertDisplay = Display.getDisplay(midlet);
		// Only the first show saves the screen underneath. Saving again while the alert is current
		// would make clearAlert return to the alert itself.
		if (alertDisplay.getCurrent() != alert)
		{
			alertReturn = alertDisplay.getCurrent();
			// The two-argument setCurrent also brings back the saved screen when the user
			// dismisses the alert.
			alertDisplay.setCurrent(alert, alertReturn);
		}
	}

	static void clearAlert()
	{
		// Restores the saved screen and forgets it, so a second call changes nothing.
		if (alertReturn != null)
		{
			alertDisplay.setCurrent(alertReturn);
			alertReturn = null;
		}
	}

	/**
	 * Hands the JAD URL to the phone, which installs and starts that MIDlet suite. The data goes
	 * along as query parameters: {"n": "2"} gives "http://host/app.jad?n=2".
	 */
	static void invoke(String jadUrl, Hashtable data)
	{
		StringBuffer url = new StringBuffer(jadUrl);
		// A URL that already has a query gets '&' before its first pair: "a.jad?x=1" with {"n":
		// "2"} gives "a.jad?x=1&n=2". The loop's update step switches to '&' after each pair.
		char separator = jadUrl.indexOf('?') < 0 ? '?' : '&';
		for (Enumeration keys = data.keys(); keys.hasMoreElements(); separator = '&')
		{
			Object key = keys.nextElement();
			// Keys and values are converted with toString and URL-encoded. The pairs follow
			// Hashtable enumeration order, which is not defined.
			url.append(separator).append(HttpLoader.encodeUrl(key.toString())).append('=').append(HttpLoader.encodeUrl(data.get(key).toString()));
		}
		openPlatformUrl(url.toString());
	}

	/**
	 * With no arguments, every cached file is removed. Otherwise the first argument must be a
	 * script array of names, and each name the cache can find is deleted while the rest are
	 * skipped.
	 */
	private static void clearCache(Vector args)
	{
		FileCache cache = FileCache.getInstance();
		if (args == null || args.size() <= 0)
		{
			cache.clearFiles();
		}
		else
		{
			ArrayObject files = (ArrayObject)ScriptArgs.getObject(args, 0);
			Vector filens = files.getItems();

			for (int i = 0; i < filens.size(); i++)
			{
				String key = ScriptArgs.getString(filens, i);
				String cacheKey = cache.findCachedFile(key);
				
				if (cacheKey != null)
				{
					FileCache.deleteFile(cacheKey);
				}
			}
		}
	}

	private static void clearMemoryCache(Vector args)
	{
		if (args == null || args.size() <= 0)
			throw new IllegalArgumentException("Missing arguments to showResource call");

		String resource = ScriptArgs.getString(args, 0);

		// Removes the one named image from the in-memory image cache.
		CachedImage.remove(resource);
	}
	
	/**
	 * Compares only the last dot-separated part of each version, as integers. For latest "2.0.12"
	 * and installed "2.0.9", a is 12 and b is 9, so the result is true. Equal parts give false,
	 * and a part that is not a number throws.
	 */
	private static final ScriptValue compareVersions(Vector args)
	{
		String latest = ScriptArgs.getString(args, 0);//Incoming from hosted service
		String installed = ScriptArgs.getString(args, 1);//Installed

		int lastDot = installed.lastIndexOf('.');
		
		if (lastDot > 0)
			installed = installed.substring(lastDot + 1);

		lastDot = latest.lastIndexOf('.');
		
		if (lastDot > 0)
			latest = latest.substring(lastDot + 1);

		int b, a;
		try
		{
			a = Integer.parseInt(latest);
			b = Integer.parseInt(installed);
		}
		catch (NumberFormatException ex)
		{
			throw new RuntimeException("Versions do not contain parsable integers.");
		}
		
 		// Being static, this method has no this.realm, so it takes the context from the
 		// navigator's event handler.
 		return new ScriptValue(Navigator.getInstance().getCanvas().getEventHandler().getScriptContext(), (b < a));
	}

	public final void removeProperty(String name)
	{
		try
		{
			// Clears the static listener, so no instance reports state changes afterwards. Other
			// names are ignored.
			if (name.equals("stateListener"))
				stateListener = null;
		}
		catch (Exception ex)
		{
			this.realm.invokeWithString("Error", ex.getMessage());
		}
	}

	private final ScriptValue requestVersion(String contentId, String publisherId, String server, String baseURL, FunctionHolder func)
	{
		if (baseURL == null || server == null || publisherId == null || contentId == null)
			throw new IllegalArgumentException("MIDlet entry missing.");
			
		// With base B, publisher P and content C, the URL is "B/ver/p_P/c_C/t".
		String url = baseURL + "/ver/p_" + publisherId + "/c_" + contentId + "/t";
		// The pre-increment makes the first id 1. The id is returned at once, and the DeferredCall
		// carries it with the callback into handleResponse.
		ScriptValue req = new ScriptValue(this.realm, ++this.nextId);
		DeferredCall t = new DeferredCall(this.realm, req, func);
		HttpRequest h = new HttpRequest(url, "GET", null, null, this, t);
		
		HttpLoader.getInstance().enqueue(h);
		
		return req;
    }

	public final void setProperty(String name, ScriptValue val)
	{
		try
		{
			// The function goes into the static field, so one listener serves every instance.
			// Other names are ignored.
			if (name.equals("stateListener"))
				stateListener = val.getFunction();
		}
		catch (Exception ex)
		{
			this.realm.invokeWithString("Error", ex.getMessage());
		}
	}

	public final void onError(Object handle, Object state, Throwable ex)
	{
		handleResponse(handle, state, ex);
	}

	public final void onData(Object handle, Object state, int amount, byte[] data)
	{
		// The chunk arguments go unused; handleResponse reads the response from the request
		// itself.
		handleResponse(handle, state, null);
	}

	/**
	 * Status 0-299 with no exception counts as success. The body splits at its first comma, e.g. "12,rest" gives
	 * version "12" and URL "rest". With no comma, or a comma at position 0, version stays "0" and
	 * the URL stays empty.
	 */
	private static void handleResponse(Object handle, Object state, Throwable ex)
	{
		DeferredCall t = (DeferredCall)state;

		if (t != null)
		{
			String version = "0";
			String downloadUrl = "";

			HttpRequest req = (HttpRequest)handle;
			int rc = req.getStatus();
			
			// The status is stored on every path, failures included.
			t.setIndex(rc);
			
			if (ex == null && rc < 300)
			{ 
				String response = new String(req.getResponse());

				// The whole body is stored before the split below, even on success.
				t.setTargetName(response);

				int commaPos = 0;
				
				//Split the response at the first comma into version and download URL
				if ((commaPos = response.indexOf(",")) > 0)
				{
					version = response.substring(0, commaPos);
					downloadUrl = response.substring(commaPos + 1);
				}
			}
			else
			{
				//Error, add error passed down as data
				// A request that failed before any answer has no body.
				String errMessage = req.getResponse() == null ? "" : new String(req.getResponse());
				// The message falls back in order: body, then response text, then the exception
				// message or a text with the status code.
				if (errMessage.length() == 0) errMessage = new String(req.getResponseText());
				if (errMessage.length() == 0) errMessage = ex == null ? ("Unknown error, code: " + rc) : ex.getMessage();

				t.setTargetName(errMessage);
			}

			// Both items are added on every path, so a failed check still delivers "0" and an
			// empty URL.
			t.addItem(version);
			t.addItem(downloadUrl);
			
			// The script callback runs when the scheduler runs this task, not inside the loader's
			// callback.
			TaskScheduler.getInstance().schedule(t, 0);
		}
	}
	
	static ScriptContext getContext(ScriptBridge bridge)
	{
		// Gives the helper classes in this package the bridge's script context.
		return bridge.realm;
	}

	/**
	 * Queues a call of the script function on the scheduler, as setState does. A missing
	 * function is not called.
	 */
	final void invokeCallback(FunctionHolder func, Vector args)
	{
		if (func != null)
			TaskScheduler.getInstance().enqueue(new ActionTask(this.realm, new ScriptValue(this.realm, func), args));
	}

	/**
	 * Console output of the resource calls.
	 */
	final void appendConsole(String msg)
	{
		System.out.println(msg);
	}

	public final void setState(String state)
	{
		// The state string is the listener's only argument. With no listener set, the change is
		// dropped.
		if (stateListener != null)
		{
			Vector tmp = new Vector();
			tmp.addElement(new ScriptValue(this.realm, state));

			ActionTask task2 = new ActionTask(this.realm, new ScriptValue(this.realm, stateListener), tmp);
			
			TaskScheduler.getInstance().enqueue(task2);
		}
	}

}
