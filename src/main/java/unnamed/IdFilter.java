/*
 * Node matcher that accepts only HtmlElement nodes whose getName2 value equals the given id,
 * ignoring case. A null node or a null name never matches.
 */
package unnamed;

final class IdFilter
    implements ObjectMatcher
{

    public IdFilter(DocumentObject context, String id)
    {
        matchId = null;
        matchId = id.toLowerCase();
    }

    public final boolean matches(Object node)
    {
        String id;
        if(node == null || !(node instanceof HtmlElement) || (id = ((HtmlElement)node).getName2()) == null)
            return false;
        else
            return id.toLowerCase().equals(matchId);
    }

    private String matchId;
}
