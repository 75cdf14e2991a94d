package unnamed;

/**
 * Behaviour of a checkbox: a square box of the font height with a check mark when checked.
 * Activation toggles it; a radio (OvalPainter) is checked instead and unchecks the others of its
 * form.
 */
public class CheckBoxControl implements Focusable
{
	private final ComponentHost host;

	protected CheckBoxControl(ComponentHost host)
	{
		this.host = host;
	}

	public String getTitle()
	{
		return host.checked ? host.value : null;
	}

	public void onEnter(ScreenPainter g)
	{
		if (!host.checked)
			return;
		ElementAttributes box = host.layoutInfo;
		host.drawImage(g);
		int l = box.offsetX, t = box.offsetY, w = box.extraWidth, h = box.extraHeight;
		g.drawLine(l + 1, t + h / 2, l + w / 3, t + h - 2);
		g.drawLine(l + w / 3, t + h - 2, l + w - 2, t + 1);
	}

	public void onLeave(ScreenPainter g)
	{
	}

	public final void reset()
	{
		// height is the horizontal size and width the vertical one.
		host.height = host.width = host.getDocument().style.getLineHeight();
	}

	public final void refresh()
	{
		host.checked = host.defaultChecked;
	}

	public final boolean isEmpty()
	{
		boolean was = host.checked;
		if (host.inputType == "radio")
		{
			if (host.eventSink != null)
				host.eventSink.uncheckRadios(host);
			host.checked = true;
		}
		else
			host.checked = !was;
		if (host.checked != was)
			host.dispatchToScript(new MouseEvent(MouseEvent.ON_CHANGE, host));
		host.relayout();
		return false;
	}

	public final boolean isEnabled(int key)
	{
		return true;
	}

	public final Style getStyle()
	{
		return DefaultStyles.textStyle;
	}

	/** The box outline. */
	public void paintRect(ScreenPainter g, int left, int top, int right, int bottom)
	{
		g.setColor(host.layoutInfo.flags);
		g.drawRect(left - 1, top - 1, right - (left - 1), bottom - (top - 1));
	}

	/** The background fill; a white background is not drawn. */
	public void paintSelection(ScreenPainter g)
	{
		ElementAttributes box = host.layoutInfo;
		if (box.extraFlags != Color.WHITE.getRgb())
		{
			g.setColor(box.extraFlags);
			g.fillRect(box.originX - 1, box.originY - 1, box.contentWidth + 1, box.contentHeight + 1);
		}
	}
}
