/*
 * Starts the MIDlet once for the class, then checks the Home page's structure and device-specific
 * styles and that a painted frame shows its row colours in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start: from the JAD to the Home screen, laid out and painted with the page's CSS. */
public class StartTest {
	@BeforeClass
	public static void startMidlet() throws Exception {
		// Both tests read the same started MIDlet, so neither should change its state.
		start();
	}

	@Test
	public void startShowsHomeWithTheSectionsOnTheCanvas() throws Exception {
		assertTrue(current() instanceof BrowserScreen);
		assertEquals(7, count("CMUIHome", "li"));
		assertEquals("Домашняя", textOf("CMUIToolbarGreen").trim());
		// a Nokia device family: the taller soft-key bar and the Nokia logo
		assertEquals("60px", text("window.softKeyBar.style.height"));
		assertEquals("block", style("NokiaHomeLogo", "display"));
	}

	@Test
	public void homeRowsArePaintedInTheirCssColours() throws Exception {
		Image frame = Image.createImage(current().getWidth(), current().getHeight());
		canvas().paint(frame.getGraphics());
		Vector<Integer> colours = new Vector<Integer>();
		int[] pixel = new int[1];
		for (int y = 0; y < frame.getHeight(); y++) {
			// Samples one pixel per scanline in a column six pixels from the right edge.
			frame.getRGB(pixel, 0, 1, frame.getWidth() - 6, y, 1, 1);
			// Alpha is masked off and repeats are skipped, so the vector holds colour bands from
			// top to bottom.
			if (colours.isEmpty() || colours.lastElement() != (pixel[0] & 0xffffff))
				colours.addElement(pixel[0] & 0xffffff);
		}
		int[] rows = { 0x1D1D1B, 0xA2A93E, 0x75481E, 0x5C358C };
		int at = colours.indexOf(rows[0]);
		for (int i = 1; i < rows.length; i++) {
			int next = colours.indexOf(rows[i]);
			// Each colour's first band must lie below the previous one's; a missing colour gives
			// -1 and fails.
			assertTrue("row " + i + " in " + Integer.toHexString(rows[i]), next > at);
			at = next;
		}
	}
}
