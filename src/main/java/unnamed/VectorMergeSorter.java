/*
 * Sorts a Vector in place by top-down merge sort, ordered by a subclass's compare. sort allocates
 * one work vector of the same size, and mergeSort halves each range [lo, hi) down to single
 * elements before mergeRange merges the two sorted halves into work and copies the merged range
 * back.
 */
package unnamed;

import java.util.Vector;

public abstract class VectorMergeSorter
{

    public abstract int compare(Object arg0, Object arg1);


    public final void sort(Vector vector)
    {
        int size = vector.size();
        Vector work = new Vector(size);
        work.setSize(size);
        mergeSort(vector, work, 0, size, this);
    }


    private static void mergeRange(Vector vector, Vector work, int lo, int mid, int hi, VectorMergeSorter sorter)
    {
        int start2 = lo;
        int end2 = mid;
        for (int i = lo; i < hi; i++) {
            if (start2 == mid) {
                work.setElementAt(vector.elementAt(end2++), i);
                continue;
            }
            if (end2 == hi) {
                work.setElementAt(vector.elementAt(start2++), i);
                continue;
            }
            // A right-half element goes first only when it is strictly smaller, so equal elements
            // keep their original order.
            if (sorter.compare(vector.elementAt(end2), vector.elementAt(start2)) < 0) {
                work.setElementAt(vector.elementAt(end2++), i);
            } else {
                work.setElementAt(vector.elementAt(start2++), i);
            }
        }

        for (int i = lo; i < hi; i++) {
            vector.setElementAt(work.elementAt(i), i);
        }
    }


    private static void mergeSort(Vector vector, Vector work, int lo, int hi, VectorMergeSorter sorter)
    {
        // Ranges of zero or one element are already sorted, which also covers an empty vector.
        if ((hi - lo) <= 1) {
            return;
        }

        int mid = lo + (((hi - lo) / 2));
        mergeSort(vector, work, lo, mid, sorter);
        mergeSort(vector, work, mid, hi, sorter);
        mergeRange(vector, work, lo, mid, hi, sorter);
    }
}
