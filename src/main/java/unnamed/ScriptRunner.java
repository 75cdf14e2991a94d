/*
 * Runs a script function call, written as text such as go(1, 'x'), on a scheduler thread.
 * parseCall splits the text into the function name and a list of argument values, and run passes
 * both to the runtime while holding the paint lock. In mode 0 each run reschedules itself with the
 * retry limit, other modes run once, and the busy count is raised for the length of each run.
 */
package unnamed;

import java.util.Vector;

/*
 * Represents a thread performing a script command on a timed basis
 */

final class ScriptRunner implements Runnable {

	private int maxRetries = -1;
	private int mode = 0;

	private ScriptContext runtime = null;

	private String script = null;
	private Vector args = new Vector();

/**
 * Creates an instance of the ScriptRunner class
 */
	public ScriptRunner(BrowserScreen engine, ScriptContext runtime, int mode, int retries) {
		this.mode = mode;
		this.runtime = runtime;
		maxRetries = retries;
		long time = System.currentTimeMillis();
	}

/**
 * Converts escape sequences within a string
 */
	private static String unescape(String text) {
		int j = 0;
		int len = text.length();
		char[] chars = new char[len];

		for (int i = 0; i < len; i++) {
			char ch = text.charAt(i);
			// A backslash starts an escape only when another character follows it, so a trailing
			// backslash is copied as is. Each escape turns two characters into one, so j never
			// passes len: the four characters a, \, n, b become three.
			if ((ch != '\\') || (i == len - 1)) {
				chars[j++] = ch;
				continue;
			}

			ch = text.charAt(i + 1);
			switch (ch) {
			case '"':
				chars[j++] = '"';
				break;
			case '\'':
				chars[j++] = '\'';
				break;
			case '\\':
				chars[j++] = '\\';
				break;
			case '0':
				chars[j++] = '\0';
				break;
			case 'n':
				chars[j++] = '\n';
				break;
			case 'r':
				chars[j++] = '\r';
				break;
			case 't':
				chars[j++] = '\t';
				break;
			case 'b':
				chars[j++] = '\b';
				break;
			case 'f':
				chars[j++] = '\f';
				break;
			default:
				// An unknown escape becomes '?', and both of its characters are consumed.
				chars[j++] = '?';
				break;
			}

			i++;
		}

		return new String(chars, 0, j);
	}

/**
 * Adds an argument to an internal list for subsequent use
 */
	private void pushArgument(String value) {
		// Words are matched exactly, and quoted text also comes through here, so 'true' in quotes
		// still becomes the boolean value.
		if (value.equals("false")) {
			args.addElement(runtime.falseValue);
		} else if (value.equals("true")) {
			args.addElement(runtime.trueValue);
		} else if (value.equals("null")) {
			args.addElement(runtime.undefinedResult);
		} else if (value.equals("undefined")) {
			args.addElement(runtime.errorResult);
		} else {
			args.addElement(new ScriptValue(runtime, unescape(value)));
		}
	}

/**
 * Parses the handler's string into the function name and a list of arguments
 */
	protected final void parseCall(String old) {
		if ((old == null) || (old.length() == 0)) {
			runtime.invokeWithString("Error", "Invalid arguments.");
		}
		args.removeAllElements();
		int start = old.indexOf('(');

		// Without an opening parenthesis the whole text is the function name, and the call has no
		// arguments.
		if (start == -1) {
			script = old;
			return;
		}

		int end = old.length();
		// Trims trailing spaces and semicolons so that end-1 indexes the closing parenthesis.
		while ((old.charAt(end - 1) != ')') &&
		       (old.charAt(end - 1) == ' ' || old.charAt(end - 1) == ';')) {
			end--;
		}
		if (old.charAt(end - 1) != ')') {
			runtime.invokeWithString("Error", "Missing ) after argument list");
		}
		script = old.substring(0, start);
		// For go(1, 'x'), script is go and parsing starts at index 3; the unquoted 1 ends at the
		// comma at 4, the quoted x runs from 7 to the quote at 8, and the ')' at 9 ends the loop.
		int pos = start + 1;

		while (true) {
			char quote = 0;
			boolean inString = false;

			while (old.charAt(pos) == ' ' || old.charAt(pos) == '\t') {
				pos++;
			}
			if ((old.charAt(pos) == '\'') || (old.charAt(pos) == '"')) {
				quote = old.charAt(pos);
				inString = true;
				pos++;
			}

			int num2;
			if (pos >= end) {
				runtime.invokeWithString("Error", "Invalid arguments");
			}

			if (inString) {
				num2 = old.indexOf(quote, pos);
				// A quote preceded by a backslash is escaped, so the search moves past it.
				while ((num2 > 0) && (old.charAt(num2 - 1) == '\\')) {
					num2 = old.indexOf(quote, num2 + 1);
				}

				if (num2 > 0) {
					pushArgument(old.substring(pos, num2));
				} else {
					runtime.invokeWithString("Error", "Unterminated string literal");
				}
				num2++;
			} else {
				num2 = old.indexOf(',', pos);
				if (num2 <= 0) {
					// The last unquoted argument runs up to the closing parenthesis; for go(), pos
					// equals end-1 and no argument is pushed, so the list stays empty.
					if ((pos < end - 1) || (args.size() > 0)) {
						pushArgument(old.substring(pos, end - 1));
					}
					return;
				} else {
					pushArgument(old.substring(pos, num2));
				}
			}

			pos = num2;
			if (pos >= end) {
				runtime.invokeWithString("Error", "Missing ) after argument list");
			}

			char ch = old.charAt(pos);
			// Between arguments only spaces and tabs may come before the next comma or the closing
			// parenthesis.
			while ((ch != ',') && (ch != ')')) {
				if ((ch != ' ') && (ch != '\t')) {
					runtime.invokeWithString("Error", "Missing ) after argument list");
					continue;
				}
				if (pos >= end - 1) {
					runtime.invokeWithString("Error", "Missing ) after argument list");
					continue;
				}
				pos++;
				ch = old.charAt(pos);
			}

			if (ch == ')') {
				return;
			}
			pos++;
		}
	}

	public void run() {
		BrowserScreen engine = Navigator.getInstance().getCanvas();
		engine.changeBusyCount(true);
		try {
			// Calls are serialised on paintLock and wait for painting before running.
			synchronized (BrowserScreen.paintLock) {
				engine.waitForPaint();
				runtime.callFunction(script, args);
				if (mode == 0) {
					TaskScheduler.getInstance().reschedule(this, maxRetries);
				}
			}
		} catch (InterruptedException e) {
			// An interrupted wait ends the run without calling the function or rescheduling, and
			// the busy count is still lowered.
			return;
		} finally {
			engine.changeBusyCount(false);
		}
	}

}
