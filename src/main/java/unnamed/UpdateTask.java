package unnamed;

/**
 * Passes the owning task's two values (x, y of a release) to endPress on run.
 */
final class UpdateTask implements Runnable {
    private final ScriptTask owner;

    UpdateTask(ScriptTask task) {
        this.owner = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScriptTask.getOwner(this.owner).endPress(this.owner.firstValue, this.owner.secondValue);
    }
}
