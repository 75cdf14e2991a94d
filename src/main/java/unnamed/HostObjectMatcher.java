package unnamed;

final class HostObjectMatcher implements ObjectMatcher {
	/**
	 * Constructor.
	 */
	HostObjectMatcher(NavigatorProperties navigator) {
	}

	/**
	 * Returns true if given object is a Java host object.
	 */
	public final boolean matches(Object object) {
		if (object == null) {
			return false;
		}
		// Subclasses of BaseHostObject also match.
		return object instanceof BaseHostObject;
	}
}
