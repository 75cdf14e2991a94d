package unnamed;

import java.util.Vector;

/**
 * Hands a failed load to each listener (a ResultCallback) that was waiting on the image.
 */
final class ErrorDelivery implements Runnable {

	private final Vector listeners;

	private final Object context;

	private final Object payload;

	private final Throwable error;

	ErrorDelivery(CachedImage owner, Vector listeners, Object context, Object payload, Throwable error) {
		this.listeners = listeners;
		this.context = context;
		this.payload = payload;
		this.error = error;
	}

	public final void run() {
		for (int i = 0; i < listeners.size(); i++) {
			((ResultCallback) listeners.elementAt(i)).onError(context, payload, error);
		}
	}
}
