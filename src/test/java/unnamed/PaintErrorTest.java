package unnamed;

import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

/** The error path of painting: it ends the MIDlet, so it has a MIDlet of its own. */
public class PaintErrorTest {
	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void anErrorWhilePaintingShowsTheErrorAlertAndEndsTheMidlet() throws Exception {
		// the fault: the canvas loses the painter it renders its frames with
		java.lang.reflect.Field painter = BrowserScreen.class.getDeclaredField("screenPainter");
		painter.setAccessible(true);
		painter.set(canvas(), null);
		paint();
		waitFor("the error alert", () -> current() instanceof Alert);
		assertTrue(((Alert) current()).getString().startsWith("Произошла ошибка"));
		command("Готово");
		waitFor("the MIDlet to end", () -> host.contains("notifyDestroyed"));
	}
}
