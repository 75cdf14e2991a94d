/*
 * Yields up to count lines of a PagedTextView from line index from, stopping early at its last
 * line. Each line is a new char array copied from the view's buffer between consecutive
 * lineOffsets entries, with one trailing newline dropped.
 */
package unnamed;

import java.util.Enumeration;

final class LineEnumeration
    implements Enumeration
{

    LineEnumeration(PagedTextView host, int offset, int lines)
    {
        parent = host;
        from = offset;
        count = lines;
        pos = from;
    }

    public final boolean hasMoreElements()
    {
        if(pos < from + count && pos < parent.lineOffsets.length)
            return true;
        else
            return false;
    }

    public final Object nextElement()
    {
        int cut = parent.lineOffsets[pos];
        int cut2 = pos != parent.lineOffsets.length - 1 ? parent.lineOffsets[pos + 1] : parent.length;
        if(cut2 > cut && parent.buffer[cut2 - 1] == '\n')
            cut2--;
        char result[] = new char[cut2 - cut];
        System.arraycopy(parent.buffer, cut, result, 0, cut2 - cut);
        pos++;
        return result;
    }

    private final int from;
    private final int count;
    private int pos;
    private final PagedTextView parent;
}
