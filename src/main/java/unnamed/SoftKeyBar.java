/*
 * Soft-key bar element drawn across the bottom of the screen, holding a left and a right label
 * key. Scripts set keys through setProperty, which builds a LabelItem from an object with a label
 * and click handler and passes it to setKey. On the "simulator" platform with the "menu"
 * application property, keys go to dispatchKeyClick instead of being stored, and reads return
 * undefined. onLayoutChanged sizes the bar and moves it to the screen bottom; drawHighlight then
 * fills the background, draws the labels, the menu indicator and any children needing repaint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoftKeyBar extends DivElement {


	protected LabelItem leftKey, rightKey;
	private Image indicatorImage = null;


	public SoftKeyBar () {
		tagName = "SOFTKEYBAR";
		setStyle((Style) null);
		try {
			// If loading fails for any reason the image stays null and paintBoundingBox draws no
			// indicator.
			indicatorImage = Image.createImage("/menu_indicator.png");
		} catch (Exception e) { 
			indicatorImage = null; 
		}
	}

	/**
	 * The copy shares the key objects and the image with the source by reference.
	 */
	private SoftKeyBar (SoftKeyBar copyMe) {
        super(copyMe);
        indicatorImage = copyMe.indicatorImage;
        leftKey = copyMe.leftKey;
        rightKey = copyMe.rightKey;
	} 


	public final HtmlElement copyNode (boolean deep) {
		final DivElement clone = new SoftKeyBar(this);
		// Children are copied only for a deep copy.
		if (deep) { clone.copyChildrenFrom(this); }
		return clone;
	}


	protected final Style createStyleSource () { return DefaultStyles.bodyStyle; }


	public final void setKey (LabelItem script, int key) {
		// In menu mode the key is not stored, so leftKey and rightKey keep their earlier values.
		if (supportsMenu()) {
			dispatchKeyClick(script, key);
			return;
		} 
		// Key codes other than the left and right keys are ignored.
		if (key == EventType.LEFT_KEY) { leftKey = script; }
		else if (key == EventType.RIGHT_KEY) { rightKey = script; }
	}

	
	public final boolean getCellCount () {
		final int bounds = children.size();
		if (bounds > 0) { return true; }
		return false;
	}

	/**
	 * The width field holds the bar's vertical extent, the same value drawHighlight fills upward
	 * from the screen bottom.
	 */
	public final int scrollDown () { return width; }

	public final void drawHighlight (ScreenPainter g) {
		// layoutInfo must exist before its colors are read below.
		if (layoutInfo == null || layoutInfo.hidden) {
			ensureLayoutInfo();
		}
		g.setColor(layoutInfo.extraFlags);
		// For example, screen height 320 and width 30 fill rows 290 to 320 across the full screen
		// width.
		g.fillRect(0, EventType.SCREEN_HEIGHT - width, EventType.SCREEN_WIDTH, width);
		drawRoundedBorder(g);
		paintBoundingBox(g);
		paintItems(g);
	}

	private void drawRoundedBorder (ScreenPainter g) {
		final ElementAttributes info = layoutInfo;
		g.setRenderer(info.background);
		//vertical offset that centers the labels within the bar
		int textCentering = width / 2;
		final int fontHeight = TextFont.getDefaultFont().getBaselinePosition();
		textCentering -= fontHeight / 2;
		if (leftKey != null) {
			// Each label is drawn twice: in dark gray one pixel right and down, then on top in the
			// key's color.
			g.setColor(Color.DARK_GRAY.getRgb());
			g.drawString(leftKey.enumerate(), 2, 
						 (EventType.SCREEN_HEIGHT + 1) - textCentering, Graphics.LEFT | Graphics.BOTTOM);
			int fontColor = leftKey.getScript() ? Color.DARK_GRAY.getRgb() : 
			 	  			info.flags;
			g.setColor(fontColor);
			g.drawString(leftKey.enumerate(), 1, 
						 EventType.SCREEN_HEIGHT - textCentering, Graphics.LEFT | Graphics.BOTTOM);
		}
		if (rightKey != null) {
			g.setColor(Color.DARK_GRAY.getRgb());
			// The right label is anchored at its right edge, with the dark copy one pixel further
			// right than the top copy.
			g.drawString(rightKey.enumerate(), (EventType.SCREEN_WIDTH - 1) + 1, 
						 (EventType.SCREEN_HEIGHT + 1) - textCentering, Graphics.RIGHT | Graphics.BOTTOM);
			int fontColor = rightKey.getScript() ? Color.DARK_GRAY.getRgb() : 
		  		 	  	    info.flags;
		  	g.setColor(fontColor);
			g.drawString(rightKey.enumerate(), (EventType.SCREEN_WIDTH - 1), 
						 EventType.SCREEN_HEIGHT - textCentering, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}


	private void paintBoundingBox (ScreenPainter g) {
		// The indicator is considered only when the image loaded and INDICATOR_X lies within 0 to
		// SCREEN_WIDTH.
		if ((indicatorImage != null) && 
			(EventType.INDICATOR_X >= 0 && 
			 EventType.INDICATOR_X <= EventType.SCREEN_WIDTH)) {
			final ScriptPage page = Navigator.getInstance().getCanvas().getPageHost();
			if (rightKey != null || leftKey != null) {
				// Centered vertically at SCREEN_HEIGHT - (1 + width / 2), e.g. width 30 gives
				// SCREEN_HEIGHT - 16.
				g.drawImage(indicatorImage, EventType.INDICATOR_X, 
										(EventType.SCREEN_HEIGHT - (1 + (this.scrollDown() / 2))),
											Graphics.LEFT | Graphics.VCENTER);
			} else if (page != null) {
				page.getCommands();
			}
		}
		
	}

	private void paintItems (ScreenPainter g) {
		if (!getCellCount()) { return; }
		HtmlElement child;
		final int cellCount = children.size();
		for (int i = 0; i < cellCount; i++) {
			child = (HtmlElement) children.elementAt(i);
			// Only children reporting that they need a repaint are painted.
			if (child.needsRepaint()) {
				child.paint(g, 47);
			}
		}
	}


	protected final boolean dispatchChange (int type) {
		// Returns false when the matching key is unset or the type is neither soft key.
		if (type == EventType.LEFT_KEY  && leftKey != null) { return leftKey.dispatchChange(type); 
		} else if (type == EventType.RIGHT_KEY && rightKey != null) { return rightKey.dispatchChange(type); }
		return false;
	}


	public final void reset () {
		rightKey = leftKey = null;
		super.reset();
	}


	public final void onLayoutChanged (FormLayout g, boolean updatedSize) {
		final TextFont font = getCssSettings();
		final LayoutContext sibling = getParentOrRoot();
		final RenderState padding = sibling.getStyleSheet();
		// The parent's available width becomes this bar's width limit for laying out children.
		height = sibling.getHeight2();
		final LineLayout wrapper = getLayoutHost().getLayout();
		
		final Rect2 fontBrush = wrapper.layout(this, children, 
				  					  		  padding.leftOuter, 
											  getOffsetTop() + 2, height, true);
		// The key row adds the laid-out children's height plus 2, and nothing when there are no
		// children.
		final int keyHeight = getCellCount() ? fontBrush.getHeight() + 2 : 0;
		final int fontHeight = font.getLineHeight();
		width = getWidth();
		// The minimum height is line height plus key row plus 2, e.g. 12 + 0 + 2 = 14.
		int minHeight2 = (fontHeight + keyHeight) + 2 /*total vertical space*/;
		// For example, a measured width of 10 is raised to the minimum of 14.
		if (width < minHeight2) { width = minHeight2; }
		//the bar sits at the bottom of the screen
		RenderState bounds = getDocument();
		// Placed so its bottom edge meets the screen bottom; moveTo takes the children along.
		bounds.moveTo(0, EventType.SCREEN_HEIGHT - width);
	}


	public final ScriptValue getProperty (String key) {
		final ScriptContext cx = getScriptContext();
		if (cx != null && key != null) {
			ScriptValue value = null;
			// In menu mode both soft-key properties are answered by getDefaultKey, which returns
			// undefined.
			if ((key.equals("leftSoftKey") ||
				 key.equals("rightSoftKey")) &&
					supportsMenu()) {
				return getDefaultKey(key, cx);
			} else if (key.equals("leftSoftKey")) {
				// A stored key is returned as a function; an unset one as undefined.
				value = (leftKey != null) ? cx.makeFunction(leftKey) : cx.undefinedResult;
			} else if (key.equals("rightSoftKey")) {
				value = (rightKey != null) ? cx.makeFunction(rightKey) : cx.undefinedResult;
			} else { value = super.getProperty(key); }
			return value;
		} return null;
	}


	private LabelItem createKey (ScriptContext cx, ScriptValue vt) {
		// A null value yields a null key, which setKey stores and so clears that key outside menu
		// mode.
		if (vt == null) { return null; }
		final int type = vt.getType();
		LabelItem key = null;
		// Only values of type 64 with an object build a key; any other type returns null.
		if (type == 64 && vt.toObject() != null) { 
			final ScriptNode poly = vt.toObject();
			String keyTitle = null;
			ScriptValue onKeyClick, keyLabel;
			keyLabel = poly.getStyle("label");
			if (keyLabel != null) { 
				keyTitle = keyLabel.toStringValue().getString(); 
			}
			// A missing label is reported to the script as a TypeError.
			if (keyTitle == null) { cx.invokeWithString("TypeError", "label property expected"); }
			key = new LabelItem(keyTitle);
			key.setParentNode(this);
			onKeyClick = poly.getStyle(MouseEvent.ON_CLICK);
			//fall back to the "onClick" property for these value types
			if (onKeyClick.getType() == 1 || 
				onKeyClick.getType() == 2) {
				onKeyClick = poly.getStyle("onClick");
			}
			key.setProperty(MouseEvent.ON_CLICK, onKeyClick);
		} return key;
	}


	public final Vector getKeys () {
		final Vector keys = new Vector();
		keys.addElement("leftSoftKey");
		keys.addElement("rightSoftKey");
		keys.addElement("style");
		return keys;
	}


	public final void setProperty (String key, ScriptValue vt) {
		final ScriptContext cx = getScriptContext();
		if (cx != null && key != null) {
			if (key.equals("leftSoftKey")) {
				final LabelItem button = createKey(cx, vt);
				setKey(button, EventType.LEFT_KEY);
			} else if (key.equals("rightSoftKey")) {
				final LabelItem button = createKey(cx, vt);
				setKey(button, EventType.RIGHT_KEY);
			}
		}
	}

	private static boolean scrollUp () {
		final AppManager mid = AppManager.getInstance();
		String platform = mid.getPlatform();
		// Menu mode is possible only on the platform named "simulator".
		return platform.equals("simulator");
	}

	private boolean supportsMenu () {
		if (!scrollUp()) { return false; }
		final AppManager mid = AppManager.getInstance();
		// The application property must equal "menu" exactly; a missing property means no menu
		// support.
		final String featureVal = mid.getAppProperty2("appplication.menusupport");
		if (featureVal != null && featureVal.equals("menu")) { return true; }
		return false;
	}

	private static void dispatchKeyClick (LabelItem key, int keyCode) {
		Navigator.getInstance().getCanvas().getPageHost().getCommands();
		// A null key or a key without a title creates no menu item.
		final String keyTitle = (key == null) ? null : key.enumerate(); 
		final HtmlElement menuKey = (keyTitle != null) ? new MenuItem(keyTitle, null, 2) : null; 
		if (menuKey != null) {
			final String clickAction = 
						 (key.attributes == null) ? null : 
							(String) key.attributes.get("onclick");
			if (clickAction != null) { menuKey.putAttribute("onclick", clickAction); }
		}
	}

	private static ScriptValue getDefaultKey (String key, ScriptContext cx) {
		Navigator.getInstance().getCanvas().getPageHost().getCommands();
		if (!key.equals("leftSoftKey")) {
			key.equals("rightSoftKey");
		}
		return cx.undefinedResult;
	}


}
