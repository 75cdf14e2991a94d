package unnamed;

import com.rennedor.util.CascadaMIDlet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 
 * Canvas-based browser screen that renders the page into a double-buffered
 * image, dispatches key and pointer input to page elements and drives the
 * layout and paint cycle.
 * <p>
 * It also exposes the script objects ({@code document}, {@code window},
 * {@code navigator}, {@code screen}, {@code console}) to the script context.
 * <p>
 * All static viewport and scroll constants are defined in
 * {@link EventType} and inherited by this class.
 *
 * @see EventType
 */
public final class BrowserScreen extends EventType {
	
	/** Script context for this screen. */
	protected ScriptContext scriptContext;
	
	/** The active script page displayed on this screen. */
	protected ScriptPage page;
	
	/**
	 * Back buffer that every frame is drawn into before paint copies it to the screen. It is
	 * recreated in sizeChanged, and screenPainter is then rebound to the new buffer.
	 */
	private Image buffer;
	
	// =============================================================
	// ### CONTROL TRACKING ###
	// =============================================================

	/** Focusable controls in traversal order, rebuilt by
	 * {@link #rebuildControlList()}. */
	private Vector controls = null;

	/** Currently focused element, or {@code null} if none. */
	protected HtmlElement focusedControl = null;
	/**
	 * Element under the pointer at beginPress. endPress fires a click only when the release lands
	 * on this same element.
	 */
	private HtmlElement pressedControl = null;
	/**
	 * Pointer gesture coordinates, reset to -1 when a press ends. lastY advances on every drag so
	 * that dragTo scrolls by the delta since the previous move, and endPress treats more than 10
	 * px of movement as a drag.
	 */
	private int startX = -1, lastY = -1, currentX = -1, startY = -1;
	
	// =============================================================
	// ### VIEWPORT & SCROLLING ###
	// =============================================================

	/** Current viewport bounds mapping screen coordinates to
	 * document space. Recalculated in {@link #updateViewport()}
	 * during layout. */
	protected Rect2 viewport = new Rect2(0, 0, EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);

	/**
	 * Static monitor shared by every instance. paintFrame and layoutContent both hold it, so
	 * layout never changes positions in the middle of a frame, and waitForPaint blocks on it.
	 */
	public static final Object paintLock = new Object();
	
	/** Vertical scroll offset in pixels. */
	protected int scrollOffset = 0;
	
	/** Total content height of the document in pixels, set after layout. */
	private int contentHeight = 0;

	// =============================================================
	// ### DIRTY FLAGS ###
	// =============================================================

	/** True when the focused element must be scrolled into view
	 * on the next {@link #syncFocus()} call. */
	private boolean focusDirty = false;

	/** True when the layout of the page body must be refreshed. */
	protected boolean selectionDirty = true;

	/** True when the layout of the bar returned by
	 * {@link #getActiveDocument()} must be refreshed. */
	protected boolean documentDirty = true;

	/** True when the content height must be recalculated. */
	protected boolean viewportDirty = true;
	
	/** True when the control list needs rebuilding after layout
	 * changes. */
	protected boolean controlsDirty = true;
	
	// =============================================================
	// ### DEFAULT / TEMP VALUES ###
	// =============================================================
	/** Line layout bound to the event handler. */
	protected LineLayout lineLayout = null;
	
	/** Main screen to handle low level events */
	protected CanvasScreen eventHandler = null;
	
	/** Whether the scroll-down (v) and scroll-up (^) indicators are drawn. */
	protected boolean scrollButtonsVisible = false;
	
	/** Whether the action bar is shown and counted in the layout. */
	public boolean enabled = true;
	
	protected Rect2 pendingBounds = null;
	
	/** While {@code true}, scrolling by keys, pointer or focus is
	 * suppressed. */
	protected boolean scrolling = false;

	// =============================================================
	// ### DRAWING ###
	// =============================================================
	
	private ScreenPainter screenPainter;
	
	/** Registered listeners notified of each command. */
	private Vector listeners;

	/** Optional hook, told of the script context of each page; none is set by default. */
	protected ScriptHost scriptHost = null;
	
	/** Script {@code document} object. */
	protected DocumentObject document = null;

	/**
	 * The script objects in the init methods below are created lazily and then reused, so calling
	 * an init method again rebinds the same object rather than a fresh one.
	 */
	private NavigatorProperties navigatorProps = null;
	
	protected ScreenProperties screenProps = null;
	
	protected WindowObject windowObj = null;
	
	private ConsoleObject consoleObj = null;
	
	/** Visible page height: the screen height minus {@link #getHeaderHeight()}. */
	protected int viewHeight = EventType.SCREEN_HEIGHT;
			
	// =============================================================
	// ### CONSTRUCTORS & INITIALIZATION ###
	// =============================================================
	public BrowserScreen() {
		// Starts with no page, and layoutContent skips layout until setPage is called.
		this(null);
	}
	
	private BrowserScreen(ScriptPage pPage){
		this.page = null;
		
		// Create backbuffer image for double buffering
		buffer = Image.createImage(EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);
		// The painter draws into the back buffer, never straight onto the screen.
		screenPainter = new ScreenPainter(buffer.getGraphics());
		
		this.eventHandler = new CanvasScreen(this);
		
		// Created after eventHandler because the line layout is bound to it.
		this.lineLayout = new LineLayout(eventHandler);
		
		// Default
		this.viewport = new Rect2(0, 0, EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);
		
		this.listeners = new Vector();
	}
	
	public final void setEnabled(boolean flag) {
		this.enabled = flag;
	}
	
	// =============================================================
	// ### LIFECYCLE MANAGEMENT ###
	// =============================================================	
	/**	 
	 * Reset values 
	 */
	public final void reset(){
		// Initial layout
		this.scrollOffset = 0;
		
		// No focus survives a reset, so there is nothing to scroll into view.
		this.focusDirty = false;
		// All layout flags are raised so the next layoutContent rebuilds everything. Dropping
		// controls makes the rebuild start from the default capacity of 10.
		this.selectionDirty = true;
		this.viewportDirty = true;
		this.documentDirty = true;
		this.controlsDirty = true;
		this.controls = null;
		this.focusedControl = null;
		
		// Default
		this.viewport = new Rect2(0, 0, EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);
	}
	
	/**
	 * scriptPage must be non-null, because its URL becomes the screen title.
	 */
	public final void setPage(ScriptPage scriptPage){
		this.page = scriptPage;
		this.setTitle(page.getUrl());
	}
	
	public final CanvasScreen getEventHandler(){
		return this.eventHandler;
	}
	
	/**
	 * Pass the JSContext to this Screen
	 * Define all the necessary native class
	 * @param scriptContext the script context to use
	 */
	public final void setScriptContext(ScriptContext scriptContext){
		// Must be called before any of the init methods, all of which write into this context.
		this.scriptContext = scriptContext;
		
		// Each instance is created only to obtain its class for registration.
		this.scriptContext.defineNativeClass("Image", (new ImageElement()).getClass(), null);
		this.scriptContext.defineNativeClass("Option", new OptionElement().getClass(), null);
		this.scriptContext.defineNativeClass("MenuItem", new MenuItem().getClass(), null);
		this.scriptContext.defineNativeClass("CMMenuItem", new MenuItem().getClass(), null);
		this.scriptContext.defineNativeClass("CMAnalytics", new AnalyticsObject().getClass(), (new AnalyticsObject()).getClass());
	}
	
	/**
	 * Registers the global script "document" object
	 */
	public final void initDocument() {
		// The object is rebuilt on every call, unlike the lazily shared navigator, screen, window
		// and console objects.
		this.document = new DocumentObject(this);
		this.scriptContext.setValue("document".intern(), this.scriptContext.wrap(this.document));
	}
	
	/**
	 * Define objects for the body element
	 */
	public final void initBody(){
		//link the element to javascript class like "document" object has class DocumentObject
		BodyComponent body = this.page.getScope();
		// Requires both setPage and setScriptContext to have been called.
		this.scriptContext.setValue("body".intern(), this.scriptContext.wrap(body));
	}
	
	/**
	 * Define objects for the Navigator element
	 */
	public final void initNavigator() {
		if(this.navigatorProps == null){
			this.navigatorProps = new NavigatorProperties(this);
		}
		this.scriptContext.setValue("navigator".intern(), this.scriptContext.wrap(this.navigatorProps));
	}
	
	/** 
	 * Define objects for the Screen element
	 */
	public final void initScreen() {
		if(this.screenProps == null){
			this.screenProps = new ScreenProperties(this);
		}
		this.scriptContext.setValue("screen".intern(), this.scriptContext.wrap(this.screenProps));
	}
	
	/**
	 * Define objects for the Window object
	 */
	public final void initWindow() {
		if(this.windowObj == null){
			this.windowObj = new WindowObject(this);
		}
		this.scriptContext.setValue("window".intern(), this.scriptContext.wrap(this.windowObj));
	}
	
	/**
	 * Registers the global script "alert" function
	 */
	public final void showAlert(){
		// Ensure window exists so JavaScript can access it
	    if (this.windowObj == null) {
	        this.initWindow();
	    }
		// The global alert function is bound to the "alert" action of windowObj, which is why the
		// window is created first.
		this.scriptContext.setValue("alert", new ScriptValue(this.scriptContext, new ScriptAction(this.scriptContext, windowObj, "alert")));
	}
	
	public final void showConfirm(){
		// Ensure window exists so JavaScript can access it
	    if (this.windowObj == null) {
	        this.initWindow();
	    }
		this.scriptContext.setValue("confirm", new ScriptValue(this.scriptContext, new ScriptAction(this.scriptContext, windowObj, "confirm")));
	}
	
	/**
	 * Registers the global script "setTimeout" function, the one of windowObj.
	 */
	public final void showTimeout(){
	    if (this.windowObj == null) {
	        this.initWindow();
	    }
		this.scriptContext.setValue("setTimeout", new ScriptValue(this.scriptContext, new ScriptAction(this.scriptContext, windowObj, "setTimeout")));
	}

	/**
	 * Always returns true.
	 */
	public final boolean initConsole() {
		if(this.consoleObj == null){
			this.consoleObj = new ConsoleObject(this);
		}
		this.scriptContext.setValue("console".intern(), this.scriptContext.wrap(this.consoleObj));
		return true;
	}
	
	protected final void hideNotify() {
		AppManager.getInstance().setCurrentScreen(AppLifecycle.STATE_PAUSED);
	}
	
	protected final void showNotify() {
		this.setFullScreenMode(true);
		AppManager.getInstance().setCurrentScreen(AppLifecycle.STATE_STARTED);
	}

	protected final void sizeChanged(int w, int h) {
	    // Compared before the static size fields are overwritten below. For example, rotating from
	    // 240x320 to 320x240 counts as a change.
	    final boolean changedSize = (w != EventType.SCREEN_WIDTH) || (h != EventType.SCREEN_HEIGHT);

	    // The static size is updated even when nothing changed, and it affects every instance
	    // because the fields are shared.
	    EventType.SCREEN_WIDTH  = w;
	    EventType.SCREEN_HEIGHT = h;

	    if (!changedSize) {
	        return;
	    }

		// nothing to rebuild without an event handler
		CanvasScreen eventHandler = getEventHandler();
		if (eventHandler == null) {
			return;
		}
		
		// Rebuild layout on next paint
		this.selectionDirty = true;
		this.documentDirty = true;
		this.focusDirty = true;
		this.viewportDirty = true;
		
		// Default
		this.viewport = new Rect2(0, 0, EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);
		
	    // recreate backbuffer with new size
		buffer = Image.createImage(EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);
	
		//rebind
		screenPainter.setGraphics(buffer.getGraphics());
		
		// lay out and repaint now
		if (this.isIdle()) {
			layoutContent();
		    eventHandler.repaint2();
		}
	}
	
	protected static void shutdownMidlet() {
		// The cast fails if the running MIDlet is of any other class.
		CascadaMIDlet midlet = (CascadaMIDlet) AppManager.getMidlet();
		midlet.quit();
	}
	
	/**
	 * Nesting depth of busy sections. While it is positive, frames and size-driven layout are
	 * skipped. A value of zero or below counts as idle.
	 */
	private int busyCount = 0;
	private Object counterLock = new Object();

	/**
	 * Returns the count after the change. For example, two enabling calls followed by one
	 * disabling call leave 1, so enabling and disabling calls must be paired.
	 */
	public final int changeBusyCount(boolean isEnabled) {
		int currentCount = 0;
		synchronized (counterLock) {
			busyCount += (isEnabled ? 1 : -1);
			currentCount = busyCount;
		}
		return currentCount;
	}

	private boolean isIdle() {
		synchronized (counterLock) {
			return (busyCount <= 0);
		}
	}

	private boolean painting = false;

	/**
	 * Guarded by this object's monitor, which is separate from paintLock.
	 */
	private synchronized boolean isPainting() {
		return painting;
	}

	private synchronized void setPainting(boolean value) {
		painting = value;
	}

	/**
	 * Blocks only if a frame is in progress at the moment of the check, until paintFrame calls
	 * notifyAll. An interrupted wait is rethrown as it is.
	 */
	public final void waitForPaint() throws InterruptedException {
		try {
			synchronized (paintLock) {
				if (isPainting()) {
					paintLock.wait();
				}
			}
		} catch (Throwable inner$ex) {
			throw rethrow(inner$ex);
		}
	}

	/**
	 * The whole frame is rendered into the buffer first and then copied in one step, which avoids
	 * flicker.
	 */
	@Override
	public final void paint(Graphics g) {
	    paintFrame(screenPainter);
	    g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Renders the complete content frame into the given painter.
	 * <p>
	 * Does nothing while the busy count is positive. If a busy overlay
	 * is active, it is drawn on top of the cached document snapshot.
	 * Otherwise the document and its overlays are rendered directly.
	 * <p>
	 * The entire operation is guarded by {@code paintLock}. On any
	 * failure an error alert is shown and the MIDlet is shut down.
	 *
	 * @param painter the active painter for this frame
	 */
	private void paintFrame(ScreenPainter painter) {
		// While the screen is busy the frame is skipped, and paint copies whatever the buffer
		// already holds.
		if (!isIdle()) {
			return;
		}
		// Set before taking paintLock, so a waitForPaint caller that sees it will wait for the
		// notifyAll below.
		setPainting(true);

		synchronized (paintLock) {
			try {
				final int saved = painter.getColor();
				// With the busy overlay active, the cached snapshot stands in for the document
				// instead of re-rendering it on every animation frame.
				final AnimatedSprite overlay = busyOverlay;
				if (overlay != null) {
					if (overlayDirty) {
						renderOverlay();
					}
					final Image snapshot = overlayBuffer;
					if (snapshot != null) {
						painter.drawImage(snapshot, 0, 0, Graphics.TOP | Graphics.LEFT);
					}
					overlay.paint(painter);
				} else {
					renderDocument(painter);
					paintOverlays(painter);
				}
				painter.setColor(saved);
			} catch (final OutOfMemoryError oom) {
				oom.printStackTrace();
				fail("Недостаточно памяти. Программа будет закрыта.");
			} catch (final Throwable t) {
				t.printStackTrace();
				fail("Произошла ошибка которая предотвращает дальнейшую работу приложения. Программы будет закрыта.");
			}
			setPainting(false);
			paintLock.notifyAll();
		}
	}

	/**
	 * Shows the error alert and then ends the MIDlet, on a thread of its own: the alert waits for
	 * paintLock and for the user, which the paint thread can do for neither.
	 */
	private void fail(final String message) {
		new Thread() {
			public void run() {
				Navigator.getInstance().showAlert("Ошибка", message, AlertType.ERROR, BrowserScreen.this);
				shutdownMidlet();
			}
		}.start();
	}

	/**
	 * Draws the action bar, updates the visible page height and
	 * draws the scroll indicators.
	 */
	private void paintOverlays(ScreenPainter painter) {
		// Resets to the screen origin, because renderDocument leaves the painter translated by the
		// scroll offset.
		painter.translate(0 - painter.getTranslateX(), 0 - painter.getTranslateY());

		SoftKeyBar active = getActiveDocument();
		if (active != null) {
			active.drawHighlight(painter);
		}
		int topUiHeight = getHeaderHeight();
		// viewHeight is recomputed on every frame, and the scroll code uses the last painted
		// value. For example, a 320 px screen with a 40 px header gives 280.
		viewHeight = EventType.SCREEN_HEIGHT - topUiHeight;

		paintScrollButtons(painter);
	}

	// =============================
	// ### UI LAYOUT & RENDERING ###
	// =============================

	/**
	 * Draws the scroll-up (^) and scroll-down (v) arrow indicators
	 * at the bottom of the screen. Arrow visibility is derived
	 * from {@link #getScrollState()}: bit 0 shows the upward arrow
	 * when scrolled down, bit 1 shows the downward arrow when
	 * content extends beyond the viewport.
	 */
	private void paintScrollButtons(ScreenPainter painter) {
		if (!this.scrollButtonsVisible) {
			return;
		}

		// Bit 0x1 draws an upward arrow at the top of the footer, and bit 0x2 draws a downward
		// arrow at the screen bottom. Each arrow is drawn twice: the accent copy is offset one
		// pixel to act as a shadow behind the transparent-color copy. A 20 px footer gives a span
		// of 9 rows.
		int flags = getScrollState();
		int bottomHeight = getFooterHeight();
		int span = (bottomHeight / 2 - 1);

		if ((flags & 0x1) > 0) {
			drawArrow(painter, EventType.SCREEN_WIDTH / 2, EventType.SCREEN_HEIGHT - bottomHeight + 1, span, 1, DefaultStyles.accentColor.getRgb());
			drawArrow(painter, EventType.SCREEN_WIDTH / 2, EventType.SCREEN_HEIGHT - bottomHeight, span, 1, DefaultStyles.transparentColor.getRgb());
		}
		if ((flags & 0x2) > 0) {
			drawArrow(painter, EventType.SCREEN_WIDTH / 2, EventType.SCREEN_HEIGHT - 0x1 + 1, span, 2, DefaultStyles.accentColor.getRgb());
			drawArrow(painter, EventType.SCREEN_WIDTH / 2, EventType.SCREEN_HEIGHT - 0x1, span, 2, DefaultStyles.transparentColor.getRgb());
		}
	}

	/**
	 * Draws a filled chevron arrow by iterating horizontally
	 * from a starting point and stepping vertically by one
	 * pixel per row, offset in the specified direction.
	 */
	private static void drawArrow(ScreenPainter painter, int cx, int cy, int width, int direction, int shadowColor) {
		// Row i runs from cx-i to cx+i, so a width of 3 gives rows of 1, 3 and 5 px starting at
		// the apex. Direction 2 grows upward, and any other direction grows downward. Passing
		// white as the color keeps the painter's current color.
		int dy = (direction == 2) ? -1 : 1;
		if (shadowColor != Color.WHITE.getRgb()) {
			painter.setColor(shadowColor);
		}
		for (int i = 0; i < width; i++) {
			painter.drawLine(cx, cy, cx + (i << 1), cy);
			--cx;
			cy += dy;
		}
	}

	// =============================
	// ### INPUT EVENT HANDLING ###
	// =============================

	private static void runOnUiThread(Runnable task) {
		// Input is queued onto the display's event thread in arrival order, so the input callbacks
		// return immediately.
		AppManager.getDisplay().callSerially(task);
	}

	protected final void keyRepeated(int keyCode) {
	    // A held key repeats as a sequence of presses.
	    keyPressed(keyCode);
	}

	protected final void keyPressed(int keyCode) {
		runOnUiThread(new ScriptTask(this, 1, keyCode, 0));
	}

	protected final void keyReleased(int keyCode) {
	}

	protected final void pointerDragged(int x, int y) {
		runOnUiThread(new ScriptTask(this, 3, x, y));
	}

	protected final void pointerPressed(int x, int y) {
		runOnUiThread(new ScriptTask(this, 4, x, y));
	}

	protected final void pointerReleased(int x, int y) {
		runOnUiThread(new ScriptTask(this, 5, x, y));
	}

	private boolean dispatchNavigationEvent(int command, String eventType) {
		SoftKeyBar bar;
		// Returns true, meaning propagation continues, for keys other than the soft keys and when
		// the page has no action bar.
		if ((command != EventType.SOFT_LEFT && command != EventType.SOFT_RIGHT)
			|| (bar = this.page.getHistory()) == null) {
			return true;
		}
		LabelItem target;
		if (command == EventType.SOFT_LEFT) {
			target = bar.leftKey;
		} else {
			target = bar.rightKey;
		}
		return dispatchToControl(target, command, eventType);
	}

	/**
	 * By convention, false means the target stopped propagation, and a null target counts as not
	 * stopping it. eventType is compared by reference, so callers must pass the MouseEvent
	 * constants themselves.
	 */
	private static boolean dispatchToControl(HtmlElement target, int command, String eventType) {
		if (target == null) {
			return true;
		}
		if (eventType == MouseEvent.ON_KEY_PRESS) {
			return target.dispatchEvent(command);
		}
		if (eventType == MouseEvent.ON_CLICK) {
			return target.dispatchChange(command);
		}
		return target.fireEvent(command, eventType);
	}

	private boolean dispatchEventChain(int command, String eventType) {
		// Soft keys go to the action bar's key label, and other keys go to the focused control.
		// The body scope receives the event last unless an earlier handler stopped it.
		if (command == EventType.SOFT_LEFT || command == EventType.SOFT_RIGHT) {
			if (!dispatchNavigationEvent(command, eventType)) {
				return false;
			}
		} else {
			if (!dispatchToControl(this.focusedControl, command, eventType)) {
				return false;
			}
		}
		return dispatchToControl(this.page.getScope(), command, eventType);
	}

	protected final void handleCommand(int command) {
		// The event order is key down, key press, key up, then click. Only the key press result
		// decides whether the default UP/DOWN handling is suppressed.
		notifyListeners(command);
		dispatchEventChain(command, MouseEvent.ON_KEY_DOWN);
		boolean consumed = !dispatchEventChain(command, MouseEvent.ON_KEY_PRESS);
		dispatchEventChain(command, MouseEvent.ON_KEY_UP);
		if (command == EventType.FIRE || command == 0
			|| command == EventType.SOFT_LEFT || command == EventType.SOFT_RIGHT) {
			dispatchEventChain(command, MouseEvent.ON_CLICK);
		}
		if (consumed) {
			return;
		}
		// Focus moves to the adjacent control if one is eligible. The page scrolls by SCROLL_STEP
		// only when none is.
		if (command == EventType.UP) {
			HtmlElement previous = this.findPreviousControl();
			if (previous != null) {
				this.setFocusedControl(previous);
				return;
			}
			this.scrollPageUp();
		} else if (command == EventType.DOWN) {
			HtmlElement next = this.findNextControl();
			if (next != null) {
				this.setFocusedControl(next);
				return;
			}
			this.scrollPageDown();
		}
	}

	private HtmlElement findControlAt(int pX, int pY) {
		// Converts the screen y coordinate to document space.
		pY = pY + scrollOffset;

		SoftKeyBar active = getActiveDocument();
		// Points below the viewport belong to the action bar. Cells are checked first, then the
		// left and right keys, with a 20 px dead zone around the center. For example, with a width
		// of 240, x < 110 hits left and x > 130 hits right.
		if (active != null && pY > this.viewport.bottom) {
			if (active.getCellCount()) {
				int n = active.children.size();
				for (int i = 0; i < n; i++) {
					HtmlElement candidate = active.getChild(i);
					if (candidate.containsPoint(pX, pY)) {
						return candidate;
					}
				}
			}
			int mid = this.viewport.right / 2;
			if (pX < mid - 10 && active.leftKey != null) {
				return active.leftKey;
			}
			if (pX > mid + 10 && active.rightKey != null) {
				return active.rightKey;
			}
		}
		// An expanded dropdown's list takes precedence over the page content beneath it.
		if (this.focusedControl instanceof SelectElement) {
			SelectElement dd = (SelectElement) this.focusedControl;
			if (dd.expanded && dd.scrollArea != null && dd.scrollArea.contains(pX, pY)) {
				return dd.readLengthPair(pX, pY);
			}
		}
		return this.page.getScope().hitTest(pX, pY, this.scrollOffset);
	}

	private boolean tryScrollControl(SelectElement dropdown, int pX, int y2) {
		y2 = y2 + scrollOffset;

		if (!(dropdown instanceof SelectElement)) {
			return false;
		}
		if (!dropdown.expanded) {
			return false;
		}
		if (dropdown.upArrowBounds != null
			&& dropdown.upArrowBounds.contains(pX, y2)) {
			dropdown.parseLength(dropdown.optionIndexAt(pX, y2));
			dropdown.hideMenu();
			return true;
		}
		if (dropdown.downArrowBounds != null
			&& dropdown.downArrowBounds.contains(pX, y2)) {
			dropdown.parseLength(dropdown.optionIndexAt(pX, y2));
			dropdown.scrollDown();
			return true;
		}
		return false;
	}

	/**
	 * If blocksPair returns true, the element handles the press itself and no mouse-down event is
	 * sent. Otherwise the element receives mouse-down first, and the body scope receives it unless
	 * the element stops it.
	 */
	protected final void beginPress(int pX, int y) {
		this.currentX = pX;
		this.startX = pX;
		this.startY = y;
		this.lastY = y;

		this.pressedControl = findControlAt(pX, y);

		boolean consumed = false;
		if (this.pressedControl != null) {
			consumed = this.pressedControl.blocksPair(pX, y + scrollOffset);
		}
		if (consumed) {
			return;
		}

		boolean proceed = true;
		if (this.pressedControl != null) {
			proceed = dispatchToControl(this.pressedControl, -9, MouseEvent.ON_MOUSE_DOWN);
		}
		if (proceed) {
			dispatchToControl(this.page.getScope(), -9, MouseEvent.ON_MOUSE_DOWN);
		}
	}

	protected final void endPress(int pX, int y) {
		// Movement of more than 10 px between press and release is treated as a drag, in which
		// case no click is sent.
		boolean isDrag = (Math.abs(this.currentX - this.startX) > 10 || Math.abs(this.startY - this.lastY) > 10);
		this.currentX = -1;
		this.startX = -1;
		this.startY = -1;
		this.lastY = -1;

		HtmlElement target = null;
		if (!isDrag) {
			target = findControlAt(pX, y);
			if (target != null) {
				target.matchesPair(pX, y + scrollOffset);
			}
			// A click requires press and release on the same element.
			if (target != null && target == this.pressedControl) {
				if (target instanceof OptionElement
					&& tryScrollControl(((OptionElement) target).enumerate(), pX, y)) {
					return;
				}
				if (!target.displayed) {
					this.setFocusedControl(target);
				}
				dispatchToControl(target, -9, MouseEvent.ON_CLICK);
			}
		}

		boolean consumed = false;
		if (target != null) {
			consumed = !dispatchToControl(target, -9, MouseEvent.ON_MOUSE_UP);
		}
		if (consumed) {
			return;
		}
		dispatchToControl(this.page.getScope(), -9, MouseEvent.ON_MOUSE_UP);
	}

	protected final void dragTo(int pX, int pY) {
		this.currentX = pX;
		if (this.pressedControl != null) {
			// The pressed element can claim the drag. Otherwise the page scrolls so the content
			// follows the finger: moving the finger down (dy > 0) scrolls toward the top.
			boolean handled = this.pressedControl.allowsPair(pX, pY + scrollOffset);
			if (handled) {
				return;
			}
		}
		int dy = pY - this.lastY;
		if (dy > 0) {
			scrollUp(dy);
		} else if (dy < 0) {
			scrollDown(-dy);
		}
		this.lastY = pY;
	}

	// =============================
	// ### SCROLL & FOCUS STATE ###
	// =============================

	private int getScrollState() {
		// Bit 0x1 means content lies above the view, and bit 0x2 means content lies below it. For
		// example, offset 0, viewHeight 280 and contentHeight 600 give 0x2.
		int state = 0;
		if (this.scrollOffset > 0) {
			state = 0x1;
		}
		if (this.scrollOffset + this.viewHeight < this.contentHeight) {
			state |= 0x2;
		}
		return state;
	}

	private void syncSelection() {
		if (!this.selectionDirty) {
			return;
		}
		RenderState dd = this.page.getScope().getDocument();
		dd.layout(null, true);
		this.selectionDirty = false;
	}

	/**
	 * Refreshes the layout of the action bar when it has changed.
	 */
	public final void syncDocument() {
		// Relaying out the bar closes its menu and invalidates the control list, because bar
		// controls may have moved.
		if (!this.documentDirty) {
			return;
		}
		SoftKeyBar doc = getActiveDocument();
		if (doc == null) {
			return;
		}
		RenderState bar = doc.getDocument();
		bar.layout(null, true);
		doc.hideMenu();
		this.documentDirty = false;
		this.controlsDirty = true;
	}
	
	private void syncViewport() {
		if (!this.viewportDirty) {
			return;
		}
		BodyComponent body = this.page.getScope();
		body.collectInto((Vector) null);
		// contentHeight bounds scrollDown and the 0x2 scroll state.
		contentHeight = body.repaint2();
		this.viewportDirty = false;
	}

	private void refreshControls() {
		rebuildControlList();
	}

	/**
	 * Synchronizes all layout state into pixel positions. Skip layout when page is null.
	 * The inner layout pipeline runs under {@code synchronized(paintLock)}
	 * to prevent racing with paint; {@link #dispatchScrollEvent()} executes
	 * after the lock releases so page handlers can safely query pixel positions.
	 */
	public final void layoutContent() {
		// Captured outside the lock so that any scroll made during layout fires a single scroll
		// event after the lock is released.
		int oldScroll = scrollOffset;

		synchronized (BrowserScreen.paintLock) {
			// --- LAYOUT PIPELINE ---
			if (page != null) {
				// The bar is synchronized before the body, and focus before the viewport, so the
				// viewport picks up any offset set by scrollIntoView.
				syncDocument();
				syncSelection();

				refreshControls();
				syncFocus();
				updateViewport();
				syncViewport();
			}
		}

		if (oldScroll != scrollOffset) {
			dispatchScrollEvent();
		}
	}

	private void syncFocus() {
		if (!focusDirty) {
			return;
		}
		// Cleared before the null check, so a pending request is dropped when nothing is focused.
		focusDirty = false;
		if (focusedControl == null) {
			return;
		}
		scrollIntoView(focusedControl);
	}

	private boolean dispatchScrollEvent() {
		BodyComponent body;
		// Requires a page to be set.
		if ((body = this.page.getScope()) == null) {
			return true;
		}
		return body.dispatchToScript(new MouseEvent(MouseEvent.ON_SCROLL, body));
	}

	// =============================
	// ### DOCUMENT RENDERING ###
	// =============================

	/**
	 * Renders the entire document to the screen.
	 *
	 * @param painter the painter instance to draw on
	 */
	private void renderDocument(ScreenPainter painter) {
		// The body paints at the screen origin with a full-screen clip. Decorations, the
		// content and the focused overlays are then drawn in document coordinates, shifted by
		// -scrollOffset.
		BodyComponent body = this.getPageHost().getScope();

		if (body.layoutInfo == null || body.layoutInfo.hidden) {
			body.ensureLayoutInfo();
		}
		body.setCaching(true);

		painter.translate(0 - painter.getTranslateX(), 0 - painter.getTranslateY());
		painter.setClip(0, 0, EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);

		body.paint(painter);

		painter.translate(0 - painter.getTranslateX(), -scrollOffset - painter.getTranslateY());

		body.drawDecorations(painter);

		// The content layer: the body's display list. (Its background image is already drawn by
		// body.paint above.)
		body.drawContent(painter, 47);

		// The focused dropdown is painted after the body so its open list covers the content.
		if (focusedControl != null && (focusedControl instanceof SelectElement)) {
			focusedControl.paint(painter, 64);
		}
		if (focusedControl != null && (focusedControl instanceof ComponentHost)) {
			ComponentHost item = (ComponentHost) focusedControl;
			item.paint(painter);
		}
		body.setCaching(false);
	}

	/**
	 * Anchored elements never cause scrolling, and no scrolling happens while scrolling is set.
	 */
	private void scrollIntoView(HtmlElement el) {
		if (el != null && el.isAnchored()) {
			return;
		}
		if (this.scrolling) {
			return;
		}
		int bottom = scrollOffset + viewHeight;
		int top = scrollOffset;

		int elTop = el != null ? el.getOffsetTop() : 0;
		int elHeight = el != null ? el.getWidth() : 0;
		int elBottom = elTop + elHeight;

		boolean visible = elTop >= top && elBottom <= bottom;
		if (visible) {
			return;
		}

		// Above the view, the element's top is aligned with the top of the view. Below the view,
		// its bottom is aligned with the bottom, unless it is too tall to fit. For example, with
		// viewHeight 280, elTop 1000 and height 50, the offset becomes 770; with height 400 it
		// becomes 860.
		if (elTop < top) {
			scrollOffset = elTop;
		} else {
			if (elHeight >= viewHeight) {
				// too tall to fit, place its top mid-screen
				scrollOffset = elTop - viewHeight / 2;
			} else {
				scrollOffset = elBottom - viewHeight;
			}
		}
	}

	public final void ensureVisible(HtmlElement el) {
		int before = scrollOffset;
		scrollIntoView(el);
		// The scroll event fires only if the offset actually moved.
		if (before != scrollOffset) {
			dispatchScrollEvent();
		}
	}

	// =============================
	// ### SCROLLING ###
	// =============================
	
	private boolean scrollPageUp() {
		return scrollUp(EventType.SCROLL_STEP);
	}
	
	private boolean scrollPageDown() {
		return scrollDown(EventType.SCROLL_STEP);
	}
	
	protected final boolean scrollUp(int pStep) {
		if (this.scrolling) {
			return false;
		}
		int state = getScrollState();
		if ((state & 0x1) > 0) {
			// The step is clamped at the top. For example, offset 30 with step 50 lands on 0.
			this.scrollOffset -= (scrollOffset > pStep)
				? pStep
				: scrollOffset;
			dispatchScrollEvent();
			return true;
		}
		return false;
	}
	
	protected final boolean scrollDown(int pStep) {
		if (this.scrolling) {
			return false;
		}
		int state = getScrollState();
		if ((state & 0x2) > 0) {
			int remain = contentHeight - viewHeight - scrollOffset;
			// Moves by the smaller of the step and the remaining distance. For example, content
			// 600, view 280, offset 300 and step 50 give a move of 20, landing on 320.
			scrollOffset += pStep - ((remain >= pStep) ? 0 : pStep - remain);
			dispatchScrollEvent();
			return true;
		}
		return false;
	}

	// =============================
	// ### CONTROL TRACKING ###
	// =============================
	
	private Vector collectControls(ObjectMatcher matcher, int estimate, boolean force) {
		// Scans only the body's top-level children, skipping those that do not need a redraw
		// unless force is set. estimate is the initial capacity, and the vector grows by one
		// element at a time.
		Vector src = this.page.getScope().getChildren();
		int n = src.size();
		Vector result = new Vector(estimate, 1);
		for (int i = 0; i < n; i++) {
			HtmlElement el = (HtmlElement) src.elementAt(i);
			if (el != null && (force || el.needsRedraw())) {
				el.collectMatching(result, force, matcher);
			}
		}
		return result;
	}

	protected final Vector collectAll(ObjectMatcher matcher) {
		return collectControls(matcher, 10, true);
	}

	/**
	 * Rebuilds the internal control list from the document tree.
	 * Returns the cached list if controls are already built and {@code controlsDirty} is false.
	 */
	private Vector rebuildControlList() {
		// The cached list is reused until syncDocument or reset invalidates it. A rebuild is sized
		// from the previous count and sorted by ItemOrderComparator.
		if (!controlsDirty && controls != null) {
			return controls;
		}
		controlsDirty = false;
		int capacity = 10;
		if (controls != null) {
			capacity = controls.size();
			controls.removeAllElements();
		}
		controls = collectControls(new VisibleFilter(this), capacity, false);
		ItemOrderComparator comparator = new ItemOrderComparator(this);
		comparator.sort(controls);
		return controls;
	}

	/**
	 * Finds the previous visible control in the tab order relative to the currently focused element.
	 *
	 * @return the previous control, or null if decided by scroll position.
	 */
	private HtmlElement findPreviousControl() {
		if (controls == null || controls.size() == 0) {
			return null;
		}
		// Returns null when focus is already first, or when the focused control lies above the
		// view. In those cases UP scrolls instead of moving focus.
		if (controls.firstElement() == focusedControl) {
			return null;
		}
		int focusY = -1;
		if (focusedControl != null && controls.contains(focusedControl)) {
			focusY = focusedControl.getTop();
			if (scrollOffset > focusY && focusY >= 0) {
				return null;
			}
		}
		int idx = controls.indexOf(focusedControl);
		for (int i = idx - 1; i >= 0; i--) {
			HtmlElement c = (HtmlElement) controls.elementAt(i);
			// Controls that are uninitialized or have a negative top never take focus.
			if (!c.initialized) {
				continue;
			}
			int elY = c.getTop();
			if (elY < 0) {
				continue;
			}
			int dist = (focusY >= elY) ? focusY - elY : scrollOffset + viewHeight - elY;
			if (dist > viewHeight && scrollOffset - elY > viewHeight) {
				return null;
			}
			if (this.scrolling && (elY > viewHeight || elY < 0)) {
				continue;
			}
			return c;
		}
		return null;
	}

	/**
	 * Finds the next visible control in the tab order relative to the currently focused element.
	 *
	 * @return the next control, or null if decided by scroll position.
	 */
	private HtmlElement findNextControl() {
		if (controls == null || controls.size() == 0) {
			return null;
		}
		// Returns null when focus is already last, or when the focused control lies below the
		// view. In those cases DOWN scrolls instead.
		if (focusedControl == controls.lastElement()) {
			return null;
		}
		int focusY = 0;
		if (focusedControl != null && controls.contains(focusedControl)) {
			focusY = focusedControl.getTop();
			if (scrollOffset + viewHeight < focusY) {
				return null;
			}
		}
		int idx = controls.indexOf(focusedControl);
		for (int i = idx + 1; i < controls.size(); i++) {
			HtmlElement c = (HtmlElement) controls.elementAt(i);
			if (!c.initialized || !c.needsRedraw()) {
				continue;
			}
			int elY = c.getTop();
			if (elY < 0) {
				continue;
			}
			int dist = (focusY >= 0) ? elY - focusY : elY - scrollOffset;
			if (dist - scrollOffset > viewHeight) {
				if (!this.scrolling) {
					return null;
				}
				if (this.scrolling) {
					continue;
				}
			}
			return c;
		}
		return null;
	}

	// =============================
	// ### FOCUS MANAGEMENT ###
	// =============================
	
	public final void setFocusedControl(HtmlElement ctrl) {
		// Refocusing the current element fires no blur or focus events.
		if (ctrl == this.focusedControl) {
			return;
		}
		if (this.focusedControl != null) {
			// styleChanged is cleared before blur and focus so that only changes made by those
			// handlers trigger the handler call.
			this.focusedControl.styleChanged = false;
			this.focusedControl.blur();
			if (this.focusedControl.styleChanged) {
				this.eventHandler.getCellCount();
			}
		}
		this.focusedControl = ctrl;
		if (this.focusedControl != null) {
			this.focusedControl.styleChanged = false;
			this.focusedControl.focus();
			ensureVisible(focusedControl);
			if (this.focusedControl.styleChanged) {
				this.eventHandler.getCellCount();
			}
		}
		// Makes the next layoutContent scroll the new focus into view again, using positions after
		// relayout.
		markFocusDirty();
	}

	private void markFocusDirty() {
		focusDirty = true;
	}

	/**
	 * Returns the preferred header height in pixels.
	 */
	protected final int getHeaderHeight() {
		SoftKeyBar header = getActiveDocument();
		// Returns 0 when the bar is disabled or absent, so the page takes the full screen height.
		if (!enabled || header == null) {
			return 0;
		}
		return header.scrollDown();
	}

	/**
	 * Returns the preferred footer height in pixels.
	 */
	private int getFooterHeight() {
		SoftKeyBar history = getActiveDocument();
		if (!enabled || history == null) {
			return 0;
		}
		return history.scrollDown();
	}

	public final ScriptContext getScriptContext() {
		return scriptContext;
	}

	public final ScriptPage getPageHost() {
		return page;
	}

	/**
	 * Returns the action bar of the current page, or null if there is
	 * no page or the bar is disabled.
	 */
	public final SoftKeyBar getActiveDocument() {
		if (page == null) {
			return null;
		}
		if (!enabled) {
			return null;
		}
		return page.getHistory();
	}
	
	private void updateViewport() {
		// Only the vertical bounds follow the scroll. The horizontal bounds keep the values set at
		// construction, reset or resize.
		viewport.top = 0 + scrollOffset;
		viewport.bottom = eventHandler.getHeight() + scrollOffset;
	}
	
	// =============================
	// ### OVERLAY & BUSY INDICATOR ###
	// =============================
	
	/**
	 * Snapshot of the page shown beneath the busy animation.
	 */
	private Image overlayBuffer = null;

	/**
	 * Tracks whether the cached overlay needs re-capture.
	 */
	private boolean overlayDirty = false;

	/**
	 * Re-captures the overlay from the current document state.
	 */
	private void renderOverlay() {
		// Allocated once at screen size and reused across captures until clearOverlay. The capture
		// draws the same document and overlays as a normal frame.
		if (overlayBuffer == null) {
			overlayBuffer = Image.createImage(EventType.SCREEN_WIDTH, EventType.SCREEN_HEIGHT);
		}
		Graphics g = overlayBuffer.getGraphics();
		ScreenPainter painter = new ScreenPainter(g);
		this.renderDocument(painter);
		paintOverlays(painter);
		overlayDirty = false;
	}

	/**
	 * Busy animation shown while loading, or {@code null}.
	 */
	private AnimatedSprite busyOverlay = null;

	/**
	 * Displays the loading overlay and starts the spinner animation.
	 */
	public final synchronized void showBusy() {
		// guard: already active
		if (busyOverlay != null) {
			return;
		}
		// snapshot current document into buffer so the overlay can be drawn over it
		this.renderOverlay();
		// load the animation frames
		String path = "/busy-frames.png";
		// The snapshot is taken before the spinner exists, so it shows the plain page. The nine
		// frames at 100 ms each make a 900 ms cycle. The spinner is centered: for example, a 32 px
		// frame on a 240 px screen is placed at x = 104.
		int frameCount = 9;
		int[] x = {0,0,0,0,0,0,0,0,0};
		int[] y = {0,0,0,0,0,0,0,0,0};
		int[] w = {-1,-1,-1,-1,-1,-1,-1,-1,-1};
		int[] h = {-1,-1,-1,-1,-1,-1,-1,-1,-1};
		int[] delays = {100, 100, 100, 100, 100, 100, 100, 100, 100};
		this.busyOverlay = new AnimatedSprite();
		this.busyOverlay.setCanvas(this);
		this.busyOverlay.load(path, frameCount, x, y, w, h, delays);
		
		int centerX = (this.getWidth() - this.busyOverlay.getFrameWidth()) / 2;
		int centerY = (this.getHeight() - this.busyOverlay.getFrameHeight()) / 2;
		this.busyOverlay.setPosition(centerX, centerY);
		this.busyOverlay.start();
	}

	/**
	 * Hides the loading overlay, stops the spinner animation, and releases the snapshot buffer.
	 */
	public final synchronized void hideBusy() {
		// The overlay is stopped and its reference cleared before the snapshot is freed, so
		// paintFrame falls back to live rendering.
		if (busyOverlay == null) {
			return;
		}
		this.busyOverlay.stop();
		this.busyOverlay = null;
		// free the document snapshot
		clearOverlay();
	}

	/**
	 * Marks the cached overlay as stale, forcing a re-render on the next paint.
	 */
	public final void markOverlayDirty() {
		// Does nothing when no snapshot exists, so it never causes an allocation.
		if (overlayBuffer != null) {
			overlayDirty = true;
		}
	}

	/**
	 * Discards the cached overlay buffer, freeing memory.
	 */
	private void clearOverlay() {
		overlayBuffer = null;
	}
	
	// =============================
	// ### LISTENER & EVENT DISPATCH ###
	// =============================
	
	private void notifyListeners(int key) {
		Enumeration enu = this.listeners.elements();
		while (enu.hasMoreElements()) {
			ScreenListener listener = (ScreenListener) enu.nextElement();
			if (listener != null) {
			}
		}
	}
	
	static Hashtable getGlobalProperties() {
		return BrowserScreen.globalProperties;
	}
	
	/**
	 * A static table shared by every instance, holding String and Boolean values.
	 */
	private static final Hashtable globalProperties;
	 
	static {
		globalProperties = new Hashtable();
		globalProperties.put("appCodeName", "Breeze");
		globalProperties.put("appMinorVersion", "localbuild.2.95");
		globalProperties.put("appName", "Cascada Mobile Breeze");
		globalProperties.put("appVersion", "1.0");
		globalProperties.put("browserLanguage", "en-us");
		globalProperties.put("cookieEnabled", new Boolean(true));
		globalProperties.put("cpuClass", "unknown");
		globalProperties.put("onLine", new Boolean(true));
		globalProperties.put("platform", "Cascada Mobile Breeze");
		globalProperties.put("systemLanguage", "en-us");
		globalProperties.put("userAgent", "userAgent");
		globalProperties.put("userLanguage", "en-us");
	}
	
	/**
	 * The generic cast is erased, so any Throwable, including a checked one, is thrown unchanged.
	 * The return type lets callers write "throw rethrow(...)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable$) throws T {
		throw (T) throwable$;
	}
}
