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
	 * Fires the load event of the element, whose image has been drawn.
	 */
	public final void run() {
		// Fires on whichever thread runs this runnable.
		worker.fireLoadEvent();
	}
	
}
