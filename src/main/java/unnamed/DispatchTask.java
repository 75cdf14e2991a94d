package unnamed;

// For onChange events.
final class DispatchTask implements Runnable {
	private final PromptCommandListener listener;

	/**
	 * Constructor.
	 */
	DispatchTask(PromptCommandListener listener) {
		this.listener = listener;
	}

	/**
	 * Dispatches an ON_CHANGE event carrying the text read from the
	 * listener's interpreter.
	 */
	public final void run() {
		CommandInterpreter interpreter = PromptCommandListener.getInterpreter(listener);

		// The text is read when the task runs, not when it is created.
		interpreter.dispatch(new MouseEvent(MouseEvent.ON_CHANGE,
			TextEditor.readText(PromptCommandListener.getInterpreter(listener))));
	}
}
