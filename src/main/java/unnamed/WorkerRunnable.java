package unnamed;

/**
 * Used internally.
 */
final class WorkerRunnable implements Runnable {
	
	/**
	 * The instance of the parent.
	 */
	private final ImageElement worker;
	
	/**
	 * Inits a new instance of a {@link Runnable}.
	 * @param worker The element whose image is loaded.
	 */
	WorkerRunnable(ImageElement worker) {
		this.worker = worker;
	}

	/**
	 * Loads the image of the element.
	 */
	public final void run() {
		// Loads on whichever thread runs this runnable.
		worker.loadImage();
	}
	
}
