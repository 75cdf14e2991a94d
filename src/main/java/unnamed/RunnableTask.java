/*
 * Timer task that runs its Runnable through the owner's wrap method, then calls the owner's
 * onQueueEmpty.
 */
package unnamed;

import java.util.TimerTask;

final class RunnableTask extends TimerTask {
    private Runnable task;
    private final TaskScheduler owner;

    public RunnableTask(final TaskScheduler owner, final Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    public final void run() {
        owner.wrap(task);
        owner.onQueueEmpty();
    }
}
