/*
 * Resolves a URL to a local file path and gives that path to a ResponseHandler. load first asks
 * the FileCache for a stored copy; on a miss it queues a GET HttpRequest on the shared HttpLoader,
 * with this loader as the ResultCallback. onData then saves the response body through the cache,
 * keyed by the request URL and media type, and reports the saved path, while onError forwards the
 * failure message to the script context. Queued requests are kept in pending until cancelAll
 * withdraws them from the loader, and a classpath resource can be copied into the cache directory
 * directly or from a started NamedWorker. Two static helpers turn a numeric code into style
 * settings: one writes properties onto an HtmlElement, the other builds a new Style through a
 * large switch.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;

/**
 * Each instance is tied to one ScriptBridge for error reporting, while the two static style
 * helpers need no instance at all.
 */
public class ImageLoader implements ResultCallback{
	
	/**
	 * Whatever FileCache.getInstance returns. load reads it before any network fetch, onData
	 * writes to it, and resource copies go into its directory.
	 */
	private FileCache cache;
	/**
	 * Read only in onError, where it picks the ScriptBridge context that receives error messages.
	 */
	private ScriptBridge display;
	/**
	 * Holds the requests that fetch hands to HttpLoader. Entries are cleared only by cancelAll, so
	 * a request that has already completed stays listed until then.
	 */
	private Vector pending;
	
	/**
	 * Keeps the bridge, takes the cache from FileCache.getInstance and starts with an empty
	 * pending list.
	 */
	public ImageLoader(ScriptBridge display) {
		this.display = display;
		cache = FileCache.getInstance();
		pending = new Vector();
	}

	/**
	 * Leaves cache, display and pending null. load, cancelAll, onData, onError and resource
	 * copying all rely on the setup that the public constructor performs.
	 */
	ImageLoader() {}

	/**
	 * Copies a classpath resource into the cache directory, named after the last path segment of
	 * url, and returns that target path. Example: "img/logo.png" gives st = 3 and target =
	 * getDirectory() + "logo.png". "logo.png" has no '/', so nothing is written and null is
	 * returned. The directory string is joined straight to the name, so any separator has to end
	 * it already.
	 */
	private String copyResourceToFile(String url){
		int st;
		
		String postfile=null;
		
		// getResourceAsStream yields null for a resource that is not on the classpath. In that
		// case the first read throws, the catch prints the trace and the target path is still
		// returned.
		InputStream in = getClass().getResourceAsStream(url);
		
		if ((st=url.lastIndexOf('/'))!=-1){
			String s=url.substring(st+1);
			final String target = cache.getDirectory() + s;
			// the target path is returned even when the copy fails
			postfile = target;
			FileConnection fc = null;
			OutputStream out = null;
			try {
				// Any failure while opening, writing or closing lands in the catch below, which
				// only prints the stack trace.
				fc = ActionDispatcher.openOrCreateFile(target);
				
				// A fixed 4096-byte buffer bounds memory use. Each read returns up to that many
				// bytes and -1 at the end of the stream, which ends the loop.
				byte[] buffer = new byte[4096];
				out = fc.openOutputStream();
				int read = -1;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				// On success the streams are closed here, and the finally repeats the closes; any
				// exception from that second close is ignored.
				out.flush();
				out.close();
				fc.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on both the success and the failure path, so a stream or connection left
				// open by an exception mid-copy is still closed. Each close has its own try, so a
				// failure in one cannot skip the other.
				try { if (out != null) out.close(); } catch (Exception e) {}
				try { if (fc != null) fc.close(); } catch (Exception e) {}
			}
		}
		// Sits outside the '/' branch so the input stream is released even when nothing is copied.
		try { if (in != null) in.close(); } catch (Exception e) {}
		return postfile;
	}

	// lets NamedWorker reach the private resource copy
	static String copyResource(ImageLoader loader, String url) {
		// Delegates unchanged: the result is the target path, or null when url has no '/'.
		return loader.copyResourceToFile(url);
	}

	/**
	 * Returns at once. Each call creates and starts its own NamedWorker with this loader, the url
	 * and the handler.
	 */
	public final void loadAsync(String url, ResponseHandler obj) {
		new NamedWorker(this, url, obj).start();
	}

	/**
	 * On a cache hit, onLoaded runs synchronously on the calling thread before load returns. On a
	 * miss, load returns right after queuing and onLoaded comes later through onData. Two misses
	 * for the same url queue two separate requests, since nothing here marks a url as already in
	 * flight.
	 */
	public final void load(String url, ResponseHandler obj) {
		String path=cache.findCachedFile(url);
		if (path!=null){
			obj.onLoaded(path);
			return;
		}
		fetch(url, obj); // fetch from the net
	}

	/**
	 * Builds a GET request with null third and fourth arguments, this loader as callback and obj
	 * as the last argument. onData casts its context argument to ResponseHandler, so the context
	 * it receives has to be one.
	 */
	private void fetch(String url, ResponseHandler obj) {
		HttpRequest r = new HttpRequest(url, "GET", null, null, this, obj);
		HttpLoader.getInstance().enqueue(r);
		// Recorded only after enqueue returns, so if enqueue throws, nothing is added to pending.
		pending.addElement(r);
	}
	/**
	 * Passes every request recorded by fetch to the shared HttpLoader's remove, then empties
	 * pending. Requests that already finished are passed as well, because pending is not pruned
	 * when a request completes. With an empty list nothing is done.
	 */
	public final void cancelAll() {
		HttpLoader l = HttpLoader.getInstance();
		int s = pending.size();
		if (s > 0) {
			// The bound is re-read on each pass, but pending is not changed inside the loop, so it
			// stays equal to s.
			for (int i = 0; i < pending.size(); i++) {
				l.remove(pending.elementAt(i));
			}
			pending.removeAllElements();
		}
	}
	
    /**
     * Gets the request as sender and the handler as context. It derives a media type from the
     * response's Content-Type header, saves chunk through the cache under the request URL and that
     * type, and passes the path saveFile returns to the handler.
     */
    public final void onData(Object sender, Object context, int length,byte[] chunk) {
    	ResponseHandler rh=(ResponseHandler) context;
    	HttpRequest httpReq = (HttpRequest) sender;
    	Hashtable responseHeaders = httpReq.getResponseHeaders();
    	String contenttype, mediatype;
    	// Example: "image/png; charset=UTF-8" has ';' at index 9, so mediatype becomes
    	// "image/png". "image/jpeg" has no ';' and is kept whole. The lookup is an exact Hashtable
    	// key match on "Content-Type".
    	mediatype = contenttype = (String) responseHeaders.get("Content-Type");
		int i;
		if (contenttype == null) {
			mediatype = ""; // no type, so the file is saved without an extension
		} else if ((i = contenttype.indexOf(';')) != -1) {
			mediatype = contenttype.substring(0, i); // no charset
		}
		String reqUrl=httpReq.getUrl();
		
    	// Whatever saveFile returns is handed straight to the handler. The request stays in
    	// pending afterwards.
    	rh.onLoaded(cache.saveFile(reqUrl,mediatype,chunk));
	}

	/**
	 * Sends "Error" and the throwable's message to the script context tied to display. The
	 * ResponseHandler is not called, so a caller of load gets no onLoaded for a failed request. A
	 * throwable with no message passes null.
	 */
	public final void onError(Object sender, Object context, Throwable t) {
		ScriptBridge.getContext(display).invokeWithString("Error", t.getMessage());
	}
	 /**
	  * Sets own properties directly on an element for two codes and does nothing for any other
	  * code. Code 9 sets keys 23, 26, 29 and 32 to BORDER_NONE and key 63 to VERTICAL_DEFAULT.
	  * Code 31 first sets key 17 to a Color and then sets the same five. These two codes are
	  * exactly the ones styleFor has no case for (9 and 0x1f), and styleFor's case 0x53 puts the
	  * same five key values.
	  */
	 public static void applyStyle (HtmlElement el,int styleName){
		 switch(styleName){
		 case 9:
			 el.setOwnProperty(23,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(26,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(29,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(32,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(63,(Object) Style.VERTICAL_DEFAULT);
			 return;
		 // Falls out of the switch after its last call, so it needs no return. A new Color object
		 // is created on each call.
		 case 31:
			 el.setOwnProperty(17,new Color(0xD1DB81));
			 el.setOwnProperty(23,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(26,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(29,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(32,(Object) Style.BORDER_NONE);
			 el.setOwnProperty(63,(Object) Style.VERTICAL_DEFAULT);}
	 }
	/**
	 * Builds and returns a new Style for a numeric code, so callers never share the object.
	 * Handled codes are 0 to 8, 10 (0xa) to 30 (0x1e) and 32 (0x20) to 95 (0x5f). Any other code,
	 * including 9, 31 and negative values, returns the Style with no puts applied. Each put takes
	 * a short first argument, an int key, and then either one value object or two ints.
	 */
	public static Style styleFor(int styleNameToApply) {
		Style style=new Style();
		
		switch(styleNameToApply){
		
		// Cases 0 through 0x25 each write keys 65579 to 65586 and key 73 as well as their own
		// keys. Most give these nine 0,0 and BOX_DEFAULT with first argument 16, while case 0 uses
		// 33 for all nine.
		case 0: 

			style.put((short) 33, 65579, 0,0);

			style.put((short) 33, 65580, 0,0);

			style.put((short) 33, 65581, 0,0);

			style.put((short) 33, 65582,0,0);

			style.put((short) 33, 73, Style.BOX_DEFAULT);

			style.put((short) 33, 65583, 0,0);

			style.put((short) 33, 65584, 0,0);

			style.put((short) 33, 65585,0,0);

			style.put((short) 33, 65586,0,0); break;

		case 1: 

			 // Put before the shared nine keys. First argument 16384 is the one every case from
			 // 0x26 onward uses.
			 style.put((short) 16384, 65571, Style.DISPLAY_NONE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 2: 

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 3: 

			// Case 3 uses first argument 484 for its own keys and 16 for the shared nine. Case
			// 0x42 repeats the same 484 keys and values under 16384 but has no DISPLAY_NONE put.
			style.put((short) 484, 65587, 0,1);

			style.put((short) 16384, 65571, Style.DISPLAY_NONE);

			style.put((short) 484, 65573, 0,7);

			style.put((short) 484, 65589, 0,1);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 484, 65590, Style.LIST_DEFAULT);

			style.put((short) 484, 65578, 10,100); break;

		case 4: 

			// Case 4's own puts (keys 17, 65573, 65580 and 65578) reappear with the same values
			// under 16384 in case 0x26. Here key 65580 is taken out of the shared nine and given
			// 14,0 under 1068.
			style.put((short) 1068, 17, new Color(0x888888));

			style.put((short) 1068, 65573, 0,7);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 1068, 65580, 14,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 1068, 65578, 10,33); break;

		case 5: 

			// Case 5 uses 81 for eight of the shared keys but keeps 16 for key 73.
			style.put((short) 81, 65579, 0,0);

			style.put((short) 81, 65580, 0,0);

			style.put((short) 81, 65581, 0,0);

			style.put((short) 81, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 81, 65583, 0,0);

			style.put((short) 81, 65584, 0,0);

			style.put((short) 81, 65585,0,0);

			style.put((short) 81, 65586,0,0); break;

		case 6: 

			style.put((short) 105, 131082, new Color(0xffffff));

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 7: 

			// (short) 0x8000 narrows 32768 to -32768, the only negative first argument in this
			// method. It appears in cases 7, 8, 0x12, 0x17, 0x19, 0x1b, 0x1e and 0x23.
			style.put((short) 0x8000, 131082, new Color(0xffffff));

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 8: 

			// Cases 8, 0x17, 0x19 and 0x1b begin with the same four BORDER_NONE keys (23, 26, 29
			// and 32), using first argument 49 or 65. Each then adds key 131082 as Color.BLUE
			// under 0x8000.
			style.put((short) 49, 23, Style.BORDER_NONE);

			style.put((short) 49, 26, Style.BORDER_NONE);

			style.put((short) 49, 29, Style.BORDER_NONE);

			style.put((short) 49, 32, Style.BORDER_NONE);

			style.put((short) 0x8000, 131082, Color.BLUE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 49, 63, Style.VERTICAL_DEFAULT); break;
		
		case 0xa: 

		style.put((short) 330, 65571, Style.BLOCK);

		style.put((short) 16, 65579, 0,0);

		style.put((short) 16, 65580, 0,0);

		style.put((short) 16, 65581, 0,0);

		style.put((short) 16, 65582,0,0);

		style.put((short) 16, 73, Style.BOX_DEFAULT);

		style.put((short) 16, 65583, 0,0);

		style.put((short) 16, 65584, 0,0);

		style.put((short) 16, 65585,0,0);

		style.put((short) 16, 65586,0,0); break;

		case 0xb: 

			style.put((short) 178, 17, new Color(0x666666));

			// Case 0xb differs from case 0x15 only in the first arguments of keys 18 and 21 (922
			// and 890 here, 906 for both there). The image path is passed as a plain String value.
			style.put((short) 922, 18,"img/headers/home.png");

			style.put((short) 178, 19, 10,50);

			style.put((short) 178, 20, 11,100);

			style.put((short) 890, 21, Style.REPEAT_HEADER);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 178, 65580, 14,-2);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 178, 65583, 0,8);

			style.put((short) 178, 65584, 0,10);

			style.put((short) 178, 65585,0,10);

			style.put((short) 178, 65586,0,8);

			style.put((short) 178, 65578, 10,100); break;

		case 0xc: 

			style.put((short) 361, 131082, new Color(0xffffff));

			// Case 0xc's own keys (131082, 196609, 196611 and 196621) recur with identical values
			// under 16384 in case 0x45.
			style.put((short) 361, 196609, Style.sizeLarge);

			style.put((short) 361, 196611, Style.WRAP_DEFAULT);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 361, 196621, Style.OVERFLOW_DEFAULT); break;

		case 0xd: 

			// Case 0x39 repeats the keys and values specific to case 0xd under 16384, in a
			// different order.
			style.put((short) 676, 18,"img/backLogo1.png");

			style.put((short) 676, 21, Style.REPEAT_DEFAULT);

			style.put((short) 676, 65571, Style.BLOCK);

			style.put((short) 676, 65572, Style.SIZE_LOGO);

			style.put((short) 676, 65573, 0,100);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 676, 65578, 0,149); break;

		case 0xe: 

			style.put((short) 314, 65571, Style.DISPLAY_NONE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 0xf: 

			// Same as case 0xb except that key 18 is absent and key 21 gets REPEAT_DEFAULT. Case
			// 0x4d repeats these specific puts under 16384.
			style.put((short) 178, 17, new Color(0x666666));

			style.put((short) 178, 19, 10,50);

			style.put((short) 178, 20, 11,100);

			style.put((short) 178, 21, Style.REPEAT_DEFAULT);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 178, 65580, 14,-2);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 178, 65583, 0,8);

			style.put((short) 178, 65584, 0,10);

			style.put((short) 178, 65585,0,10);

			style.put((short) 178, 65586,0,8);

			style.put((short) 178, 65578, 10,100); break;

		case 0x10: 

			style.put((short) 777, 31, new Color(0xBEBEBE));

			style.put((short) 777, 32, Style.BORDER_SOLID);

			style.put((short) 777, 65569, 0,1);

			style.put((short) 777, 65579, 0,20);

			style.put((short) 81, 65580, 0,0);

			style.put((short) 81, 65581, 0,0);

			style.put((short) 81, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 81, 65583, 0,0);

			style.put((short) 81, 65584, 0,0);

			style.put((short) 81, 65585,0,0);

			style.put((short) 81, 65586,0,0); break;

		case 0x11: 

			// Case 0x4c repeats all of case 0x11's puts except key 73, with the same values under
			// 16384.
			style.put((short) 194, 17, new Color(0x666666));

			style.put((short) 194, 19, 10,50);

			style.put((short) 194, 20, 11,100);

			style.put((short) 194, 21, Style.REPEAT_DEFAULT);

			style.put((short) 194, 65579, 0,5);

			style.put((short) 194, 65580, 0,0);

			style.put((short) 194, 65581, 0,0);

			style.put((short) 194, 65582, 0,5);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 194, 65583, 0,8);

			style.put((short) 194, 65584, 0,0);

			style.put((short) 194, 65585, 0,10);

			style.put((short) 194, 65586, 0,8);

			style.put((short) 194, 131084, Style.COLOR_DEFAULT);

			style.put((short) 194, 65578, 10,100); break;

		case 0x12: 

			// Case 0x44 repeats this case's keys 131082, 196609 and 196611 under 16384, but not
			// the key 131084 put at the end.
			style.put((short) 377, 131082, new Color(0xffffff));

			style.put((short) 377, 196609, Style.ALIGN_START);

			style.put((short) 377, 196611, Style.WRAP_DEFAULT);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 0x8000, 131084, Style.COLOR_DEFAULT); break;

		case 0x13: 

			// The 290 puts (key 131082 and keys 65583 to 65586) recur with the same values under
			// 16384 in case 0x48.
			style.put((short) 290, 131082, new Color(0x444444));

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 290, 65583, 0,0);

			style.put((short) 290, 65584, 0,10);

			style.put((short) 290, 65585,0,0);

			style.put((short) 290, 65586,0,0); break;

		case 0x14: 

			// Cases 0x10 and 0x14 differ only in the first argument of their first four puts (777
			// against 387). Case 0x34 carries those four puts under 16384.
			style.put((short) 387, 31, new Color(0xBEBEBE));

			style.put((short) 387, 32, Style.BORDER_SOLID);

			style.put((short) 387, 65569, 0,1);

			style.put((short) 387, 65579, 0,20);

			style.put((short) 81, 65580, 0,0);

			style.put((short) 81, 65581, 0,0);

			style.put((short) 81, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 81, 65583, 0,0);

			style.put((short) 81, 65584, 0,0);

			style.put((short) 81, 65585,0,0);

			style.put((short) 81, 65586,0,0); break;

		case 0x15: 

			style.put((short) 178, 17, new Color(0x666666));

			style.put((short) 906, 18,"img/headers/home.png");

			style.put((short) 178, 19, 10,50);

			style.put((short) 178, 20, 11,100);

			style.put((short) 906, 21, Style.REPEAT_HEADER);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 178, 65580, 14,-2);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 178, 65583, 0,8);

			style.put((short) 178, 65584, 0,10);

			style.put((short) 178, 65585,0,10);

			style.put((short) 178, 65586,0,8);

			style.put((short) 178, 65578, 10,100); break;

		case 0x16: 

			// Cases 0x16, 0x1a and 0x21 all put key 65571 as DISPLAY_NONE with first argument 314,
			// a put that also appears in case 0xe.
			style.put((short) 612, 17, new Color(0xF2C42B));

			style.put((short) 314, 65571, Style.DISPLAY_NONE);

			style.put((short) 708, 65573, 11,100);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 0x17: 

			style.put((short) 65, 23, Style.BORDER_NONE);

			style.put((short) 65, 26, Style.BORDER_NONE);

			style.put((short) 65, 29, Style.BORDER_NONE);

			style.put((short) 65, 32, Style.BORDER_NONE);

			style.put((short) 0x8000, 131082, Color.BLUE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 548, 65574, 0,460);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 0x8000, 63, Style.VERTICAL_DEFAULT);

			style.put((short) 548, 65578, 10,100); break;

		case 0x18: 

			// Cases 0x18 and 0x1c match except for first argument 580 against 596. Case 0x3c
			// carries their own puts under 16384.
			style.put((short) 580, 17, new Color(0xF2C42B));

			style.put((short) 580, 131082, new Color(0xffffff));

			style.put((short) 580, 65573, 11,100);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 580, 65584, 14,2);

			style.put((short) 580, 65585, 15,2);

			style.put((short) 16, 65586,0,0); break;

		case 0x19: 

			style.put((short) 49, 23, Style.BORDER_NONE);

			style.put((short) 49, 26, Style.BORDER_NONE);

			style.put((short) 49, 29, Style.BORDER_NONE);

			style.put((short) 49, 32, Style.BORDER_NONE);

			style.put((short) 0x8000, 131082, Color.BLUE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			// Only case 0x19 and case 0x4a put VERTICAL_ALTERNATE; every other key-63 put in this
			// method and in applyStyle uses VERTICAL_DEFAULT.
			style.put((short) 242, 63, Style.VERTICAL_ALTERNATE); break;

		case 0x1a: 

			style.put((short) 628, 17, new Color(0xF2C42B));

			style.put((short) 314, 65571, Style.DISPLAY_NONE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 0x1b: 

			style.put((short) 65, 23, Style.BORDER_NONE);

			style.put((short) 65, 26, Style.BORDER_NONE);

			style.put((short) 65, 29, Style.BORDER_NONE);

			style.put((short) 65, 32, Style.BORDER_NONE);

			style.put((short) 0x8000, 131082, Color.BLUE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 0x8000, 63, Style.VERTICAL_DEFAULT);

			style.put((short) 564, 65578, 10,100); break;

		case 0x1c: 

			style.put((short) 596, 17, new Color(0xF2C42B));

			style.put((short) 596, 131082, new Color(0xffffff));

			style.put((short) 596, 65573, 11,100);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 596, 65584, 14,2);

			style.put((short) 596, 65585, 15,2);

			style.put((short) 16, 65586,0,0); break;

		case 0x1d: 

			style.put((short) 740, 65571, Style.DISPLAY_NONE);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 0x1e: 

			// Cases 0x1e and 0x24 share their 121 and 49 puts. They differ only in the key-131082
			// put: Color.BLUE under 0x8000 here, a new Color under 825 there. Case 0x50 repeats
			// the 121 puts under 16384.
			style.put((short) 121, 23, Style.BORDER_NONE);

			style.put((short) 121, 65560, 0,0);

			style.put((short) 49, 26, Style.BORDER_NONE);

			style.put((short) 49, 29, Style.BORDER_NONE);

			style.put((short) 49, 32, Style.BORDER_NONE);

			style.put((short) 0x8000, 131082, Color.BLUE);

			style.put((short) 121, 65571, Style.BLOCK);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 121, 65583, 0,5);

			style.put((short) 121, 65584, 0,10);

			style.put((short) 121, 65585,0,5);

			style.put((short) 121, 65586,0,5);

			style.put((short) 49, 63, Style.VERTICAL_DEFAULT); break;

		case 0x20: 

			style.put((short) 724, 17, new Color(0x008000));

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 0x21: 

			style.put((short) 314, 65571, Style.DISPLAY_NONE);

			style.put((short) 692, 65573, 11,100);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 0x22: 

			// Case 0x41 repeats every put of this case except the shared nine, all under 16384.
			// The DISPLAY_NONE put here already uses 16384.
			style.put((short) 500, 17, new Color(0x000000));

			style.put((short) 500, 65587, 0,0);

			style.put((short) 500, 131082, new Color(0xffffff));

			style.put((short) 16384, 65571, Style.DISPLAY_NONE);

			style.put((short) 500, 65589, 0,0);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0);

			style.put((short) 500, 65590, Style.LIST_DEFAULT);

			// The value is a boxed Integer rather than an int pair; case 0x41 puts the same object
			// type on this key.
			style.put((short) 500, 65593, new Integer(100)); break;

		case 0x23: 

			style.put((short) 0x8000, 131082, new Color(0xffffff));

			style.put((short) 81, 65579, 0,0);

			style.put((short) 81, 65580, 0,0);

			style.put((short) 81, 65581, 0,0);

			// Key 65582 gets 0,13 under 345 instead of joining the 81 group. Case 0x46 puts the
			// same 0,13 under 16384.
			style.put((short) 345, 65582, 0,13);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 81, 65583, 0,0);

			style.put((short) 81, 65584, 0,0);

			style.put((short) 81, 65585,0,0);

			style.put((short) 81, 65586,0,0); break;

		case 0x24: 

			style.put((short) 121, 23, Style.BORDER_NONE);

			style.put((short) 121, 65560, 0,0);

			style.put((short) 49, 26, Style.BORDER_NONE);

			style.put((short) 49, 29, Style.BORDER_NONE);

			style.put((short) 49, 32, Style.BORDER_NONE);

			style.put((short) 825, 131082, new Color(0xffffff));

			style.put((short) 121, 65571, Style.BLOCK);

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 121, 65583, 0,5);

			style.put((short) 121, 65584, 0,10);

			style.put((short) 121, 65585,0,5);

			style.put((short) 121, 65586,0,5);

			style.put((short) 49, 63, Style.VERTICAL_DEFAULT); break;

		case 0x25: 

			style.put((short) 226, 131082, new Color(0xffffff));

			style.put((short) 16, 65579, 0,0);

			style.put((short) 16, 65580, 0,0);

			style.put((short) 16, 65581, 0,0);

			style.put((short) 16, 65582,0,0);

			style.put((short) 16, 73, Style.BOX_DEFAULT);

			style.put((short) 16, 65583, 0,0);

			style.put((short) 16, 65584, 0,0);

			style.put((short) 16, 65585,0,0);

			style.put((short) 16, 65586,0,0); break;

		case 0x26: 

			// From here on every put uses first argument 16384. Key 73 is set again only in case
			// 0x54, which writes the whole shared block with the usual 0,0 and BOX_DEFAULT.
			style.put((short) 16384, 17, new Color(0x888888));

			style.put((short) 16384, 65573, 0,7);

			style.put((short) 16384, 65580, 14,0);

			style.put((short) 16384, 65578, 10,33); break;

		case 0x27: 

			// Cases 0x27 to 0x2d and 0x55 to 0x5b each set only key 17, to a single Color built
			// from a literal.
			style.put((short) 16384, 17, new Color(0x059FE3));

			break;

		case 0x28: 

			style.put((short) 16384, 17, new Color(0xF3943E));

			break;

		case 0x29: 

			style.put((short) 16384, 17, new Color(0xC80065));

			break;

		case 0x2a: 

			style.put((short) 16384, 17, new Color(0x5C358C));

			break;

		case 0x2b: 

			style.put((short) 16384, 17, new Color(0x75481E));

			break;

		case 0x2c: 

			style.put((short) 16384, 17, new Color(0xA2A93E));

			break;

		case 0x2d: 

			style.put((short) 16384, 17, new Color(0x1D1D1B));

			break;

		case 0x2e: 

			style.put((short) 16384, 17, new Color(0xffffff));

			style.put((short) 16384, 65584, 0,20);

			break;

		case 0x2f: 

			// Cases 0x2f and 0x30 both put the same image path on key 18; only 0x30 also sets key
			// 21.
			style.put((short) 16384, 18,"img/headers/home.png");

			break;

		case 0x30: 

			style.put((short) 16384, 18,"img/headers/home.png");

			style.put((short) 16384, 21, Style.REPEAT_HEADER);

			break;

		case 0x31: 

			style.put((short) 16384, 131082, new Color(0xffffff));

			break;

		case 0x32: 

			style.put((short) 16384, 17, new Color(0xffffff));

			style.put((short) 16384, 131082, new Color(0x030303));

			style.put((short) 16384, 196611, Style.WRAP_DEFAULT);

			break;

		case 0x33: 

			style.put((short) 16384, 22, new Color(0xBEBEBE));

			style.put((short) 16384, 23, Style.BORDER_SOLID);

			style.put((short) 16384, 65560, 0,1);

			break;

		case 0x34: 

			style.put((short) 16384, 31, new Color(0xBEBEBE));

			style.put((short) 16384, 32, Style.BORDER_SOLID);

			style.put((short) 16384, 65569, 0,1);

			style.put((short) 16384, 65579, 0,20);

			break;

		case 0x35: 

			style.put((short) 16384, 196611, Style.WRAP_DEFAULT);

			style.put((short) 16384, 65579, 0,5);

			style.put((short) 16384, 196621, Style.OVERFLOW_DEFAULT);

			break;

		case 0x36: 

			style.put((short) 16384, 65571, Style.DISPLAY_NONE);

			break;

		case 0x37: 

			style.put((short) 16384, 17, new Color(0x008000));

			break;

		case 0x38: 

			style.put((short) 16384, 65573, 11,100);

			break;

		case 0x39: 

			style.put((short) 16384, 21, Style.REPEAT_DEFAULT);

			style.put((short) 16384, 65572, Style.SIZE_LOGO);

			style.put((short) 16384, 18,"img/backLogo1.png");

			style.put((short) 16384, 65573, 0,100);

			style.put((short) 16384, 65571, Style.BLOCK);

			style.put((short) 16384, 65578, 0,149);

			break;

		case 0x3a: 

			style.put((short) 16384, 131082, new Color(0x030303));

			break;

		case 0x3b: 

			style.put((short) 16384, 17, new Color(0xF2C42B));

			break;

		case 0x3c: 

			style.put((short) 16384, 17, new Color(0xF2C42B));

			style.put((short) 16384, 131082, new Color(0xffffff));

			style.put((short) 16384, 65573, 11,100);

			style.put((short) 16384, 65584, 14,2);

			style.put((short) 16384, 65585, 15,2);

			break;

		case 0x3d: 

			style.put((short) 16384, 65578, 10,100);

			break;

		case 0x3e: 

			style.put((short) 16384, 65574, 0,460);

			style.put((short) 16384, 65578, 10,100);

			break;

		case 0x3f: 

			style.put((short) 16384, 17, new Color(0xFFFF00));

			break;

		case 0x40: 

			style.put((short) 16384, 65571, Style.BLOCK);

			style.put((short) 16384, 65579, 0,0);

			// Case 0x40 is the only case that takes values from DefaultStyles.defaultStyle (for
			// keys 65580 and 65581), and the only one that writes key 65575.
			style.put((short) 16384, 65580, DefaultStyles.defaultStyle);

			style.put((short) 16384, 65581, DefaultStyles.defaultStyle);

			style.put((short) 16384, 65582, 0,0);

			style.put((short) 16384, 65575, 10,96);

			style.put((short) 16384, 65583, 13,3);

			style.put((short) 16384, 65584, 14,0);

			style.put((short) 16384, 65585, 15,0);

			style.put((short) 16384, 65586, 12,3);

			style.put((short) 16384, 65578, 10,96);

			break;

		case 0x41: 

			style.put((short) 16384, 17, new Color(0x000000));

			style.put((short) 16384, 65587, 0,0);

			style.put((short) 16384, 131082, new Color(0xffffff));

			style.put((short) 16384, 65571, Style.DISPLAY_NONE);

			style.put((short) 16384, 65589, 0,0);

			style.put((short) 16384, 65590, Style.LIST_DEFAULT);

			style.put((short) 16384, 65593, new Integer(100));

			break;

		case 0x42: 

			style.put((short) 16384, 65587, 0,1);

			style.put((short) 16384, 65573, 0,7);

			style.put((short) 16384, 65589, 0,1);

			style.put((short) 16384, 65590, Style.LIST_DEFAULT);

			style.put((short) 16384, 65578, 10,100);

			break;

		case 0x43: 

			style.put((short) 16384, 22, new Color(0x494949));

			style.put((short) 16384, 23, Style.BORDER_SOLID);

			style.put((short) 16384, 65584, 0,2);

			break;

		case 0x44: 

			style.put((short) 16384, 131082, new Color(0xffffff));

			style.put((short) 16384, 196609, Style.ALIGN_START);

			style.put((short) 16384, 196611, Style.WRAP_DEFAULT);

			break;

		case 0x45: 

			style.put((short) 16384, 131082, new Color(0xffffff));

			style.put((short) 16384, 196609, Style.sizeLarge);

			style.put((short) 16384, 196611, Style.WRAP_DEFAULT);

			style.put((short) 16384, 196621, Style.OVERFLOW_DEFAULT);

			break;

		case 0x46: 

			style.put((short) 16384, 65582, 0,13);

			break;

		case 0x47: 

			style.put((short) 16384, 65571, Style.BLOCK);

			break;

		case 0x48: 

			style.put((short) 16384, 131082, new Color(0x444444));

			style.put((short) 16384, 65583, 0,0);

			style.put((short) 16384, 65584, 0,10);

			style.put((short) 16384, 65585,0,0);

			style.put((short) 16384, 65586,0,0);

			break;

		case 0x49: 

			style.put((short) 16384, 22, new Color(0x444444));

			style.put((short) 16384, 23, Style.BORDER_SOLID);

			style.put((short) 16384, 65560, 0,2);

			style.put((short) 16384, 131082, new Color(0x030303));

			style.put((short) 16384, 65571, Style.BLOCK);

			style.put((short) 16384, 65572, Style.SIZE_DEFAULT);

			style.put((short) 16384, 65573, 0,30);

			style.put((short) 16384, 65583, 0,5);

			style.put((short) 16384, 65584, 0,10);

			style.put((short) 16384, 65585, 0,0);

			style.put((short) 16384, 65586, 0,10);

			style.put((short) 16384, 65578, 10,100);

			break;

		case 0x4a: 

			style.put((short) 16384, 63, Style.VERTICAL_ALTERNATE);

			break;

		case 0x4b: 

			style.put((short) 16384, 17, new Color(0x777777));

			style.put((short) 16384, 22, new Color(0x494949));

			style.put((short) 16384, 23, Style.BORDER_SOLID);

			style.put((short) 16384, 131082, new Color(0xffffff));

			style.put((short) 16384, 65579, 0,2);

			style.put((short) 16384, 65580, 0,0);

			style.put((short) 16384, 65581, 0,0);

			style.put((short) 16384, 65582, 0,2);

			break;

		case 0x4c: 

			style.put((short) 16384, 17, new Color(0x666666));

			style.put((short) 16384, 19, 10,50);

			style.put((short) 16384, 20, 11,100);

			style.put((short) 16384, 21, Style.REPEAT_DEFAULT);

			style.put((short) 16384, 65579, 0,5);

			style.put((short) 16384, 65580, 0,0);

			style.put((short) 16384, 65581, 0,0);

			style.put((short) 16384, 65582, 0,5);

			style.put((short) 16384, 65583, 0,8);

			style.put((short) 16384, 65584, 0,0);

			style.put((short) 16384, 65585, 0,10);

			style.put((short) 16384, 65586, 0,8);

			style.put((short) 16384, 131084, Style.COLOR_DEFAULT);

			style.put((short) 16384, 65578, 10,100);

			break;

		case 0x4d: 

			style.put((short) 16384, 17, new Color(0x666666));

			style.put((short) 16384, 19, 10,50);

			style.put((short) 16384, 20, 11,100);

			style.put((short) 16384, 21, Style.REPEAT_DEFAULT);

			style.put((short) 16384, 65580, 14,-2);

			style.put((short) 16384, 65583, 0,8);

			style.put((short) 16384, 65584, 0,10);

			style.put((short) 16384, 65585, 0,10);

			style.put((short) 16384, 65586, 0,8);

			style.put((short) 16384, 65578, 10,100);

			break;

		case 0x4e: 

			style.put((short) 16384, 65579, 13,2);

			style.put((short) 16384, 65580, 14,2);

			style.put((short) 16384, 65581, 15,2);

			style.put((short) 16384, 65582, 12,2);

			// LIST_ALTERNATE appears only here; the other key-65590 puts use LIST_DEFAULT.
			style.put((short) 16384, 65590, Style.LIST_ALTERNATE); break;

		case 0x4f: 

			style.put((short) 16384, 65572, Style.SIZE_DEFAULT);

			style.put((short) 16384, 65573, 0,8);

			style.put((short) 16384, 65582, 0,10);

			style.put((short) 16384, 65578, 0,8); break;

		case 0x50: 

			style.put((short) 16384, 23, Style.BORDER_NONE);

			style.put((short) 16384, 65560, 0,0);

			style.put((short) 16384, 65571, Style.BLOCK);

			style.put((short) 16384, 65583, 0,5);

			style.put((short) 16384, 65584, 0,10);

			style.put((short) 16384, 65585, 0,5);

			style.put((short) 16384, 65586, 0,5); break;

		case 0x51: 

			style.put((short) 16384, 65579, 0,0);

			style.put((short) 16384, 65580, 0,0);

			style.put((short) 16384, 65581, 0,0);

			style.put((short) 16384, 65582, 0,0);

			// Two puts share each of these lines. Keys 65579 to 65586 get 0,0 as in the shared
			// block, but key 73 is not set.
			style.put((short) 16384, 65583, 0,0); style.put((short)16384,65584, 0,0);

			style.put((short) 16384, 65585, 0,0); style.put((short)16384,65586, 0,0);

			break;

		case 0x52: 

			style.put((short) 16384, 23, Style.BORDER_NONE);

			style.put((short) 16384, 26, Style.BORDER_NONE);

			style.put((short) 16384, 29, Style.BORDER_NONE);

			// Case 0x52 is the border part of case 0x53 without key 63, and case 0x53 matches
			// applyStyle's code 9.
			style.put((short) 16384, 32, Style.BORDER_NONE);

			break;

		case 0x53: 

			style.put((short) 16384, 23, Style.BORDER_NONE);

			style.put((short) 16384, 26, Style.BORDER_NONE);

			style.put((short) 16384, 29, Style.BORDER_NONE);

			style.put((short) 16384, 32, Style.BORDER_NONE);

			style.put((short) 16384, 63, Style.VERTICAL_DEFAULT);

			break;

		case 0x54: 

			style.put((short) 16384, 65579, 0,0);

			style.put((short) 16384, 65580, 0,0);

			style.put((short) 16384, 65581,0,0);

			style.put((short) 16384, 65582,0,0);

			// Case 0x54 is the shared nine-key block on its own, under 16384.
			style.put((short) 16384, 73, Style.BOX_DEFAULT);

			style.put((short) 16384, 65583, 0,0);

			style.put((short) 16384, 65584, 0,0);

			style.put((short) 16384, 65585,0,0);

			style.put((short) 16384, 65586,0,0);

			break;

		case 0x55: 

			style.put((short) 16384, 17, new Color(0x28BBFB));

			break;

		case 0x56: 

			style.put((short) 16384, 17, new Color(0xE6770F));

			break;

		case 0x57: 

			style.put((short) 16384, 17, new Color(0xFF0582));

			break;

		case 0x58: 

			style.put((short) 16384, 17, new Color(0x9A72CA));

			break;

		case 0x59: 

			style.put((short) 16384, 17, new Color(0xA6662B));

			break;

		case 0x5a: 

			style.put((short) 16384, 17, new Color(0xCFD48C));

			break;

		case 0x5b: 

			style.put((short) 16384, 17, new Color(0x56565D));

			break;

		case 0x5c: 

			style.put((short) 16384, 131082, new Color(0xA3A3A3));

			break;

		case 0x5d: 

			style.put((short) 16384, 22, new Color(0x444444));

			style.put((short) 16384, 23, Style.BORDER_SOLID);

			style.put((short) 16384, 65560, 0,2);

			style.put((short) 16384, 131082, new Color(0xA3A3A3));

			break;

		case 0x5e: 

			style.put((short) 16384, 17, new Color(0xEEEEEE));

			break;

		case 0x5f: 

			// Uses the same colour literal that applyStyle's code 31 puts on key 17.
			style.put((short) 16384, 17, new Color(0xD1DB81));

			break;

		
		};
	 // Unmatched codes reach here with no puts done, so the caller gets a Style with nothing added
	 // rather than null.
	 return style;
	}
}
