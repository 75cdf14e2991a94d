package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void startShowsHomeWithTheSectionsOnTheCanvas() throws Exception {
		assertTrue(current() instanceof BrowserScreen);
		assertEquals(7, call("$t", "CMUIHome", "li").toObject().getStyle("length").getInt());
	}
}
