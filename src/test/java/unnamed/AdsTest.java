/*
 * Checks ads in the soft-key bar. A Python ad server is started as a separate process on a free
 * local port, and the MIDlet is pointed at it by an extra JAD line. The tests share that one
 * MIDlet and server and run in name order. The first waits for the initial ad and taps it. The
 * second attaches ads to new bars. The last kills the server and checks that a bar stays empty
 * while keys still work. Opened ad targets are read from the harness's host list of platform
 * requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static unnamed.MidletHarness.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Ads in the soft-key bar from the stand-in ad server stubs/adserver.py. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the last one stops the server
public class AdsTest {
	private static Process server;

	@BeforeClass
	public static void startAdServerAndMidlet() throws Exception {
		int port;
		// Binding port 0 asks the OS for a free port, and the socket is closed at once so the
		// Python process can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder("python3", "stubs/adserver.py", String.valueOf(port)).redirectErrorStream(true).start();
		// Blocks until the server writes its first line of output, so the MIDlet starts only after
		// the server is up.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // "ad stand-in on port ..."
		start("CM-Ad-URL: http://127.0.0.1:" + port + "/ads?v=1");
	}

	@AfterClass
	public static void stopAdServer() {
		server.destroy();
	}

	private static SoftKeyBar bar() {
		return canvas().getPageHost().getHistory();
	}

	@Test
	public void firstAdShowsInTheSoftKeyBarAndATapOpensItsTarget() throws Exception {
		waitFor("an ad in the soft-key bar", () -> bar().getCellCount());
		assertEquals(1, bar().children.size());
		// the phone lays out and paints the bar with the ad before a user can tap it
		canvas().layoutContent();
		paint();
		tap(20, EventType.SCREEN_HEIGHT - bar().scrollDown() + 4);
		waitFor("the ad's target opened", () -> host.contains("http://ads.example/revision"));
	}

	@Test
	public void laterBarsGetTheAdsRoundRobinWithTheOnceOnlyAdOnce() throws Exception {
		waitFor("the first ad", () -> bar().getCellCount());
		// Clears the request from the first test, so host positions count only the targets opened
		// here.
		host.clear();
		for (int i = 0; i < 3; i++) {
			SoftKeyBar next = new SoftKeyBar();
			synchronized (BrowserScreen.paintLock) {
				AdManager.getInstance().attachAd(next);
			}
			((HtmlElement) next.children.elementAt(0)).allowsChange(EventType.FIRE);
			// Copied into an effectively final local so the lambda below can capture it; waiting
			// for size i + 1 makes each ad's target arrive before the next bar is made.
			int count = i + 1;
			waitFor("the target of ad " + count, () -> host.size() == count);
		}
		assertEquals("[http://ads.example/tutor, http://ads.example/revision, http://ads.example/revision]", host.toString());
	}

	@Test
	public void withTheServerDownNoAdComesAndThePageStillWorks() throws Exception {
		server.destroy();
		server.waitFor();
		AdManager.release();
		SoftKeyBar next = new SoftKeyBar();
		synchronized (BrowserScreen.paintLock) {
			AdManager.getInstance().attachAd(next);
		}
		settle();
		synchronized (BrowserScreen.paintLock) {
			AdManager.getInstance().attachAd(next);
		}
		// After two attach attempts, separated by settle, the bar still has no cell.
		assertFalse(next.getCellCount());
		key(DOWN);
		// A focus after DOWN shows the page still handles keys with no ad.
		assertNotNull(focusedText());
	}
}
