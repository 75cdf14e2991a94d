/*
 * Sort comparator that orders objects by ascending getCellCount and places anything that is not
 * Sized last.
 */
package unnamed;

public final class ItemOrderComparator extends VectorMergeSorter {
	
	protected ItemOrderComparator(BrowserScreen screen) {
    }

	//Compare integers to be used for sort:
	public final int compare(Object a, Object b) {
		int o1;
		int o2;
		if (a instanceof Sized) {
			Sized value = (Sized)a;
			o1= value.getCellCount();
		}
		else o1 = -1; 
		if (b instanceof Sized) {
			Sized value = (Sized)b;
			o2= value.getCellCount();
		}
		else o2 = -1; 

		// A count of -1 or a non-Sized object maps to Integer.MAX_VALUE. For example, counts 3 and
		// 5 give -1, and 3 against a plain object also gives -1.
		int od1 = (o1 == -1) ? Integer.MAX_VALUE : o1;
		int od2 = (o2 == -1) ? Integer.MAX_VALUE : o2;
		if (od1 < od2) {
			return -1;// go forward (1,2,3,4)
		} else if (od1 == od2) {
			return 0;		
		} else {
			return 1;
		}
	}//compare method
	
}
