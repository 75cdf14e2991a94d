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
	 * Dispatches an ON_CHANGE event at the input of the listener's
	 * editor.
	 */
	public final void run() {
		TextEditor interpreter = PromptCommandListener.getInterpreter(listener);

		interpreter.dispatchEvent(new MouseEvent(MouseEvent.ON_CHANGE,
			TextEditor.getHost(interpreter)));
	}
}
