package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.FixMethodOrder;
import org.junit.BeforeClass;

/** Soft keys, the Options panel, Back, focus, pointer, pause and resume, errors and Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ControlsTest {
	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void a_optionsKeyTogglesThePanelAndItsFocusWraps() throws Exception {
		key(SOFT_LEFT);
		assertEquals("block", style("menu", "display"));
		// Opening the panel focuses its first option; UP from there wraps to the last option,
		// Выход, and DOWN wraps back.
		assertEquals("Домашняя", focusedText());
		key(UP);
		assertEquals("Выход", focusedText());
		key(DOWN);
		assertEquals("Домашняя", focusedText());
		key(SOFT_LEFT);
		assertEquals("none", style("menu", "display"));
	}

	@Test
	public void b_backShowsThePreviousScreen() throws Exception {
		key(SOFT_LEFT);
		select("Карьера");
		key(SOFT_LEFT);
		select("О программе");
		waitFor("about the app", () -> "aboutapp".equals(screen()));
		// SOFT_RIGHT is Back: it returns to careers, the screen shown before, not to Home.
		key(SOFT_RIGHT);
		waitFor("back to careers", () -> "careers".equals(screen()));
		key(SOFT_LEFT);
		select("Домашняя");
		waitFor("home", () -> "CMUIHome".equals(screen()));
	}

	@Test
	public void c_tapsClickLinksAndTheSoftKeyBar() throws Exception {
		// Ten pixels above the canvas bottom is inside the soft-key bar; its left end toggles the
		// panel just as SOFT_LEFT does.
		int barTop = canvas().getHeight() - 10;
		tap(5, barTop);
		assertEquals("block", style("menu", "display"));
		tap(5, barTop);
		assertEquals("none", style("menu", "display"));
		// This point on Home hits a section link, which opens sectionMenu.
		tap(20, 45);
		waitFor("a section", () -> "sectionMenu".equals(screen()));
		key(SOFT_RIGHT);
		waitFor("home", () -> "CMUIHome".equals(screen()));
	}

	@Test
	public void d_downMovesTheFocusAndScrollsALongScreen() throws Exception {
		// Section 3 is a long one, so twelve DOWN presses move the focus far enough to scroll.
		select(text("L.JSON.sections.3.title"));
		waitFor("a long section", () -> "sectionMenu".equals(screen()));
		String first = null;
		for (int i = 0; i < 12; i++) {
			key(DOWN);
			// Keeps the focus after the first press, so the final check shows the later presses
			// moved it further.
			if (first == null)
				first = focusedText();
		}
		assertNotEquals(first, focusedText());
		assertTrue(canvas().scrollOffset > 0);
		key(SOFT_RIGHT);
	}

	@Test
	public void e_pauseAndResumeComeBackToTheSameScreen() throws Exception {
		key(SOFT_LEFT);
		select("Индекс");
		waitFor("index", () -> "index".equals(screen()));
		// Drives the lifecycle through MicroEmulator, as the phone would, rather than by keys.
		org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
		// The page script's CMApplication.state follows each lifecycle call.
		assertEquals(AppLifecycle.STATE_PAUSED, text("CMApplication.state"));
		org.microemu.MIDletBridge.getMIDletAccess().startApp();
		assertEquals(AppLifecycle.STATE_STARTED, text("CMApplication.state"));
		assertEquals("index", screen());
		assertTrue(current() instanceof BrowserScreen);
	}

	@Test
	public void ea_aFragmentKeepsThePageAndThePagesOwnUrlLoadsItAgain() throws Exception {
		Navigator navigator = Navigator.getInstance();
		int entries = navigator.history.size();
		ScriptContext before = global();
		// navigate runs on its own thread and is joined, so the checks below see its finished
		// effect; a fragment on the current page must keep both the history length and the same
		// ScriptContext.
		Thread fragment = new Thread(() -> navigator.navigate("index.html#top"));
		fragment.start();
		fragment.join();
		assertEquals("index", screen());
		assertEquals(entries, navigator.history.size());
		assertTrue(before == global());
		Thread reload = new Thread(() -> navigator.navigate("index.html"));
		reload.start();
		reload.join();
		// Reloading builds a new ScriptContext, so waiting for the identity to change shows the
		// page was loaded again.
		waitFor("the page loaded again", () -> global() != before);
		// Lets the reload's queued tasks finish before the next test uses the page.
		settle();
	}

	@Test
	public void f_anUnknownRouteShowsTheInvalidUrlAlert() throws Exception {
		// This thread is not joined; the test waits for the alert instead.
		new Thread(() -> Navigator.getInstance().navigate("missing.html")).start();
		waitFor("the alert", () -> current() instanceof Alert);
		assertEquals("Недопустимый URL.", ((Alert) current()).getString());
		// Готово is the alert's command, and choosing it must bring the BrowserScreen back.
		command("Готово");
		waitFor("the page again", () -> current() instanceof BrowserScreen);
	}

	@Test
	public void fb_scriptArgsAlertCoversThePageAndInvokeHandsTheJadToThePhone() throws Exception {
		ScriptArgs args = new ScriptArgs(AppManager.getMidlet());
		// In each round the second alert replaces the first. It is closed once with clearAlert and
		// once with dismissAlert, and both must bring the page back.
		for (boolean dismiss : new boolean[] { false, true }) {
			args.showAlert("Загрузка");
			args.showAlert("Готово на " + dismiss);
			assertEquals("Готово на " + dismiss, ((Alert) current()).getString());
			if (dismiss)
				args.dismissAlert();
			else
				args.clearAlert();
			waitFor("the page again", () -> current() instanceof BrowserScreen);
		}
		java.util.Hashtable<String, String> data = new java.util.Hashtable<>();
		data.put("user", "Anna Lee");
		data.put("n", "2");
		// invokeScript appends the data as a query string with spaces encoded as %20 and hands it
		// to the phone. Hashtable order is not fixed, so either parameter order is accepted.
		args.invokeScript("http://127.0.0.1/app.jad", data);
		waitFor("the platform request", () -> host.size() == 1);
		String url = host.get(0);
		assertTrue(url, url.equals("http://127.0.0.1/app.jad?user=Anna%20Lee&n=2") || url.equals("http://127.0.0.1/app.jad?n=2&user=Anna%20Lee"));
	}

	@Test
	public void g_exitEndsTheMidlet() throws Exception {
		key(SOFT_LEFT);
		// UP from the first option wraps to Выход, as the first test showed.
		key(UP);
		assertEquals("Выход", focusedText());
		// Choosing Exit ends the MIDlet, and the harness records its notifyDestroyed log line in
		// host.
		key(FIRE);
		waitFor("the MIDlet to end", () -> host.contains("notifyDestroyed"));
	}
}
