package unnamed;

/**
 * Tests whether an object belongs to a selection, such as the elements collected by
 * collectMatching.
 */
public interface ObjectMatcher {
	boolean matches(Object o);
}
