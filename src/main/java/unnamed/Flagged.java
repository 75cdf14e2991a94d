/*
 * Two-state status query: whether something is ready, and whether it has finished.
 */
package unnamed;

public interface Flagged
{
    public abstract boolean isReady();
    public abstract boolean isFinished();
}
