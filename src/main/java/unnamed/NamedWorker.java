/*
 * Background thread that loads a named resource through ImageLoader.copyResource and passes the
 * text to the handler's onLoaded, which therefore runs on this thread.
 */
package unnamed;

final class NamedWorker extends Thread {
    private final ImageLoader loader;

    private final String resourceName;

    private final ResponseHandler sink;

    NamedWorker(final ImageLoader loader, final String resourceName, final ResponseHandler builder) {
        this.loader = loader;
        this.resourceName = resourceName;
        this.sink = builder;
    }

    public final void run() {
        final String text = ImageLoader.copyResource(this.loader, this.resourceName);
        this.sink.onLoaded(text);
    }
}
