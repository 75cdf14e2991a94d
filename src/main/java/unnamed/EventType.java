package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Canvas base of BrowserScreen. It holds the screen size, which must be known before the first
 * BrowserScreen builds its back buffer, and the internal key command codes. The command codes are
 * kept apart from the MIDP raw key codes -1..-10 that HtmlElement.fireEvent maps them to, and from
 * the raw codes of the digits, '*' and '#', which pass through unchanged.
 */
public abstract class EventType extends Canvas {

	/** Screen size in pixels. BrowserScreen.sizeChanged updates them. */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;

	/** Dots per inch used for in/cm/mm/pt/pc lengths: the CSS reference of 96 px to the inch. */
	public static int SCREEN_DPI = 96;

	/** Bits per pixel of the display (script screen.colorDepth), set when a screen is built. */
	public static int COLOR_DEPTH = 16;

	/** Pixels scrolled by one UP/DOWN when no control takes the focus. */
	public static int SCROLL_STEP = 20;

	/** X of the menu indicator in the soft-key bar: the middle of the screen as first measured. */
	public static int INDICATOR_X;

	/** No value set. */
	public static final int NONE = 0;

	/** Command codes. CLICK is the 0 that BrowserScreen.handleCommand treats as a click. */
	public static final int CLICK = 0, UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8,
			SOFT_LEFT = 21, SOFT_RIGHT = 22, CLEAR = 23, BACK = 24;

	/** The same codes as TextEditor reads them; mode and space are the raw '#' and '*' keys. */
	public static final int KEY_LEFT = LEFT, KEY_RIGHT = RIGHT, KEY_CLEAR = CLEAR,
			KEY_MODE = Canvas.KEY_POUND, KEY_SPACE = Canvas.KEY_STAR;

	/** Soft-key slots of the soft-key bar. */
	public static final int LEFT_KEY = SOFT_LEFT, RIGHT_KEY = SOFT_RIGHT;

	static {
		// A full-screen canvas measured before any screen exists gives the size.
		Canvas probe = new BlankCanvas();
		probe.setFullScreenMode(true);
		SCREEN_WIDTH = probe.getWidth();
		SCREEN_HEIGHT = probe.getHeight();
		INDICATOR_X = SCREEN_WIDTH / 2;
	}

	protected EventType() {
		if (AppManager.getDisplay() != null) {
			int colors = AppManager.getDisplay().numColors();
			int bits = 0;
			while ((1 << bits) < colors && bits < 32) {
				bits++;
			}
			COLOR_DEPTH = bits;
		}
	}
}
