/*
 * Adapts a platform font to the TextFont interface. The constructor copies the font's line height
 * and baseline into the inherited metrics, width queries go straight to the font, and each draw
 * call selects the font on the Graphics before painting.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text font backed by a system font.
 */
public final class SystemFontMetrics extends TextFont {

	private Font font;

	/**
	 * @param font the system font to measure and draw with
	 */
	public SystemFontMetrics(final Font font) {
		this.font = font;
		font.getSize();
		// These inherited metrics are read once here, so they stay fixed for this instance's
		// lifetime.
		lineHeight = font.getHeight();
		baselinePosition = font.getBaselinePosition();
		final String ID = new StringBuffer().append("System-Font-").append(font.getFace()).toString();
		final int face = font.getFace();
		final int style = font.getStyle();
	}

	public final int charWidth(final char ch) {
		return font.charWidth(ch);
	}

	public final int charsWidth(final char[] ch, final int offset, final int length) {
		return font.charsWidth(ch, offset, length);
	}

	public final void drawChar(final Graphics g, final char c, final int x, final int y,
			final int anchor) {
		// A Graphics keeps whatever font was last set on it, so the font is set again before every
		// draw.
		g.setFont(font);
		g.drawChar(c, x, y, anchor);
	}

	public final void drawChars(final Graphics g, final char[] chars, final int offset,
			final int length, final int x, final int y, final int anchor) {
		g.setFont(font);
		g.drawChars(chars, offset, length, x, y, anchor);
	}

}
