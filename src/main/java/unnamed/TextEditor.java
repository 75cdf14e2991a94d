/*
 * Edits one line of text for a ComponentHost. Key presses reach isEnabled, which moves the cursor,
 * inserts into or deletes from a growable char buffer and fires ON_CHANGE to the host's script. A
 * digit key cycles through MULTI_CHARS and keeps the chosen character provisional (editing) until
 * another key commits it, while a timed commitAction is scheduled. onEnter draws the scrolled text
 * and cursor, and onLeave overlays the mode label and the picker. isEmpty either inserts the
 * picked character or opens a native TextBox.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

public class TextEditor implements Focusable {
    private final ComponentHost host;
    /**
     * Only the first length chars are text; insertChar grows the array by 128, and replaceText
     * grows it to the exact size plus one.
     */
    protected char[] buffer;
    /**
     * Pixel shift of the text, set by onEnter in steps of a third of the field width.
     */
    private int scrollOffset;
    protected int length;
    protected int cursor;
    /**
     * A digit key that differs from this one commits the pending character and restarts the cycle.
     */
    private int lastKey;
    /**
     * Position in the current key's character list; it is -1 before a key's first press, so the
     * first candidate tried is index 0.
     */
    private int cycleIndex;
    private char maskChar;
    /**
     * Index into MODE_LABELS and into the first level of MULTI_CHARS; KEY_MODE advances it.
     */
    protected int selectionStart;
    /**
     * True while the character at cursor is a provisional pick: insertChar overwrites it,
     * deleteChar removes it, and a password field shows it unmasked.
     */
    protected boolean editing;
    private boolean pickerOpen;
    /**
     * pickerIndex is the highlighted entry among the first pickerCount chars of the current
     * MODE_CHARS set.
     */
    private int pickerIndex;
    private int pickerCount;
    /**
     * Handle of the pending commit; 0 means none is pending.
     */
    private int timerId;
    private DeferredAction commitAction;
    private TaskScheduler scheduler;

    public TextEditor(final ComponentHost host) {
        this(host, 0x80);
    }

    public TextEditor(final ComponentHost host, final int initialCapacity) {
        this.host = host;
        this.editing = false;
        this.scrollOffset = 0;
        this.length = 0;
        this.cursor = 0;
        this.lastKey = 0;
        this.cycleIndex = 0;
        this.maskChar = '\0';
        this.selectionStart = 0;
        this.pickerOpen = false;
        this.pickerIndex = 0;
        this.pickerCount = 0;
        this.scheduler = TaskScheduler.getInstance();
        this.commitAction = new DeferredAction(this);
        this.buffer = new char[initialCapacity];
        this.maskChar = ((host.inputType == "password") ? '*' : '\0');
    }

    public Style getStyle() { return DefaultStyles.headingStyle; }

    private Surface surface() { return host.getLayoutHost(); }

    public final String getTitle() { return buildText(); }

    public void reset() {
        final RenderState renderState = layoutBox();
        int width = host.getParentOrRoot().indexOf(host);
        final TextFont font = renderState.style;
        // The size is capped at columns widths of 'W': 20 columns of an 8-pixel 'W' give 160.
        width = Math.min(width, font.charWidth('W') * host.columns);
        // height is the horizontal size and width the vertical one.
        host.height = width;
        host.width = font.getLineHeight();
    }

    public final void refresh() { host.setValue(host.defaultValue); }

    public boolean moveLeft() {
        if (this.cursor > 0) {
            --this.cursor;
            return true;
        }
        return false;
    }

    public boolean moveRight() {
        if (this.cursor < this.length) {
            ++this.cursor;
            return true;
        }
        return false;
    }

    protected final boolean dispatchEvent(final MouseEvent e) { return host.dispatchToScript(e); }

    /**
     * In editing mode, overwrites the provisional character and leaves length unchanged.
     * Otherwise, inserts at cursor by shifting the tail right, leaving the cursor for the caller
     * to advance; at maxLength nothing changes and false is returned. For example, "abc" with
     * cursor 1 and 'x' becomes "axbc" with length 4.
     */
    private boolean insertChar(final char key) {
        if (editing) {
            buffer[this.cursor] = key;
            return true;
        }
        if (this.length < host.maxLength) {
            if (this.length >= buffer.length) {
                final char[] newBuf = new char[this.length + 128];
                System.arraycopy(buffer, 0, newBuf, 0, this.length);
                buffer = newBuf;
            }
            if (this.cursor != this.length) {
                System.arraycopy(buffer,
                        this.cursor,
                        buffer,
                        this.cursor + 1,
                        this.length - this.cursor);
            }
            buffer[this.cursor] = key;
            ++this.length;
            return true;
        }
        return false;
    }

    public final String buildText() { return new String(buffer, 0, this.length); }

    /**
     * Password fields get a fresh array of length mask chars, with only the provisional character
     * revealed. Other fields get the buffer itself, which can be longer than length, so drawing
     * passes length explicitly.
     */
    private char[] displayChars() {
        char[] chars;
        if (host.inputType.equals("password")) {
            chars = new char[this.length];
            for (int i = 0; i < this.length; ++i) {
                if (editing && i == this.cursor) {
                    chars[i] = buffer[i];
                } else {
                    chars[i] = this.maskChar;
                }
            }
        } else {
            chars = buffer;
        }
        return chars;
    }

    /**
     * Moves the cursor after the last character and ends any provisional edit.
     */
    public final void resetCursor() {
        this.cursor = this.length;
        endEdit();
    }

    /**
     * Draws the host, then the text clipped to the layout box and shifted by scrollOffset, then
     * the cursor when the host is displayed; the previous clip is restored at the end.
     */
    public void onEnter(final ScreenPainter p) {
        host.drawImage(p);
        final int x = host.layoutInfo.offsetX;
        final int y = host.layoutInfo.offsetY;
        final int width = host.layoutInfo.extraWidth;
        final int height = host.layoutInfo.extraHeight;
        final String align = host.layoutInfo.caption;
        final char[] chars = displayChars();

        final TextFont font = host.layoutInfo.background;
        int xOff = font.charsWidth(chars, 0, this.cursor);
        if (!host.isDisplayed()) {
            this.scrollOffset = 0;
        } else if (xOff < this.scrollOffset || xOff > this.scrollOffset + width) {
            final int dx = width / 3;
            this.scrollOffset = Math.max(0, dx * (xOff / dx - 1));
        }
        final Rect2 oldClip = FunctionDispatcher.getClip(p);
        if (chars.length != 0) {
            p.setClip(x, y, width, height);
            final int ofs = this.scrollOffset;
            if (align == Style.LEFT) {
                p.drawChars(chars, 0, this.length, x - ofs, y, 0x14);
            } else if (align == Style.RIGHT) {
                p.drawChars(chars, 0, this.length, x + width - ofs, y, 0x18);
                // For right and centre alignment, xOff is recomputed from text widths so the
                // cursor follows the anchored text. Right alignment puts it one pixel left of the
                // characters after the cursor.
                xOff = width - ofs - font.charsWidth(chars, this.cursor, this.length - this.cursor) - 1;
            } else if (align == Style.CENTER) {
                p.drawChars(chars, 0, this.length, x + width / 2 - ofs, y, 0x11);
                xOff = (width - font.charsWidth(chars, 0, this.length)) / 2
                        - ofs
                        + font.charsWidth(chars, 0, this.cursor);
            }
        }
        if (host.isDisplayed()) {
            drawCursor(p, chars, x + xOff - this.scrollOffset, y);
        }
        FunctionDispatcher.restoreClip(p, oldClip);
    }

    public final void onLeave(final ScreenPainter p) {
        if (host.isDisplayed()) {
            drawModeIndicator(p);
        }
        if (this.pickerOpen) {
            drawPicker(p);
        }
    }

    private void drawModeIndicator(final ScreenPainter p) {
        final TextFont font = TextFont.createFont(0x20, 1, 0);
        int w = font.stringWidth(ComponentHost.MODE_LABELS[this.selectionStart]) + 2;
        int x = surface().getScript().getWidth() - w - 7;
        final int y = surface().getWidth2() + 5;
        final int h = font.getLineHeight() + 2;
        p.setColor(DefaultStyles.captionStyle.getFillColor());
        p.fillRect(x, y, w, h);
        p.setColor(DefaultStyles.captionStyle.getBorderColor());
        p.drawRect(x - 1, y - 1, w + 1, h + 1);
        p.setRenderer(font);
        p.drawString(ComponentHost.MODE_LABELS[this.selectionStart], x + 1, y + 1, 0x14);
    }

    /**
     * Shows up to seven characters of the picker set in a strip centred at the bottom, with one
     * spare cell on each side for the scroll arrows.
     */
    private void drawPicker(final ScreenPainter p) {
        final int visible = Math.min(7, this.pickerCount);
        final TextFont font = TextFont.createFont(0x20, 1, 0);
        final int w = font.charWidth('m') + 2;
        final int bw = w * (visible + 2);
        final int h = font.getLineHeight() + 2;
        final int x = (surface().getScript().getWidth() - bw) / 2;
        final int y = surface().getScript().getHeight() - h - 5;
        p.setColor(DefaultStyles.headingStyle.getFillColor());
        p.fillRect(x, y, bw, h);
        p.setColor(DefaultStyles.headingStyle.getBorderColor());
        p.drawRect(x - 1, y - 1, bw + 1, h + 1);
        p.setRenderer(font);
        // The window start keeps pickerIndex central but in range: with 20 entries, index 10 gives
        // first 7 (showing 7 to 13), and index 18 gives first 13 (showing 13 to 19).
        final int first = Math.max(0, Math.min(this.pickerIndex - visible / 2, this.pickerCount - visible));
        for (int i = 0; i < visible; ++i) {
            final char c = ComponentHost.MODE_CHARS[host.inputMode][first + i];
            if (first + i == this.pickerIndex) {
                p.setColor(DefaultStyles.captionStyle.getFillColor());
                p.fillRect(x + w * (i + 1), y, w, h);
                p.setColor(DefaultStyles.headingStyle.getBorderColor());
            }
            p.drawChar(c, x + w * (i + 1), y + 1, 0x14);
        }
        if (this.pickerCount > visible && first > 0) {
            drawArrow(p, x + 2, y + h / 2, 3, true);
        }
        // The right arrow shows while pickerIndex is below pickerCount - 4.
        if (this.pickerCount > visible && this.pickerIndex < this.pickerCount - 4) {
            drawArrow(p, x + bw - w + 2, y + h / 2, 3, false);
        }
    }

    /**
     * While editing, fills a block as wide as the character at cursor and redraws that character
     * in extraFlags; otherwise draws a one-pixel bar. Both use flags for the fill and the font's
     * line height for the height.
     */
    protected final void drawCursor(final ScreenPainter p,
            final char[] chars,
            final int x,
            final int y) {
        final int h = host.layoutInfo.background.getLineHeight();
        p.setColor(host.layoutInfo.flags);
        if (editing) {
            final char ch = chars[this.cursor];
            p.fillRect(x, y, host.layoutInfo.background.charWidth(ch) + 1, h);
            p.setColor(host.layoutInfo.extraFlags);
            p.drawChar(ch, x, y, 0x14);
        } else {
            p.fillRect(x, y, 1, h);
        }
    }

    private static void drawArrow(final ScreenPainter p,
            final int x,
            final int y,
            final int size,
            final boolean pointUp) {
        for (int i = 0; i < 3; ++i) {
            final int dy = pointUp ? i : (3 - i - 1);
            p.drawLine(x + i, y - dy, x + i, y + dy);
        }
    }

    /**
     * pickerCount counts the set's characters before the first '0' or 'a'. The set must contain
     * one of those characters, or the scan runs past its end.
     */
    private void startPicker() {
        this.pickerOpen = true;
        this.pickerIndex = 0;
        this.pickerCount = 0;
        final char[] set = ComponentHost.MODE_CHARS[host.inputMode];
        while (set[this.pickerCount] != '0' && set[this.pickerCount] != 'a') {
            ++this.pickerCount;
        }
    }

    private void stopPicker() {
        this.pickerOpen = false;
        this.pickerCount = 0;
        this.pickerIndex = 0;
    }

    /**
     * With the picker open, inserts the highlighted character, advances past it, closes the picker
     * and returns true. Otherwise, commits the cursor to the end and opens a native TextBox over
     * the current text. It returns false only when the text is already longer than maxLength,
     * which the TextBox could not hold.
     */
    public final boolean isEmpty() {
        if (this.pickerOpen) {
            if (insertChar(ComponentHost.MODE_CHARS[host.inputMode][this.pickerIndex])) {
                moveRight();
            }
            stopPicker();
            return true;
        }
        resetCursor();
        final String title = this.getTitle();
        if (title.length() > host.maxLength) {
            return false;
        }
        final TextBox field = new TextBox("Edit text field", title, host.maxLength, 0);
        final Command ok = new Command("OK", Command.OK, 1);
        final Command cancel = new Command("Cancel", Command.BACK, 1);
        final BrowserScreen screen = Navigator.getInstance().getCanvas();
        field.addCommand(ok);
        field.addCommand(cancel);
        field.setConstraints(this.inputFlags());
        field.setCommandListener(new PromptCommandListener(this, ok, field, screen));
        // The busy count is raised only around setCurrent and lowered in finally, so it is
        // restored even if showing the box throws.
        screen.changeBusyCount(true);
        try {
            synchronized (BrowserScreen.paintLock) {
                AppManager.getDisplay().setCurrent(field);
            }
        } finally {
            screen.changeBusyCount(false);
        }
        return true;
    }

    /**
     * Maps inputMode to MIDP TextField constraints. 0x10000 is the PASSWORD modifier, and modes 1
     * to 5 give EMAILADDR, NUMERIC, PHONENUMBER, DECIMAL and URL; mode 0 and any other mode give
     * ANY.
     */
    private int inputFlags() {
        int flags = 0;
        if ("password".equals(host.inputType)) {
            flags |= 0x10000;
        }
        if (4 == host.inputMode) {
            flags |= 0x5;
        } else if (2 == host.inputMode) {
            flags |= 0x2;
        } else if (1 == host.inputMode) {
            flags |= 0x1;
        } else if (3 == host.inputMode) {
            flags |= 0x3;
        } else if (5 == host.inputMode) {
            flags |= 0x4;
        }
        return flags;
    }

    final RenderState layoutBox() { return host.getDocument(); }

    /**
     * Steps cycleIndex to the next character of this key that isAllowed accepts, or returns 0 if
     * none is accepted. If the step comes full circle to its starting slot, the pending character
     * is committed first, so the same character is inserted again as a new one. For example, a key
     * whose only allowed character is its fourth returns index 3; pressing it again wraps from 3
     * back to 3, commits, and returns that character once more.
     */
    private char nextChar(final int key) {
        final char[] chars = ComponentHost.MULTI_CHARS[this.selectionStart][key];
        // Java's % keeps -1 negative, so a fresh cycle starts with init -1 and can never come full
        // circle.
        this.cycleIndex %= chars.length;
        final int init = this.cycleIndex;
        for (int i = 0; i < chars.length; ++i) {
            final char ch = chars[++this.cycleIndex % chars.length];
            if (isAllowed(ch)) {
                if (this.cycleIndex % chars.length == init) {
                    moveRight();
                    endEdit();
                }
                return ch;
            }
        }
        return 0;
    }

    /**
     * '0' to '9' are codes 48 to 57, and their low four bits give the digit: 55 & 0xF is 7.
     */
    private static int digitValue(final int code) {
        if (code >= 48 && code <= 57) {
            return code & 0xF;
        }
        return -1;
    }

    /**
     * Handles one key press. It returns false only when a left move, right move or delete actually
     * changed the cursor or text; every other path, ignored keys included, returns true.
     */
    public synchronized boolean isEnabled(final int keyCode) {
        boolean consumed = false;
        final int value = keyValue(keyCode);
        // An open picker takes every key: left and right move the highlight within range, and 0 or
        // KEY_CLEAR closes it.
        if (this.pickerOpen) {
            if (keyCode == EventType.KEY_RIGHT && this.pickerIndex < this.pickerCount - 1) {
                ++this.pickerIndex;
            } else if (keyCode == EventType.KEY_LEFT && this.pickerIndex > 0) {
                --this.pickerIndex;
            } else if (keyCode == 0
                    || keyCode == EventType.KEY_CLEAR
                    || keyCode == 0) {
                this.stopPicker();
            }
            return true;
        }

        {
            if (keyCode == 0) {
                startPicker();
            } else {
                if (keyCode == EventType.KEY_MODE) {
                    this.selectionStart = (this.selectionStart + 1) % ComponentHost.MODE_LABELS.length;
                    if (editing) {
                        moveRight();
                        endEdit();
                    }
                    return true;
                }
                if (keyCode == EventType.KEY_LEFT) {
                    consumed = moveLeft();
                    endEdit();
                } else if (keyCode == EventType.KEY_RIGHT) {
                    consumed = moveRight();
                    endEdit();
                } else if (host.disabled) {
                    return true;
                } else {
                    final int digit = digitValue(keyCode);
                    if (keyCode == EventType.KEY_CLEAR || keyCode == 0) {
                        consumed = deleteChar();
                        endEdit();
                    } else if (digit >= 0) {
                        // A different digit commits the previous pick, stepping past it, and
                        // restarts the cycle. The same digit pressed again keeps cycleIndex, so
                        // nextChar moves on to the next candidate.
                        if (keyCode != this.lastKey) {
                            if (editing) {
                                moveRight();
                            }
                            endEdit();
                            this.cycleIndex = -1;
                        }
                        char replacement = 0;
                        if ((replacement = this.nextChar(digit)) != 0
                                && this.insertChar(replacement)) {
                            // Keys with several characters keep the pick provisional and start the
                            // commit timer; a single-character key advances at once.
                            if (ComponentHost.MULTI_CHARS[this.selectionStart][digit].length > 1) {
                                this.beginEdit();
                            } else {
                                this.moveRight();
                            }
                            this.dispatchEvent(new MouseEvent(MouseEvent.ON_CHANGE, host));
                        }
                    } else if (keyCode == EventType.KEY_SPACE && isAllowed(32)) {
                        if (editing) {
                            moveRight();
                        }
                        endEdit();
                        if (insertChar(' ')) {
                            dispatchEvent(new MouseEvent(MouseEvent.ON_CHANGE, host));
                            moveRight();
                        }
                    } else {
                        if (!isAllowed(value)) {
                            return true;
                        }
                        if (insertChar((char) value)) {
                            this.dispatchEvent(new MouseEvent(MouseEvent.ON_CHANGE, host));
                            this.moveRight();
                        }
                        this.endEdit();
                    }
                }
            }
        }
        // Paths that return early (an open picker, KEY_MODE, a disabled host, a rejected
        // character) leave lastKey unchanged.
        this.lastKey = keyCode;
        return !consumed;
    }

    private void beginEdit() {
        this.editing = true;
        scheduleCommit();
    }

    private void endEdit() {
        this.editing = false;
        cancelCommit();
    }

    /**
     * Cancels any earlier commit first, so at most one is pending, then schedules commitAction
     * after 1500.
     */
    private void scheduleCommit() {
        cancelCommit();
        this.timerId = this.scheduler.schedule(this.commitAction, 1500);
    }

    private void cancelCommit() {
        if (this.timerId != 0) {
            this.scheduler.cancel2(this.timerId);
            this.timerId = 0;
        }
    }

    private static int keyValue(final int keyCode) { return keyCode; }

    /**
     * Mode 0 accepts any code of 32 or more. Other modes need the character in that mode's
     * MODE_CHARS set and apply rules on the current text. Mode 1 rejects a second '@' or one at
     * cursor 0. Mode 4 rejects a second '.' and then, like mode 2, accepts '-' only once and only
     * at cursor 0. Mode 3 treats '+' the same way, so mode 2 with "12" at cursor 2 rejects '-'.
     */
    private boolean isAllowed(final int ch) {
        if (0 == host.inputMode) {
            return ch >= 32;
        }
        final char[] set = ComponentHost.MODE_CHARS[host.inputMode];
        for (int i = 0, size = set.length; i < size; ++i) {
            if (set[i] == ch) {
                final String s = buildText();
                switch (host.inputMode) {
                    case 1:
                        if (ch == 64 && (s.indexOf('@') >= 0 || this.cursor == 0)) {
                            return false;
                        }
                        break;
                    case 4:
                        if (ch == 46 && s.indexOf('.') >= 0) {
                            return false;
                        }
                        // falls through: the minus-sign rule applies here too
                    case 2:
                        if (ch == 45 && (s.indexOf('-') >= 0 || this.cursor != 0)) {
                            return false;
                        }
                        break;
                    case 3:
                        if (ch == 43 && (s.indexOf('+') >= 0 || this.cursor != 0)) {
                            return false;
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * While editing, removes the provisional character under the cursor and leaves the cursor in
     * place. Otherwise, deletes the character before the cursor and moves left, so "abcd" at
     * cursor 2 becomes "acd" at cursor 1. At cursor 0 nothing changes and false is returned.
     */
    private boolean deleteChar() {
        if (editing) {
            System.arraycopy(buffer,
                    this.cursor + 1,
                    buffer,
                    this.cursor,
                    this.length - this.cursor - 1);
            --this.length;
            return true;
        }
        if (this.cursor > 0) {
            System.arraycopy(buffer,
                    this.cursor,
                    buffer,
                    this.cursor - 1,
                    this.length - this.cursor);
            --this.length;
            moveLeft();
            return true;
        }
        return false;
    }

    public void setText(final String text) {
        replaceText(text);
        this.dispatchEvent(new MouseEvent(MouseEvent.ON_CHANGE, host));
    }

    /**
     * Replaces the whole text, grows the buffer to exactly length plus one when it is too small,
     * and pulls the cursor back if it lies past the new end; maxLength is not applied here.
     */
    public final void replaceText(final String text) {
        this.length = text.length();
        if (this.length > buffer.length) {
            buffer = new char[this.length + 1];
        }
        System.arraycopy(text.toCharArray(), 0, buffer, 0, this.length);
        if (this.cursor > this.length) {
            this.cursor = this.length;
        }
    }

    public final void clampLength() {
        if (this.length > host.maxLength) {
            this.length = host.maxLength;
        }
    }

    static ComponentHost getHost(final TextEditor editor) {
        return editor.host;
    }
}
