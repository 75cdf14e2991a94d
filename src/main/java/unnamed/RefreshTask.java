package unnamed;

/**
 * Passes the owning task's two values (x, y of a drag) to dragTo on run.
 */
final class RefreshTask implements Runnable {
    private final ScriptTask owner;

    RefreshTask(ScriptTask task) {
        this.owner = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScriptTask.getOwner(this.owner).dragTo(this.owner.firstValue, this.owner.secondValue);
    }
}
