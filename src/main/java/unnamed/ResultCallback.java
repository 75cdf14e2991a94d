package unnamed;

/**
 * Represents the code that is used to handle the results of a request.
 */
public interface ResultCallback
{
    /** The data has errored out. */
    void onError(Object obj1, Object obj2, Throwable exception);
    
    /**
     * The given data is ready.
     */
    void onData(Object specific, Object results, int length, byte[] data);
}
