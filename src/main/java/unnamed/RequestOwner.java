package unnamed;

/**
 * Told of each state a request reaches (1 opened .. 4 done), with the request's context.
 */
public interface RequestOwner {
	void onStateChange(int state, Object context);
}
