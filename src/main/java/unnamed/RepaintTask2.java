package unnamed;

/**
 * Passes the owning task's two values to repaint on run.
 */
final class RepaintTask2 implements Runnable {
    private final ScriptTask owner;

    RepaintTask2(ScriptTask task) {
        this.owner = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScriptTask.getOwner(this.owner).repaint(this.owner.firstValue, this.owner.secondValue);
    }
}
