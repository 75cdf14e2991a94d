/*
 * Runnable that calls a script value through its ScriptContext with stored arguments, on whichever
 * thread runs it, while the shared BrowserScreen is marked busy. It does nothing when the target
 * or the context is missing.
 */
package unnamed;

import java.util.Vector;

public final class ActionTask implements Runnable {
    private ScriptContext owner;
    private ScriptValue target;
    private Vector args;

    public ActionTask(ScriptContext owner, ScriptValue target, Vector args) {
        this.owner = owner;
        this.target = target;
        this.args = args;
    }

    public final void run() {
        if (this.target == null || owner == null) {
            return;
        }
        BrowserScreen screen;
        (screen = Navigator.getInstance().getCanvas()).changeBusyCount(true);
        try {
            // Holding paintLock after waitForPaint makes the call wait for page switches in
            // Navigator; an interrupt while waiting skips the call, and the busy count is still
            // lowered.
            synchronized (BrowserScreen.paintLock) {
                screen.waitForPaint();
                owner.safeCall(this.target, args);
            }
        } catch (InterruptedException e) {
            return;
        } finally {
            screen.changeBusyCount(false);
        }
    }
}
