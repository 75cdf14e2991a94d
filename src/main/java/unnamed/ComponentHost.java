package unnamed;

/**
 * The INPUT element. Its type picks the behaviour that sizes, draws and handles keys and
 * activation: text kinds edit in a TextEditor, checkbox and radio toggle, buttons submit or reset
 * the form, hidden shows nothing.
 */
public class ComponentHost extends FormControl
{
	/** Multi-tap case modes, cycled with KEY_MODE; they index the first dimension of MULTI_CHARS. */
	static final String[] MODE_LABELS = { "abc", "ABC", "123" };

	private static final String KEYPAD = " 0|.,?!'\"-()@/:_1|abc2|def3|ghi4|jkl5|mno6|pqrs7|tuv8|wxyz9";

	/** The chars of keys 0..9 in each case mode; a key with one char commits it at once. */
	static final char[][][] MULTI_CHARS = { keys(KEYPAD), keys(KEYPAD.toUpperCase()), keys("0|1|2|3|4|5|6|7|8|9") };

	private static final String ALNUM = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * The chars each input mode accepts: 0 any (the picker symbols), 1 e-mail, 2 numeric, 3 phone,
	 * 4 decimal, 5 url. The picker lists the chars before the first '0' or 'a'.
	 */
	static final char[][] MODE_CHARS = {
		(".,?!'\"-()@/:;_+&%*=<>$#~[]{}\\|^`" + ALNUM).toCharArray(),
		(".@-_+" + ALNUM).toCharArray(),
		"-0123456789".toCharArray(),
		"+*#0123456789".toCharArray(),
		"-.0123456789".toCharArray(),
		(".:/-_~?&=%#@+" + ALNUM).toCharArray() };

	/** Interned, so it may be compared by reference. */
	public String inputType;

	/** The current value; text kinds keep theirs in the editor as well. */
	public String value;

	public String defaultValue;

	public boolean checked;

	public boolean defaultChecked;

	/** The size attribute: the editor is at most this many 'W' wide. */
	public int columns = 20;

	public int maxLength = 0x80;

	/** Index into MODE_CHARS. */
	public int inputMode;

	protected Focusable behavior;

	public ComponentHost()
	{
		this("text", "", null);
	}

	public ComponentHost(String type, String value, Style style)
	{
		super(style);
		tagName = "INPUT";
		inputType = type.intern();
		this.value = defaultValue = value;
		createLayout();
	}

	protected ComponentHost(ComponentHost source)
	{
		super(source);
		inputType = source.inputType;
		value = defaultValue = source.defaultValue;
		checked = defaultChecked = source.defaultChecked;
		columns = source.columns;
		maxLength = source.maxLength;
		createLayout();
	}

	private static char[][] keys(String s)
	{
		char[][] k = new char[10][];
		int start = 0;
		for (int i = 0; i < 10; i++)
		{
			int end = i < 9 ? s.indexOf('|', start) : s.length();
			k[i] = s.substring(start, end).toCharArray();
			start = end + 1;
		}
		return k;
	}

	/** Creates the behaviour for inputType. */
	protected void createLayout()
	{
		String t = inputType;
		inputMode = t == "email" ? 1 : t == "tel" ? 3 : t == "number" ? 4 : t == "url" ? 5 : 0;
		if (t == "checkbox")
			behavior = new CheckBoxControl(this);
		else if (t == "radio")
			behavior = new OvalPainter(this);
		else if (t == "hidden")
			behavior = new EmptyFocus(this);
		else if (t == "button" || t == "submit" || t == "reset")
			behavior = new ButtonBehavior(this);
		else
			behavior = new TextEditor(this);
		setValue(value);
	}

	public void setValue(String s)
	{
		value = s;
		if (behavior instanceof TextEditor)
		{
			((TextEditor) behavior).replaceText(s);
			((TextEditor) behavior).clampLength();
		}
	}

	/** The value attribute as it is. */
	public final String getTitle()
	{
		return value;
	}

	/** The caption of a button: its value, or a default for the type. */
	final String getLabel()
	{
		if (value != null && value.length() > 0)
			return value;
		return inputType == "submit" ? "Submit" : inputType == "reset" ? "Reset" : "";
	}

	public String getWidth2()
	{
		return inputType;
	}

	/** The value sent with the form, or null. */
	public final String repaint2()
	{
		return behavior.getTitle();
	}

	/** Form reset. */
	public final void refresh()
	{
		behavior.refresh();
		relayout();
	}

	public HtmlElement copyNode(boolean deep)
	{
		return new ComponentHost(this);
	}

	protected final Style createStyleSource()
	{
		return behavior.getStyle();
	}

	public final void onLayoutChanged(FormLayout formlayout, boolean isLoaded)
	{
		behavior.reset();
		super.onLayoutChanged(formlayout, isLoaded);
	}

	protected final void drawContent(ScreenPainter g, int flags)
	{
		behavior.onEnter(g);
	}

	/** Draws the editor overlay (mode and char picker); the focused input is painted last. */
	public final void paint(ScreenPainter g)
	{
		behavior.onLeave(g);
	}

	protected final void drawBorder(ScreenPainter g)
	{
		if (behavior instanceof CheckBoxControl)
			((CheckBoxControl) behavior).paintSelection(g);
		else
			super.drawBorder(g);
	}

	public final void drawBoxEdges(ScreenPainter g, int l, int t, int r, int b)
	{
		if (behavior instanceof CheckBoxControl)
			((CheckBoxControl) behavior).paintRect(g, l, t, r, b);
		else
			super.drawBoxEdges(g, l, t, r, b);
	}

	protected final boolean acceptsEvent(int key)
	{
		return behavior.isEnabled(key);
	}

	protected final boolean allowsChange(int code)
	{
		return behavior.isEmpty();
	}

	public ScriptValue getProperty(String name)
	{
		ScriptContext context = getScriptContext();
		if (context == null)
			return null;

		if (name.equals("value"))
			return new ScriptValue(context, behavior instanceof TextEditor ? behavior.getTitle() : value);
		else if (name.equals("defaultValue"))
			return new ScriptValue(context, defaultValue);
		else if (name.equals("checked"))
			return new ScriptValue(context, checked);
		else if (name.equals("defaultChecked"))
			return new ScriptValue(context, defaultChecked);
		else if (name.equals("maxLength"))
			return new ScriptValue(context, maxLength);
		else if (name.equals("size"))
			return new ScriptValue(context, columns);
		else
			return super.getProperty(name);
	}

	public void setProperty(String name, ScriptValue v)
	{
		if (name.equals("value"))
			setValue(v.toStringValue().getString());
		else if (name.equals("defaultValue"))
			defaultValue = v.toStringValue().getString();
		else if (name.equals("checked"))
			checked = v.toBoolean().getBoolean();
		else if (name.equals("defaultChecked"))
			defaultChecked = v.toBoolean().getBoolean();
		else if (name.equals("maxLength"))
			maxLength = v.toNumber().getInt();
		else if (name.equals("size"))
			columns = v.toNumber().getInt();
		else if (name.equals("type"))
		{
			inputType = v.toStringValue().getString().toLowerCase().intern();
			createLayout();
		}
		else
		{
			super.setProperty(name, v);
			return;
		}
		relayout();
	}
}
