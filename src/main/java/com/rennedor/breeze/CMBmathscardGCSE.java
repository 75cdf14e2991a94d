/*
 * App entry MIDlet. The first startApp call registers with AppManager, builds the PageRegistry and
 * schedules this object on TaskScheduler. Every call then lets the base class report the started
 * state. The scheduled run shows the splash and navigates to the title of the registry's page.
 */
package com.rennedor.breeze;

import com.rennedor.util.CascadaMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import unnamed.AppManager;
import unnamed.Navigator;
import unnamed.PageRegistry;
import unnamed.ResourceTable;
import unnamed.ScriptPage;
import unnamed.TaskScheduler;

public class CMBmathscardGCSE extends CascadaMIDlet implements CommandListener {

    private PageRegistry screenManager;
    /**
     * Guards the one-time setup, since MIDP calls startApp again when the app resumes from pause.
     */
    private boolean started = false;

    public void startApp() {
        if (!started) {
            AppManager.startApp(this);
            ResourceTable bundle = new ResourceTable();
            screenManager = new PageRegistry();
            // Scheduled only after screenManager is assigned, because run reads it.
            TaskScheduler.getInstance().schedule(this);
            started = true;
        }
        super.startApp();
    }

    public void commandAction(Command arg0, Displayable arg1) {
    }

    public void run() {
        try {
            showStartPage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final String getSplashName() {
        return "splash.png";
    }

    private void showStartPage() {
        Navigator.getInstance().showSplash();
        ScriptPage page = screenManager.getPage();
        openPage(page.getTitle());
    }

    private static void openPage(String name) {
        Navigator.getInstance().navigate(name);
    }

}
