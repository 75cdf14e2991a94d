package unnamed;

/**
 * Just a simple interface that defines a method to get a set of bytes
 * and one to set a set of bytes.
 */
public interface ByteStore {

    /**
     * Get a set of bytes from this store.
     */
    byte[] getBytes();

    /**
     * Set a set of bytes for this store.
     */
    void setBytes(byte[] bytes);
}
