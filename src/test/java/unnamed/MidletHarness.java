package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import static org.junit.Assert.assertEquals;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the MIDlet the way a phone does, from the shipped JAD, in MicroEmulator's headless
 * device with its JSR-75 file system, and drives it with key presses. One MIDlet a JVM: Surefire forks one for each test class.
 */
public final class MidletHarness {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	private static DisplayAccess display;

	/** What the MIDlet asked of the phone: the URLs handed to platformRequest, and notifyDestroyed. */
	public static final Vector<String> host = new Vector<String>();

	static {
		org.microemu.app.ui.Message.addListener((level, title, text, throwable) -> {
			if (text.contains("URL: "))
				host.addElement(text.substring(text.indexOf("URL: ") + 5).trim());
		});
		org.microemu.log.Logger.addAppender(event -> {
			if ("notifyDestroyed".equals(event.getMessage()))
				host.addElement("notifyDestroyed");
		});
	}

	private MidletHarness() {
	}

	/** Starts the MIDlet with the shipped JAD plus the given extra "Key: value" lines. */
	public static void start(String... extraJadLines) throws Exception {
		StringBuilder jad = new StringBuilder(new String(Files.readAllBytes(Paths.get("src/main/jad/CMBmathscardGCSE.jad")), "UTF-8"));
		for (String line : extraJadLines)
			jad.append(line).append('\n');
		File file = File.createTempFile("test", ".jad", new File("target"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jad.toString().getBytes("UTF-8"));
		}
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--impl", "org.microemu.cldc.file.FileSystem", "--propertiesjad", file.getPath(), "com.rennedor.breeze.CMBmathscardGCSE" });
		waitFor("the Home screen", () -> {
			MIDletAccess access = MIDletBridge.getMIDletAccess();
			if (access == null || !(access.getDisplayAccess().getCurrent() instanceof BrowserScreen))
				return false;
			display = access.getDisplayAccess();
			return text("L.INDEX").length() > 0;
		});
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits up to ten seconds for the condition; fails the test with its name otherwise. */
	public static void waitFor(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		Throwable last = null;
		while (System.currentTimeMillis() < end) {
			try {
				if (condition.holds())
					return;
			} catch (Exception e) {
				last = e;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what, last);
	}

	/** Presses and releases a key, then lets the script run. */
	public static void key(int code) throws Exception {
		display.keyPressed(code);
		display.keyReleased(code);
		settle();
	}

	/** Chooses the command with that label on the current screen (an alert's soft key). */
	public static void command(String label) throws Exception {
		Displayable shown = display.getCurrent();
		java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object command : (Vector<?>) commands.invoke(shown))
			if (label.equals(((javax.microedition.lcdui.Command) command).getLabel()))
				display.commandAction((javax.microedition.lcdui.Command) command, shown);
	}

	/** Paints the current screen once, as the phone does when it shows it. */
	public static void paint() {
		Displayable shown = display.getCurrent();
		display.paint(javax.microedition.lcdui.Image.createImage(shown.getWidth(), shown.getHeight()).getGraphics());
	}

	public static void tap(int x, int y) throws Exception {
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		settle();
	}

	/** Waits until the key events and the tasks they queued have run. */
	public static void settle() throws Exception {
		Thread.sleep(300);
		synchronized (BrowserScreen.paintLock) {
		}
	}

	public static Displayable current() {
		return display.getCurrent();
	}

	public static BrowserScreen canvas() {
		return Navigator.getInstance().getCanvas();
	}

	public static ScriptContext global() {
		return canvas().getScriptContext();
	}

	/** The value of a script expression path such as "L.ZOOM" or "globalCurrentScreen.id". */
	public static ScriptValue value(String path) {
		String[] names = path.split("\\.");
		ScriptValue value = global().getValue(names[0]);
		for (int i = 1; i < names.length; i++)
			value = names[i].matches("\\d+") ? value.toObject().getItem(Integer.parseInt(names[i])) : value.toObject().getStyle(names[i]);
		return value;
	}

	public static String text(String path) {
		return value(path).toStringValue().getString();
	}

	/** The id of the screen the page shows now. */
	public static String screen() {
		return value("globalCurrentScreen").getType() == 64 ? text("globalCurrentScreen.id") : null;
	}

	/** The text inside the page element with that id. */
	public static String textOf(String id) throws Exception {
		return call("$", id).toObject().getStyle("textContent").toStringValue().getString();
	}

	/** The script value of the element's style property. */
	public static String style(String id, String property) throws Exception {
		return call("$", id).toObject().getStyle("style").toObject().getStyle(property).toStringValue().getString();
	}

	/** How many elements of that tag the element with that id holds. */
	public static int count(String id, String tag) throws Exception {
		return call("$t", id, tag).toObject().getStyle("length").getInt();
	}

	/** The text of the element that has the focus. */
	public static String focusedText() {
		HtmlElement focused = canvas().focusedControl;
		return focused == null ? null : global().wrap(focused).toObject().getStyle("textContent").toStringValue().getString().trim();
	}

	/** Moves the focus down (or else up) to the link with that text, then selects it. */
	public static void select(String linkText) throws Exception {
		for (int i = 0; i < 30 && !linkText.equals(focusedText()); i++)
			key(DOWN);
		for (int i = 0; i < 30 && !linkText.equals(focusedText()); i++)
			key(UP);
		assertEquals(linkText, focusedText());
		key(FIRE);
	}

	/** The page element with that id. */
	public static HtmlElement element(String id) {
		return canvas().getPageHost().getNamedItem(id);
	}

	/** Calls a method of a script value with string or script-value arguments, as the page's script does. */
	public static ScriptValue invoke(ScriptValue object, String method, Object... args) {
		Vector<ScriptValue> params = new Vector<>();
		for (Object arg : args)
			params.addElement(arg instanceof ScriptValue ? (ScriptValue) arg : new ScriptValue(global(), (String) arg));
		synchronized (BrowserScreen.paintLock) {
			return object.toObject().getStyle(method).call(params);
		}
	}

	/** Calls a script function ("removeHTML", "CMUI.goTo") with string arguments, as a handler does. */
	public static ScriptValue call(String function, String... args) throws Exception {
		ScriptContext context = global();
		Vector params = new Vector();
		for (String arg : args)
			params.addElement(new ScriptValue(context, arg));
		synchronized (BrowserScreen.paintLock) {
			return value(function).call(params);
		}
	}
}
