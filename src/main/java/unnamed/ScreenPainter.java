/*
 * Wraps a MIDP Graphics so that shapes, images, clipping and translation go straight to it, while
 * characters and strings are drawn through a TextFont renderer that receives the current Graphics
 * on each call. The renderer starts as TextFont.getDefaultFont and can be swapped, and the
 * Graphics can be replaced with setGraphics; every drawing method uses whichever was set last.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// TODO: надо бы не мешать в одну кучу canvas, графики а потом еще и кучу геттеров, это нехорошо
public final class ScreenPainter {
	
	/**
	 * Shared mutable layout values; this class itself never reads them.
	 */
	public static int SPACING = 4;
	public static int LINE_HEIGHT = 16;

	private Graphics graphics;
	private TextFont renderer;

	/**
	 * The renderer is set before the Graphics; a null Graphics is stored as given and only fails
	 * when a method uses it.
	 */
	public ScreenPainter(Graphics graphics) {
		this.renderer = TextFont.getDefaultFont();
		setGraphics(graphics);
	}
	
	public final void setGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	public final void setColor(int color) {
		graphics.setColor(color);
	}
	
	/**
	 * Graphics.clipRect intersects with the current clip and so can only shrink it, while setClip
	 * replaces the clip outright.
	 */
	public final void setClipRect(int x, int y, int width, int height) {
		graphics.clipRect(x, y, width, height);
	}
	
	public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.drawArc(x, y, width, height, startAngle, arcAngle);
	}

	public final void drawChar(char ch, int x, int y, int anchor) {
		renderer.drawChar(graphics, ch, x, y, anchor);
	}
	
	/**
	 * Passes the stored Graphics so the renderer draws onto the current target.
	 */
	public final void drawChars(char[] ch, int offset, int length, int x, int y, int anchor) {
		renderer.drawChars(this.graphics, ch, offset, length, x, y, anchor);
	}

	public final void drawImage(Image img, int x, int y, int anchor) {
		graphics.drawImage(img, x, y, anchor);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public final void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(x, y, width, height);
	}
	
	/**
	 * Copies the string into a char array and draws it with the renderer, so text uses TextFont
	 * rather than the Graphics font; a null string throws.
	 */
	public final void drawString(String s, int x, int y, int anchor) {
		final char[] chars = s.toCharArray();
		renderer.drawChars(graphics, chars, 0, chars.length, x, y, anchor);
	}

	public final void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.fillArc(x, y, width, height, startAngle, arcAngle);
	}
	
	public final void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}
	public final int getClipWidth() {
		return graphics.getClipWidth();
	}
	
	public final int getClipX() {
		return graphics.getClipX();
	}
	
	public final int getClipY() {
		return graphics.getClipY();
	}

	public final int getColor() {
		return graphics.getColor();
	}

	public final TextFont getRenderer() {
		return renderer;
	}
	
	public final int getTranslateX() {
		return graphics.getTranslateX();
	}

	public final int getTranslateY() {
		return graphics.getTranslateY();
	}
	
	public final void setClip(int x, int y, int width, int height) {
		graphics.setClip(x, y, width, height);
	}

	/**
	 * Later text calls use the new renderer; null is accepted here but fails on the next text
	 * draw.
	 */
	public final void setRenderer(TextFont renderer) {
		this.renderer = renderer;
	}

	public final void setStrokeStyle(int style) {
		graphics.setStrokeStyle(style);
	}

	public final void translate(int x, int y) {
		this.graphics.translate(x, y);
	}

}
