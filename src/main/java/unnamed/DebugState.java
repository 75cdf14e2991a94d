/*
 * Mutable snapshot of a tokenizer's scanning position that toString prints as one line of
 * abbreviated fields.
 */
package unnamed;

public final class DebugState {
    public int state;
    public int lastAccept;
    public int matchPos;
    public int scanPos;
    public int finalIndex;
    public int stackPos;
    public String detail;

    /**
     * The tokenizer is not read: every int field starts at zero and detail is empty.
     */
    public DebugState(final DfaTokenizer tokenizer) {
        detail = "";
    }

    public final String toString() {
        // Labels map as s to state, fi to finalIndex, a to lastAccept, mp to matchPos, cp to
        // scanPos, gsp to stackPos and gl to detail.
        return new StringBuffer().append("s = ")
                .append(this.state)
                .append(", fi = ")
                .append(this.finalIndex)
                .append(", a = ")
                .append(this.lastAccept)
                .append(", mp = ")
                .append(this.matchPos)
                .append(", cp = ")
                .append(this.scanPos)
                .append(", gsp = ")
                .append(this.stackPos)
                .append(", gl = ")
                .append(this.detail)
                .toString();
    }
}
