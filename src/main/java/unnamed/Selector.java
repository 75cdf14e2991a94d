/*
 * Represents one CSS-style selector and tests elements against it. An element matches when its id,
 * class and upper-cased tag agree with whichever of these are set. Its direct parent must also
 * satisfy the parent selector, and some ancestor below BODY must satisfy the ancestor selector.
 * getSpecificity packs the parts into one sortable number, and toString prints selector syntax.
 */
package unnamed;

public final class Selector {
    private int weight;
    private String idName = null;
    private String className = null;
    private String tagName = null;
    private boolean focused = false;
    private Selector parent = null;
    private Selector ancestor = null;
    /**
     * Interned; parent and ancestor checks never look past an element with this tag.
     */
    private static String bodyTag = "BODY".intern();

    public Selector(String idName, String className, String tagName, boolean focused, Selector parent, Selector ancestor, int weight) {
        this.idName = idName;
        this.className = className;
        if (tagName != null) {
            this.tagName = tagName.toUpperCase();
        }
        this.focused = focused;
        this.parent = parent;
        this.ancestor = ancestor;
        this.weight = weight;
    }

    /**
     * Used only for parent and ancestor links, so the :focus condition (element displayed) is
     * tested only when this selector sits in such a link.
     */
    private boolean matchesAncestorChain(HtmlElement elem) {
        if (matchesFocus(elem) && matches(elem)) {
            return true;
        }
        return false;
    }

    public final boolean matches(HtmlElement elem) {
        // A parent link fails when the element is BODY itself, since the body's parent is never
        // examined.
        if (elem == null || ((this.idName != null && !this.idName.equals(elem.getId())) || ((this.className != null && !elem.hasClassName(this.className)) || ((this.tagName != null && !this.tagName.equals(elem.getTagName())) || (this.parent != null && (bodyTag.equals(elem.getTagName()) || !this.parent.matchesAncestorChain((HtmlElement) elem.getParent()))))))) {
            return false;
        }
        if (this.ancestor != null) {
            if (bodyTag.equals(elem.getTagName()) || !matchesAncestor((HtmlElement) elem.getParent())) {
                return false;
            }
            return true;
        }
        return true;
    }

    private boolean matchesFocus(HtmlElement element) {
        if (element == null) {
            return false;
        }
        if (this.focused && !element.isDisplayed()) {
            return false;
        }
        return true;
    }

    private boolean matchesAncestor(HtmlElement container) {
        HtmlElement root;
        // Walks up through getParentOrRoot and stops at null, at BODY, or at the top where
        // getParentOrRoot returns the element itself; none of these is tested against the ancestor
        // selector.
        if (container == null || bodyTag.equals(container.getTagName()) || (root = (HtmlElement) container.getParentOrRoot()) == container) {
            return false;
        }
        if (!this.ancestor.matchesAncestorChain(container) && !matchesAncestor((HtmlElement) container.getParentOrRoot())) {
            return false;
        }
        return true;
    }

    public final short getSpecificity() {
        // Bits are id 4, class 2, tag 1, any combinator 8, and weight from bit 4 up. Because +
        // binds tighter than |, the combinator is added to weight<<4 before the OR. Example: tag
        // and class with a parent and weight 2 gives 1|2|(8+32) = 43.
        return (short) ((this.idName != null ? 4 : 0) | (this.className != null ? 2 : 0) | (this.tagName != null ? 1 : 0) | (this.parent == null && this.ancestor == null ? 0 : 8) + (this.weight << 4));
    }

    public final String toString() {
        // Example: ancestor div, parent ul, tag LI, class item, id x and focused prints "div ul >
        // li.item#x:focus".
        StringBuffer result = new StringBuffer();
        if (this.ancestor != null) {
            result.append(this.ancestor.toString());
            result.append(' ');
        }
        if (this.parent != null) {
            result.append(this.parent.toString());
            result.append(' ');
            result.append('>');
            result.append(' ');
        }
        result.append(this.tagName == null ? "*" : this.tagName.toLowerCase());
        if (this.className != null) {
            result.append('.');
            result.append(this.className);
        }
        if (this.idName != null) {
            result.append('#');
            result.append(this.idName);
        }
        if (this.focused) {
            result.append(":focus");
        }
        return result.toString();
    }
}
