/*
 * Single-method interface for objects that report an integer count.
 */
package unnamed;

public interface Sized {
    int getCellCount();
}
