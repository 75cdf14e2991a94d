package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Represents a CSS color value
 */

public final class CssLength implements Renderable {

	/**
	 * Constants shared by callers; each one wraps a fixed RGB value and an empty name.
	 */
	public static final CssLength BLACK      = new CssLength(0x000000);
	public static final CssLength BLUE       = new CssLength(0x0000FF);
	public static final CssLength DARK_BLUE  = new CssLength(0x00008B);
	public static final CssLength DARK_GRAY  = new CssLength(0xA9A9A9);
	public static final CssLength LIGHT_BLUE = new CssLength(0xADD8E6);
	public static final CssLength LIGHT_GRAY = new CssLength(0xD3D3D3);
	public static final CssLength OFF_WHITE  = new CssLength(0xFEFEFE);
	/**
	 * -1 has all bits set, so its low 24 bits read as 0xFFFFFF. It is also the value the default
	 * constructor stores for an unset color.
	 */
	public static final CssLength WHITE      = new CssLength(-1);

	private static CssLength AQUA    = new CssLength(0x00FFFF);
	private static CssLength CYAN    = new CssLength(0x00FFFF);
	private static CssLength GREEN   = new CssLength(0x008000);
	private static CssLength LIME    = new CssLength(0x00FF00);
	private static CssLength RED     = new CssLength(0xFF0000);
	private static CssLength FUCHSIA = new CssLength(0xFF00FF);
	private static CssLength GREEN2  = new CssLength(0x006400);
	private static CssLength GRAY2   = new CssLength(0x808080);
	private static CssLength GRAY    = new CssLength(0x808080);
	private static CssLength MAGENTA = new CssLength(0xFF00FF);
	private static CssLength MAROON  = new CssLength(0x800000);
	private static CssLength OLIVE   = new CssLength(0x808000);
	private static CssLength PURPLE  = new CssLength(0x800080);
	private static CssLength SILVER  = new CssLength(0xC0C0C0);
	private static CssLength TEAL    = new CssLength(0x008080);
	private static CssLength YELLOW  = new CssLength(0xFFFF00);

	/**
	 * Maps Style color names to RGB Integers. parseColor looks names up after lowercasing, so a
	 * key only matches if it equals the lowercased input.
	 */
	private static Hashtable COLOR_NAMES = new Hashtable();
	static {
		// Transparent maps to -1 while the name white maps to 0xFEFEFE, so the two stay distinct
		// after parsing.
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
		String name = value.toLowerCase();
		if (COLOR_NAMES.containsKey(name)) {
			return ((Integer) COLOR_NAMES.get(name)).intValue();
		}

		int r = 0;
		int g = 0;
		int b = 0;

		// Full hex form, for example "#FF8000" gives 0xFF8000.
		if ((value.trim().length() == 7) && (value.startsWith("#"))) {
			return Integer.parseInt(value.substring(1), 16);
		} else if ((value.trim().length() == 4) && (value.startsWith("#"))) {
			// Short hex form: each digit is doubled by adding itself shifted four bits, for
			// example "a" becomes 10 + 160 = 170 = 0xAA.
			r = Integer.parseInt(value.substring(1,2), 16);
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

				// Each pass takes the text up to the next comma. With fewer than three commas, the
				// last piece fills the remaining slots.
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
		return ((r << 16) + (g << 8) + b);
	}

	private int rgb = -1;
	private String name = "";       // symbolic name (e.g. "red")
	private JsEngine runtime = null;

/**
 * Default constructor requires properties to be manually set
 */
	public CssLength() {
		// Unlike the int constructor this leaves the name null, so toString returns null.
		name = null;
		rgb = -1;
	}

/**
 * Constructs a Color object identified by a CSS color name
 */
	public CssLength(String name) {
		// A null name throws here, before any field is assigned.
		rgb = parseColor(name);
		this.name = name;
	}

/**
 * Constructs a Color object identified by a numerical RGB-color
 */
	public CssLength(int rgb) {
		this.rgb = rgb;
		name = "";
	}

	public String toString() { return name; }
	public int getRgb() { return rgb; }

/**
 * Handles JavaScript constructor invocations
 */
	public void invoke(JsEngine runtime, Vector vector) {
		// Only the runtime is kept. getProperty and callMethod build their results with it, so it
		// must be set first.
		this.runtime = runtime;
	}

	public Vector getKeys() { return null; }

	public void setProperty(String name, JsValue value) {}

	public void removeProperty(String name) {}

/**
 * Returns the requested object property
 */
	public JsValue getProperty(String name) {
		if (name.equals("toString")) {
			// toString is exposed as a native function bound to this object, and calling it goes
			// through callMethod.
			return new JsValue(runtime, new NativeFunction(runtime, this, name));
		}
		return null;
	}

/**
 * Calls a native method
 */
	public JsValue callMethod(String name, Vector vector) {
		if ((name == null) || (name.length() == 0)) {
			runtime.invokeWithString("Error", "not supported: " + name);
		}

		if (name.equals("toString")) {
			// Colors built from an int return the empty name here.
			return new JsValue(runtime, this.name);
		}
		return null;
	}

}
