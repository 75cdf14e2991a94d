package unnamed;

/**
 * Matches an element whose tag name equals the given name, ignoring case.
 */
public final class CaseInsensitiveMatcher implements ObjectMatcher {
	private String pattern = null;

	/**
	 * Constructor.
	 */
	public CaseInsensitiveMatcher(DocumentObject document, String elementId) {
		// The pattern is lowercased once here so each match only lowercases the tag name; a null
		// elementId throws here.
		pattern = elementId.toLowerCase();
	}

	/**
	 * Returns true if the object to match is an instance of HtmlElement
	 * and its tag name matches the stored name, case-insensitive.
	 */
	public final boolean matches(Object object) {
		if (object != null && object instanceof HtmlElement) {
			HtmlElement element = (HtmlElement) object;
			String tagName = element.getTagName();

			// An element without a tag name never matches.
			if (tagName != null) {
				return tagName.toLowerCase().equals(pattern);
			}
		}
		return false;
	}
}
