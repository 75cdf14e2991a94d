package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the MIDlet the way a phone does, from the shipped JAD, in MicroEmulator's headless
 * device, and drives it with key presses. One MIDlet a JVM: Surefire forks one for each test class.
 */
public final class MidletHarness {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	private static DisplayAccess display;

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
				"--propertiesjad", file.getPath(), "com.rennedor.breeze.CMBmathscardGCSE" });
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
			value = value.toObject().getStyle(names[i]);
		return value;
	}

	public static String text(String path) {
		return value(path).toStringValue().getString();
	}

	/** The id of the screen the page shows now. */
	public static String screen() {
		return text("globalCurrentScreen.id");
	}

	/** The page element with that id. */
	public static HtmlElement element(String id) {
		return canvas().getPageHost().getNamedItem(id);
	}

	/** Calls a global script function with string arguments, as a handler does. */
	public static ScriptValue call(String function, String... args) throws Exception {
		ScriptContext context = global();
		Vector params = new Vector();
		for (String arg : args)
			params.addElement(new ScriptValue(context, arg));
		synchronized (BrowserScreen.paintLock) {
			return context.getValue(function).call(params);
		}
	}
}
