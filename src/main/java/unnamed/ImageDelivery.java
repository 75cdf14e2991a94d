package unnamed;

import java.util.Vector;

/**
 * Hands a finished load to each listener (a ResultCallback) that was waiting on the image.
 */
final class ImageDelivery implements Runnable {

	private final Vector listeners;

	private final Object context;

	private final Object payload;

	private final int status;

	private final byte[] data;

	ImageDelivery(CachedImage owner, Vector listeners, Object context, Object payload, int status, byte[] data) {
		this.listeners = listeners;
		this.context = context;
		this.payload = payload;
		this.status = status;
		this.data = data;
	}

	public final void run() {
		for (int i = 0; i < listeners.size(); i++) {
			((ResultCallback) listeners.elementAt(i)).onData(context, payload, status, data);
		}
	}
}
