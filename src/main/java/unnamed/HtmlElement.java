package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Abstract element node that holds the style cascade state, position, painting and the
 * script-facing properties, events and methods. Subclasses supply copyNode, createStyleSource and
 * drawContent.
 */
public abstract class HtmlElement implements NativeFunction, ItemSource {
    /**
     * Bit 1 marks focus styling and bit 4 makes relayout ask the layout host to scroll up.
     */
    protected int flags = 0;
    protected Style style = null;
    private String elementId = null;
    protected TextFont cssSettings = null;
    protected String tagName = "";
    public int width = 0, height = EventType.NONE;
    public String className;
    /**
     * Class tokens kept in step with className by setClassName.
     */
    private Vector classNames = new Vector();
    public boolean initialized = false;
    private int top = 0, left = 0;
    protected ElementAttributes layoutInfo;
    public RenderState renderState;
    protected Style extraStyle = null;
    protected boolean styleChanged;    //marks that styles for the owner layout box has changed
    /**
     * Accumulates bits through addChangeFlag. Any positive value makes the next lookupProperty
     * re-run updateStyle, which resets it to 0.
     */
    protected short changeMask;
    public boolean displayed = false;
    protected boolean blockByDefault = false;
    protected LayoutContext parent = null;
    public FormElement eventSink = null;
    private RequestCompletionCallback decorationLayer;
    /**
     * Held for the whole of paint.
     */
    protected Object lock = new Object();
    protected Hashtable attributes = null;
    private Hashtable properties = null;

    /**
     * Registers a completion callback for this node on the image and returns it.
     */
    protected final RequestCompletionCallback attachLayer(CachedImage assetData, int drawStyle) {
        RequestCompletionCallback resourceData = new RequestCompletionCallback(this, drawStyle);
        assetData.addListener(resourceData);
        return resourceData;
    }

    public abstract HtmlElement copyNode(boolean deep);

    public HtmlElement() {
    }

    /**
     * Copies style (through Style.copy), class name, id, name, the initialized, blockByDefault and
     * tag fields, font settings, and the property and attribute tables. Table values are shared
     * references. The new node has no parent yet, so setId finds no model and registers nothing.
     */
    public HtmlElement(HtmlElement node) {
        if (node != null) {
            // Copy the style
            Style sourceStyle = node.getStyle();
            // setStyle attaches the copy to this node and resets changeMask.
            setStyle(sourceStyle == null ? null : sourceStyle.copy());

            // Copy the class name
            setClassName(node.className);

            // Copy the node id
            setId(node.getId());

            // Copy the element name
            setName(node.getName2());

            //copy is initialized value
            this.initialized = node.initialized;

            //copy is Selectable value
            this.blockByDefault = node.blockByDefault;

            //copy tag name
            this.tagName = node.tagName;

            //copy css settings
            this.cssSettings = node.getCssSettings();

            //copy properties
            if (node.properties != null) {
                // Keys must be Strings or the cast fails.
                Enumeration propertyKeys = node.properties.keys();
                properties = new Hashtable();
                while (propertyKeys.hasMoreElements()) {
                    String propertyKey = (String) propertyKeys.nextElement();
                    Object propertyValue;
                    if ((propertyValue = node.properties.get(propertyKey)) != null)
                        properties.put(propertyKey, propertyValue);
                }
            }

            //copy attributes
            if (node.attributes != null) {
                Enumeration keys = node.attributes.keys();
                if (this.attributes == null)
                    this.attributes = new Hashtable();
                while (keys.hasMoreElements()) {
                    String name = (String) keys.nextElement();
                    Object value;
                    if ((value = node.attributes.get(name)) != null)
                        this.attributes.put(name, value);
                }
            }
        }
    }

    //get width of flowtext
    public int getWidth() {
        // Starts from the laid-out width; a set length replaces it, then the 65576 value raises it
        // and the 65574 value caps it.
        int width = this.width;
        CssLength wantedWidth, parentWidth;
        LayoutContext container;
        // A percentage is only resolved when the container has a width of its own or is the body
        if ((wantedWidth = ((CssLength) getItem(65573))) != null && wantedWidth != DefaultStyles.defaultStyle
            && (wantedWidth.unit != 11 || (container = getParentOrRoot()) != null && ((parentWidth = (CssLength) container.getItem(65573)) != null && parentWidth != DefaultStyles.defaultStyle || container instanceof BodyComponent)))

            width = this.resolveLength(wantedWidth);

        // The max is applied before the min, so the cap wins when they conflict: width 100, floor
        // 120 and cap 110 give 110.
        if ((wantedWidth = (CssLength) getItem(65576)) != null)
            width = Math.max(width, this.resolveLength(wantedWidth));
        if ((wantedWidth = (CssLength) getItem(65574)) != null)
            width = Math.min(width, this.resolveLength(wantedWidth));

        return width;
    }

    //get height of flow text
    public int getHeight() {
        // Same order as getWidth: a set length first, then the floor, then the cap, which wins on
        // conflict.
        int height = this.height;

        CssLength wantedHeight, pixels;
        if ((wantedHeight = ((CssLength) getItem(65578))) != null && wantedHeight != DefaultStyles.defaultStyle)
            height = this.resolveLength(wantedHeight);

        if ((pixels = (CssLength) getItem(65577)) != null)
            height = Math.max(height, this.resolveLength(pixels));
        if ((pixels = (CssLength) getItem(65575)) != null)
            height = Math.min(height, this.resolveLength(pixels));

        return height;
    }

    //get total width of block
    public final int getTotalWidth() {
        // Adds the getBottomMargin and getTopPadding lengths to getWidth; a null length is
        // skipped.
        int width = getWidth();
        CssLength results;
        if ((results = this.getBottomMargin()) != null)
            width += this.resolveLength(results);
        if ((results = this.getTopPadding()) != null)
            return width += this.resolveLength(results);

        return width;
    }

    //get total height of block
    public final int getTotalHeight() {
        // Adds the getLeftMargin and getRightMargin lengths to getHeight; a null length is
        // skipped.
        int height = getHeight();
        CssLength cssLengths;
        if ((cssLengths = this.getLeftMargin()) != null)
            height += this.resolveLength(cssLengths);
        if ((cssLengths = this.getRightMargin()) != null)
            height += this.resolveLength(cssLengths);
        return height;
    }


    private Rect2 enumerate() {
        // Pairs the x extent with getTotalHeight and the y extent with getTotalWidth, the same
        // pairing as getContentBounds; drawBackground uses both, so they must change together.
        int xmin = getLeft(), ymin = getTop();
        int xmax = xmin + getTotalHeight(), ymax = ymin + getTotalWidth();
        return new Rect2(xmin, ymin, xmax, ymax);
    }

    final public int getLeft() {
        return left;
    }

    final public int getTop() {
        return top;
    }

    /**
     * Script exposes this as offsetLeft; it adds only the getLeftMargin length, and getOffsetTop
     * only the getBottomMargin length.
     */
    protected final int getOffsetLeft() {
        int left = this.left;
        CssLength margin;
        if ((margin = this.getLeftMargin()) != null)
            left += this.resolveLength(margin);
        return left;
    }

    protected final int getOffsetTop() {
        int top = this.top;
        CssLength margin;
        if ((margin = this.getBottomMargin()) != null)
            top += this.resolveLength(margin);
        return top;
    }

    final public boolean isDisplayed() {
        return displayed;
    }

    /**
     * Maps navigation EventType values to negative native key codes (FIRE becomes -5, BACK -10);
     * other values pass through unchanged. The event carries the node's left and top.
     */
    protected final boolean fireEvent(int script, String id) {
        // Map the navigation keys to native key codes
        int nativeCode = script;
        if (script == EventType.UP)
            nativeCode = -1;
        else if (script == EventType.DOWN)
            nativeCode = -2;
        else if (script == EventType.LEFT)
            nativeCode = -3;
        else if (script == EventType.RIGHT)
            nativeCode = -4;
        else if (script == EventType.SOFT_LEFT)
            nativeCode = -6;
        else if (script == EventType.SOFT_RIGHT)
            nativeCode = -7;
        else if (script == EventType.CLEAR)
            nativeCode = -8;
        else if (script == EventType.FIRE)
            nativeCode = -5;
        else if (script == EventType.BACK)
            nativeCode = -10;

        // Create the event object
        MouseEvent event = new MouseEvent(id, this, nativeCode, 0, left, top, 0, 0);
        return this.dispatchToScript(event);
    }

    protected boolean acceptsEvent(int eventType) {
        return true;
    }

    /**
     * A script handler returning false cancels the key and skips acceptsEvent; with no handler the
     * result is acceptsEvent alone.
     */
    final public boolean dispatchEvent(int eventType) {
        boolean confirmed = true;

        //fire the onKeyPress event
        if (!(confirmed = this.fireEvent(eventType, MouseEvent.ON_KEY_PRESS)))
            return false;

        return acceptsEvent(eventType);
    }

    protected boolean allowsPair(int networkInput, int keyInput) {
        return false;
    }

    protected boolean blocksPair(int networkInput, int keyInput) {
        return false;
    }

    protected boolean matchesPair(int timeSteps, int frameStep) {
        return false;
    }

    protected final boolean fireLoadEvent() {
        return this.dispatchToScript(new MouseEvent(MouseEvent.ON_LOAD, this));
    }

    protected final boolean fireUnloadEvent() {
        return this.dispatchToScript(new MouseEvent(MouseEvent.ON_UNLOAD, this));
    }

    private boolean fireNodeEvent(int childIndex) {
        // Prepare the mouse event object
        MouseEvent mouseEvent = new MouseEvent(MouseEvent.ON_CLICK, this, childIndex, left, top);
        return this.dispatchToScript(mouseEvent);
    }

    protected boolean allowsChange(int childIndex) {
        return true;
    }

    /**
     * A handler returning false stops the change before allowsChange is asked.
     */
    protected boolean dispatchChange(int childIndex) {
        boolean result;
        if ((result = fireNodeEvent(childIndex)) == false)
            return result;
        return allowsChange(childIndex);
    }

    /**
     * Non-positive masks are ignored here, while clearStyleFlag accepts any mask.
     */
    protected void setStyleFlag(int mask) {
        if (mask > 0)
            flags = flags | mask;
    }

    protected void clearStyleFlag(int mask) {
        flags = flags & (~mask);
    }

    //flag 1 is set while the node has the focus
    private boolean isFocusStyled() {
        return (flags & 1) != 0;
    }


    public void focus() {
        this.setFocusState(MouseEvent.ON_FOCUS, true);
    }

    public void blur() {
        this.setFocusState(MouseEvent.ON_BLUR, false);
    }


    /**
     * The handler runs first, and if it returns false the focus state stays unchanged. Flag 1 is
     * always updated so lookups switch to extraStyle, while displayed and the layout refresh
     * follow only once initialized.
     */
    protected boolean setFocusState(String actionCallback, boolean isFocused) {
        // Dispatch the event
        if (this.dispatchToScript(new MouseEvent(actionCallback, this, 0, 0, 0, 0)) == false)
            return false;

        // Set the focus flag on this object
        if (initialized)
            this.displayed = isFocused;

        if (isFocused)
            this.setStyleFlag(1);
        else
            clearStyleFlag(1);

        // Marks the render state and layout info stale so the focus style is used on the next
        // paint.
        if (initialized) {
            this.refreshLayout();
            this.invalidateLayout();
        }
        return true;
    }

    /**
     * Combines the createStyleSource value with the node's own style. style.lookup is told whether
     * a source value exists, and its non-null result wins; otherwise the source value, possibly
     * null, is returned.
     */
    final protected Object getPropertyValue(int childId) {
        Object baseValue1, values;
        Style sourceStyle, baseStyle;
        baseValue1 = (sourceStyle = this.createStyleSource()) == null ? null : sourceStyle.get(childId);
        if ((values = (baseStyle = this.getStyle()) == null ? null : baseStyle.lookup(childId, baseValue1 != null)) == null)
            return baseValue1;
        return values;
    }

    /**
     * Recomputes the cascaded style. When changeMask is below 32767, only properties whose mask
     * shares a bit with changeMask are cleared and re-matched. At 32767 every rule is re-merged.
     * It ends with changeMask at 0, so the next lookupProperty does not run it again.
     */
    protected void updateStyle() {
        this.markLayoutDirty();
        if (style == null) {
            style = new Style();
            style.attachTo(this);
        }

        // Apply the style rules to this node
        short minSpec1 = -1, minSpec2 = -1, ruleSpec;
        Selector selector;
        //if the change mask does not cover all properties
        if (changeMask < 32767) {
            short[] spec = style.propertyMasks;
            //first check the style object
            for (int x = 0; x < 76; x++) {
                // Clears each property whose mask overlaps changeMask so the rule passes below can
                // refill it. minSpec1 keeps the mask of the first one cleared, in array order; the
                // extraStyle pass uses the same 76-entry bound.
                if ((spec[x] & changeMask) > 0) {
                    style.put((short) 0, x, null);
                    if (minSpec1 < 0)
                        minSpec1 = spec[x];
                }
            }

            //then check own style object
            if (extraStyle != null) {
                short[] temp;
                temp = extraStyle.propertyMasks;
                for (int y = 0; y < 76; y++)
                    if ((temp[y] & changeMask) > 0) {
                        extraStyle.put((short) 0, y, null);
                        if (minSpec2 < 0)
                            minSpec2 = temp[y];
                    }
            }
        } else
            //set the regular minimum specificity to maximum
            minSpec1 = Short.MAX_VALUE;

        // Get the associated page object
        Style currentRule;
        Style[] rules;
        ScriptPage page = Navigator.getInstance().getCanvas().getPageHost();

        //select regular (normal non important) rules
        if ((rules = page.selectRules(false)) != null) {
            // A rule is skipped only when its specificity is at or below minSpec1 and it shares no
            // bit with changeMask. On a full update (changeMask 32767), any positive specificity
            // overlaps the mask, so every such rule passes.
            for (int index = 0; index < rules.length; index++) {
                //apply only rules above the minimum specificity or matching the change mask
                if (!((ruleSpec = (selector = (currentRule = rules[index]).getSelector()).getSpecificity()) <= minSpec1 && (ruleSpec & changeMask) <= 0))
                    if (selector.matches(this))
                        style.merge(currentRule, ruleSpec, false, false);
            }
        }

        //then select important rules
        rules = page.selectRules(true);
        //check if there are sufficient count of important rules
        if (rules != null && rules.length > 0) {
            // extraStyle is created only once important rules exist; setOwnProperty is the other
            // place that creates it.
            if (extraStyle == null) {
                extraStyle = new Style();
                extraStyle.attachTo(this);
            }


            // minSpec2 stays -1 unless the partial pass cleared something in extraStyle, so on a
            // full update every important rule with non-negative specificity is merged again.
            for (int index = 0; index < rules.length; index++)
                //apply only rules above the minimum specificity or matching the change mask
                if (!((ruleSpec = (selector = (currentRule = rules[index]).getSelector()).getSpecificity()) <= minSpec2 && (ruleSpec & changeMask) <= 0))
                    if (selector.matches(this))
                        extraStyle.merge(currentRule, ruleSpec, false, false);
        }

        // Get the parent style and merge it with our own
        HtmlElement p;
        // Inherited values come from the parent's extraStyle while the parent has focus flag 1,
        // otherwise from its normal style. This merge runs after both rule passes, and a non-null
        // parent must be a HtmlElement.
        if ((p = (HtmlElement) parent) != null && p.style != null) {
            Style parentStyle = p.isFocusStyled() ? p.extraStyle : p.style;
            style.merge(parentStyle, (short) 8, true, true);
        }

        //set change mask as clear
        changeMask = 0;
    }

    /**
     * Returns the currently active value of the specified property. The
     * inheritedResult parameter controls the search for inherited values.
     *
     * @param propertyIndex  the index of the property
     * @param inheritedResult true if a value should be looked up for inheriting styles
     * @return the value of the property or <code>null</code> if the
     *         property does not exist
     */
    protected Object lookupProperty(int propertyIndex, boolean inheritedResult) {
        //we requested to lookup property value since it has changed so update style
        if (changeMask > 0)
            this.updateStyle();

        // Try to get the property locally or from the parent node
        Object localResult = getPropertyValue(propertyIndex);

        // Check if the focus flag is set
        if (isFocusStyled()) {
            // See if the property has an own value
            Object scriptResult = null;
            // While focus flag 1 is set, the lookup order is extraStyle first, then the parent
            // (inherited case) or own style and the tag default (other case). The normal path
            // below runs only if none of these gives a value.
            if (extraStyle != null)
                scriptResult = extraStyle.get(propertyIndex);

            // If the property is an inherited property
            if (inheritedResult) {
                // Check if the parent node(and not us) has this property
                if (scriptResult == null && parent != null)
                    scriptResult = ((HtmlElement) parent).getItem(propertyIndex);

                // Check if ourselves has it
                Style style;
                // For inherited properties the parent is asked before the node's own style, so a
                // parent value wins over the normal style while focused.
                if (scriptResult == null && (style = this.getStyle()) != null)
                    scriptResult = style.get(propertyIndex);
            } else {
                Style style;
                // Check if we have it in the style object
                if (scriptResult == null && (style = this.getStyle()) != null)
                    scriptResult = style.get(propertyIndex);
                // If still not found check the default style object for this tag
                if (scriptResult == null)
                    scriptResult = getDefaultStyle().get(propertyIndex);
            }

            // Check if we found the value
            if (scriptResult != null) {
                // Check if the style changed and if set the hasChanged flag
                if ((propertyIndex & 0x10000) > 0) {
                    // Check for CssLengths (they are Unit objects)
                    if (scriptResult instanceof CssLength)
                        styleChanged |= !scriptResult.equals(localResult);
                    else
                        styleChanged |= scriptResult != localResult;
                }

                // Indices with bit 0x10000 record in styleChanged whether the focused value
                // differs from the normal one: CssLength values by equals, all others by identity.
                if (isFocusStyled())
                    return scriptResult;
            }
        }

        // INHERIT takes the parent's getItem value whatever the inherited argument is; with no
        // parent, INHERIT itself is returned. A null value inherits only when requested and
        // otherwise falls back to Style.DEFAULT_STYLE.
        if (localResult == Style.INHERIT && parent != null)
            return parent.getItem(propertyIndex);
        else if (localResult == null) {
            // If we need to inhrit the value
            if (inheritedResult && parent != null)
                localResult = parent.getItem(propertyIndex);

                // Otherwise set the value to the default value
            else
                localResult = Style.DEFAULT_STYLE.get(propertyIndex);
        }
        return localResult;
    }

    /**
     * Non-inherited lookup: a missing value falls back to the global default style.
     */
    public Object getItem(int propertyIndex) {
        return lookupProperty(propertyIndex, false);
    }

    /**
     * Writes into extraStyle, which lookupProperty consults first while focus flag 1 is set and
     * which also receives the important rules.
     */
    final public void setOwnProperty(int propertyIndex, Object propertyValue) {
        // Create the style object if necessary
        if (this.extraStyle == null) {
            this.extraStyle = new Style();
            this.extraStyle.attachTo(this);
        }
        // Set the style
        this.extraStyle.put((short) 0, propertyIndex, propertyValue);
    }

    /**
     * Inherited lookup: a missing value is taken from the parent.
     */
    public Object getValueAt(int propertyIndex) {
        return lookupProperty(propertyIndex, true);
    }

    //set style of layout context
    public void setStyle(Style style) {
        // Set the new style object
        this.style = style;

        //attach node to style
        if (style != null)
            this.style.attachTo(this);
        // Clearing the mask keeps the next lookup from re-running updateStyle over the style just
        // installed.
        changeMask = 0;
    }

    protected abstract Style createStyleSource();

    protected Style getDefaultStyle() {
        return DefaultStyles.blockStyle;
    }

    //get style value
    final public Style getStyle() {
        return style;
    }

    //parse the font settings from the style
    private void getHeight2() {
        // Builds the font spec from inherited lookups; a non-String value at 196609 becomes
        // Style.DEFAULT_TEXT.
        String fontStyleValue = (String) getValueAt(196608);
        String sizeSpecs = (String) getValueAt(196610);

        //font weight is set?
        String fontStyle = null;
        Object fontObject;
        if ((fontObject = getValueAt(196609)) != null)
            fontStyle = fontObject instanceof String ? (String) fontObject : Style.DEFAULT_TEXT;

        String sizeAttribute = (String) getValueAt(63);
        String attributeValue = (String) getValueAt(196611);
        this.cssSettings = Style.createFontSpec(fontStyleValue, fontStyle, sizeSpecs, attributeValue, sizeAttribute);
    }

    final public String getId() {
        return elementId;
    }

    /**
     * The old id is unregistered before it is overwritten, and null or empty counts as no id.
     * Registering needs a parent with a model.
     */
    public final void setId(String id) {
        // Unregister the old index
        if (this.elementId != null && this.elementId.length() != 0)
            this.unregisterId();

        // Set the index
        this.elementId = id;

        // Register the new index
        if (id != null && id.length() != 0)
            this.registerId();
        else
            this.unregisterId();
    }

    /**
     * Font settings are parsed on first use and then cached.
     */
    final public TextFont getCssSettings() {
        if (cssSettings == null)
            //reparse font settings
            this.getHeight2();
        return cssSettings;
    }

    /**
     * True only when a parent model took the registration.
     */
    public boolean registerId() {
        boolean isWindowVisible = false;

        // Get the surface manager
        Surface model = null;
        if (parent != null)
            model = parent.getModel();

        // Register the surface if necessary
        if (model != null) {
            model.addListener(elementId, this);
            isWindowVisible = true;
        }

        return isWindowVisible;
    }

    public boolean unregisterId() {
        boolean isWindowVisible = false;

        // Get the surface manager
        Surface model = null;
        if (parent != null)
            model = parent.getModel();

        // Unregister the surface if necessary
        if (model != null) {
            model.removeListener(elementId, this);
            isWindowVisible = true;
        }

        return isWindowVisible;
    }

    /**
     * The name is kept in the properties table under name, not among the attributes.
     */
    final public String getName2() {
        if (properties == null)
            return null;

        // Get the name object
        Object name;
        return (name = properties.get("name")) == null ? null : name.toString();
    }

    //set name of layout context
    private void setName(String name) {
        if (name == null) {
            if (properties != null)
                properties.remove("name");
        } else {
            if (properties == null)
                properties = new Hashtable();
            properties.put("name", name);
        }
    }

    final public String getTagName() {
        return tagName;
    }


    /**
     * Returns an RGB value from an inherited lookup, with defaultColor as the fallback.
     */
    final public int getBorderTopWidth() {
        Color border;
        if ((border = (Color) getValueAt(131082)) != null)
            return border.getRgb();
        return DefaultStyles.defaultColor.getRgb();
    }

    final public int getBorderLeftWidth() {
        Color border;
        if ((border = (Color) getItem(17)) != null)
            return border.getRgb();
        return DefaultStyles.inheritColor.getRgb();
    }

    /**
     * There is no null fallback here: getItem must yield a Color.
     */
    final public int getBorderRightWidth() {
        return ((Color) getItem(22)).getRgb();
    }

    final public int getBorderBottomWidth() {
        return ((Color) getItem(25)).getRgb();
    }

    final public int getPaddingLeft() {
        return ((Color) getItem(28)).getRgb();
    }

    final public int getPaddingRight() {
        return ((Color) getItem(31)).getRgb();
    }

    //parse length from style
    final private CssLength parseLength(int nameIndex) {
        Object resultObject = null;
        String keyword = null;
        CssLength cssLength;

        resultObject = getItem(nameIndex);
        if (resultObject == null || resultObject instanceof String == false)
            cssLength = (CssLength) resultObject;


        else {
            keyword = (String) resultObject;
            int index = 1;


            // Convert the CSS keyword into pixel length
            if (keyword.equals(Style.THICK))
                index = 3;
            else if (keyword.equals(Style.MEDIUM))
                index = 2;

            return (style == null ? new Style() : style).keywordLength(0, index);
        }
        return cssLength;
    }

    //get left and right margins of a block
    final public int getMarginLeft() {
        return readLengthPair(26, 65563);
    }


    final public int getMarginRight() {
        return readLengthPair(29, 65566);
    }


    final public int getMarginTop() {
        return readLengthPair(32, 65569);
    }


    final public int getMarginBottom() {
        return readLengthPair(23, 65560);
    }

    /**
     * Returns 0 when the first index resolves to Style.UNSET by identity; otherwise parses and
     * resolves the second.
     */
    private int readLengthPair(int type, int margin) {
        //margin type

        if ((getItem(type)) != Style.UNSET)
            return this.resolveLength(this.parseLength(margin));

        return 0;
    }

    final public String getTextAlign() {
        return (String) getValueAt(131084);
    }

    final public String getLanguage() {
        return (String) getValueAt(196622);
    }

    //get its position style
    final public String getPosition() {
        return (String) getItem(65571);
    }

    private CssLength getBottomOffset() {
        return (CssLength) getItem(65579);
    }

    final public CssLength getLeftOffset() {
        return (CssLength) getItem(65580);
    }

    final public CssLength getRightOffset() {
        return (CssLength) getItem(65581);
    }

    private CssLength getTopOffset() {
        return (CssLength) getItem(65582);
    }

    final public CssLength getTopPadding() {
        return (CssLength) getItem(65583);
    }

    final public CssLength getLeftMargin() {
        return (CssLength) getItem(65584);
    }

    final public CssLength getRightMargin() {
        return (CssLength) getItem(65585);
    }

    final public CssLength getBottomMargin() {
        return (CssLength) getItem(65586);
    }


    /**
     * UNSET_INT is compared by identity. An unset value inherits from the nearest HtmlElement ancestor,
     * or 0 when there is none.
     */
    final public int getZIndex() {
        Integer value = (Integer) this.getItem(65593);
        if (value != Style.UNSET_INT)
            return value;
        LayoutContext parent = this.getParent();
        if (parent != null && parent instanceof HtmlElement)
            return ((HtmlElement) parent).getZIndex();
        return 0;
    }


    final public boolean hasZIndex() {
        Integer value = (Integer) this.getItem(65593);
        if (value != Style.UNSET_INT)
            return true;
        return false;
    }

    /**
     * x is the anchor point: right alignment adds availableWidth and centre alignment adds half of
     * it, so x 10 with width 100 centres on 60. Needs layoutInfo, whose caption is compared by
     * identity.
     */
    final public void drawText(ScreenPainter g, String text, int x, int y, int availableWidth) {
        // Check input parameters
        if (g == null || text == null)
            return;

        // Transform the text as required
        text = transformText(text);

        // Get the text alignment anchor (top-left, top-right or top-center)
        int alignment = 20;
        String textAlignment;
        if ((textAlignment = layoutInfo.caption) == Style.ALIGN_RIGHT)
            alignment = 24;
        else if (textAlignment == Style.ALIGN_CENTER)
            alignment = 17;

        // Apply the appropriate alignment
        if (alignment == 24)
            g.drawString(text, x + availableWidth, y, alignment);
        else if (alignment == 17)
            g.drawString(text, x + availableWidth / 2, y, alignment);
        else
            g.drawString(text, x, y, alignment);
    }


    /**
     * Only left, right and centre alignment draw; any other value draws no text.
     */
    final public void drawCharsText(ScreenPainter painter, char[] chars, int start, int count, int drawX, int drawY, int clipWidth) {
        String align;
        // Check input parameters
        if (painter == null || chars == null)
            return;

        // Get the text alignment from the style object
        if ((align = (getTextAlign())) == Style.ALIGN_LEFT)
            painter.drawChars(chars, start, count, drawX, drawY, 20);
        else if (align == Style.ALIGN_RIGHT)
            painter.drawChars(chars, start, count, drawX + clipWidth, drawY, 24);
        else if (align == Style.ALIGN_CENTER)
            painter.drawChars(chars, start, count, drawX + clipWidth / 2, drawY, 17);
    }

    /**
     * Compared by identity with the Style constants; any other value returns the text
     * unchanged.
     */
    final public String transformText(String upper) {
        String transform = (String) getValueAt(196621);

        //no change
        if (transform == Style.TRANSFORM_NONE)
            return upper;
        if (transform == Style.TRANSFORM_UPPER)
            upper = upper.toUpperCase();

        else if (transform == Style.TRANSFORM_LOWER)
            upper = upper.toLowerCase();
        return upper;
    }

    /**
     * Paints under lock in fixed layers: highlight clip (bit 1), border and background (2),
     * decorations (8), content (4), overlay (0x40). Bit 0x20 skips the visibility test. The clip
     * is restored only after the last layer, so every layer is clipped.
     */
    final public void paint(ScreenPainter painter, int flags) {

        synchronized (lock) {
            // Layout info is rebuilt when missing or marked stale before any of its fields is
            // read.
            if (this.getOrCreateLayoutInfo() == null)
                System.out.println("fark");


            //nest with relative position
            int x1 = 0, y1 = 0;
            // If the node is absolutely positioned and is visible
            if (layoutInfo.name == Style.ABSOLUTE) {
                // Get the current page area model
                Surface model = this.getLayoutHost();
                // Check if the style box is visible on the current page box
                if (!model.contains(layoutInfo.originX, layoutInfo.originY, layoutInfo.contentWidth, layoutInfo.contentHeight))
                    return;

                // Absolute nodes are painted without the visibility check
                flags |= 0x20;


                // Adjust the graphics context
                x1 = painter.getTranslateX();
                y1 = painter.getTranslateY();
                // Absolute boxes are drawn in untranslated coordinates, with the offset undone at
                // the end. The early return for an off-page box comes before this translate, so
                // nothing needs undoing there. Setting 0x20 passes the skip-visibility bit on to
                // drawContent.
                painter.translate(0 - x1, 0 - y1);
            }
            //skip elements outside the visible area
            else if ((flags & 0x20) == 0)
                if (!this.hasVisibleArea())

                    return;

            // Non-null only when drawHighlight installed a clip that must be restored.
            Rect2 clipBounds = null;
            //highlight
            if ((flags & 1) == 1)
                clipBounds = this.drawHighlight(painter);

            //border
            if ((flags & 2) == 2)
                drawBorder(painter);

            //decorations
            if ((flags & 8) == 8)
                drawDecorations(painter);
            //content
            if ((flags & 4) == 4)
                drawContent(painter, flags);
            //overlays
            if ((flags & 0x40) == 0x40)
                drawOverlay(painter);
            //restore the previous clip
            if (clipBounds != null)
                FunctionDispatcher.restoreClip(painter, clipBounds);


            //restore absolute translation info
            if (layoutInfo.name == Style.ABSOLUTE)
                painter.translate(x1, y1);
            return;

        }
    }

    /**
     * Only FIXED boxes whose value at 65588 is MARKER_ENABLED get a clip, and style must then be
     * non-null. Returns the saved clip, or null.
     */
    private Rect2 drawHighlight(ScreenPainter painter) {
        Rect2 clipBounds = null;
        Object position;

        if ((Style.FIXED == layoutInfo.name) && (position = this.getValueAt(65588)) == Style.MARKER_ENABLED) {
            //get the position
            Rect2 newClip = new Rect2(layoutInfo.originX - 1, layoutInfo.originY - 1, layoutInfo.originX + layoutInfo.contentWidth + 1, layoutInfo.originY + layoutInfo.contentHeight + 1);
            CssLength leftLength = (CssLength) style.get(65596);
            CssLength topLength = (CssLength) style.get(65595);
            CssLength rightLength = (CssLength) style.get(65597);
            CssLength bottomLength = (CssLength) style.get(65594);

            // The clip starts as the content box grown by 1 px on each side. Left and top lengths
            // move those edges inward; right and bottom lengths set the edge as an offset from the
            // grown box's left or top. Example: origin (10,20) and size 100x50 give
            // (9,19)-(111,71), and a right length of 40 px makes right 49.
            Rect2 clip = new Rect2(newClip.left, newClip.top, newClip.right, newClip.bottom);
            if (leftLength != null)
                clip.left += leftLength.toPixels(newClip);

            if (topLength != null)
                clip.top += topLength.toPixels(newClip);

            if (rightLength != null)
                clip.right = newClip.left + rightLength.toPixels(newClip);

            if (bottomLength != null)
                clip.bottom = newClip.top + bottomLength.toPixels(newClip);

            // Saves the current clip so paint can restore it after the overlay layer.
            clipBounds = FunctionDispatcher.getClip(painter);
            FunctionDispatcher.applyClip(painter, clip);
        }
        return clipBounds;
    }

    //draw border
    protected void drawBorder(ScreenPainter painter) {
        // extraFlags holds the fill colour, and white means no fill. Any background image is drawn
        // over the fill afterwards.
        if (layoutInfo.extraFlags != Color.WHITE.getRgb())
            // If the element has border-radius set
            if (layoutInfo.hasBorder)
                // Draw the rounded box
                drawRoundedBorder(painter);
            else {
                // Fill the box with the background color
                painter.setColor(layoutInfo.extraFlags);
                painter.fillRect(layoutInfo.originX, layoutInfo.originY, layoutInfo.contentWidth, layoutInfo.contentHeight);
            }
        if (layoutInfo.innerLayout != null)
            this.drawBackground(painter);
    }

    //build rounded border area
    private void drawRoundedBorder(ScreenPainter painter) {
        // Corner radii pair up as follows: NW uses spacingLeft/spacingBottom, SW uses
        // borderLeft/borderBottom, SE uses spacingRight/spacingTop and NE uses
        // borderRight/borderTop. Arc bounds are twice the radius, so radius 6 gives a 12x12 box;
        // the rectangles fill the straight runs between the corners.
        int xNW = layoutInfo.spacingLeft, yNW = layoutInfo.spacingBottom;
        int xSW = layoutInfo.borderLeft, ySW = layoutInfo.borderBottom;
        int xSE = layoutInfo.spacingRight, ySE = layoutInfo.spacingTop;
        int xNE = layoutInfo.borderRight, yNE = layoutInfo.borderTop;

        // Get the drawing area coordinates
        int xmin = layoutInfo.originX, ymin = layoutInfo.originY;
        int xmax = xmin + layoutInfo.contentWidth, ymax = ymin + layoutInfo.contentHeight;
        // Calculate the horizontal and vertical borders
        int x_border = layoutInfo.spacingLeft + layoutInfo.borderLeft;
        int x_border2 = layoutInfo.spacingRight + layoutInfo.borderRight;
        int y_border = layoutInfo.spacingBottom + layoutInfo.spacingTop;
        int y_border2 = layoutInfo.borderBottom + layoutInfo.borderTop;

        // Paint the upper-left arc
        painter.setColor(layoutInfo.extraFlags);
        painter.fillArc(xmin, ymin, 2 * xNW, 2 * yNW, 90, 90);

        // Paint the top border rectangle
        painter.fillRect(xmin + layoutInfo.spacingLeft, ymin, layoutInfo.contentWidth - x_border, layoutInfo.spacingBottom);

        // Paint the upper-right arc
        painter.fillArc(xmax - 2 * xSW, ymin, 2 * xSW, 2 * ySW, 0, 90);

        // Paint the left-top border rectangle
        painter.fillRect(xmin, ymin + yNW, xNW, layoutInfo.contentHeight - y_border);

        // Paint the center rectangle
        painter.fillRect(xmin + xNW, ymin + yNW, layoutInfo.contentWidth - x_border, layoutInfo.contentHeight - y_border);

        // Paint the bottom border rectangle
        painter.fillRect(xmin + xSE, ymax - ySE, layoutInfo.contentWidth - x_border2, ySE);

        // Paint the right-top border rectangle
        painter.fillRect(xmax - xSW, ymin + ySW, xSW, layoutInfo.contentHeight - y_border2);

        // Paint the lower-left arc
        painter.fillArc(xmin, ymax - 2 * ySE, 2 * xSE, 2 * ySE, 180, 90);

        // Paint the bottom border rectangle
        painter.fillRect(xmin + xSE, ymax - yNE, layoutInfo.contentWidth - x_border2, yNE);

        // Paint the lower-right arc
        painter.fillArc(xmax - 2 * xNE, ymax - 2 * yNE, 2 * xNE, 2 * yNE, 270, 90);
    }

    //build background
    final protected void drawBackground(ScreenPainter painter) {
        // Check if we have a (valid) background image set
        CachedImage layout = layoutInfo.innerLayout;
        // While the image loads, a call with no stored layer registers this node as a listener and
        // stores it; a call that finds one stored clears the field instead. Nothing is drawn until
        // loading ends, and once loaded the field is cleared.
        if (layout == null)
            return;
        else if (layout.isLoading()) {
            // If we were not in the loading state before
            if (this.decorationLayer == null) {
                // Attach this(CSS Bounds) object to the resource as requested layer
                this.decorationLayer = this.attachLayer(layout, 0);
            } else
                this.decorationLayer = null;
            return;
        } else if (this.decorationLayer != null)
            this.decorationLayer = null;

        // Get the drawing area boundaries and repeat style
        Rect2 bounds = this.getContentBounds();
        // The string values below are compared by identity, so they must be the shared Style
        // constants.
        String backgroundRepeat = (String) this.getItem(21);
        String background = (String) this.getItem(16);

        // Resize the area based on the background property
        if (Style.JUSTIFY == background) {
            // Restrict the vertical area
            int tmin = getTop();
            // Set minimum top coordinate
            if (bounds.top < tmin)
                bounds.top = tmin;
            // Clamps the painted rows between the node's top and its top plus getTotalWidth, or
            // for the body its own extent, at least the layout host's height.
            int maxH;
            // If we are the body component
            if (this instanceof BodyComponent)
                //get body's height
                maxH = Math.max(getTop() + getTotalWidth(), this.getLayoutHost().getWidth3());
            else
                // Reset coordinate to maximum height
                maxH = getTop() + getTotalWidth();
            if (bounds.bottom > maxH)
                bounds.bottom = maxH;
        }
        CssLength xLength, yLength;

        //get standard offset as absolute
        int xOff = (xLength = (CssLength) this.getItem(19)) != null ? resolveStatic(xLength, bounds) : 0;
        //get standard offset as absolute
        int yOff = (yLength = (CssLength) this.getItem(20)) != null ? resolveStatic(yLength, bounds) : 0;
        //get standard offset as relative to the image size
        int xOff2 = 0, yOff2 = 0;
        // Lengths with unit 10 or above are resolved again against the image size and subtracted.
        // A length resolving to 50 against the area and 10 against the image shifts the tiles by
        // 40.
        if (xLength != null || yLength != null) {
            Rect2 area = new Rect2(0, 0, layout.getWidth(), layout.getHeight());
            if (xLength != null && xLength.unit >= 10)
                xOff2 = resolveStatic(xLength, area);
            if (yLength != null && yLength.unit >= 10)
                yOff2 = resolveStatic(yLength, area);
        }
        // Calculate the origin and repeat
        Rect2 tileArea = this.enumerate();
        // The body tiles over the whole page, at least the size of the layout host.
        if (this instanceof BodyComponent) {
            // Set maximum coordinates to match the page size
            tileArea.bottom = Math.max(getTop() + getTotalWidth(), this.getLayoutHost().getWidth3());
            tileArea.right = Math.max(getTotalHeight(), this.getLayoutHost().getHeight2());
        }
        // Draw the background image
        FunctionDispatcher.drawTiledImage(painter, layout.getImage(), bounds, tileArea, backgroundRepeat, xOff - xOff2, yOff - yOff2);
    }

    abstract protected void drawContent(ScreenPainter painter, int flags);

    protected void drawOverlay(ScreenPainter painter) {
    }

    public void drawDecorations(ScreenPainter painter) {
        int r, b;
        // Get the child work area
        r = layoutInfo.originX + layoutInfo.contentWidth;
        b = layoutInfo.originY + layoutInfo.contentHeight;
        // Draw the border edges
        drawBoxEdges(painter, layoutInfo.originX, layoutInfo.originY, r, b);
    }

    // Draws the border for UI element on left , top, right, bottom if any of these is set
    public void drawBoxEdges(ScreenPainter g, int l, int t, int r, int b) {
        // Define initial values for the additional edge offsets
        int xNW = layoutInfo.spacingLeft, yNW = layoutInfo.spacingBottom;
        // Edges grow outward from l-1 and t-1: a left edge of width 3 at l=10 covers columns 7 to
        // 9. Each edge is trimmed by the corner radii at its ends, and the helpers extend it by
        // the neighbouring edge widths minus 1 so the corners meet.
        int xSW = layoutInfo.borderLeft, ySW = layoutInfo.borderBottom;
        int xSE = layoutInfo.spacingRight, ySE = layoutInfo.spacingTop;
        int xNE = layoutInfo.borderRight, yNE = layoutInfo.borderTop;

        // The left and top edges lie just outside the area
        int l1 = l - 1, t1 = t - 1;
        boolean isDottedTop = false, isDottedLeft = false, isDottedRight = false, isDottedBottom = false;

        // Draw the left edge if visible
        if (layoutInfo.topKind != 0 && layoutInfo.topNumber != Color.WHITE.getRgb()) {
            // Set the stroke
            isDottedTop = layoutInfo.topText == Style.STYLE_INSET;
            // Set the drawing color
            g.setColor(layoutInfo.topNumber);
            // Inset style draws with stroke 1 and all others solid. The stroke is reset to 0 at
            // the end only if some edge changed it.
            g.setStrokeStyle(isDottedTop ? 1 : 0);
            // Draw the edge
            drawHorizontalEdge(g, t1 + yNW, b - ySE, l1 - layoutInfo.topKind + 1, layoutInfo.topKind);
        }

        // Draw the bottom-left arc if visible
        if (layoutInfo.topKind != 0 && xSE > 0 && ySE > 0) {
            // Set the drawing color
            g.setColor(layoutInfo.topNumber);
            // Draw the corner
            g.drawArc(l1, b - 2 * ySE, 2 * xSE, 2 * ySE, 180, 90);
        }

        // Draw the bottom edge if visible
        if (layoutInfo.leftKind != 0 && layoutInfo.leftNumber != Color.WHITE.getRgb()) {
            // Set the stroke
            isDottedLeft = layoutInfo.leftText == Style.STYLE_INSET;
            // Set the drawing color
            g.setColor(layoutInfo.leftNumber);
            g.setStrokeStyle(isDottedLeft ? 1 : 0);
            // Draw the edge
            drawVerticalEdge(g, l1 + xSE, r - xNE, b, layoutInfo.leftKind);
        }
        // Draw the bottom-right arc if visible
        if (layoutInfo.leftKind != 0 && xNE > 0 && yNE > 0) {
            // Set the drawing color
            g.setColor(layoutInfo.leftNumber);
            // Draw the corner
            g.drawArc(r - 2 * xNE, b - 2 * yNE, 2 * xNE, 2 * yNE, 270, 90);
        }
        // Draw the right edge if visible
        if (layoutInfo.rightKind != 0 && layoutInfo.rightNumber != Color.WHITE.getRgb()) {
            // Set the stroke
            isDottedRight = layoutInfo.rightText == Style.STYLE_INSET;
            // Set the drawing color
            g.setColor(layoutInfo.rightNumber);
            g.setStrokeStyle(isDottedRight ? 1 : 0);
            // Draw the edge
            drawHorizontalEdge(g, t1 + ySW, b - yNE, r, layoutInfo.rightKind);
        }

        // Draw the top-right arc if visible
        if (layoutInfo.rightKind != 0 && xSW > 0 && ySW > 0) {
            // Set the drawing color
            g.setColor(layoutInfo.rightNumber);
            // Draw the corner
            g.drawArc(r - 2 * xSW, t1, 2 * xSW, 2 * ySW, 0, 90);
        }

        // Draw the top edge if visible
        if (layoutInfo.bottomKind != 0 && layoutInfo.bottomNumber != Color.WHITE.getRgb()) {
            // Set the stroke
            isDottedBottom = layoutInfo.bottomText == Style.STYLE_INSET;
            // Set the drawing color
            g.setColor(layoutInfo.bottomNumber);
            g.setStrokeStyle(isDottedBottom ? 1 : 0);
            // Draw the edge
            drawVerticalEdge(g, l1 + xNW, r - xSW, t1 - layoutInfo.bottomKind + 1, layoutInfo.bottomKind);
        }

        // Draw the top-left arc if visible
        if (layoutInfo.bottomKind != 0 && xNW > 0 && yNW > 0) {
            // Set the drawing color
            g.setColor(layoutInfo.bottomNumber);
            // Draw the corner
            g.drawArc(l1, t1, 2 * xNW, 2 * yNW, 90, 90);
        }

        // Restore the stroke
        if (isDottedTop || isDottedRight || isDottedLeft || isDottedBottom)
            // Restore the default solid stroke
            g.setStrokeStyle(0);
    }

    // Draws an edge made of horizontal lines, rows y1 to y1 + height - 1
    private void drawVerticalEdge(ScreenPainter g, int x1, int x2, int y1, int height) {
        // Calculate the coordinates for asymmetrical edges
        int xStart = x1 - (layoutInfo.topKind - 1);
        // Extends each row by topKind-1 on the left and rightKind-1 on the right to overlap the
        // side edges; a height of 0 or less draws nothing.
        int xEnd = x2 + (layoutInfo.rightKind - 1);
        // Iterate through all lines and draw them
        for (int y = y1 + height - 1; y >= y1; y--) {
            // Draw the adjusted current row
            g.drawLine(xStart, y, xEnd, y);
        }
    }

    // Draws an edge made of vertical lines, columns x1 to x1 + width - 1
    private void drawHorizontalEdge(ScreenPainter g, int y1, int y2, int x1, int width) {
        // Calculate the coordinates for asymmetrical edges
        int yStart = y1 - (layoutInfo.bottomKind - 1);
        // Extends each column by bottomKind-1 at the top and leftKind-1 at the bottom; a width of
        // 0 or less draws nothing.
        int yEnd = y2 + (layoutInfo.leftKind - 1);
        // Iterate through all lines and draw them
        for (int x = x1 + width - 1; x >= x1; x--) {
            // Draw the adjusted current column
            g.drawLine(x, yStart, x, yEnd);
        }
    }

    protected Rect2 getContentBounds() {
        int xmin = left, ymin = top;
        return new Rect2(xmin, ymin, xmin + getTotalHeight(), ymin + getTotalWidth());
    }

    //set up the painter's color and renderer
    public void drawImage(ScreenPainter g) {
        g.setColor(layoutInfo.flags);
        // Set the image renderer if we have one
        if (layoutInfo.background != null)
            g.setRenderer(layoutInfo.background);
    }

    /**
     * Always marks the node dirty; it asks the layout host to scroll up only when flag 4 is set.
     */
    public final void relayout() {
        // Set the update flag
        this.markDirty();

        if (needsContainerRepaint())
            this.repaint2();
    }

    private void repaint2() {
        Surface container;

        if ((container = this.getLayoutHost()) != null)
            container.scrollUp();
    }

    /**
     * Uses the parent's model when attached, otherwise the canvas event handler, so a detached
     * node still has a host.
     */
    public Surface getLayoutHost() {
        if (parent != null)
            return parent.getModel();
        return Navigator.getInstance().getCanvas().getEventHandler();
    }

    /**
     * Layout info and the render state are recreated on their next use.
     */
    public void reset() {
        // Reset attributes and properties
        parent = null;
        eventSink = null;
        style = null;
        extraStyle = null;
        layoutInfo = null;
        renderState = null;
    }

    //when the layout is detached from its parent
    public void onDetach() {
    }

    public void collectInto(Vector surfaces) {
        // Requires renderState whenever surfaces is non-null; boxes with display none are left
        // out.
        if (surfaces != null && renderState.alignment != Style.DISPLAY_NONE) {
            surfaces.addElement(this);
        }
    }

    public void collectMatching(Vector surfaces, boolean ignoreRedraw, ObjectMatcher matcher) {
        // Check if the surface is marked for update and matches
        if ((ignoreRedraw || this.needsRedraw()) && matcher.matches(this))
            // Add it to the surface collection
            surfaces.addElement(this);
    }

    //if position attribute of layout is changed, this must called
    public final void setPosition(int xPos, int yPos) {
        left = xPos;
        top = yPos;
    }

    //apply position to tree
    //if there is position:absolute or fixed set left and top properly.
    public void setPositionChecked(int xPos, int yPos) {
        // Absolute and fixed boxes then recompute left and top from their offsets, overriding the
        // given position.
        left = xPos;
        top = yPos;

        String position;
        // Calculate the position of the anchored surfaces only
        if ((position = renderState.fontName) != Style.RELATIVE && (position == Style.ABSOLUTE || position == Style.FIXED))
            this.computeLayout();
    }

    //if layout is fixed as relative to another node
    public final void layoutNow() {
        // Move by the left/right and top/bottom offsets
        this.getCellCount();
    }


    private void getCellCount() {
        // Applies one horizontal and one vertical shift: the first index of each pair wins, and
        // the second is applied negated. Example: first unset and second 15 px moves left by 15.
        // Moving goes through moveTo, so anchored boxes recompute afterwards.
        int xPos = left, yPos = top;
        CssLength startLength = (CssLength) this.getItem(65589);
        CssLength endLength = (CssLength) this.getItem(65591);
        int changeX = 0;
        if (startLength != null && (startLength != DefaultStyles.defaultStyle))
            changeX = this.resolveLength(startLength);
        else if (endLength != null && (endLength != DefaultStyles.defaultStyle))
            changeX = -this.resolveLength(endLength);

        startLength = (CssLength) this.getItem(65592);
        endLength = (CssLength) this.getItem(65587);
        int changeY = 0;
        if (startLength != null && (startLength != DefaultStyles.defaultStyle))
            changeY = this.resolveLength(startLength);
        else if (endLength != null && (endLength != DefaultStyles.defaultStyle))
            changeY = -this.resolveLength(endLength);

        this.moveTo(xPos + changeX, yPos + changeY);
    }

    //compute the position from the left/right/top/bottom offsets
    final public void computeLayout() {
        // Absolute boxes measure against the parent's model. Other non-static boxes measure
        // against hideMenu's result and add its left and top at the end; static boxes use
        // getParentOrRoot. The left and top passes run after right and bottom, so they win when
        // both sides are set. Example: container right 320, right length 10, getTotalHeight 100,
        // right margin 5 and no offset give left 205.
        LayoutContext parent = this.getParentOrRoot();
        Rect2 containerBounds;
        CssLength length, offset;
        boolean relative = false;
        if (renderState.fontName == Style.ABSOLUTE)
            //the element has an absolutely positioned parent
            parent = parent.getModel();

        else if (renderState.fontName != Style.STATIC) {
            //the element has a relatively positioned parent
            parent = hideMenu();
            relative = true;
        }
        // With no container, left and top keep the values setPositionChecked stored.
        if (parent == null) return;

        //get the container bounds
        containerBounds = parent.getScript();

        //calculate appropriate position
        if ((length = (CssLength) this.getItem(65591)) != null && length != DefaultStyles.defaultStyle) {
            offset = this.getRightOffset();
            left = containerBounds.right - this.resolveLength(length) - this.getTotalHeight() - this.getMarginRight() - (offset == null ? 0 : this.resolveLength(offset));
        }
        if ((length = (CssLength) this.getItem(65589)) != null && length != DefaultStyles.defaultStyle) {
            offset = this.getLeftOffset();
            left = this.resolveLength(length) + this.getMarginLeft() + (offset == null ? 0 : this.resolveLength(offset));
        }

        if ((length = (CssLength) this.getItem(65587)) != null && length != DefaultStyles.defaultStyle) {
            offset = this.getBottomOffset();
            top = containerBounds.bottom - this.resolveLength(length) - this.getTotalWidth() - this.getMarginBottom() - (offset == null ? 0 : this.resolveLength(offset));
        }
        if ((length = (CssLength) this.getItem(65592)) != null && length != DefaultStyles.defaultStyle) {
            offset = this.getTopOffset();
            top = this.resolveLength(length) + this.getMarginTop() + (offset == null ? 0 : this.resolveLength(offset));
        }

        if (relative) {
            left += containerBounds.left;
            top += containerBounds.top;
        }

    }

    //called when formatting change
    public void onLayoutChanged(FormLayout formlayout, boolean isLoaded) {
        // Set the update flag on the layout info
        this.markLayoutDirty();
    }

    /**
     * Creates layout info once and reloads its values from this node on every call.
     */
    public void ensureLayoutInfo() {
        // Get the default layoutInfo
        if (layoutInfo == null) {
            layoutInfo = new ElementAttributes();

            if (layoutInfo == null)
                System.out.println("Fark");
        }


        // Load the layoutInfo values
        layoutInfo.loadFrom(this);
    }

    //get the rendered document of us
    final public RenderState getDocument() {
        // Created on first use and rebuilt when markDirtyAndLayout or refreshLayout has set
        // needsUpdate.
        if (renderState == null)
            renderState = createRenderState();
        else if (renderState.needsUpdate)
            renderState.reset();
        return renderState;
    }

    /**
     * Runs the style cascade now if a change is pending, and drops the cached font.
     */
    public void resolveStyle() {
        if (changeMask > 0)
            updateStyle();
        cssSettings = null;
    }

    /**
     * The display keyword (65571), or null when it is not a keyword.
     */
    public String getDisplayValue() {
        Object display = getItem(65571);
        return display instanceof String ? (String) display : null;
    }

    protected RenderState createRenderState() {
        return new RenderState(this);
    }

    public boolean needsRepaint() {
        RenderState box;
        return ((box = this.getDocument()).isBlockLevel());
    }

    public boolean needsRedraw() {
        return this.needsRepaint();
    }

    /**
     * Zero width or missing layout info counts as invisible without asking the host; a zero height
     * still reaches the intersection test.
     */
    public boolean hasVisibleArea() {
        // If the element has no dimensions
        if (layoutInfo == null || layoutInfo.contentWidth == 0)
            return false;

        // Get the viewable area model
        Surface model = this.getLayoutHost();
        // Check if the element's rectangle is visible from the current viewport
        return model.intersects(layoutInfo.originX, layoutInfo.originY, layoutInfo.contentWidth, layoutInfo.contentHeight);
    }

    private boolean needsContainerRepaint() {
        return (this.flags & 4) == 4;
    }

    /**
     * Whether display is block. Values other than inline and block fall back to the blockByDefault
     * field.
     */
    public final boolean isDisplayBlock() {
        Object display = this.getItem(65571);

        // Check for inline display
        if (display == Style.INLINE)
            return false;
            // Check for block display
        else if (display == Style.BLOCK)
            return true;
            // Return the node's default display
        else
            return blockByDefault;
    }

    //get the offset parent
    private LayoutContext scrollDown() {
        // Get the script page host and root node
        ScriptPage page = Navigator.getInstance().getCanvas().getPageHost();
        // Absolute boxes use the page body. Other boxes take the first ancestor with a non-static
        // position and stop at the body; ancestors are walked as HtmlElement.
        BodyComponent body = page.getScope();
        // Check if object is absolutely positioned
        if (this.renderState.fontName == Style.ABSOLUTE)
            return body;
        // Look for the nearest positioned ancestor
        for (LayoutContext node = this.parent; node != null; node = ((HtmlElement) node).getParentOrRoot())
            // Check if it is the body node
            if (node instanceof BodyComponent)
                return body;
            else if (node.getStyleSheet().fontName != Style.STATIC)
                return node;

        // The body component is the default offset parent
        return body;
    }

    //get its parent
    public LayoutContext getParentOrRoot() {
        // The getItem call runs any pending updateStyle before the first render state exists.
        if (this.renderState == null)
            this.getItem(65590);
        return parent != null ? parent : getLayoutHost();
    }

    public LayoutContext getParent() {
        return parent;
    }

    /**
     * The parent must be non-null. Returns it when its display is block, otherwise the grandparent.
     */
    final public LayoutContext getNearestBlock() {
        HtmlElement parent = (HtmlElement) this.getParent();
        if (parent.isDisplayBlock())
            return this.getParent();
        else
            // Otherwise return the grandparent
            return parent.getParent();
    }

    /**
     * Recurses up to the first non-static ancestor; reaching the body yields the body's model.
     * Each ancestor below the body must be a HtmlElement.
     */
    private LayoutContext hideMenu() {
        LayoutContext parent = this.getParent();
        if (parent instanceof BodyComponent)
            return parent.getModel();

        if (parent.getStyleSheet().fontName != Style.STATIC)
            return parent;

        return ((HtmlElement) parent).hideMenu();
    }

    final public boolean isAnchored() {
        // If node is explicitly anchored
        String position;
        // Anchored when this node or any ancestor resolves to ABSOLUTE by identity.
        if ((position = (String) getItem(65590)) == Style.ABSOLUTE)
            return true;
        // If we have no parent
        HtmlElement parent;
        if ((parent = (HtmlElement) this.getParent()) == null)
            return false;


        return parent.isAnchored();
    }

    private static int resolveStatic(CssLength length, Rect2 area) {
        return length.toPixels(area);
    }

    final public int resolveLength(CssLength length) {
        // Lengths resolve against getParentOrRoot, so a detached node measures against the layout
        // host.
        return length.toPixels(this.getParentOrRoot());
    }

    final public void putAttribute(String attName, String attValue) {
        if (attributes == null)
            attributes = new Hashtable();
        attributes.put(attName, attValue);
    }

    final public void setEventHandler(String name, ScriptValue value) {
        ScriptContext context = this.getScriptContext();
        // Check if the property represents a callback function
        if (value == null)
            context.invokeWithString("TypeError", "event property expected");
        if (value.getType() == 32) {
            FunctionHolder function;
            ScriptValue idValue;
            // Get the function prototype and check for casfuncid
            String functionId;
            if ((idValue = (function = value.getFunction()).getPrototype().getChild("@@casfuncid@@")) != null && idValue.getType() == 16) {
                // Get the function identifier and attach it as event handler
                functionId = idValue.toStringValue().getString();
            } else {
                // Create a new function identifier
                functionId = "cf_" + Integer.toHexString(function.hashCode());

                // Set the function identifier on the prototype
                ScriptValue idHolder = function.getPrototype().getProperty("@@casfuncid@@");
                idHolder.assign(new ScriptValue(context, functionId));

                // Store the function under its identifier
                context.setValue(functionId, value);
            }

            // Attach the event handler
            putAttribute(name, functionId);
        } else {
            // Remove the event handler
            if (attributes != null)
                attributes.remove(name);
        }
    }


    protected final ScriptValue getEventHandler(String callbackStr) {
        ScriptContext context = this.getScriptContext();
        //return error result if attribute is not defined
        if (attributes == null)
            return context.errorResult;

        // Get the event handler if any
        String callback;
        // Returns the handler's id string, not the function itself; errorResult when none is set.
        if ((callback = (String) attributes.get(callbackStr)) == null)
            return context.errorResult;

        return new ScriptValue(context, callback);
    }


    /**
     * Returns false only when a handler returns a non-undefined value that converts to false. No
     * attribute table, no handler, no context, an undefined result (type 2) or an interruption all
     * count as not cancelled.
     */
    protected boolean dispatchToScript(MouseEvent event) {
        // Check if we have any event listeners for the specified event

        if (this.attributes == null) {
            return true;
        } else {
            // Get the script context
            ScriptContext context = this.getScriptContext();
            // Get the event handler callback function id
            String name = event.getName();

            // There is no event handler for this node
            String funId;
            if ((funId = (String) attributes.get(name)) == null)
                return true;

            // No JS context is set to this node and we can't continue
            if (context == null)
                return true;

            // Set the first argument to the callback method to the event
            Vector arguments = new Vector();
            arguments.addElement(context.wrap(event));

            // Get the screen instance
            BrowserScreen screen = Navigator.getInstance().getCanvas();

            // Set the busy flag
            screen.changeBusyCount(true);
            // The busy count is raised before the try and lowered in finally, so every exit,
            // including the returns inside the lock, leaves it balanced. The call runs under
            // paintLock only after waitForPaint.
            try {
                // Synchronize on the global script lock
                synchronized (BrowserScreen.paintLock) {
                    // Wait for a next paint to occur
                    screen.waitForPaint();

                    // Call the method
                    ScriptValue result = context.callFunction(funId, arguments);
                    // An undefined result does not cancel the event
                    if (result.getType() == 2)
                        return true;

                    // Set the return flag for the dispatch method
                    return result.toBoolean().getBoolean();
                }
            } catch (InterruptedException e) {
                // An interrupted call does not cancel the event
            } finally {
                // Clear the busy state
                screen.changeBusyCount(false);
            }
            return true;
        }
    }

    public ScriptContext getScriptContext() {
        BrowserScreen screen;
        // Get the script engine instance for the document root
        if ((screen = Navigator.getInstance().getCanvas()) == null)
            return null;
        return screen.getScriptContext();
    }

    public ScriptValue getChildProperty(ScriptContext context, HtmlElement el) {
        return context.undefinedResult;
    }

    public ScriptValue getSiblingProperty(ScriptContext context, HtmlElement el) {
        return context.undefinedResult;
    }


    /**
     * Returns null for unknown names, which getAttribute turns into undefined. dir, lang, title
     * and name live in the properties table, and id lives in elementId.
     */
    public ScriptValue getProperty(String name) {
        ScriptContext context;
        if ((context = this.getScriptContext()) == null)
            return null;

        if ((name.equals("dir")) || (name.equals("lang")) || (name.equals("title"))) {
            // Get the property
            Object propValue = null;
            if (this.properties != null)
                propValue = this.properties.get(name);

            // Property not set, return error
            if (propValue == null)
                return context.errorResult;

            // The property is set on the scripting element
            return new ScriptValue(context, propValue.toString());


        } else if (name.equals("id")) {
            // Get the id attribute for the element
            String value;
            if ((value = this.getId()) == null)
                return context.errorResult;

            return new ScriptValue(context, value);


        } else if (name.equals("name")) {
            // Get the name attribute for the element
            String value;
            if ((value = this.getName2()) == null)
                return context.errorResult;

            return new ScriptValue(context, value);


        } else if (name.equals("tagName")) {
            // Get the tag name of the element
            return new ScriptValue(context, this.getTagName());


        } else if (name.equals("parentNode")) {
            // No element parent
            if (parent == null || (parent instanceof HtmlElement) == false)
                return context.undefinedResult;


            // Return the actual parent node
            return context.wrap((HtmlElement) parent);


        } else if (name.equals("nodeName")) {
            // Get the tag name of the element
            return new ScriptValue(context, this.tagName);

        } else if (name.equals("nodeType")) {
            // Element node type
            return new ScriptValue(context, 1L);

        } else if (name.equals("nodeValue")) {
            // Elements have no node value
            return context.undefinedResult;
        } else if (name.equals("childNodes")) {
            // Get the array prototype
            ScriptValue arrayPrototype = context.getValue("Array");
            // Create a new instance of the array constructor
            return arrayPrototype.constructAsValue(new Vector());

        } else if (name.equals("nextSibling") || name.equals("previousSibling")) {
            ScriptValue siblingNode;

            // If we have a parent, get the sibling node
            HtmlElement parent;
            if (this.parent == null || (this.parent instanceof HtmlElement) == false)
                return context.undefinedResult;

            // Get the parent node
            parent = (HtmlElement) this.parent;
            // If the next node is required
            if (name.equals("nextSibling"))
                siblingNode = parent.getChildProperty(context, this);
                // Otherwise check for previousSibling
            else
                siblingNode = parent.getSiblingProperty(context, this);
            return siblingNode;
        } else if (name.equals("ownerDocument")) {
            return context.getValue("document");

        } else if (name.equals("style")) {
            // Update the style if necessary
            if (style == null)
                this.updateStyle();
            // The updateStyle call just above ensures style is non-null here.
            return context.wrap(style);

        } else if (name.equals("className")) {
            // Return the class name if set
            if (className == null)
                return context.errorResult;
            return new ScriptValue(context, className);
        } else if (name.equals(MouseEvent.ON_CLICK) || name.equals(MouseEvent.ON_BLUR)
                || name.equals(MouseEvent.ON_CHANGE) || name.equals(MouseEvent.ON_ERROR)
                || name.equals(MouseEvent.ON_FOCUS) || name.equals(MouseEvent.ON_KEY_DOWN)
                || name.equals(MouseEvent.ON_KEY_PRESS) || name.equals(MouseEvent.ON_KEY_UP)
                || name.equals(MouseEvent.ON_MOUSE_DOWN) || name.equals(MouseEvent.ON_MOUSE_MOVE)
                || name.equals(MouseEvent.ON_MOUSE_UP) || name.equals(MouseEvent.ON_RESET)
                || name.equals(MouseEvent.ON_SUBMIT) || name.equals(MouseEvent.ON_SCROLL)) {

            return this.getEventHandler(name);
        } else if (name.equals("setAttribute") || name.equals("getAttribute") || name.equals("cloneNode") || name.equals("hasChildNodes")) {
            return new ScriptValue(context, new ScriptAction(context, this, name));
        } else if (name.equals("offsetTop")) {
            // Get the calculated offset position
            return new ScriptValue(context, this.getOffsetTop());
        } else if (name.equals("offsetLeft")) {
            // Get the calculated offset position
            return new ScriptValue(context, this.getOffsetLeft());
        } else if (name.equals("offsetParent")) {
            // Get the offset parent
            LayoutContext offsetParent = this.scrollDown();
            // The parent must be returned as a JS object
            return context.wrap((HtmlElement) offsetParent);
        } else
            return null;
    }


    /**
     * Unknown names are ignored. id raises change flag 4 and className raises flag 2, so the next
     * lookup recomputes the style. ON_LOAD and ON_UNLOAD can be set here but getProperty does not
     * return them.
     */
    public void setProperty(String name, ScriptValue value) {
        ScriptContext context;
        // Get the JS engine instance
        if ((context = getScriptContext()) == null)
            return;

        if ((name.equals("dir")) || (name.equals("lang")) || (name.equals("title"))) {
            // Initialize the properties object if necessary
            if (this.properties == null)
                this.properties = new Hashtable();

            // Set the property
            this.properties.put(name, value.toString());


        } else if (name.equals("id")) {
            // Set the id of this node
            this.setId(value.toStringValue().getString());

            // Send recompute layout signal
            this.addChangeFlag((short) 4);
        } else if (name.equals("className")) {
            // Set the class name of this node
            this.setClassName(value.toStringValue().getString());
            // Send style change signal
            this.addChangeFlag((short) 2);
        } else if (name.equals("name")) {
            // Set the name of this node
            this.setName(value.toStringValue().getString());
        } else if (name.equals(MouseEvent.ON_CLICK) || name.equals(MouseEvent.ON_BLUR)
                || name.equals(MouseEvent.ON_CHANGE) || name.equals(MouseEvent.ON_ERROR)
                || name.equals(MouseEvent.ON_FOCUS) || name.equals(MouseEvent.ON_KEY_DOWN)
                || name.equals(MouseEvent.ON_KEY_PRESS) || name.equals(MouseEvent.ON_KEY_UP)
                || name.equals(MouseEvent.ON_LOAD) || name.equals(MouseEvent.ON_MOUSE_DOWN)
                || name.equals(MouseEvent.ON_MOUSE_MOVE) || name.equals(MouseEvent.ON_MOUSE_UP)
                || name.equals(MouseEvent.ON_RESET) || name.equals(MouseEvent.ON_SUBMIT)
                || name.equals(MouseEvent.ON_UNLOAD) || name.equals(MouseEvent.ON_SCROLL)) {
            this.setEventHandler(name, value);
        }
    }

    /**
     * setAttribute returns errorResult. cloneNode rejects a copy of another runtime class, so
     * every concrete subclass must override copyNode.
     */
    public ScriptValue callMethod(String name, Vector arguments) {
        ScriptContext context;
        // Get the JS engine instance
        if ((context = getScriptContext()) == null)
            return null;

        // Check for null name
        if (name == null || name.length() == 0)
            context.invokeWithString("Error", "Function expected.");


        if (name.equals("hasChildNodes")) {
            return context.falseValue;

        } else if (name.equals("setAttribute")) {
            // Check the arguments
            if (arguments == null || arguments.size() != 2)
                context.invokeWithString("Error", "Invalid arguments.");

            // Call the tied property
            this.setProperty(((ScriptValue) arguments.elementAt(0)).toStringValue().getString(), (ScriptValue) arguments.elementAt(1));

            return context.errorResult;
        } else if (name.equals("getAttribute")) {
            // Check the arguments
            if (arguments == null || arguments.size() != 1)
                context.invokeWithString("Error", "Invalid arguments.");

            // Call the tied property
            ScriptValue value = this.getProperty(((ScriptValue) arguments.elementAt(0)).toStringValue().getString());
            // Return the result
            if (value == null)
                value = context.undefinedResult;
            return value;
        } else if (name.equals("cloneNode")) {
            // Check the arguments
            if (arguments == null || arguments.size() != 1)
                context.invokeWithString("Error", "Invalid arguments.");

            // Call the copy constructor
            HtmlElement result = this.copyNode(((ScriptValue) arguments.elementAt(0)).toBoolean().getBoolean());
            if (result != null && result.getClass() != this.getClass())
                context.invokeWithString("Error", "Invalid copy constructor called: " + this.getClass().getName());
            return context.wrap(result);
        }

        context.invokeWithString("Error", "Function expected.");
        return context.undefinedResult;
    }


    public void invoke(ScriptContext context, Vector args) {
    }

    public Vector getKeys() {
        return null;
    }

    final public void removeProperty(String name) {

    }

    final protected String getClassName() {
        return className;
    }

    //set class name, separated with spaces
    final public void setClassName(String className) {
        // A case-insensitive match keeps the old string, so a change in case alone is ignored. The
        // token list is rebuilt from the space-collapsed name, and null leaves it empty.
        if (this.className != null && this.className.equalsIgnoreCase(className))
            return;
        this.className = className;
        classNames.removeAllElements();

        if (this.className != null)
            classNames = FunctionDispatcher.split(FunctionDispatcher.collapseWhitespace(this.className), " ", true);
    }

    /**
     * Matching is case-insensitive; null entries are skipped.
     */
    final public boolean hasClassName(String name) {
        String elementName;
        int size = classNames.size();
        for (int x = 0; x < size; x++) {
            if ((elementName = (String) classNames.elementAt(x)) == null)
                continue;
            if (elementName.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    /**
     * Adopts the parent's event sink only when the parent has one; otherwise an existing sink
     * stays. A non-null parent must be a HtmlElement. Change flag 8 makes the next lookup redo the
     * cascade against the new parent.
     */
    final protected void setParentNode(LayoutContext parent) {
        this.parent = parent;

        //if parent has an event sink , set it as ours
        if (parent != null && ((HtmlElement) parent).eventSink != null)
            this.setEventSink(((HtmlElement) parent).eventSink);

        this.addChangeFlag((short) 8);
    }

    //set an event sink element this agent belongs to
    protected void setEventSink(FormElement sink) {
        this.eventSink = sink;
    }

    public void moveTo(int widget, int window) {
        setPositionChecked(widget, window);
    }


    public void offsetBy(int widget, int window) {
        // The position changes before the zero check; only a real move recomputes the box and
        // marks the layout stale.
        left += widget;
        top += window;

        // Nothing else to do without a move
        if (widget == 0 && window == 0)
            return;

        RenderState layoutbox;
        layoutbox = this.getDocument();
        layoutbox.recomputeBox();

        this.markLayoutDirty();
    }

    public void markDirty() {
        markDirtyAndLayout();

    }

    //sets layout box dirty and marks layout info invalid
    final public void markDirtyAndLayout() {
        if (renderState != null)
            renderState.needsUpdate = true;
        //so we must recompute layout info
        this.markLayoutDirty();
    }

    /**
     * hidden doubles as the stale mark that markLayoutDirty sets.
     */
    private ElementAttributes getOrCreateLayoutInfo() {
        if (layoutInfo == null || layoutInfo.hidden)
            ensureLayoutInfo();
        return layoutInfo;
    }

    final public void markLayoutDirty() {
        //layout info is invalid
        if (layoutInfo != null)
            //set hidden property true
            layoutInfo.hidden = true;
    }

    //if there is layout info invalidate it
    public void invalidateLayout() {
        // getDocument may create or rebuild the render state before readInsets runs.
        if (layoutInfo != null) {
            layoutInfo.hidden = true;
            RenderState layoutbox = this.getDocument();
            layoutbox.readInsets();
        }
    }

    private void refreshLayout() {
        if (renderState != null) {
            // Mark the layout as dirty and invalidate the layout
            renderState.needsUpdate = true;
            this.invalidateLayout();
        }
    }

    public void onPropertyChanged(int index, Object value) {
        this.markDirty();
    }

    /**
     * With a style, the value goes through setValue with mask -32768; without one, the node is
     * only marked dirty and the value is not kept.
     */
    final public void setStyleProperty(short propertyMask, int index, Object value) {
        // Set the property if style defined
        if (style != null)
            style.setValue((short) -32768, index, value);
        else
            this.onPropertyChanged(index, value);
    }


    /**
     * 0 clears the mask and other flags accumulate, so 2 then 4 gives 6.
     */
    public void addChangeFlag(short flag) {
        // If there is no change (clear flag)
        if (flag == 0)
            this.changeMask = flag;
        else
            this.changeMask |= flag;
    }

    //determine if it is inside  given area
    final public boolean containsPoint(int xOffset, int yOffset) {
        ElementAttributes attrs;
        // Edges are inclusive: origin 10 and width 20 accept x from 10 to 30.
        if ((attrs = this.getOrCreateLayoutInfo()).originX <= xOffset && attrs.originY <= yOffset && attrs.contentHeight + attrs.originY >= yOffset && attrs.contentWidth + attrs.originX >= xOffset)
            return true;
        return false;
    }

    //calculate specified length for padding and borders of node
    private int getLengthProperty(int index) {
        // A null value or the default sentinel gives 0.
        CssLength width;
        if ((width = (CssLength) getItem(index)) != null && (width != DefaultStyles.defaultStyle))
            return this.resolveLength(width);
        return 0;
    }

    final public int getPaddingTopValue() {
        return getLengthProperty(69);
    }

    final public int getPaddingBottomValue() {
        return getLengthProperty(68);
    }

    final public int getBorderTopValue() {
        return getLengthProperty(65);
    }

    final public int getBorderLeftValue() {
        return getLengthProperty(64);
    }

    final public int getLeftInset() {
        return getLengthProperty(71);
    }

    final public int getRightInset() {
        return getLengthProperty(70);
    }

    final public int getLeftMarginValue() {
        return getLengthProperty(66);
    }

    final public int getRightMarginValue() {
        return getLengthProperty(67);
    }


}
