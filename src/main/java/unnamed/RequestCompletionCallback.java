package unnamed;

/**
 * Refreshes the layout of the owning element and repaints its host
 * surface when a request completes or fails.
 */
public final class RequestCompletionCallback implements ResultCallback
{
    private final HtmlElement session;
    private int flags;

    public RequestCompletionCallback(HtmlElement session, int flags)
    {
        this.flags = 1;
        this.session = session;
        this.flags = flags;
    }

    /**
     * Marks the layout dirty, optionally scrolls the host surface
     * according to the flags, and repaints it.
     */
    private void finish()
    {
        // Bit 0 scrolls up and bit 1 scrolls down. Either bit first forces markDirtyAndLayout.
        boolean trim = (flags & 1) == 1;
        boolean home = (flags & 2) == 2;
        // The layout reset and repaint run under session.lock, so they do not interleave with
        // other holders of that lock.
        synchronized (session.lock) {
            if (trim || home) {
                session.markDirtyAndLayout();
            }
            session.markLayoutDirty();
            session.layoutInfo = null;
            Surface d;
            if ((d = session.getLayoutHost()) != null) {
                if (trim == true) {
                    d.scrollUp();
                }
                if (home == true) {
                    d.scrollDown();
                }
                d.repaint2();
            }
        }
    }

    public final void onData(Object request, Object userdata, int status, byte[] data)
    {
        finish();
    }

    public final void onError(Object request, Object userdata, Throwable err)
    {
        finish();
    }
}
