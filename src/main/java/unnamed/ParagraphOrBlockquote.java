/*
 * Element whose tag is P or BLOCKQUOTE, picked by a constructor flag; copyNode clones through the
 * copy constructor, and the default style source follows the tag.
 */
package unnamed;

public class ParagraphOrBlockquote extends DivElement {

  private static final String paragraphTag;

  static {
    paragraphTag = "P".intern();
  }

  public ParagraphOrBlockquote(boolean isBlockquote) {
    this(isBlockquote, null);
  }

  public ParagraphOrBlockquote(boolean isBlockquote, Style align) {
    super(align);
    tagName = isBlockquote ? "BLOCKQUOTE" : paragraphTag;
  }

  public ParagraphOrBlockquote(ParagraphOrBlockquote source) {
    super(source);
  }

  @Override
  public HtmlElement copyNode(boolean deep) {
    final DivElement clone = new ParagraphOrBlockquote(this);
    // Children are copied only when a deep copy is asked for.
    if (deep)
      clone.copyChildrenFrom(this);
    return clone;
  }

  @Override
  protected final Style createStyleSource() {
    // BLOCKQUOTE maps to rowStyle; any other tag, including P, maps to listStyle.
    return tagName.equals("BLOCKQUOTE") ? DefaultStyles.rowStyle : DefaultStyles.listStyle;
  }

}
