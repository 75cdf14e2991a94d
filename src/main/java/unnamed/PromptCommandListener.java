package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Closes the full-screen text box of a text field. OK copies the text into the editor and queues
 * its change event; either command returns to the screen.
 */
final class PromptCommandListener implements CommandListener {

	private final TextEditor editor;

	private final Command ok;

	private final TextBox field;

	private final BrowserScreen screen;

	PromptCommandListener(TextEditor editor, Command ok, TextBox field, BrowserScreen screen) {
		this.editor = editor;
		this.ok = ok;
		this.field = field;
		this.screen = screen;
	}

	static TextEditor getInterpreter(PromptCommandListener listener) {
		return listener.editor;
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == ok) {
			editor.replaceText(field.getString());
			editor.clampLength();
		}
		AppManager.getDisplay().setCurrent(screen);
		if (c == ok) {
			TaskScheduler.getInstance().post(new DispatchTask(this));
		}
	}
}
