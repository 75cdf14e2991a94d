package unnamed;

import java.util.Vector;

/**
 * Record parsed from a pipe-delimited string of four fields.
 */
public final class FlaggedRecord
{

    private String name;

    private String target;

    private String label;

    /**
     * Attribute bitmask.
     *
     * <ul>
     *   <li>bit 0: flag string contains {@code 's'}.</li>
     *   <li>bit 1: flag string contains {@code 'o'}.</li>
     *   <li>bit 2: flag string contains {@code 'f'}.</li>
     * </ul>
     */
    private int flags;

    private FlaggedRecord(String name, String target, String label, int flags)
    {
        this.name = name;
        this.target = target;
        this.label = label;
        this.flags = flags;
    }

    public final String getName()
    {
        return name;
    }

    public final String getTarget()
    {
        return target;
    }

    public final String getLabel()
    {
        return label;
    }

    /**
     * An empty name counts as no name.
     */
    public final boolean hasName()
    {
        return name != null && name.length() > 0;
    }

    public final boolean isOpaque()
    {
        // Tests bit 1, set when the flag field contains 'o'.
        return (flags & 0x02) == 0x02;
    }

    /**
     * Parses a string of format name|target|label|flags.
     *
     * @param record the piped record string to parse
     *
     * @return a new FlaggedRecord instance, or null if the string does not
     *         have exactly four fields
     */
    public static FlaggedRecord parse(String record)
    {
        Vector vec = null;
        String name = null;
        String target = null;
        String label = null;
        String flags = null;
        // The record must split into exactly four fields, so no field may itself contain '|'.
        if ((vec = FunctionDispatcher.split(record, "|",
                                     false)).size() != 4) {
            return null;
        }
        name = (String) vec.elementAt(0);
        target = (String) vec.elementAt(1);
        label = (String) vec.elementAt(2);
        flags = (String) vec.elementAt(3);
        // Flag letters may appear in any order or repeat, and other characters are ignored.
        // "a|b|c|so" gives 0x3, and an empty flag field gives 0.
        int retflags = 0;
        if (flags.indexOf('s') >= 0) {
            retflags |= 0x0001;
        }if (flags.indexOf('o') >= 0) {
            retflags |= 0x0002;
        }if (flags.indexOf('f') >= 0) {
            retflags |= 0x0004;
        }return new FlaggedRecord(name, target, label, retflags);
    }
}
