/*
 * Holds the state of the last regular expression match, which other code fills through the static
 * setters, and exposes it to scripts as read-only properties. The properties are $1 to $9, input
 * or $_, index, lastIndex, and lastMatch, lastParen, leftContext and rightContext with their $
 * aliases. Values are wrapped with the owning AppController as script context. Writes, calls and
 * key listing do nothing.
 */
package unnamed;

import java.util.Vector;

class RegExpState implements NativeFunction {
    private final AppController owner;
    private String[] groups;
    private String input;
    private int index;
    private int lastIndex;
    private String rightContext;
    private String leftContext;
    private String lastMatch;
    private String lastParen;

    /**
     * The byte argument is ignored; groups is sized for $1 to $9.
     */
    private RegExpState(final AppController context, final byte b) {
        this.owner = context;
        groups = new String[9];
    }

    /**
     * Clears the match strings to empty and the indices to zero; input is left as it was.
     */
    private void reset() {
        rightContext = (leftContext = (lastParen = (lastMatch = "")));
        lastIndex = (index = 0);
        for (int i = 0; i < groups.length; ++i) {
            groups[i] = "";
        }
    }

    public final ScriptValue getProperty(final String name) {
        final ScriptContext cx = owner;
        /* $1,...,$9 */
        final char ch;
        // For example, $3 reads groups[2].
        if (name.length() == 2 && name.charAt(0) == '$' && (ch = name.charAt(1)) >= '1' && ch <= '9') {
            return new ScriptValue(cx, groups[ch - '1']);
        }
        /* attributes */
        if (name.equals("index")) {
            return new ScriptValue(cx, index);
        }
        if (name.equals("input") || name.equals("$_")) {
            return new ScriptValue(cx, input);
        }
        if (name.equals("lastIndex")) {
            return new ScriptValue(cx, lastIndex);
        }
        /* context */
        if (name.equals("lastMatch") || name.equals("$&")) {
            return new ScriptValue(cx, lastMatch);
        }
        if (name.equals("lastParen") || name.equals("$+")) {
            return new ScriptValue(cx, lastParen);
        }
        if (name.equals("leftContext") || name.equals("$`")) {
            return new ScriptValue(cx, leftContext);
        }
        if (name.equals("rightContext") || name.equals("$'")) {
            return new ScriptValue(cx, rightContext);
        }
        // Unknown names yield null.
        return null;
    }

    static String setInput(final RegExpState state, final String input) {
        return state.input = input;
    }

    static void resetState(final RegExpState state) {
        state.reset();
    }

    /**
     * Returns the live array, so callers fill the groups in place.
     */
    static String[] getGroups(final RegExpState state) {
        return state.groups;
    }

    static int setIndex(final RegExpState state, final int index) {
        return state.index = index;
    }

    static int setLastIndex(final RegExpState state, final int offset) {
        return state.lastIndex = offset;
    }

    static String setLastMatch(final RegExpState state, final String term) {
        return state.lastMatch = term;
    }

    static String setLastParen(final RegExpState state, final String word) {
        return state.lastParen = word;
    }

    static String setLeftContext(final RegExpState state, final String context) {
        return state.leftContext = context;
    }

    static String setRightContext(final RegExpState state, final String context) {
        return state.rightContext = context;
    }

    public final ScriptValue callMethod(final String fname, final Vector args) {
        return null;
    }

    public final void setProperty(final String name, final ScriptValue aValue) {}

    public final void removeProperty(final String name) {}

    public final void invoke(final ScriptContext context, final Vector args) {}

    public final Vector getKeys() {
        return null;
    }

    /**
     * The package-level entry point into the private constructor.
     */
    RegExpState(final AppController context) {
        this(context, (byte) 0);
    }
}
