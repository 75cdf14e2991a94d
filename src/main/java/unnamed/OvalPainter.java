/*
 * Draws a radio-button look for a checkbox control, taking positions, sizes and colors from the
 * host's layout info.
 */
package unnamed;

public final class OvalPainter extends CheckBoxControl {

	protected OvalPainter(ComponentHost docObj) {
		super(docObj);
		hostNode = docObj;
	}

	private final ComponentHost hostNode;

	public final void onEnter(ScreenPainter g) {
		// Unchecked radios draw nothing, not even the background.
		if (!hostNode.checked) {
			return;
		}
		int left = hostNode.layoutInfo.offsetX;
		int top = hostNode.layoutInfo.offsetY;
		int width = hostNode.layoutInfo.extraWidth;
		int height = hostNode.layoutInfo.extraHeight;
		hostNode.drawImage(g);
		// The dot is inset 1 pixel and 3 pixels smaller, so a 12x12 box at (10,10) gives an oval
		// at (11,11) of 9x9.
		g.drawArc(left + 1, top + 1, width - 3, height - 3, 0, 360);
		g.fillArc(left + 1, top + 1, width - 3, height - 3, 0, 360);
	}

	public final void onLeave(ScreenPainter g) {
	}

	public final void paintRect(ScreenPainter g, int left, int top, int right, int bottom) {
		// choose color
		g.setColor(hostNode.layoutInfo.flags);
		// The oval extends 1 pixel up and left and spans right - left + 1; left 10 and right 20
		// give x 9 and width 11.
		g.drawArc(left - 1, top - 1, right - (left - 1), bottom - (top - 1), 0, 360);
	}

	public final void paintSelection(ScreenPainter g) 
	{
		// A selection color equal to white counts as no highlight and is skipped.
		if (hostNode.layoutInfo.extraFlags != Color.WHITE.getRgb()) {
				g.setColor(hostNode.layoutInfo.extraFlags);
				g.fillArc(hostNode.layoutInfo.originX - 1, hostNode.layoutInfo.originY - 1, hostNode.layoutInfo.contentWidth + 1, hostNode.layoutInfo.contentHeight + 1, 0, 360);
		}
	}
	
}
