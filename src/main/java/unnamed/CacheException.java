/*
 * Checked exception carrying a message and an integer code returned by getCode.
 */
package unnamed;

public final class CacheException extends Exception {
	private int code = -1;

	public CacheException(int subCode, int code, String message) {
		super(message);
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
