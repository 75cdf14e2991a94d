package unnamed;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font where one image strip holds all glyphs. The position of a character in glyphMap
 * selects its X offset and width. Glyph shape lives in the alpha channel and is recoloured to the
 * drawing colour.
 */
public final class GlyphFont extends TextFont {

	/** Glyph images by color. */
	private Hashtable imageCache = new Hashtable();

	/** The characters available in the glyph image. */
	private String glyphMap;

	/** The color the glyph image currently has. */
	private int currentColor;

	private Image image;

	/** The horizontal offset of all characters derived from the glyph map. */
	private int[] glyphXOffsets;

	/** The width of all characters derived from the glyph map. */
	private int[] glyphWidths;

	/** The image width. */
	private int width;

	/** The image height. */
	private int height2;

	private WeakReference pixelCache;

	public GlyphFont (final Image image, final int[] glyphXOffsets, final int[] glyphWidths, final String glyphMap) {
		this.glyphXOffsets = glyphXOffsets;
		this.glyphWidths = glyphWidths;
		this.glyphMap = glyphMap;
		this.width = image.getWidth();
		this.height2 = image.getHeight();

		/* Load the image pixels. */
		final int[] pixels = new int[this.width * this.height2];
		image.getRGB(pixels, 0, this.width, 0, 0, this.width, this.height2);

		/* Move the red channel into the alpha channel. */
		for (int index = 0; index < pixels.length; index++) {
			// Red intensity becomes opacity and RGB is cleared: 0x00AB1234 becomes 0xAB000000.
			pixels[index] = (pixels[index] & 0x0000ff0000) << 8;
		}

		/* Create the image that allows to manipulate the transparency channel. */
		this.image = Image.createRGBImage(pixels, this.width, this.height2, true);
		// Held only weakly. getPixels reads the pixels back from the image once they are
		// collected.
		this.pixelCache = new WeakReference(pixels);
	}

	/**
	 * Characters missing from glyphMap measure 0 and draw nothing.
	 */
	public final int charWidth (final char ch) {
		int width = 0;
		final int index = this.glyphMap.indexOf(ch);
		if (index >= 0) {
			width = this.glyphWidths[index];
		}
		return width;
	}

	/**
	 * The line height is the full image height.
	 */
	public final int getLineHeight () {
		return this.height2;
	}

	public final void drawChar (final Graphics g, final char ch, final int x, final int y, final int flags) {
		final int gw = charWidth(ch);
		final int fb = getLineHeight();
		/* Compute the target position depending on the alignment. */
		final int x_ = x + getAlignOffsetX(gw, flags);
		final int y_ = y + getAlignOffsetY(fb, flags);
		drawGlyph(g, ch, x_, y_);
	}

	private static int getAlignOffsetX (final int gw, final int flags) {
		int dx = 0;
		if ((flags & Graphics.HCENTER) == Graphics.HCENTER) {
			// Rounds down, so a width of 7 shifts 3 pixels left.
			dx = 0 - (gw >> 1);
		} else if ((flags & Graphics.RIGHT) == Graphics.RIGHT) {
			dx = 0 - gw;
		}
		return dx;
	}

	/**
	 * Returns the offset that has to be added to the drawing position to get
	 * the top left corner of the target bounding box.
	 *
	 * @param fb
	 *            Line height of the current font.
	 * @param flags
	 *            Style flags.
	 * @return The vertical offset necessary to adjust the drawing position.
	 */
	private int getAlignOffsetY (final int fb, final int flags) {
		int dy = 0;
		if ((flags & Graphics.VCENTER) == Graphics.VCENTER) {
			dy = 0 - (fb >> 1);
		} else if ((flags & Graphics.BASELINE) == Graphics.BASELINE) {
			// BASELINE uses the baseline position while BOTTOM uses the line height.
			dy = 0 - getBaselinePosition();
		} else if ((flags & Graphics.BOTTOM) == Graphics.BOTTOM) {
			dy = 0 - fb;
		}
		return dy;
	}

	private void drawGlyph (final Graphics g, final char ch, final int x, final int y) {
		/* Store the current clipping rectangle. This will be restored at the
		 * end of this method.
		 */
		final int cx = g.getClipX();
		final int cy = g.getClipY();
		final int cw = g.getClipWidth();
		final int ch2 = g.getClipHeight();
		/* Determine the image index that represents the glyph. */
		final int index = this.glyphMap.indexOf(ch);
		if (index >= 0) {
			/* Reset the draw canvas color. */
			applyColor(g);
			/*
			 * The glyph image is drawn shifted by the glyph's X offset and
			 * clipped to the glyph's rectangle.
			 */
			g.clipRect(x, y, this.glyphWidths[index], this.height2);
			// The strip is shifted left by the glyph's offset so that the glyph starts at x. The
			// clip hides its neighbours.
			g.drawImage(this.image, x - this.glyphXOffsets[index], y, Graphics.LEFT + Graphics.TOP);
		}

		/* Restore the former clipping rectangle of the drawing instance. */
		g.setClip(cx, cy, cw, ch2);
	}

	public final void drawChars (final Graphics g, final char[] s, final int offset, final int length,
			final int x, final int y, final int anchor) {
		/* Determine the width and height of the target bounding box. */
		final int gw = charsWidth(s, offset, length);
		final int fb = getLineHeight();
		/* Compute the target position depending on the alignment. */
		final int x_ = x + getAlignOffsetX(gw, anchor);
		final int y_ = y + getAlignOffsetY(fb, anchor);
		drawGlyphRun(g, s, offset, length, x_, y_);
	}

	private void drawGlyphRun (final Graphics g, final char[] s, final int offset,
			final int length, int x, final int y) {
		applyColor(g);

		/* Save the clipping rectangle to restore it later. */
		final int cx = g.getClipX();
		final int cy = g.getClipY();
		final int cw = g.getClipWidth();
		final int ch2 = g.getClipHeight();
		// Skips the whole run when the band from y to y plus the line height misses the clip.
		if (cy > (y + getLineHeight()) || (cy + ch2) < y) {
			/* No part of the text is inside the clipping region. */
		} else {
			/* Iterate all characters of the glyph run. */
			for (int index = 0; index < length; index++) {
				/* Get the character that describes the index in the glyph's image. */
				final char ch = s[offset + index];
				final int image = this.glyphMap.indexOf(ch);
				if (image >= 0) {
					/* Draw the character glyph. */
					g.clipRect(x, y, this.glyphWidths[image], this.height2);
					// clipRect only intersects, so an empty result means the glyph lies outside
					// the clip.
					if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
						g.drawImage(this.image, x - this.glyphXOffsets[image], y,
								Graphics.LEFT + Graphics.TOP);
					}

					// Only mapped characters advance x. The clip is restored per glyph because
					// clipRect cannot widen it.
					x += this.glyphWidths[image];
					g.setClip(cx, cy, cw, ch2);
				}
			}
		}
	}

	private void applyColor (final Graphics g) {
		final int color = g.getColor();

		/* Check whether the color needs to be changed at all. */
		if (color != this.currentColor) {

			// Falls back to recolouring only when no live cached image exists for the colour.
			if (!switchColorCache(color)) {
				/* Strip the alpha channel from the new color. */
				this.currentColor = color & 0x00ffffff;

				/* Load the image pixels. */
				final int[] pixels = getPixels();
				/* Apply the new color to the pixels. */
				for (int index = 0; index < pixels.length; index++) {
					// Keeps each pixel's alpha and replaces its RGB: alpha 0x80 with colour
					// 0xFF3366 gives 0x80FF3366. The weakly cached array is changed in place.
					pixels[index] = (currentColor) | (pixels[index] & 0xff000000);
				}

				/* Create the image that allows to manipulate the transparency channel. */
				this.image = Image.createRGBImage(pixels, this.width, this.height2, true);
			}
		}
	}

	/**
	 * Stores the current image under the old colour before switching. currentColor is always
	 * updated. Returns true only when a live image for the new colour is cached. Above 20 entries,
	 * one key in Hashtable enumeration order is dropped.
	 */
	private boolean switchColorCache (final int color) {
		final Integer iOld = new Integer(this.currentColor);
		final Integer iNew = new Integer(color);

		if (this.imageCache.get(iOld) == null) {
			this.imageCache.put(iOld, new WeakReference(this.image));
		}

		this.currentColor = color;

		final WeakReference ref = (WeakReference)this.imageCache.get(iNew);
		if (ref != null) {
			final Image imageTemp = (Image)ref.get();
			if (imageTemp != null) {
				this.image = imageTemp;

				if (this.imageCache.size() > 20) {
					this.imageCache.remove(this.imageCache.keys().nextElement());
				}
				return true;
			} else {
				this.imageCache.remove(iNew);
			}
		}

		if (this.imageCache.size() > 20) {
			this.imageCache.remove(this.imageCache.keys().nextElement());
		}
		return false;
	}

	private int[] getPixels () {
		if (this.pixelCache != null) {
			final int[] buf = (int[])this.pixelCache.get();
			if (buf != null) {
				return buf;
			}
		}

		final int[] buf = new int[this.width * this.height2];
		this.image.getRGB(buf, 0, this.width, 0, 0, this.width, this.height2);
		this.pixelCache = new WeakReference(buf);
		return buf;
	}

	/**
	 * Equal when class, glyph map and X offsets match.
	 */
	public final boolean equals (final Object _o) {
		if(_o == this) {
			return true;
		}
		if( _o != null && _o.getClass() == getClass()) {
			final GlyphFont fo = (GlyphFont)_o;
			if (this.glyphMap.equals(fo.glyphMap)) {
				for (int index = 0; index < this.glyphXOffsets.length; index++) {
					if (this.glyphXOffsets[index] != fo.glyphXOffsets[index]) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

}
