/*
 * Abstract font carrying a line height and baseline, with static factories and a cache of fonts
 * keyed by string. register builds an image-based GlyphFont, stores it under its key and registers
 * that key with FontCodec. lookupMapped builds the key from font id, size and face through the
 * FontCodec instance. Device fonts are wrapped as SystemFontMetrics; the default one is created on
 * first use and reused.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class TextFont {
    protected int lineHeight;
    protected int baselinePosition;

    private static TextFont defaultFont;
    private static Hashtable fontCache;
    private static FontCodec fontRegistry;

    static {
        TextFont.defaultFont = null;
        TextFont.fontCache = new Hashtable();
        TextFont.fontRegistry = FontCodec.getInstance();
    }

    /**
     * Registering a key that is already present replaces the cached font.
     */
    public static TextFont register(final String minifontKey, final Image fontImage, final int[] charResolution, final int[] delimiterOffset,
                                    final String widthLookupString) {
        final TextFont microFont = createImageFont(fontImage, charResolution, delimiterOffset, widthLookupString);
        TextFont.fontCache.put(minifontKey, microFont);
        FontCodec.registerFontValue(minifontKey);
        return microFont;
    }

    private static TextFont createImageFont(final Image fontImage, final int[] charResolution, final int[] delimiterOffset, final String widthLookupString) {
        return new GlyphFont(fontImage, charResolution, delimiterOffset, widthLookupString);
    }

    /**
     * Returns null for keys that were never registered.
     */
    public static TextFont lookup(final String fontId) {
        return (TextFont) TextFont.fontCache.get(fontId);
    }

    public static TextFont lookupMapped(final String fontId, final String sizeValue, final String faceId) {
        final String fontId2 = TextFont.fontRegistry.buildFontKey(fontId, sizeValue, faceId);
        return (TextFont) TextFont.fontCache.get(fontId2);
    }

    public abstract void drawChars(final Graphics p0, final char[] p1, final int p2, final int p3, final int p4, final int p5, final int p6);

    public abstract void drawChar(final Graphics p0, final char p1, final int p2, final int p3, final int p4);

    public abstract int charWidth(final char p0);

    /**
     * Sums charWidth over txt[x] to txt[x + len - 1]; len 0 gives 0.
     */
    public int charsWidth(final char[] txt, final int x, final int len) {
        int w = 0;
        for (int index = x + len - 1; index >= x; --index) {
            w += charWidth(txt[index]);
        }
        return w;
    }

    public final int getBaselinePosition() {
        return baselinePosition;
    }

    /**
     * Created on the first call and then reused.
     */
    public static TextFont getDefaultFont() {
        if (TextFont.defaultFont == null) {
            final Font sysFont = Font.getDefaultFont();
            TextFont.defaultFont = new SystemFontMetrics(sysFont);
        }
        return TextFont.defaultFont;
    }

    /**
     * Builds a new wrapper on each call; the result is not cached.
     */
    public static TextFont createFont(final int descriptor, final int style, final int size) {
        final Font sysFont = Font.getFont(descriptor, style, size);
        return new SystemFontMetrics(sysFont);
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public final int stringWidth(final String string) {
        return charsWidth(string.toCharArray(), 0, string.length());
    }
}
