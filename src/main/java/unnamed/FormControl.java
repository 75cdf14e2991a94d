/*
 * Abstract base for form controls that keeps accessKey, alt, disabled and tabIndex state and
 * exposes it to scripts through getProperty, setProperty and callMethod. Every setProperty call
 * ends with relayout. Disabling a control clears the canvas focus and clears initialized, and that
 * flag decides whether focus and click can move focus. Subclasses supply refresh, getWidth2
 * (reported as "type") and repaint2.
 */
package unnamed;

import java.util.Vector;

public abstract class FormControl extends HtmlElement implements Sized
{
	///////////////////////////////////////////////////////////////////////////
	// VARIABLES
	///////////////////////////////////////////////////////////////////////////
	
	private String accessKey;
	
	private String alt;

	public boolean disabled;
	
	private int tabIndex;

	{
		accessKey = null;
		disabled = false;
		alt = null;
		// Scripts read -1 as tabIndex until they assign one.
		tabIndex = -1;
	}

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////
	
	public FormControl()
	{
		this((Style) null);
	}
	
	public FormControl(Style style)
	{
		// Starts initialized so focus and click act at once; setDisabled later keeps it equal to
		// the negation of disabled.
		initialized = true;

		setStyle(style);
	}
	
	public FormControl(FormControl source)
	{
		// The instance initializer runs after this call, so disabled and tabIndex are not taken
		// from source: the new control starts enabled with tabIndex -1.
		super(source);

		if (source != null)
		{
			Style style = source.getStyle();
			// A null source style stays null; otherwise the copy() result is used.
			setStyle(style != null ? style.copy() : null);
			
			accessKey = source.accessKey;
			alt = source.alt;
			className = source.className;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// NORMAL METHODS
	///////////////////////////////////////////////////////////////////////////

	public final void setEventSink(FormElement eventSink)
	{		
		super.setEventSink(eventSink);
		
		// Registers with the form after the base class stores the sink; a null eventSink fails
		// here.
		eventSink.addControl(this);
	}
	
	public abstract void refresh();

	private String enumerate() 
	{
		return accessKey;
	}

	private void setName(String name) 
	{
		this.accessKey = name;
	}

	private String getScript()
	{
		return alt;
	}

	private void setAlt(String value) {
		this.alt = value;		
	}

	public final boolean isDisabled()
	{
		return disabled;
	}
	
	public final void setDisabled(boolean value)
	{
		disabled = value;
		
		// Disabling clears focus on whatever control holds it, not only this one.
		if (value)
		{
			// Clear focusing
			BrowserScreen canvas = Navigator.getInstance().getCanvas();
			canvas.setFocusedControl(null);
		}
		
		// Re-enabling restores initialized, so focus and click work again.
		initialized = !value;
	}

	public final int getCellCount() 
	{
		return tabIndex;
	}

	private void fireNodeEvent(int value) 
	{
		tabIndex = value;
		
		Surface layoutHost = getLayoutHost();
		// Setting tabIndex also hides the layout host's menu, so getLayoutHost must not return
		// null here.
		layoutHost.hideMenu();
	}

	public abstract String getWidth2();

	public abstract String repaint2();
	
	///////////////////////////////////////////////////////////////////////////
	// OVERRIDDEN METHODS
	///////////////////////////////////////////////////////////////////////////

	// Gets a property of this object.
	public ScriptValue getProperty(String name)
	{
		ScriptContext context = getScriptContext();
		
		// With no script context the result is null, not errorResult.
		if (context == null)
			return null;
		
		if (name.equals("accessKey"))
		{
			String value = enumerate();
			// An unset accessKey (or alt, or type below) yields errorResult rather than an empty
			// string.
			if (value == null)
				return context.errorResult;
			
			return new ScriptValue(context, value);
		}
		else if (name.equals("alt"))
		{
			String value = getScript();
			if (value == null)
				return context.errorResult;
			
			return new ScriptValue(context, value);
		}
		else if (name.equals("disabled"))
			return new ScriptValue(context, isDisabled());
		else if (name.equals("form"))
		{
			if (eventSink == null)
				return context.errorResult;
				
			return context.wrap(eventSink);
		}
		else if (name.equals("tabIndex"))
			return new ScriptValue(context, getCellCount());
		else if (name.equals("type"))
		{
			String value = getWidth2();
			if (value == null)
				return context.errorResult;
			
			return new ScriptValue(context, value);
		}
		else if (name.equals("blur") || name.equals("click") || name.equals("focus"))
			return new ScriptValue(context, new ScriptAction(context, this, name));
		else
			return super.getProperty(name);
	}

	// Sets the value of a named property.
	public void setProperty(String name, ScriptValue value)
	{
		// Values are converted through toStringValue, toBoolean or toNumber before storing; names
		// not handled here go to the base class.
		if (name.equals("accessKey"))
			setName(value.toStringValue().getString());
		else if (name.equals("alt"))
			setAlt(value.toStringValue().getString());
		else if (name.equals("disabled"))
			setDisabled(value.toBoolean().getBoolean());
		else if (name.equals("tabIndex"))
			fireNodeEvent(value.toNumber().getInt());
		else
			super.setProperty(name, value);
		
		// Runs after every assignment, including ones forwarded to the base class.
		relayout();
	}

	public final void drawImage(ScreenPainter graphics)
	{
		super.drawImage(graphics);
		
		// The dark gray colour is set after the base drawing, so it affects only later drawing
		// with this painter.
		if (disabled)
			graphics.setColor(Color.DARK_GRAY.getRgb());
	}
	
	// Invokes a method on this object
	public ScriptValue callMethod(String methodName, Vector args)
	{
		ScriptContext context = getScriptContext();
		if (context == null)
			return null;
		
		if (methodName.equals("blur"))
		{
			// blur clears focus only for an initialized, displayed control; all three methods
			// return errorResult whatever happens.
			if (initialized && displayed)
			{
				BrowserScreen canvas = Navigator.getInstance().getCanvas();
				canvas.setFocusedControl(null);
			}
			return context.errorResult;
		}
		else if (methodName.equals("focus"))
		{
			if (initialized)
			{
				BrowserScreen canvas = Navigator.getInstance().getCanvas();
				canvas.setFocusedControl(this);
			}
			return context.errorResult; 
		}
		else if (methodName.equals("click"))
		{
			if (initialized)
			{
				BrowserScreen canvas = Navigator.getInstance().getCanvas();
				canvas.setFocusedControl(this);
			}
			
			// The CLICK event is dispatched even when the control is not initialized; only the
			// focus change is gated.
			dispatchEvent(EventType.CLICK);
			return context.errorResult;
		}
		else
			return super.callMethod(methodName, args);
	}

	protected final Style getDefaultStyle()
	{
		return DefaultStyles.captionStyle;
	}
}

/* END */
