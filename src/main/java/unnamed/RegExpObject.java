package unnamed;

import java.util.Vector;

/**
 * The script's regular-expression object, the "@RegExp" class. Its matcher is a DfaTokenizer
 * over the tables the compiled page passes to newRegExp: a token of type 1 is a match, a token of
 * type 0 skips one character, so the search moves on. Groups come from the tokenizer's marks.
 */
public final class RegExpObject implements NativeFunction {
    private ScriptContext realm;
    private String source = "";
    private boolean global;
    private int lastIndex;
    /* the string the tokenizer is reading */
    private String input;
    private DfaTokenizer tokenizer;

    /**
     * Builds a RegExp value of the "@RegExp" class for a fixed pattern, from its tables.
     */
    static ScriptValue newRegExp(final AppController owner, final String source, final String flags, final char[] charClassMap,
            final int[] symbolMap, final int[] stateRowOffset, final int[] transitions, final int[] stateFlags,
            final int[] startStates, final int[][] acceptTable) {
        final ScriptValue value = owner.getValue("@RegExp").constructAsValue(new ChainedVector(owner, 2)
                .append(new ScriptValue(owner, source)).append(new ScriptValue(owner, flags)));
        final RegExpObject regExp = (RegExpObject) ((ScriptObject) value.toObject()).getHost();
        regExp.tokenizer = new DfaTokenizer(owner, charClassMap, symbolMap, stateRowOffset, transitions, stateFlags,
                startStates, acceptTable);
        DfaTokenizer.setTokens(regExp.tokenizer, new Vector());
        return value;
    }

    /**
     * Character classes: 0 for any other character, then one class for each character of chars.
     * The pseudo-characters 1, 2, 3 (line start, backtrack, end of input) are given last.
     */
    private static char[] classes(final String chars) {
        final char[] map = new char[128];
        for (int i = 0; i < chars.length(); i++) {
            map[chars.charAt(i)] = (char) (i + 1);
        }
        return map;
    }

    // Tables for /(<([^>]+)>)/ig. States: 0 start (opens $1 on pseudo-char 1; any real character
    // goes to 8, the skip state), 1 expects '<', 2 opens $2, 3 and 4 read [^>]+, 5 (after
    // closing $2) expects '>', 6 closes $1 into 7, the match.
    static char[] tagArg1() {
        return classes("<>\u0001\u0002\u0003");
    }

    static int[] tagArg2() {
        return new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8};
    }

    static int[] tagArg3() {
        return new int[] {0, 6, 12, 18, 24, 30, 36, 42, 48};
    }

    static int[] tagArg4() {
        return new int[] {
            8, 8, 8, 1, -1, -1,
            -1, 2, -1, -1, -1, -1,
            -1, -1, -1, 3, -1, -1,
            4, 4, -1, -1, -1, -1,
            4, 4, -1, -1, 5, -1,
            -1, -1, 6, -1, -1, -1,
            -1, -1, -1, -1, 7, -1,
            -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1};
    }

    static int[] tagArg5() {
        return new int[] {0x10, 0, 0x10, 0, 0, 0x20, 0, 0x29, 0x09};
    }

    static int[] tagArg6() {
        return new int[] {0, 0};
    }

    static int[][] tagArg7() {
        return new int[][] {{7, 1}, {8, 0}};
    }

    // Tables for /&#44;/g. States: 0 start, 1 after '&' (skips that one character when no '#'
    // follows), 2 to 4 read "#44", 5 the match after ';', 6 skips any other character.
    static char[] entityNamesA() {
        return classes("&#4;\u0001\u0002\u0003");
    }

    static int[] entityNamesB() {
        return new int[] {0, 1, 2, 3, 4, 5, 6};
    }

    static int[] entityNamesC() {
        return new int[] {0, 8, 16, 24, 32, 40, 48};
    }

    static int[] entityNamesD() {
        return new int[] {
            6, 1, 6, 6, 6, -1, -1, -1,
            -1, -1, 2, -1, -1, -1, -1, -1,
            -1, -1, -1, 3, -1, -1, -1, -1,
            -1, -1, -1, 4, -1, -1, -1, -1,
            -1, -1, -1, -1, 5, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1};
    }

    static int[] entityNamesE() {
        return new int[] {0, 0x01, 0, 0, 0, 0x09, 0x09};
    }

    static int[] entityNamesF() {
        return new int[] {0, 0};
    }

    static int[][] entityNamesG() {
        return new int[][] {{1, 0}, {5, 1}, {6, 0}};
    }

    public RegExpObject() {
    }

    /**
     * Constructor arguments: source and flags.
     */
    public final void invoke(final ScriptContext context, final Vector args) {
        this.realm = context;
        if (args != null && args.size() > 0) {
            this.source = ((ScriptValue) args.elementAt(0)).toStringValue().getString();
        }
        if (args != null && args.size() > 1) {
            this.global = ((ScriptValue) args.elementAt(1)).toStringValue().getString().indexOf('g') != -1;
        }
    }

    public final ScriptValue getProperty(final String name) {
        if (name.equals("global")) {
            return new ScriptValue(this.realm, this.global);
        }
        if (name.equals("lastIndex")) {
            return new ScriptValue(this.realm, (long) this.lastIndex);
        }
        if (name.equals("source")) {
            return new ScriptValue(this.realm, this.source);
        }
        if (name.equals("exec") || name.equals("@reset")) {
            return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
        }
        return null;
    }

    public final void setProperty(final String name, final ScriptValue value) {
        if (name.equals("lastIndex")) {
            this.lastIndex = value.toNumber().getInt();
        }
    }

    public final void removeProperty(final String name) {
    }

    public final Vector getKeys() {
        return null;
    }

    /**
     * exec(str) gives {0: match, 1..: groups, length, index, input}, or undefinedResult (JS null)
     * when nothing more matches. lastIndex is the end of the match in str, also without "g".
     */
    public final ScriptValue callMethod(final String name, final Vector args) {
        if (name.equals("@reset")) {
            this.lastIndex = 0;
            return this.realm.errorResult;
        }
        final String string = ((ScriptValue) args.elementAt(0)).toStringValue().getString();
        // A global RegExp goes on after its last match while it is given the same string.
        if (!this.global || this.lastIndex == 0 || !string.equals(this.input)) {
            DfaTokenizer.reset(this.tokenizer, this.input = string);
        }
        if (!DfaTokenizer.nextToken(this.tokenizer)) {
            this.lastIndex = 0;
            return this.realm.undefinedResult;
        }
        final int index = DfaTokenizer.getConsumed(this.tokenizer);
        final String match = DfaTokenizer.getText(this.tokenizer);
        this.lastIndex = index + match.length();
        final Vector tokens = DfaTokenizer.getTokens(this.tokenizer);
        final RegExpState state = (RegExpState) ((ScriptObject) this.realm.getValue("RegExp").toObject()).getHost();
        final String[] groups = RegExpState.getGroups(state);
        RegExpState.resetState(state);
        final String[] keys = new String[tokens.size() + 4];
        final Vector values = new Vector();
        keys[0] = "0";
        values.addElement(new ScriptValue(this.realm, match));
        for (int i = 0; i < tokens.size(); i++) {
            final IndexPair pair = (IndexPair) tokens.elementAt(i);
            // the value may carry the tokenizer's 0x4000 mark flag
            final String group = pair.position < 0 ? "" : string.substring(pair.value & 0x3fff, pair.position);
            if (i < groups.length) {
                groups[i] = group;
            }
            RegExpState.setLastParen(state, group);
            keys[i + 1] = String.valueOf(i + 1);
            values.addElement(new ScriptValue(this.realm, group));
        }
        RegExpState.setInput(state, string);
        RegExpState.setIndex(state, index);
        RegExpState.setLastIndex(state, this.lastIndex);
        RegExpState.setLastMatch(state, match);
        RegExpState.setLeftContext(state, string.substring(0, index));
        RegExpState.setRightContext(state, string.substring(this.lastIndex));
        keys[tokens.size() + 1] = "length";
        values.addElement(new ScriptValue(this.realm, (long) tokens.size() + 1));
        keys[tokens.size() + 2] = "index";
        values.addElement(new ScriptValue(this.realm, (long) index));
        keys[tokens.size() + 3] = "input";
        values.addElement(new ScriptValue(this.realm, string));
        return this.realm.newObject(keys, values);
    }
}
