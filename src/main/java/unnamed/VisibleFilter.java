/*
 * Matcher that accepts only HtmlElement objects that are initialized and report needsRedraw; any
 * other object, including null, is rejected. The canvas argument is not stored.
 */
package unnamed;

final class VisibleFilter implements ObjectMatcher {
    VisibleFilter(final BrowserScreen canvas) {
    }

    public final boolean matches(final Object object) {
        HtmlElement htmln;
        if (object instanceof HtmlElement) {
            htmln = (HtmlElement) object;
        } else {
            return false;
        }
        if (htmln.initialized == false) {
            return false;
        } else if (htmln.needsRedraw() == false) {
            return false;
        } else if (htmln.initialized == false) {
            return false;
        }
        return true;
    }
}
