package unnamed;

public final class OvalPainter extends CheckBoxControl {

	protected OvalPainter(ComponentHost docObj) {
		super(docObj);
		hostNode = docObj;
	}

	private final ComponentHost hostNode;

	public final void onEnter(ScreenPainter g) {
		// Hidden hosts draw nothing, not even the background.
		if (!hostNode.visible) {
			return;
		}
		int left = hostNode.layoutInfo.left;
		int top = hostNode.layoutInfo.top;
		int width = hostNode.layoutInfo.width;
		int height = hostNode.layoutInfo.height;
		ComponentHost.paintBackground(hostNode, g);
		// Insets the oval by 1 px and shrinks it by 3. A 20×10 box gives a 17×7 oval at left+1,
		// top+1.
		g.drawArc(left + 1, top + 1, width - 3, height - 3, 0, 360);
		g.fillArc(left + 1, top + 1, width - 3, height - 3, 0, 360);
	}

	public final void onLeave(ScreenPainter g) {
	}

	public final void paintRect(ScreenPainter g, int left, int top, int right, int bottom) {
		// choose color
		g.setColor(hostNode.layoutInfo.color);
		// The oval starts 1 px outside the given corner. Its width is right - left + 1.
		g.drawArc(left - 1, top - 1, right - (left - 1), bottom - (top - 1), 0, 360);
	}

	public final void paintSelection(ScreenPainter g) 
	{
		// A white selection colour means no selection is drawn.
		if (hostNode.layoutInfo.selectionColor != Color.WHITE.getRgb()) {
				g.setColor(hostNode.layoutInfo.selectionColor);
				g.fillArc(hostNode.layoutInfo.selLeft - 1, hostNode.layoutInfo.selTop - 1, hostNode.layoutInfo.selWidth + 1, hostNode.layoutInfo.selHeight + 1, 0, 360);
		}
	}
	
}
