/*
 * Record store comparator that orders records by their first byte alone. The constructor argument
 * is not stored.
 */
package unnamed;

import javax.microedition.rms.RecordComparator;

final class FirstByteComparator implements RecordComparator
{
    FirstByteComparator(LocalStore descriptor)
    {
    }

    public final int compare(byte firstByte[], byte secondByte[])
    {
        // Both arrays need at least one byte. Java bytes are signed, so a first byte of 0x80 sorts
        // before 0x01.
        if (firstByte[0] != secondByte[0])
        {
            if (firstByte[0] < secondByte[0])
                return RecordComparator.PRECEDES;
            else
                return RecordComparator.FOLLOWS;
        }
        else
            return RecordComparator.EQUIVALENT;
    }
}
