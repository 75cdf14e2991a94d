package unnamed;

/**
 * A value that can be torn down.
 */
interface Destroyable {
    void destroy();
}
