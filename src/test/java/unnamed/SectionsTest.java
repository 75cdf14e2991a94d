/*
 * Exercises sections, topic pages, zoom and several built-ins of the page's script engine. Before
 * each test the page is sent Home with CMUI.goTo and the first section is opened, so each test
 * starts on its section list whatever the last one did. Expected values come from the page data in
 * L.JSON and L.BASE, read through the harness's path lookup. The later tests call script functions
 * and built-ins directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Sections, topic cards and zoom, by key presses on the 176 px headless screen. */
public class SectionsTest {
	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Before
	public void openFirstSection() throws Exception {
		call("CMUI.goTo", "CMUIHome");
		select(text("L.JSON.sections.0.title"));
		waitFor("the section list", () -> "sectionMenu".equals(screen()));
	}

	@Test
	public void sectionListsTopicsAndSubTopicsUnderItsHeader() throws Exception {
		assertEquals(text("L.JSON.sections.0.title"), textOf("sectionMenuHeader").trim());
		int rows = 0;
		for (int j = 0; j < value("L.JSON.sections.0.topics.length").getInt(); j++) {
			ScriptValue subs = value("L.JSON.sections.0.topics." + j + ".subs");
			// Each topic gives one row plus one per sub-topic. subs counts only when its type is
			// 64, the type the harness also treats as an object in screen(); any other type adds
			// zero. For example, topics with 2 and 0 subs give 3 + 1 = 4 rows.
			rows += 1 + (subs.getType() == 64 ? subs.toObject().getStyle("length").getInt() : 0);
		}
		assertEquals(rows, count("sectionMenu", "li"));
		// Home is hidden while the section list shows.
		assertEquals("none", style("CMUIHome", "display"));
	}

	@Test
	public void topicPageShowsItsCardAndFooterLinksThatWork() throws Exception {
		select(text("L.JSON.sections.0.topics.0.title"));
		waitFor("the topic page", () -> "topicPage".equals(screen()));
		assertEquals(text("L.JSON.sections.0.topics.0.title"), textOf("topicPageSubHeader").trim());
		// The first topic's card is loaded from L.BASE plus Number/0/0.png.
		assertEquals(text("L.BASE") + "Number/0/0.png", call("$t", "pageContent", "img").toObject().getItem(0).toObject().getStyle("src").toStringValue().getString());
		// The topic page footer links to the next topic and back to the section; both are reached
		// by moving the focus with select.
		select(text("L.JSON.sections.0.topics.1.title"));
		waitFor("the next topic", () -> text("L.JSON.sections.0.topics.1.title").equals(textOf("topicPageSubHeader").trim()));
		select(text("L.JSON.sections.0.title"));
		waitFor("back to the section list", () -> "sectionMenu".equals(screen()));
	}

	@Test
	public void selectingACardZoomsItAndPansAndSelectingAgainRestoresIt() throws Exception {
		select(text("L.JSON.sections.0.topics.0.title"));
		waitFor("the topic page", () -> "topicPage".equals(screen()));
		// DOWN moves the focus onto the card. FIRE zooms it to 150, shows the zoom layer and hides
		// the footer.
		key(DOWN);
		key(FIRE);
		assertEquals(150, value("L.ZOOM").getInt());
		assertEquals("block", style("zoom", "display"));
		assertEquals("none", style("crazyFooter", "display"));
		key(RIGHT);
		// One RIGHT press pans the zoomed card by 25, from 0 to -25.
		assertEquals(-25, value("L.POS").getInt());
		key(FIRE);
		assertEquals(100, value("L.ZOOM").getInt());
		assertEquals("none", style("zoom", "display"));
		assertEquals("block", style("crazyFooter", "display"));
	}

	@Test
	public void backFromATopicPageReturnsToTheSectionList() throws Exception {
		select(text("L.JSON.sections.0.topics.0.title"));
		waitFor("the topic page", () -> "topicPage".equals(screen()));
		key(SOFT_RIGHT);
		waitFor("the section list", () -> "sectionMenu".equals(screen()));
	}

	@Test
	public void theScriptsRegularExpressionsDecodeCommasAndStripTags() throws Exception {
		// decodeComma turns each &#44; back into a comma, and removeHTML strips tags but keeps the
		// text between them.
		assertEquals("a,b,c", call("decodeComma", "a&#44;b&#44;c").toStringValue().getString());
		assertEquals("hi there!", call("removeHTML", "<b>hi</b> <i>there</i>!").toStringValue().getString());
	}

	/**
	 * The test fails if the built-ins have not all returned within 20 s.
	 */
	@Test(timeout = 20000)
	public void theScriptsStringNumberAndUrlBuiltInsFollowTheirRules() throws Exception {
		// A string pattern is matched literally, so $& there is plain text. In the replacement, $&
		// inserts the match, so x$&y becomes x[$&]y.
		assertEquals("x[$&]y", invoke(new ScriptValue(global(), "x$&y"), "replace", "$&", "[$&]").toStringValue().getString());
		// $$ in a replacement yields a single $, so replacing $ leaves a$b unchanged.
		assertEquals("a$b", invoke(new ScriptValue(global(), "a$b"), "replace", "$", "$$").toStringValue().getString());
		assertEquals("Infinity", invoke(new ScriptValue(global(), Double.POSITIVE_INFINITY), "toExponential").toStringValue().getString());
		// 9.999 rounded to two fraction digits carries to 10.00, which is written 1.00e+1.
		assertEquals("1.00e+1", invoke(new ScriptValue(global(), 9.999), "toExponential", new ScriptValue(global(), 2L)).toStringValue().getString());
		// toFixed keeps all eight integer digits and pads the fraction to two places.
		assertEquals("12345678.90", invoke(new ScriptValue(global(), 12345678.9), "toFixed", new ScriptValue(global(), 2L)).toStringValue().getString());
		assertEquals("a-b", call("encodeURIComponent", "a-b").toStringValue().getString());
		assertEquals("p%3Fq%3Da%2Bb", call("escape", "p?q=a+b").toStringValue().getString());
		assertEquals("c+d", call("escape", "c+d").toStringValue().getString());
		// Nine hex F digits are 2^36 − 1 = 68719476735, which is past the 32-bit int range, so the
		// result is compared as a double.
		assertEquals(68719476735.0, call("parseInt", "FFFFFFFFF", "16").getNumber(), 0);
		assertEquals(0, invoke(value("Math"), "rand", new ScriptValue(global(), 0L)).getInt());
	}

	@Test
	public void aConstructorsBodySeesItsPrototype() throws Exception {
		// The native body copies greeting, read through the new object, into seen. It finds
		// greeting only if the object already links to the constructor's prototype when the body
		// runs.
		ScriptValue constructor = new ScriptValue(global(), new FunctionHolder(global(), null, null) {
			public ScriptValue invokeFunction(Scope scope, ScriptNode target, Vector args) {
				target.getProperty("seen").assign(target.getStyle("greeting"));
				return context.errorResult;
			}
		});
		constructor.toObject().getStyle("prototype").toObject().getProperty("greeting").assign(new ScriptValue(global(), "hi"));
		synchronized (BrowserScreen.paintLock) {
			assertEquals("hi", constructor.construct(null).getStyle("seen").toStringValue().getString());
		}
	}
}
