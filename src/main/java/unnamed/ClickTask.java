package unnamed;

/**
 * Passes only the owning task's first value (the command code) to handleCommand.
 */
final class ClickTask implements Runnable {
    private final ScriptTask owner;

    ClickTask(ScriptTask task) {
        this.owner = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScriptTask.getOwner(this.owner).handleCommand(this.owner.firstValue);
    }
}
