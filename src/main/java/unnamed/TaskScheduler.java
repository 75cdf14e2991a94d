package unnamed;

import java.util.Hashtable;
import java.util.Timer;

/**
 * The one worker thread that runs the application's tasks in order, plus a timer for delayed
 * tasks. Each drained batch ends with a layout and repaint on the display thread.
 */
public final class TaskScheduler extends QueueWorker {

	private static TaskScheduler instance = null;

	private final Timer timer = new Timer();

	/** Delayed tasks by the id schedule gave them, so cancel2 can find them. */
	private final Hashtable timed = new Hashtable();

	private int lastId = 0;

	private TaskScheduler() {
	}

	/**
	 * Builds the scheduler and starts its thread on the first call.
	 */
	public static synchronized TaskScheduler getInstance() {
		if (instance == null) {
			instance = new TaskScheduler();
			instance.startAndWait();
		}
		return instance;
	}

	/**
	 * Stops the thread and the timer and drops the instance.
	 */
	public static synchronized void dispose() {
		if (instance != null) {
			instance.timer.cancel();
			instance.stop();
			instance = null;
		}
	}

	/** Runs the task later on the scheduler thread. */
	public final void schedule(Runnable task) {
		enqueue(task);
	}

	/** Same as schedule(Runnable). */
	public final void submit(Runnable task) {
		enqueue(task);
	}

	/** Same as schedule(Runnable). */
	public final void post(Runnable task) {
		enqueue(task);
	}

	/**
	 * Runs the task once after delay ms on the timer thread. Returns the id for cancel2, never 0.
	 */
	public final synchronized int schedule(Runnable task, int delay) {
		RunnableTask t = new RunnableTask(this, task);
		int id = ++lastId;
		timed.put(new Integer(id), t);
		timer.schedule(t, delay < 0 ? 0 : delay);
		return id;
	}

	/** Runs the task again after delay ms. */
	public final void reschedule(Runnable task, int delay) {
		schedule(task, delay);
	}

	/** Cancels the delayed task with the given id, if it has not run yet. */
	public final synchronized void cancel2(int id) {
		RunnableTask t = (RunnableTask) timed.remove(new Integer(id));
		if (t != null) {
			t.cancel();
		}
	}

	final void process(Object msg) {
		wrap((Runnable) msg);
	}

	/** Runs the task; a throwable from it is printed and goes no further. */
	final void wrap(Runnable task) {
		try {
			task.run();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/** Lays out and repaints the screen on the display thread. */
	public final void onQueueEmpty() {
		if (AppManager.getDisplay() != null) {
			AppManager.getDisplay().callSerially(new RepaintTask(this));
		}
	}
}
