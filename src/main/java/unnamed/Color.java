/*
 * Holds a color as a packed 0xRRGGBB int plus the text it came from, and exposes it to scripts as
 * a native object. The String constructor runs parseColor, which tries the COLOR_NAMES table
 * first, then the #RRGGBB, #RGB and rgb(r, g, b) forms, and yields 0 for anything else. Script
 * access needs invoke to run first, because only invoke sets runtime, which property lookups and
 * method calls pass to every ScriptValue they build.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Represents a CSS color value
 */

public final class Color implements NativeFunction {

	public static final Color BLACK      = new Color(0x000000);
	public static final Color BLUE       = new Color(0x0000FF);
	public static final Color DARK_BLUE  = new Color(0x00008B);
	public static final Color DARK_GRAY  = new Color(0xA9A9A9);
	public static final Color LIGHT_BLUE = new Color(0xADD8E6);
	public static final Color LIGHT_GRAY = new Color(0xD3D3D3);
	public static final Color OFF_WHITE  = new Color(0xFEFEFE);
	public static final Color WHITE      = new Color(-1);

	private static Color AQUA    = new Color(0x00FFFF);
	private static Color CYAN    = new Color(0x00FFFF);
	private static Color GREEN   = new Color(0x008000);
	private static Color LIME    = new Color(0x00FF00);
	private static Color RED     = new Color(0xFF0000);
	private static Color FUCHSIA = new Color(0xFF00FF);
	private static Color GREEN2  = new Color(0x006400);
	private static Color GRAY2   = new Color(0x808080);
	private static Color GRAY    = new Color(0x808080);
	private static Color MAGENTA = new Color(0xFF00FF);
	private static Color MAROON  = new Color(0x800000);
	private static Color OLIVE   = new Color(0x808000);
	private static Color PURPLE  = new Color(0x800080);
	private static Color SILVER  = new Color(0xC0C0C0);
	private static Color TEAL    = new Color(0x008080);
	private static Color YELLOW  = new Color(0xFFFF00);

	/**
	 * Maps the Style name constants to packed RGB values; both gray spellings hold 0x808080, and
	 * the transparent entry stores WHITE's -1.
	 */
	private static Hashtable COLOR_NAMES = new Hashtable();
	static {
		COLOR_NAMES.put(Style.TRANSPARENT, new Integer(WHITE.rgb));
		COLOR_NAMES.put(Style.WHITE, new Integer(OFF_WHITE.rgb));
		COLOR_NAMES.put(Style.YELLOW, new Integer(YELLOW.rgb));
		COLOR_NAMES.put(Style.GREEN, new Integer(GREEN.rgb));
		COLOR_NAMES.put(Style.LIME, new Integer(LIME.rgb));
		COLOR_NAMES.put(Style.RED, new Integer(RED.rgb));
		COLOR_NAMES.put(Style.BLUE, new Integer(BLUE.rgb));
		COLOR_NAMES.put(Style.MAROON, new Integer(MAROON.rgb));
		COLOR_NAMES.put(Style.OLIVE, new Integer(OLIVE.rgb));
		COLOR_NAMES.put(Style.PURPLE, new Integer(PURPLE.rgb));
		COLOR_NAMES.put(Style.TEAL, new Integer(TEAL.rgb));
		COLOR_NAMES.put(Style.AQUA, new Integer(AQUA.rgb));
		COLOR_NAMES.put(Style.SILVER, new Integer(SILVER.rgb));
		COLOR_NAMES.put(Style.GRAY, new Integer(GRAY.rgb));
		COLOR_NAMES.put(Style.GREY, new Integer(GRAY2.rgb));
		COLOR_NAMES.put(Style.FUCHSIA, new Integer(FUCHSIA.rgb));
		COLOR_NAMES.put(Style.BLACK, new Integer(BLACK.rgb));
	}

/**
 * Converts a CSS color value to an RGB value
 */
	private static int parseColor(String value) {
		// Only the table lookup ignores case: a key matches when it equals the lowercased text.
		String name = value.toLowerCase();
		if (COLOR_NAMES.containsKey(name)) {
			return ((Integer) COLOR_NAMES.get(name)).intValue();
		}

		int r = 0;
		int g = 0;
		int b = 0;

		if ((value.trim().length() == 7) && (value.startsWith("#"))) {
			// Six hex digits are already in RRGGBB order, so they parse as one int, e.g. #FF8000
			// gives 0xFF8000.
			return Integer.parseInt(value.trim().substring(1), 16);
		} else if ((value.trim().length() == 4) && (value.startsWith("#"))) {
			r = Integer.parseInt(value.substring(1,2), 16);
			// Each short-form digit is doubled by adding itself shifted one hex place: for #1A3, 1
			// becomes 17 (0x11), A becomes 170 (0xAA) and 3 becomes 51 (0x33).
			r += r << 4;
			g = Integer.parseInt(value.substring(2,3), 16);
			g += g << 4;
			b = Integer.parseInt(value.substring(3,4), 16);
			b += b << 4;
		} else if (value.startsWith("rgb")) {
			int s = value.indexOf('(');
			int e = value.indexOf(')');
			if ((s >= 0) && (e >= 0)) {
				value = value.substring(s + 1, e);
				String[] list = new String[3];

				// Fills exactly three slots; once no comma remains, the leftover text fills every
				// later slot, so rgb(5) gives 5 for red, green and blue.
				for (int i = 0; i < list.length; i++) {
					int pos = value.indexOf(',');
					if (pos >= 0) {
						list[i] = value.substring(0, pos);
						value = value.substring(pos + 1);
					} else {
						list[i] = value;
					}
				}
				r = Integer.parseInt(list[0].trim());
				g = Integer.parseInt(list[1].trim());
				b = Integer.parseInt(list[2].trim());
			}
		}
		// Packs red<<16 + green<<8 + blue, so rgb(10, 20, 30) gives 0x0A141E; text matching no
		// form reaches here with all channels 0.
		return ((r << 16) + (g << 8) + b);
	}

	private int rgb = -1;
	private String name = "";       // symbolic name (e.g. "red")
	private ScriptContext runtime = null;

/**
 * Default constructor requires properties to be manually set
 */
	public Color() {
		name = null;
		rgb = -1;
	}

/**
 * Constructs a Color object identified by a CSS color name
 */
	public Color(String name) {
		rgb = parseColor(name);
		this.name = name;
	}

/**
 * Constructs a Color object identified by a numerical RGB-color
 */
	public Color(int rgb) {
		this.rgb = rgb;
		name = "";
	}

	/**
	 * Returns the source text: the String constructor's argument, empty for numeric colors and
	 * null after the default constructor.
	 */
	public String toString() { return name; }
	public int getRgb() { return rgb; }

/**
 * Handles JavaScript constructor invocations
 */
	public void invoke(ScriptContext runtime, Vector vector) {
		this.runtime = runtime;
	}

	public Vector getKeys() { return null; }

	public void setProperty(String name, ScriptValue value) {}

	public void removeProperty(String name) {}

/**
 * Returns the requested object property
 */
	public ScriptValue getProperty(String name) {
		if (name.equals("toString")) {
			return new ScriptValue(runtime, new ScriptAction(runtime, this, name));
		}
		return null;
	}

/**
 * Calls a native method
 */
	public ScriptValue callMethod(String name, Vector vector) {
		// An empty or null name is reported through the runtime's Error call before the toString
		// check.
		if ((name == null) || (name.length() == 0)) {
			runtime.invokeWithString("Error", "not supported: " + name);
		}

		if (name.equals("toString")) {
			return new ScriptValue(runtime, this.name);
		}
		return null;
	}

}
