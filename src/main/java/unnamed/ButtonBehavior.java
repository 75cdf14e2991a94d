package unnamed;

/**
 * A focus behavior object as a button.
 */
public final class ButtonBehavior implements Focusable {
	private final ComponentHost button;

	/**
	 * Constructor.
	 */
	protected ButtonBehavior(ComponentHost host) {
		button = host;
	}

	/**
	 * Paints default button decoration.
	 */
	public final void onEnter(ScreenPainter painter) {
		button.drawImage(painter);

		TextFont font = painter.getRenderer();
		// Centers the line vertically, e.g. top 10, height 20, line height 8 gives y = 10 + 10 -
		// 4 = 16.
		int y = button.layoutInfo.offsetY + (button.layoutInfo.extraHeight/2) - (font.getLineHeight()/2);
		// Saved so the caller's clip is restored after the label is clipped to the button bounds.
		Rect2 clip = FunctionDispatcher.getClip(painter);

		painter.setClip(button.layoutInfo.offsetX, button.layoutInfo.offsetY, button.layoutInfo.extraWidth, button.layoutInfo.extraHeight);
		String align = button.layoutInfo.caption;

		// The alignment is compared by reference, so it must be one of these constants; any other
		// value draws no label.
		if (align == Style.LEFT) {
			// Left and right labels are inset one pixel from the edge.
			painter.drawString(button.getLabel(), button.layoutInfo.offsetX+1, y, 0x14);
		} else if (align == Style.RIGHT) {
			painter.drawString(button.getLabel(), (button.layoutInfo.offsetX+button.layoutInfo.extraWidth)-1, y, 0x18);
		} else if (align == Style.CENTER) {
			painter.drawString(button.getLabel(), button.layoutInfo.offsetX + button.layoutInfo.extraWidth/2, y, 0x11);
		}
		FunctionDispatcher.restoreClip(painter, clip);
	}

	/**
	 * No-op implementation.
	 */
	public final void onLeave(ScreenPainter painter) {
		return;
	}

	/**
	 * Returns true.
	 */
	public final boolean isEnabled(int eventType) {
		// Every event type is accepted.
		return true;
	}

	/**
	 * Triggers the form action of submit and reset buttons; returns false.
	 */
	public final boolean isEmpty() {
		// The type must be non-null; types other than submit and reset, or a button without a
		// form, do nothing.
		String type = button.getWidth2();

		if (type.equals("submit") && button.eventSink != null) {
			button.eventSink.scrollDown();
		} else if (type.equals("reset") && button.eventSink != null) {
			button.eventSink.getCellCount();
		}

		return false;
	}

	public final void refresh() {
		return;
	}

	/**
	 * Updates the width and height of the button.
	 */
	public final void reset() {
		RenderState layout = button.getDocument();
		TextFont font = layout.style;
		int index = button.getParentOrRoot().indexOf(button);

		button.height = Math.min(index, font.stringWidth(button.getLabel())+2 + layout.leftInset + layout.rightInset);
		button.width = font.getLineHeight() + 2;
	}

	public final Style getStyle() {
		return DefaultStyles.cellStyle;
	}

	public final String getTitle() {
		return null;
	}
}
