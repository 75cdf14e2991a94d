/*
 * Sorts HtmlElement objects for VectorMergeSorter. Each element is ranked by the lineHeight of the
 * RenderState that getDocument returns, smaller first. Elements with equal heights go non-floating
 * before floating.
 */
package unnamed;

public final class DepthComparator extends VectorMergeSorter
{
	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////

	protected DepthComparator(DivElement excluded)
	{
	}

	///////////////////////////////////////////////////////////////////////////
	// NORMAL METHODS
	///////////////////////////////////////////////////////////////////////////

	public final int compare(Object first, Object second)
	{
		// Both arguments must be HtmlElement instances; any other object throws ClassCastException
		// here.
		HtmlElement e1 = (HtmlElement) first;
		HtmlElement e2 = (HtmlElement) second;

		RenderState p1 = e1.getDocument();
		RenderState p2 = e2.getDocument();

		int h1 = p1.lineHeight;
		int h2 = p2.lineHeight;

		// Orders by line height first, then non-floating boxes before floating ones
		if (h1 < h2)
			return -1;
		else if (h1 > h2)
			return 1;

		boolean n1 = p1.isFloating();
		boolean n2 = p2.isFloating();
		// Equal heights and equal floating flags give 0, so the sort leaves such elements tied.
		if (n1 == n2)
			return 0;
		else if (!n1 && n2)
			return -1;
		else if (n1 && !n2)
			return 1;
		return 0;
	}
}

/* END */
