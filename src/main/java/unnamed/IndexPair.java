package unnamed;

/**
 * Lightweight value/position pair.
 */
final class IndexPair {

    /** The index value. */
    int value;

    /** The position of this index; starts at -1. */
    int position;

    /**
     * Constructs an IndexPair with the given value.
     *
     * @param controller  The AppController (unused)
     * @param value       The index value
     */
    public IndexPair(AppController controller, int value) {
        this.value = value;
        // The controller is not stored; position always starts at -1.
        position = -1;
    }
}
