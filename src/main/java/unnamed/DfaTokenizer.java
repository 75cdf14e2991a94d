package unnamed;

import java.util.Stack;
import java.util.Vector;

final class DfaTokenizer  {

	// scanner tables
	private char[] charClassMap;
	private int[] symbolMap;
	private int[] stateRowOffset;
	private int[] transitions;
	private int[] stateFlags;
	private int[] startStates;
	private int[][] acceptTable;

	// number of characters consumed so far
	private int consumedCount;

	// input state
	private char[] input;
	private int inputLength;
	private int position;
	private boolean atLineStart;

	// scan state
	private Vector tokens;
	private int currentState;
	private int matchStart;
	private int matchEnd;

	private final AppController owner;

	private DfaTokenizer(final AppController owner, final char[] charClassMap, final int[] symbolMap, final int[] stateRowOffset,
			final int[] transitions, final int[] stateFlags, final int[] startStates, final int[][] acceptTable, final byte unusedMarker) {
		this.owner = owner;
		this.position = 0;
		this.atLineStart = true;
		this.charClassMap = charClassMap;
		this.symbolMap = symbolMap;
		this.stateRowOffset = stateRowOffset;
		this.transitions = transitions;
		this.stateFlags = stateFlags;
		this.startStates = startStates;
		this.acceptTable = acceptTable;
	}

	DfaTokenizer(final AppController owner, final char[] charClassMap, final int[] symbolMap, final int[] stateRowOffset,
			final int[] transitions, final int[] stateFlags, final int[] startStates, final int[][] acceptTable) {
		this(owner, charClassMap, symbolMap, stateRowOffset, transitions, stateFlags, startStates, acceptTable, (byte) 0);
	}

	private final void setInput(final String input) {
		this.atLineStart = true;
		this.consumedCount = 0;
		this.input = input.toCharArray();
		this.inputLength = this.input.length;
		this.position = 0;
		this.matchStart = 0;
		this.matchEnd = 0;
	}

	private final String currentText() {
		final String _string = new String(this.input, this.matchStart,
				this.matchEnd - this.matchStart);
		return _string;
	}

	private final int matchLength() {
		return this.matchEnd - this.matchStart;
	}

	private int lookupToken(final int state) {
		final int symbol = (state < 0) ? state : this.symbolMap[state];
		for (int index = 0; index < this.acceptTable.length; index++) {
			if (symbol == this.acceptTable[index][0]) {
				return this.acceptTable[index][1];
			}
		}
		return -1;
	}

	private boolean scan() {
		final int inputLength = this.inputLength;

		int ch = -1;
		int position = inputLength;

		int acceptState = -1;
		int acceptPos = -1;
		boolean prevAccept = false;
		int matchEnd = -1;
		// position recorded by states flagged 0x02, used as match end for accepting states flagged 0x04
		int lastPosition = -1;
		do {
			if (null != this.tokens) {
				this.tokens.removeAllElements();
			}
			matchEnd = this.matchEnd;
			this.consumedCount += matchEnd - this.matchStart;
			if (matchEnd > this.matchStart) {
				switch (this.input[matchEnd - 1]) {
					case '\n':
					case '\u000b':
					case '\f':
					case '\u0085':
					case '\u2028':
					case '\u2029':
						this.atLineStart = true;
						break;
					case '\r':
						if (matchEnd < inputLength) {
							this.atLineStart = this.input[matchEnd] != '\n';
						} else {
							this.atLineStart = false;
						}
						break;
					default:
						this.atLineStart = false;
						break;
				}
			}
			acceptState = -1;
			acceptPos = matchEnd;
			prevAccept = false;
			this.matchStart = matchEnd;
			position = matchEnd;
			if (this.atLineStart) {
				this.currentState = this.startStates[1];
			} else {
				this.currentState = this.startStates[0];
			}

			String prevMark = "";
			int markCount = 0;
			final int[] marks = new int[this.stateFlags.length << 1];
			int pendingChar = -1;
			final Stack stack = new Stack();

			final int startState = currentState;
			if ((this.stateFlags[startState] & 0x10) == 16) {
				pendingChar = 0x01;
			}

			do {
				if (-1 == pendingChar) {
					if (position < inputLength) {
						// get next char
						ch = this.input[position++];
					} else if (ch == 0x03) {
						break;
					} else {
						ch = 0x03;
					}
				} else {
					ch = pendingChar;
					pendingChar = -1;
				}

				// map all non-ASCII characters to one class
				if ((ch & 0xff80) != 0) {
					ch = 0x1f;
				}
				final int nextState = this.transitions[this.stateRowOffset[this.currentState] + this.charClassMap[ch]];
				if (nextState == -1) {
					// handling end-of-file
					if (ch == 0x03 && this.currentState == startState) {
						break;
					} else if (ch == 0x02) {
						// try to backtrack to a saved state
						if (this.lookupToken(acceptState) == 0x01 || stack.empty()) {
							break;
						}

						final DebugState debugState = (DebugState)stack.pop();
						// load DebugState
						{
							markCount = debugState.stackPos;
							prevMark = debugState.detail;
							pendingChar = debugState.finalIndex;
							this.currentState = debugState.state;
							acceptState = debugState.lastAccept;
							acceptPos = debugState.matchPos;
							position = debugState.scanPos;
						}
						continue;
					} else {
						// handle foul input
						if (ch == 0x01) {
							pendingChar = 0x02;
						} else {
							if (ch != 0x03) {
								position--;
							}
							pendingChar = 0x01;
						}
					}
					continue;
				} else {
					// new state is valid

					int backtrackChar = 0;
					if (ch != 0x02 && this.currentState != startState) {
						if (ch != 0x01 && this.transitions[this.stateRowOffset[currentState] + this.charClassMap[0x01]] != -1) {
							backtrackChar = 0x01;
						} else if (this.transitions[this.stateRowOffset[currentState] + this.charClassMap[0x02]] != -1) {
							backtrackChar = 0x02;
						}
					} else {
						if (ch == 0x01 && (this.stateFlags[currentState] & 0x10) == 16) {
							if (currentState == startState) {
								backtrackChar = -1;
							}
						}
					}

					if (0 != backtrackChar) {
						// save DebugState
						final DebugState debugState = new DebugState(this);
						{
							debugState.stackPos = markCount;
							debugState.detail = prevMark;
							debugState.finalIndex = backtrackChar;
							debugState.state = this.currentState;
							debugState.lastAccept = acceptState;
							debugState.matchPos = acceptPos;
							debugState.scanPos = ch != 0x03 && ch != 0x01 ? position - 1
									: position;
						}
						stack.push(debugState);
					}

					// record a start mark unless this transition was already marked
					if (((this.stateFlags[currentState] & 0x10) == 16) && (ch == 0x01)) {
						int mark = 0;

						{
							final String str = "o" + nextState + ":";

							if (((this.stateFlags[currentState] & 0x40) == 0) && prevMark.indexOf(str) == -1) {
								prevMark = prevMark + str;
							} else {
								mark |= 0x4000;
							}
							marks[markCount++] = position | mark;
						}
					}

					// record a start and an end mark for other characters
					if (((this.stateFlags[currentState] & 0x10) == 16) && ch != 0x01) {
						{
							final String str = "o" + nextState + ":";
							if (prevMark.indexOf(str) == -1) {
								prevMark = prevMark + str;
								marks[markCount++] = position;
								marks[markCount++] = 0x8000 | position;
							}
						}
					}
					// end mark on entering a state flagged 0x20
					if (((this.stateFlags[nextState] & 0x20) == 32)
							&& (ch == 0x02)) {
						{
							// drop the last mark if it was flagged, otherwise close it
							if ((marks[markCount - 1] & 0x4000) == 0x4000) {
								markCount--;
							} else {
								marks[markCount++] = 0x8000 | position;
							}
						}
					}
					
					// set new current states
					{
						this.currentState = nextState;
						// check for accept state
						final int actons = this.stateFlags[this.currentState];
						if ((actons & 0x02) == 0x02) {
							lastPosition = position;
						}
						if ((actons & 0x01) == 0x01) {
							prevAccept = (actons & 0x04) == 0x04;
							acceptState = this.currentState;
							acceptPos = position;
							if ((actons & 0x08) == 0x08) {
								break;
							}
						}
					}
				}
			} while (true);

			this.matchEnd = acceptPos;
			if (prevAccept) {
				this.matchEnd = lastPosition;
			}

			final int type = this.lookupToken(acceptState);
			if (0x01 == type) {
				// convert the marks into index pairs
				if (null != this.tokens) {
					for (int index = 0; index < markCount; index++) {
						final int mark = marks[index];
						if ((mark & 0x8000) != 0) {// end
							for (int idx = this.tokens.size() - 1; idx >= 0; idx--) {
								final IndexPair pair = (IndexPair)this.tokens
										.elementAt(idx);
								if (pair.position == -1) {
									pair.position = mark & ~0x8000;
									break;
								}
							}
						} else {
							final IndexPair pair = new IndexPair(this.owner, mark);
							this.tokens.addElement(pair);
						}
					}
				}
				return true;
			} else if (0 == type) {
				// skipped token: scan the next one unless at end of input
				if (ch != 0x03) {
					continue;
				} else {
					// end-of-file
					break;
				}
			} else {
				// any other token type
				return false;
			}
		} while (true);

		return false;
	}

	static int getConsumed(final DfaTokenizer tokenizer) {
		return tokenizer.consumedCount;
	}

	static void reset(final DfaTokenizer tokenizer, final String input) {
		tokenizer.setInput(input);
	}

	static Vector setTokens(final DfaTokenizer tokenizer, final Vector tokens) {
		tokenizer.tokens = tokens;
		return tokens;
	}

	static boolean nextToken(final DfaTokenizer tokenizer) {
		return tokenizer.scan();
	}

	static String getText(final DfaTokenizer tokenizer) {
		return tokenizer.currentText();
	}

	static int getLength(final DfaTokenizer tokenizer) {
		return tokenizer.matchLength();
	}

	static Vector getTokens(final DfaTokenizer tokenizer) {
		return tokenizer.tokens;
	}

}
