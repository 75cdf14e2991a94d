/*
 * IMG element that loads its picture through CachedImage, sizes itself during layout, draws either
 * the image or its alt text, and exposes alt, src, noCache, blur and focus to scripts.
 * onLayoutChanged builds a URL from src, the CSS width and the available width, and creates a
 * loader only when none exists, noCache is on or that URL has changed; while it loads, the element
 * takes a placeholder size. drawContent aligns the image using layoutInfo, and on the first draw
 * after creation or a script change of src it submits a WorkerRunnable. A script change of src
 * clears the image and loader, so the next layout starts a new load.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageElement extends HtmlElement
    implements NativeFunction
{

    /**
     * intern returns the pooled instance, so reference comparisons against other interned tag
     * names match.
     */
    public static final String TAG_NAME = "IMG".intern();

    private Image image;
    private String src;
    private String alt = null;
    /**
     * While true, the next draw that has an image submits a worker and clears the flag.
     */
    private boolean pendingLoad = true;
    private boolean noCache = false;
    private String cacheKey = null;
    private boolean progressive = false;
    private CachedImage imageLoader = null;

    public ImageElement() {
        this("", null);
    }

    /**
     * A progressive image never submits a worker on its first draw, and its loader is attached
     * with priority 2.
     */
    public ImageElement(String aSrc, boolean asProgressive) {
        this(aSrc, (Style) null);
        progressive = asProgressive;
        if (progressive) {
            pendingLoad = false;
        }
    }

    public ImageElement(String aSrc, Style props) {
        super();

        tagName = TAG_NAME;
        src = aSrc;
        setStyle(props);
    }

    /**
     * Only alt and src are copied; the other fields keep their defaults, so the copy loads its own
     * image at its next layout.
     */
    private ImageElement(ImageElement image) {
        super(image);

        if (image != null) {
            setName(image.alt);
            src = image.src;
        }
    }

    public final HtmlElement copyNode(boolean deep) {
        return new ImageElement(this);
    }

    protected final Style createStyleSource() {
        return DefaultStyles.blockStyle;
    }

    protected final Style getDefaultStyle() {
        return DefaultStyles.optionStyle;
    }

    private void setName(String str) {
        alt = str;
    }

    /**
     * Dropping the loader makes the next onLayoutChanged create a new one even if the URL string
     * is unchanged.
     */
    private void setSrc(String str) {
        src = str;

        image = null;
        imageLoader = null;
    }

    private void setNoCache(boolean value) {
        noCache = value;
    }

    public final void onLayoutChanged(FormLayout context, boolean force) {
        if (getLayoutHost() != null && parent != null) {
            width = 0;

            // This local shadows the field, which is written as this.width from here on.
            int width = getWidth();

            int hints = 0;
            // width property
            Object valueObject = getItem(65578);
            if (valueObject != null && valueObject != DefaultStyles.defaultStyle) {
                CssLength cssLength = (CssLength) valueObject;
                // hints stays 0 when the width property is unset or is the shared default.
                hints = resolveLength(cssLength);
            }

            String imageUrl = CachedImage.buildUrl(src, hints, width, noCache);
            // Example: a relayout with the same src and widths yields the same URL, so the
            // existing loader is reused and nothing reloads unless noCache is set.
            if (imageLoader == null || noCache || !imageUrl.equals(cacheKey)) {
                cacheKey = imageUrl;

                imageLoader = CachedImage.create(cacheKey, src, hints, width, noCache);

                // While the image loads, a placeholder size from the default font and the alt
                // text lets layout go on. Progressive loads are attached with priority 2, others
                // with 1.
                if (imageLoader.isLoading()) {
                    this.width = TextFont.getDefaultFont().getBaselinePosition();
                    height = (alt == null ? 0 : TextFont.getDefaultFont().stringWidth(alt));

                    int priority = progressive ? 2 : 1;

                    attachLayer(imageLoader, priority);

                    imageLoader.load();
                }
            }

            // This also runs for a reused loader; a finished load with no image falls back to the
            // same placeholder size used while loading.
            if (!imageLoader.isLoading()) {
                image = imageLoader.getImage();
                if (image != null) {
                    height = image.getWidth();
                    this.width = image.getHeight();
                } else {
                    this.width = TextFont.getDefaultFont().getBaselinePosition();
                    height = (alt == null ? 0 : TextFont.getDefaultFont().stringWidth(alt));
                }
            }
        }

        super.onLayoutChanged(context, force);
    }

    public final void drawContent(ScreenPainter g, int index) {
        if (image != null) {
            int x = layoutInfo.offsetX;
            int y = layoutInfo.offsetY;
            String align = layoutInfo.caption;

            // The alignment is compared by reference, so it must be one of the Style constants.
            // Any other value draws nothing.
            if (align == Style.LEFT) {
                g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
            } else if (align == Style.RIGHT) {
                x += layoutInfo.extraWidth;
                g.drawImage(image, x, y, Graphics.RIGHT | Graphics.TOP);
            } else if (align == Style.CENTER) {
                x += layoutInfo.extraWidth / 2;
                g.drawImage(image, x, y, Graphics.HCENTER | Graphics.TOP);
            }

            // Only the first draw after creation or a src change submits a worker; later draws
            // skip this.
            if (pendingLoad) {
                pendingLoad = false;

                scheduleWorker();
            }
        } else if (alt != null) {
            drawImage(g);

            int x = layoutInfo.offsetX;
            int y = layoutInfo.offsetY;

            // The alt text is drawn at the layout offset within the extra width from layoutInfo.
            drawText(g, alt, x, y, layoutInfo.extraWidth);
        }
    }

    /**
     * A missing alt or src returns the context's errorResult, and blur or focus return an action
     * bound to this element that a script can call.
     */
    public final ScriptValue getProperty(String name) {
        ScriptContext scriptContext = getScriptContext();
        if (scriptContext == null) return null;

        if (name.equals("alt")) {
            ScriptValue val;

            if (alt == null) {
                val = scriptContext.errorResult;
            } else {
                val = new ScriptValue(scriptContext, alt);
            }

            return val;
        } else if (name.equals("src")) {
            ScriptValue val;

            if (src == null) {
                val = scriptContext.errorResult;
            } else {
                val = new ScriptValue(scriptContext, src);
            }

            return val;
        } else if (name.equals("noCache")) {
            return new ScriptValue(scriptContext, noCache);
        } else if (name.equals("blur") || name.equals("focus")) {
            ScriptAction action = new ScriptAction(scriptContext, this, name);
            return new ScriptValue(scriptContext, action);
        } else {
            return super.getProperty(name);
        }
    }

    public final void setProperty(String name, ScriptValue value) {
        ScriptContext scriptContext = getScriptContext();
        if (scriptContext == null) return;

        if (name.equals("alt")) {
            setName(value.toStringValue().toString());
            relayout();
        } else if (name.equals("src")) {
            setSrc(value.toStringValue().toString());
            relayout();
            // Set after relayout, so the next draw that has an image submits a worker.
            pendingLoad = true;
        } else if (name.equals("noCache")) {
            setNoCache(value.toBoolean().getBoolean());
        } else if (name.equals(MouseEvent.ON_CLICK)) {
            super.setProperty(name, value);

            // initialized is true only while an onClick attribute exists; callMethod handles blur
            // and focus only while it is true.
            initialized = (attributes != null && attributes.get(MouseEvent.ON_CLICK) != null);
            // When the handler is removed from a displayed image, focus is cleared and layout
            // redone.
            if (!initialized && isDisplayed()) {
                Navigator.getInstance().getCanvas().setFocusedControl(null);
                relayout();
            }
        } else {
            super.setProperty(name, value);
        }
    }

    public final ScriptValue callMethod(String name, Vector args) {
        ScriptContext scriptContext = getScriptContext();
        if (scriptContext == null) return null;

        // Without an onClick handler, blur and focus go to the superclass instead.
        if (initialized) {
            if (name.equals("blur")) {
                if (displayed) {
                    Navigator.getInstance().getCanvas().setFocusedControl(null);
                }
                return null;
            } else if (name.equals("focus")) {
                Navigator.getInstance().getCanvas().setFocusedControl(this);
                return null;
            }
        }
        return super.callMethod(name, args);
    }

    private void scheduleWorker() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.submit(new WorkerRunnable(this));
    }

    public final void invoke(ScriptContext context, Vector args) {
        super.invoke(context, args);

        if (args != null && args.size() != 0) {
            // Any non-empty argument list whose size is not two reports "Invalid arguments." to
            // the script context.
            if (args.size() != 2) {
                context.invokeWithString("Error", "Invalid arguments.");
            }
            ((ScriptValue) args.elementAt(0)).toNumber().getInt();
            ((ScriptValue) args.elementAt(1)).toNumber().getInt();
        }
    }
}
