/*
 * Opens the index, careers and about screens from the Options panel of one MIDlet. It checks their
 * content against the page script's data, such as L.INDEX and L.IMG, and checks where their links
 * lead. Each test clears the host list first, so platform requests are counted per test. open
 * presses SOFT_LEFT, selects the option and waits for the screen id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Index, careers, about screens and web links, opened from the Options panel. */
public class ScreensTest {
	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Before
	public void forgetHostRequests() {
		host.clear();
	}

	private static void open(String option, String screen) throws Exception {
		key(SOFT_LEFT);
		select(option);
		waitFor(screen, () -> screen.equals(screen()));
	}

	@Test
	public void indexListsEveryEntryUnderLetterHeadersAndOpensTheCard() throws Exception {
		open("Индекс", "index");
		// The header word Индекс is six letters, so the first six characters of the text must be
		// exactly that.
		assertEquals("Индекс", textOf("index").trim().substring(0, 6));
		assertEquals(value("L.INDEX.length").getInt(), count("index", "li"));
		String topic = text("L.JSON.sections.1.topics.0.title");
		select(topic);
		waitFor("the topic page", () -> "topicPage".equals(screen()));
		assertEquals(topic, textOf("topicPageSubHeader").trim());
	}

	@Test
	public void aKeyOnTheIndexMovesTheFocusToItsLetter() throws Exception {
		open("Индекс", "index");
		// 'G' is a positive character code, unlike the negative navigation codes, so it reaches
		// the index as a letter key.
		key('G');
		assertEquals("G", focusedText());
	}

	@Test
	public void careersListOneButtonEachAndACareerShowsItsCard() throws Exception {
		open("Карьера", "careers");
		assertEquals(value("L.IMG.sections.0.topics.length").getInt(), count("careersdiv", "a"));
		select(text("L.IMG.sections.0.topics.0.title"));
		waitFor("the career card", () -> "careersDisplay".equals(screen()));
		assertEquals(text("L.IMG.sections.0.topics.0.src2"), call("$t", "careersdis", "img").toObject().getItem(0).toObject().getStyle("src").toStringValue().getString());
	}

	@Test
	public void aboutScreensShowTheirHeaderImageAndText() throws Exception {
		open("О программе", "aboutapp");
		assertTrue(textOf("aboutapp").contains("www.numberdeck.example/mobile"));
		assertEquals("img/aboutApp/0.png", call("$t", "aboutapp", "img").toObject().getItem(0).toObject().getStyle("src").toStringValue().getString());
		open("Университет", "aboutuni");
		assertTrue(textOf("aboutuni").contains("Перейти на сайт"));
		assertEquals("img/aboutUni/0.png", call("$t", "aboutuni", "img").toObject().getItem(0).toObject().getStyle("src").toStringValue().getString());
	}

	@Test
	public void webLinksHandTheirUrlToThePhone() throws Exception {
		open("О программе", "aboutapp");
		select("www.numberdeck.example/mobile");
		// The second link is selected straight after the first, without reopening the screen.
		select("www.northfield.example");
		open("Университет", "aboutuni");
		select("Перейти на сайт");
		// Both university links hand over the same URL, so three requests carry only two distinct
		// URLs.
		waitFor("three platform requests", () -> host.size() == 3);
		assertEquals("http://www.appsite.example/mobile", host.get(0));
		assertEquals("http://www.university.example", host.get(1));
		assertEquals("http://www.university.example", host.get(2));
	}
}
