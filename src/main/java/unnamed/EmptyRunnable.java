package unnamed;

// a task that does nothing when run
final class EmptyRunnable implements Runnable
{
	private final ScriptTask owner;

	EmptyRunnable(ScriptTask task)
	{
		owner = task;
	}

	/**
	 * Returns at once and never reads owner.
	 */
	public final void run()
	{
	}
}
