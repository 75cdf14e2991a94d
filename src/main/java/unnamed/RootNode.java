package unnamed;

/**
 * Marks an element whose lines start with a minimum first-line ascent (see FormLayout).
 */
public interface RootNode {
}
