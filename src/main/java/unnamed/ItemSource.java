/*
 * Declares access to a RenderState document and to an item selected by an integer mode.
 */
package unnamed;

public interface ItemSource
{

    public abstract RenderState getDocument();

    public abstract Object getItem(int mode);
}
