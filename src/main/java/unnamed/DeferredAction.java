package unnamed;

/**
 * Runnable that finishes a pending edit on a {@link TextEditor}.
 */
final class DeferredAction implements Runnable {

    /** The editor this action works on. */
    private final TextEditor target;

    /**
     * Constructs a DeferredAction for the given editor.
     *
     * @param target  The editor this action works on
     */
    DeferredAction(TextEditor target) {
        this.target = target;
    }

    /**
     * If the editor is editing, moves right and clears the
     * editing flag.
     */
    public final void run() {
        // Does nothing unless editing is set. moveRight runs before the flag is cleared, so it
        // still sees editing as true.
        if (target.editing) {
            target.moveRight();
            target.editing = false;
        }
    }
}
