package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

/**
 * Text editor based text displayer.
 * 
 * Differences to {@link TextEditor}:
 * <ul>
 * <li>wraps the text into lines fitting the available width
 * <li>key events up/down move the cursor to the next or previous line
 * </ul>
 */
public final class PagedTextView extends TextEditor {

	private final TextAreaItem screen;
	private int cursorInLine;
	private int currentLine; /* line with the cursor */
	
	/** the height of all wrapped lines, at least the available space. */
	private int contentWidth;

	/** the index of the first char in each line.
	 * @see #lineCount()
	 * @see #wrapText(TextFont, int)
	 */
	protected int[] lineOffsets;

	/** the number of lines, in which lines have been set. */
	private int wrappedLineCount;

	/** the text alignment used for the last layout */
	private String alignMode;
	

	public PagedTextView(TextAreaItem parent) {
		super(parent, 4096);
		screen = parent;
		contentWidth = 0;
		lineOffsets = new int[1];
	}


	/** reset the buffers, layout and cashs */
	@Override
	public final void reset() {
		RenderState box = layoutBox();
		TextFont currentFont = box.style;
		// Width is the smaller of the parent's measure and cols times the width of 'W', plus 2.
		// height is the horizontal size and width the vertical one.
		screen.height = Math.min(screen.getParentOrRoot().indexOf(screen),
				screen.cols * currentFont.charWidth('W') + 2);
		screen.width = screen.rows * currentFont.getLineHeight();
		this.wrappedLineCount = 0;
		box.recomputeBox();
	}
	
	
	public final boolean moveLeft() {
		if (super.moveLeft()) {
			// The cursor stepped before the start of its line, so it now belongs to the previous
			// line.
			if (currentLine > 0 && cursor < lineOffsets[currentLine]) {
				currentLine--;
			}
			cursorInLine = cursor - lineOffsets[currentLine];
			return true;
		}
		return false;
	}


	public final boolean moveRight() {
		if (super.moveRight()) {
			if (currentLine < lineOffsets.length - 1
					&& cursor >= lineOffsets[currentLine + 1]) {
				currentLine++;
			}
			cursorInLine = cursor - lineOffsets[currentLine];
			return true;
		}
		return false;
	}


	private boolean moveToNextLine() {
		if (currentLine < lineOffsets.length - 1) {
			editing = false;
			currentLine++;
			cursorInLine = mapColumn(cursorInLine, currentLine - 1);
			cursor = lineOffsets[currentLine] + cursorInLine;
			return true;
		} /* else: already at the last line */
		return false;
	}


	private boolean moveToPreviousLine() {
		if (currentLine > 0) {
			editing = false;
			currentLine--;
			cursorInLine = mapColumn(cursorInLine, currentLine + 1);
			cursor = lineOffsets[currentLine] + cursorInLine;
			return true;
		} /* else: already at top-line */
		return false;
	}


	/**
	 * Maps a column of another line to the current line, respecting the alignment.
	 */
	private int mapColumn(int col, int fromLine) {
		if (Style.RIGHT.equals(alignMode)) {
			// Keeps the distance from the line end. Example: col 7 on a line of 10 is 3 from the
			// end, so on a line of 5 it maps to 2.
			int rightOffset = lineLength(fromLine) - col;
			return Math.max(0, Math.min(lineLength(currentLine) - rightOffset, lineLength(currentLine) - 1));
		} 
		if (Style.CENTER.equals(alignMode)) {
			// Column relative to the line centre. Example: col 6 on a line of 10 gives +1, so on a
			// line of 4 it maps to 3.
			int newCol = col - lineLength(fromLine) / 2;
			int centerPos=lineLength(currentLine)/2+newCol;
			if(centerPos<0) return 0;
			if(centerPos>=lineLength(currentLine)) return Math.max(0, lineLength(currentLine)-1);
			return centerPos;
		} /* else left aligned */
		return Math.min(col, lineLength(currentLine) - 1);
	}


	private int lineLength(int line) {
		// The last line ends at the text length.
		int nextOffset = (line + 1 == lineOffsets.length ? length
				: lineOffsets[line + 1]);
		return nextOffset - lineOffsets[line];
	}
	

	private void clampValidLines(final int maxValidLines) {
		if (wrappedLineCount > maxValidLines) {
			wrappedLineCount = maxValidLines;
		}
	}
	
	
	/** 
	 * Changes the buffer for the lines.
	 * @param newLineCount the new size of the buffer.
	 */
	private void resizeLines(final int newLineCount) {
		final int[] oldLines = lineOffsets;
		lineOffsets = new int[newLineCount];
		System.arraycopy(oldLines, 0, lineOffsets, 0, Math.min(oldLines.length, newLineCount));
		/* enforce update of lastCursor. */
		screen.lastCursor = -1;
		updateCursorLine();
	}
	
	
	/**
	 * @return the number of lines.
	 */
	private int lineCount() {
		return lineOffsets.length;
	}

	
	/**
	 * Override the implementation to adapt the number of lines.
	 * @see TextEditor#setText(String)
	 */
	public final void setText(String text) {
		super.setText(text);
		// The whole text must be rewrapped on the next paint.
		clampValidLines(0);
	}
	

	private Enumeration enumerateLines(int scrollLine, int lineCount) {
		return new LineEnumeration(this, scrollLine, lineCount);
	}


	private void setAlignment(String textAlign) {
		alignMode = textAlign;
	}
	
	
	/**
	 * For efficiency reasons, only wrap not already wrapped lines.
	 */
	private void wrapText(final TextFont font,  final int width) {
		// Only lines from wrappedLineCount on are rewrapped, and their start offset is kept.
		// Setting wrappedLineCount lower (setText, edits, reset) forces a rewrap from that line
		// on.
		if (this.wrappedLineCount < lineOffsets.length) {
			int line = wrappedLineCount;
			int lineNr = lineOffsets[line];
			int lineStart = lineOffsets[line];
			int spacePos = lineOffsets[line];
			/* wrap long lines */
			while (lineNr < length) {
				// A newline ends the line, and the next line starts just after it.
				if (buffer[lineNr] == '\n') {
					lineNr++;
					line++;
					if(line>=lineOffsets.length) resizeLines(line+1);
					lineStart = lineNr;
					lineOffsets[line] = lineNr;
				}
				else {
					if (buffer[lineNr] == ' ') {
						// Remembers where a break after the last space in this line would start
						// the next line.
						spacePos = lineNr + 1;
					}
					// On overflow the line breaks after the last space seen since lineStart, or
					// else at the overflowing char. Example: lineStart 0, space at 5, overflow at
					// 9 gives the next line offset 6.
					if (font.charsWidth(buffer,
							lineStart, lineNr - lineStart + 1) > width) {
						line++;
						if(line>=lineOffsets.length) resizeLines(line+1);
						lineOffsets[line] = lineStart = (spacePos - lineStart > 0 ? spacePos
								: lineNr);
					}
					lineNr++;
				}
			}
			// Shrinks the array so that offsets of lines left over from longer text are dropped.
			if(line+1<lineOffsets.length) {
				resizeLines(line + 1);
			}
			this.wrappedLineCount = lineOffsets.length;
			updateCursorLine();
		}
	}


	/**
	 * update currentLine and cursorInLine if cursor is changed. 
	 */
	private void updateCursorLine() {
		// Recomputing is skipped while the cursor equals the value seen last time.
		if (screen.lastCursor != this.cursor) {
			/* calculate the current line: */
			for (int i = 0; i < lineOffsets.length; i++) {
				// Line i holds the cursor if lineOffsets[i] <= cursor < lineOffsets[i + 1]. The
				// last line takes any cursor beyond that.
				if (i + 1 < lineOffsets.length
						&& lineOffsets[i] <= this.cursor
						&& lineOffsets[i + 1] > this.cursor) {
					currentLine = i;
					break;
				}
				if (i == lineOffsets.length - 1) {
					currentLine = i;
				}
			}
			cursorInLine = this.cursor - lineOffsets[currentLine];
		}
		screen.lastCursor = this.cursor;
	}


	/**
	 * Handle internal CommmandEvents: Up/Down in Body
	 * 
	 * @param cmdEvent Current CommandEvent
	 * @return true if the event was not handled, false otherwise
	 */
	public final synchronized boolean isEnabled(int cmdEvent) {
		boolean edited;
		// Up and down are handled here and never reach the superclass.
		if (cmdEvent == EventType.DOWN) {
			edited = moveToNextLine();
		} else if (cmdEvent == EventType.UP) {
			edited = moveToPreviousLine();
		} else {
			if ((edited = super.isEnabled(cmdEvent))) {
				/* the text may have changed from the current line on */
				clampValidLines(currentLine);
			}
		}
		if (!edited) {
			return true;
		}
		return false;
	}


	public final void onEnter(final ScreenPainter g) {
		if (screen.isDisplayed()) {
			/* calculate the first visible line (scrollLine): */
			if(currentLine < screen.scrollLine) {
				screen.scrollLine = currentLine; 
			} else if (currentLine >= (screen.scrollLine + screen.rows)) {
				// Scrolls so that the cursor line becomes the bottom row. Example: 5 rows and
				// cursor line 7 give scrollLine 3.
				screen.scrollLine = currentLine - screen.rows + 1;
			}
		}
		
		final int leftMove = screen.layoutInfo.offsetX;
		final int topMove = screen.layoutInfo.offsetY;
		int width = screen.layoutInfo.extraWidth;
		final int height = screen.layoutInfo.extraHeight;
		final String textAlign = screen.layoutInfo.caption;
		TextAreaItem.paintItem(screen, g);
		final TextFont textFont = screen.layoutInfo.background;
		
		final int charHeight = textFont.getLineHeight();
		final int lines = height / textFont.getLineHeight();
		setAlignment(textAlign);
		// Wrapping must come before updateCursorLine, which reads the fresh line offsets.
		wrapText(textFont, width);
		/* (re) calculate the current line + cursor in line: */
		updateCursorLine();
		/* update content size + scroll line for later character-painting: */
		prepareLayout();
		
		int lineStartX;
		int lineNum = 0;
		Enumeration it = enumerateLines(screen.scrollLine, lines);
		while (it.hasMoreElements()) {
			final char[] myLine = (char []) it.nextElement();
			lineStartX = alignedOffset(textFont, textAlign, myLine,
					width);
			g.drawChars(myLine, 0, myLine.length, leftMove + lineStartX, topMove
					+ charHeight * lineNum, Graphics.LEFT | Graphics.TOP);

			/* paint the cursor: */
			if (screen.isDisplayed()
					&& (lineNum + screen.scrollLine == currentLine)) {
				// The cursor column is clamped to the chars of the drawn line.
				int cursorOffsetX = textFont.charsWidth(myLine, 0, Math.min(
						myLine.length, cursorInLine));
				drawCursor(g, buffer, leftMove + lineStartX
						+ cursorOffsetX, topMove + charHeight * lineNum);
				TextAreaItem.drawItem(screen, g);
			}
			lineNum++;
		}
	}


	private static int alignedOffset(final TextFont currentFont,
			final String textAlign, final char[] myLine, final int width) {
		int lineStartX;
		if (Style.CENTER.equals(textAlign)) {
			final int lineWidth = currentFont.charsWidth(myLine, 0, myLine.length);
			// Example: width 100 and line width 40 give an offset of 30.
			lineStartX = (width / 2) - (lineWidth / 2);
		} else if (Style.RIGHT.equals(textAlign)) {
			lineStartX = width
					- currentFont.charsWidth(myLine, 0, myLine.length);
		} else {
			/* left aligned - no offset: */
			lineStartX = 0;
		}
		return lineStartX;
	}
	

	/**
	 * Calculate scrollable distance and keeps cursor visible.
	 */
	private void prepareLayout() {
		final TextFont currentFont = screen.getCssSettings();
		final String textAlign = screen.getTextAlign();
		final int height = screen.layoutInfo.extraHeight;
		final int charHeight = currentFont.getLineHeight();
		final int lines = height / currentFont.getLineHeight();
		if (screen.isDisplayed()) {
			setAlignment(textAlign);
			/* calculate the first visible line (scrollLine): */
			if(currentLine < screen.scrollLine) {
				screen.scrollLine = currentLine; 
			} else if (currentLine >= (screen.scrollLine + lines)) {
				screen.scrollLine = currentLine - lines + 1;
			}
		}
		// Holds the height of all lines, at least the available height.
		contentWidth = charHeight * lineCount();
		if(contentWidth < height) {
			contentWidth = height;
		}
	}
	
	
	public final Style getStyle() {
		return DefaultStyles.preStyle;
	}
}
