/*
 * Tests the script services the page registers (CMXHR, CMXMLHttpRequest, CMLocalStore, CMJSON and
 * CMApplication) by calling them from Java as the page's script would. One in-process HTTP server
 * on a free port answers every path: /gz with a gzip body, /missing with 404, /ver/ paths with a
 * version line, and any other path with BODY. The /ver/ paths give 404 instead while
 * versionMissing is set. Its base URL reaches the MIDlet as CM-AppSrvc-URL. Asynchronous results
 * arrive through Recorder functions that keep each call's arguments for the test to poll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.MidletHarness.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The script services the page registers, called as the page's script calls them. */
public class ServicesTest {
	private static HttpServer server;
	private static String base;
	private static final String BODY = "Привет, мир! ";
	/**
	 * Volatile because the test thread sets it and the server's handler thread reads it.
	 */
	private static volatile boolean versionMissing;

	@BeforeClass
	public static void startServerAndMidlet() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// /ver/ paths answer with a version and a JAD URL separated by a comma; all other
			// paths start from BODY.
			byte[] body = (path.startsWith("/ver/") ? "2.1.0,http://127.0.0.1/app.jad" : BODY).getBytes("UTF-8");
			if (path.equals("/gz")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
					// There are 200 pieces, each its index followed by BODY. Indices 0 to 199 add
					// 10·1 + 90·2 + 100·3 = 490 digits, the +490 checked later.
					for (int i = 0; i < 200; i++)
						out.write((i + BODY).getBytes("UTF-8"));
				}
				body = zipped.toByteArray();
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			// && binds tighter than ||, so 404 goes to /missing always, and to /ver/ paths only
			// while versionMissing is true.
			int status = path.equals("/missing") || path.startsWith("/ver/") && versionMissing ? 404 : 200;
			exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		start("CM-AppSrvc-URL: " + base);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** A script function that keeps the arguments of its calls. */
	static class Recorder implements NativeFunction {
		final Vector<Vector<ScriptValue>> calls = new Vector<>();

		ScriptValue function() {
			// The ScriptAction is made with this object and the name call, so a script call on it
			// lands in callMethod.
			return new ScriptValue(global(), new ScriptAction(global(), this, "call"));
		}

		String arg(int call, int index) {
			return calls.elementAt(call).elementAt(index).toStringValue().getString();
		}

		public ScriptValue callMethod(String name, Vector args) {
			Vector<ScriptValue> copy = new Vector<>();
			// A null args vector is recorded as a call with no arguments, so calls.size() still
			// counts it.
			for (int i = 0; args != null && i < args.size(); i++)
				copy.addElement((ScriptValue) args.elementAt(i));
			calls.addElement(copy);
			return global().undefinedResult;
		}

		public void invoke(ScriptContext context, Vector args) {
		}

		public ScriptValue getProperty(String name) {
			return null;
		}

		public void setProperty(String name, ScriptValue value) {
		}

		public void removeProperty(String name) {
		}

		public Vector getKeys() {
			return null;
		}
	}

	/**
	 * Builds the named service with no arguments, under paintLock like the other script work here.
	 */
	private static ScriptValue construct(String name) {
		synchronized (BrowserScreen.paintLock) {
			return value(name).constructAsValue(null);
		}
	}

	private static String strings(Vector<ScriptValue> values) {
		Vector<String> out = new Vector<>();
		for (ScriptValue v : values)
			out.addElement(v.toStringValue().getString());
		return out.toString();
	}

	private static String get(ScriptValue object, String name) {
		return object.toObject().getStyle(name).toStringValue().getString();
	}

	/** The script error that the call raises. */
	private static TextException scriptError(ScriptValue object, String method, Object... args) {
		try {
			invoke(object, method, args);
		} catch (TextException e) {
			return e;
		}
		fail(method + " raised no script error");
		return null;
	}

	@Test
	public void cmxhrGetsTextAndGzipBodiesFromALocalServer() throws Exception {
		Recorder success = new Recorder();
		invoke(construct("CMXHR"), "get", base + "/text", success.function());
		waitFor("the text body", () -> success.calls.size() == 1);
		assertEquals(BODY, success.arg(0, 0));
		invoke(construct("CMXHR"), "get", base + "/gz", success.function());
		waitFor("the gzip body", () -> success.calls.size() == 2);
		// The body must arrive decompressed: 200 copies of BODY plus 490 index digits, starting at
		// 0 and ending at 199.
		assertEquals(200 * BODY.length() + 490, success.arg(1, 0).length());
		assertTrue(success.arg(1, 0).startsWith("0" + BODY + "1" + BODY) && success.arg(1, 0).endsWith("199" + BODY));
	}

	@Test
	public void xhrGivesTheStatusHttpLoaderSetsAndCmxhrRaisesItOrHandsItToTheFailureFunction() throws Exception {
		int closedPort;
		// A port freed just after binding, so a connection to it is expected to be refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// In MicroEmulator a refused connection is an IOException (not ConnectionNotFoundException),
		// and a 404 page makes openInputStream throw: HttpLoader gives status 500 for both.
		String[][] cases = { { "http://127.0.0.1:" + closedPort + "/x", "Connection refused" }, { base + "/missing", base + "/missing" } };
		for (String[] c : cases) {
			ScriptValue xhr = construct("CMXMLHttpRequest");
			Vector<String> states = new Vector<>();
			// The handler records readyState each time it changes, so the checks can see how often
			// 4 was reached.
			Recorder handler = new Recorder() {
				public ScriptValue callMethod(String name, Vector args) {
					states.addElement(get(xhr, "readyState"));
					return global().undefinedResult;
				}
			};
			xhr.toObject().getProperty("onreadystatechange").assign(handler.function());
			invoke(xhr, "open", "GET", c[0]);
			invoke(xhr, "send");
			waitFor("the handler at readyState 4", () -> states.contains("4"));
			// 4 must come exactly once and as the last state.
			assertEquals(states.indexOf("4"), states.size() - 1); // once, and last
			assertEquals("500", get(xhr, "status"));
			assertEquals(c[1], get(xhr, "statusText"));
		}
		Recorder onerror = new Recorder(), success = new Recorder();
		// Sets onerror on the page scope, so a get with no failure function raises its error
		// there.
		global().wrap(canvas().getPageHost().getScope()).toObject().getProperty("onerror").assign(onerror.function());
		invoke(construct("CMXHR"), "get", "http://127.0.0.1:" + closedPort + "/x", success.function());
		waitFor("the script error of the failed get", () -> onerror.calls.size() > 0);
		// settle gives a second error time to arrive before the count is checked.
		settle();
		assertEquals(1, onerror.calls.size());
		assertEquals(0, success.calls.size());
		Recorder failure = new Recorder();
		// With a failure function, the error goes to it with 500 as its first argument, and
		// onerror stays at one call.
		invoke(construct("CMXHR"), "get", base + "/missing", success.function(), failure.function());
		waitFor("the failure function of the failed get", () -> failure.calls.size() == 1);
		settle();
		assertEquals("500", failure.arg(0, 0));
		assertEquals(1, onerror.calls.size());
		assertEquals(0, success.calls.size());
	}

	@Test
	public void localStoreKeepsValuesLongerThanOneRecordAndRefusesBadNames() throws Exception {
		ScriptValue store = value("CMLocalStore");
		get(value("CMApplication"), "instanceID"); // the suite's other record store
		StringBuilder longValue = new StringBuilder();
		// About 600000 characters, longer than one record, so the _notes store ends up with two
		// records.
		while (longValue.length() < 600000)
			longValue.append("значение ").append(longValue.length());
		// Writing a short value first shows the long write replaces it instead of adding to it.
		invoke(store, "setString", "notes", "old");
		invoke(store, "setString", "notes", longValue.toString());
		assertEquals(2, javax.microedition.rms.RecordStore.openRecordStore("_notes", false).getNumRecords());
		assertEquals(longValue.toString(), invoke(store, "getString", "notes").toStringValue().getString());
		assertEquals("true", invoke(store, "exists", "notes").toStringValue().getString());
		assertEquals("notes", get(store, "names"));
		int available = Integer.parseInt(get(store, "availableSize")); // bytes, at most 511900
		assertTrue(Integer.parseInt(get(store, "storeSize")) > 600000 && available > 0 && available <= 511900);
		invoke(store, "remove", "notes");
		assertEquals("false", invoke(store, "exists", "notes").toStringValue().getString());
		assertEquals("", get(store, "names"));
		// The empty name and a 31-character name fall just outside the allowed 1 to 30.
		for (String bad : new String[] { "", "abcdefghijklmnopqrstuvwxyz12345" }) {
			TextException e = scriptError(store, "setString", bad, "x");
			assertEquals("TypeError", get(e.text, "name"));
			assertEquals("Name argument supplied invalid, must be at least one character and no more than 30", get(e.text, "message"));
		}
	}

	@Test
	public void jsonTurnsObjectsToTextAndBackAndRejectsBadText() throws Exception {
		ScriptValue json = value("CMJSON");
		// fromString accepts the spaces around the object.
		ScriptValue object = invoke(json, "fromString", " {\"a\":[1,\"x\",true,null],\"b\":{\"c\":2.5}} ");
		String text = invoke(json, "toString", object).toStringValue().getString();
		// Key order in the output is not fixed, so each member is checked as a substring.
		assertTrue(text, text.contains("\"a\":[1,\"x\",true,null]") && text.contains("\"b\":{\"c\":2.5}"));
		assertEquals("2.5", get(invoke(json, "fromString", text).toObject().getStyle("b"), "c"));
		// Text cut off after a key raises an Error at end of input.
		TextException e = scriptError(json, "fromString", "{\"a\":");
		assertEquals("Error", get(e.text, "name"));
		assertEquals("Unexpected end of JSON text", get(e.text, "message"));
	}

	@Test
	public void applicationGivesDeviceValuesAndTheHostedVersion() throws Exception {
		ScriptValue app = value("CMApplication");
		assertEquals("NOKIA_S60V5", get(app, "deviceFamily"));
		assertEquals("0", get(app, "installedVersion"));
		assertEquals("started", get(app, "state"));
		// instanceID is 32 lowercase hex digits, and a newly built CMApplication reports the same
		// ID.
		assertTrue(get(app, "instanceID").matches("[0-9a-f]{32}"));
		assertEquals(get(app, "instanceID"), get(construct("CMApplication"), "instanceID"));
		assertEquals("nokia_s60v5", invoke(app, "getSystemProperty", "CM-Device-ID").toStringValue().getString());
		Recorder callback = new Recorder();
		invoke(app, "getHostedVersion", callback.function());
		waitFor("the hosted version", () -> callback.calls.size() == 1);
		// On success the callback gets 1, the HTTP status 200, the raw body, and then the version
		// and the URL split at the comma.
		assertEquals("[1, 200, 2.1.0,http://127.0.0.1/app.jad, 2.1.0, http://127.0.0.1/app.jad]", strings(callback.calls.elementAt(0)));
		// The flag makes the next version request get 404 and is reset afterwards, so later
		// requests see 200 again.
		versionMissing = true;
		invoke(app, "getHostedVersion", callback.function());
		waitFor("the hosted version's error", () -> callback.calls.size() == 2);
		versionMissing = false;
		// On failure the callback gets 2, status 500, the request URL, version 0 and an empty URL.
		// The URL shows the /ver/ path the service builds.
		assertEquals("[2, 500, " + base + "/ver/p_rennedor/c_mathscardgcse/t, 0, ]", strings(callback.calls.elementAt(1)));
	}
}
