package unnamed;

/**
 * Input from the screen: kind 1 is a key (first = raw key code), 3 a drag, 4 a press and 5 a
 * release (first, second = x, y). It runs twice: on the display thread it turns a raw key code
 * into a command code and queues itself on the scheduler; there it runs the handler under the
 * paint lock.
 */
final class ScriptTask implements Runnable {

	private final BrowserScreen owner;

	private final int kind;

	int firstValue, secondValue;

	private Runnable handler = null;

	ScriptTask(BrowserScreen owner, int kind, int first, int second) {
		this.owner = owner;
		this.kind = kind;
		this.firstValue = first;
		this.secondValue = second;
	}

	static BrowserScreen getOwner(ScriptTask task) {
		return task.owner;
	}

	public final void run() {
		if (handler == null) {
			switch (kind) {
			case 1:
				firstValue = toCommand(owner, firstValue);
				handler = new ClickTask(this);
				break;
			case 3:
				handler = new RefreshTask(this);
				break;
			case 4:
				handler = new PressTask(this);
				break;
			case 5:
				handler = new UpdateTask(this);
				break;
			default:
				handler = new EmptyRunnable(this);
			}
			TaskScheduler.getInstance().enqueue(this);
			return;
		}
		owner.changeBusyCount(true);
		try {
			synchronized (BrowserScreen.paintLock) {
				owner.waitForPaint();
				handler.run();
			}
		} catch (InterruptedException e) {
			// stopped
		} finally {
			owner.changeBusyCount(false);
		}
	}

	/**
	 * Soft keys and clear by their raw codes, then the game actions; digits, '*', '#' and any
	 * other key pass unchanged.
	 */
	private static int toCommand(BrowserScreen screen, int keyCode) {
		switch (keyCode) {
		case -6:
			return EventType.SOFT_LEFT;
		case -7:
			return EventType.SOFT_RIGHT;
		case -8:
			return EventType.CLEAR;
		case -11:
			return EventType.BACK;
		}
		if ((keyCode >= '0' && keyCode <= '9') || keyCode == '*' || keyCode == '#') {
			return keyCode;
		}
		int action = 0;
		try {
			action = screen.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return keyCode;
		}
		switch (action) {
		case javax.microedition.lcdui.Canvas.UP:
			return EventType.UP;
		case javax.microedition.lcdui.Canvas.DOWN:
			return EventType.DOWN;
		case javax.microedition.lcdui.Canvas.LEFT:
			return EventType.LEFT;
		case javax.microedition.lcdui.Canvas.RIGHT:
			return EventType.RIGHT;
		case javax.microedition.lcdui.Canvas.FIRE:
			return EventType.FIRE;
		}
		return keyCode;
	}
}
