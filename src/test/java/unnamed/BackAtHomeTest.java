package unnamed;

import static unnamed.MidletHarness.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Back with no screen to go back to closes the app: it ends the MIDlet, so it has one of its own. */
public class BackAtHomeTest {
	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void backOnHomeAtTheStartClosesTheApp() throws Exception {
		key(SOFT_RIGHT);
		waitFor("the MIDlet to end", () -> host.contains("notifyDestroyed"));
	}
}
