package unnamed;

/**
 * Receives the one String a load or a task gives back.
 */
public interface ResponseHandler {
	void onLoaded(String result);
}
