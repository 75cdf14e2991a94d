/*
 * Flagged implementation whose two getters always return true, as no code changes either private
 * field.
 */
package unnamed;

public final class BooleanFlags implements Flagged {

	private boolean visible = true;
	private boolean enabled = true;

	public final boolean isFinished() {
		return visible;
	}

	public final boolean isReady() {
		return enabled;
	}

}
