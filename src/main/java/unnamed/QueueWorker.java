package unnamed;

import java.util.Vector;

public abstract class QueueWorker implements Runnable {

	private Vector queue;

	private boolean running = false;

	protected boolean busy = false;
	
	private volatile boolean waiting = false;

	public QueueWorker () {
		this.queue = new Vector(1);
	}

	/**
	 * Blocks until run() has started and sent its notify.
	 */
	public final void startAndWait () {
		synchronized (this) {
			try {
				final Thread t = new Thread(this);
				t.start();
				/* Wait for the thread to start. */
				this.wait();
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Polls every 100 ms until the worker has reached its wait at least once, so the notify below
	 * reaches a waiting thread.
	 */
	public final void enqueue(Object s) {
		while (!waiting) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	
		synchronized (queue) {
			queue.addElement(s);
		}
		// Notify worker thread to process queued elements
		synchronized (this) {
			notify();
		}
	}

	public void remove (final Object o) {
		synchronized (this.queue) {
			this.queue.removeElement(o);
		}
	}

	public void clear() {
		synchronized (queue) {
			queue.removeAllElements();
		}
	}

	/**
	 * Empties the queue, clears the running flag and wakes the worker, which leaves its loop after
	 * the current pass.
	 */
	public synchronized void stop() {
		synchronized (queue) {
			for (int index = 0; index < this.queue.size(); index++) {
				remove(this.queue.elementAt(index));
			}
		}
		clear();
		this.running = false;
		this.notifyAll();
	}

	public void run() {
		Object msg = null;

		// Notify client that worker thread is running now
		synchronized (this) {
			this.running = true;
			notify();
		}

		while (this.running) {
			try {
				/* Wait while there are no messages to process */
				synchronized (this) {
					this.waiting = true;
					// Checked under the monitor enqueue notifies on, so no notify is lost.
					if (queue.isEmpty())
						wait(); 
				}
				/* Process all messages in queue */
				while (!queue.isEmpty()) {
					/* Get next message */
					synchronized (queue) {
						if (queue.isEmpty())
							break;
						msg = queue.elementAt(0);
						queue.removeElementAt(0);
					}
					/* Process message */
					if (null != msg) {
						try {
							process (msg);
						} catch (final Throwable t) {
							t.printStackTrace();
						}
					}
				}
				// Called after each drained batch, and also after stop() wakes the worker.
				onQueueEmpty();
			} catch (final InterruptedException ie) {
				/* Ignore this exception. */
			}
		}

	}

	abstract void process (Object msg);

	public void onQueueEmpty () {
	}

}
