package unnamed;

/**
 * Passes the owning task's two values (x, y of a press) to beginPress on run.
 */
final class PressTask implements Runnable {
    private final ScriptTask owner;

    PressTask(ScriptTask task) {
        this.owner = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScriptTask.getOwner(this.owner).beginPress(this.owner.firstValue, this.owner.secondValue);
    }
}
