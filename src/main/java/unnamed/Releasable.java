package unnamed;

/**
 * A value that can drop what it holds.
 */
interface Releasable {
    void release();
}
