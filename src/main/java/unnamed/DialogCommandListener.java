/*
 * Holding the navigator's alertLock, sets alertDone to whether the chosen command's type is 4
 * (Command.OK) and then wakes one thread waiting on that lock.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class DialogCommandListener implements CommandListener
{
    private final Navigator dialog;


    DialogCommandListener(Navigator dialog)
    {
        this.dialog = dialog;
    }

    public final void commandAction(Command c, Displayable d)
    {
        synchronized (dialog.alertLock) {
            dialog.alertDone = c.getCommandType() == 4;
            dialog.alertLock.notify();
        }
    }
}
