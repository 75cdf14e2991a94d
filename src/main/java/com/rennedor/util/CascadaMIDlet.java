/*
 * Abstract MIDlet base that reports the started, paused and terminating states to AppManager.
 * Pausing also ends the AnalyticsObject session. Destroying releases Navigator, AdManager,
 * TaskScheduler, HttpLoader and AppManager state, then pauses the analytics session.
 */
package com.rennedor.util;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AdManager;
import unnamed.AnalyticsObject;
import unnamed.AppLifecycle;
import unnamed.AppManager;
import unnamed.HttpLoader;
import unnamed.Navigator;
import unnamed.TaskScheduler;

public abstract class CascadaMIDlet extends MIDlet implements Runnable 
{
	public abstract String getSplashName();

	public CascadaMIDlet() {
		super();
	}

	public void startApp() {
		AppManager.getInstance().setCurrentScreen(AppLifecycle.STATE_STARTED);
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		Navigator.getInstance().dispose();
		AdManager.release();
		TaskScheduler.dispose();
		HttpLoader.reset();
        Navigator.reset();
        AppManager.reset();
		AnalyticsObject.pauseSession();
	}

	protected void pauseApp() {
		AnalyticsObject.endSession();
		AppManager.getInstance().setCurrentScreen(AppLifecycle.STATE_PAUSED);
	}

	/**
	 * Marks the app as terminating, then tears down through destroyApp. If that throws
	 * MIDletStateChangeException, the method returns without notifyDestroyed, so the MIDlet stays
	 * alive.
	 */
	public final void quit() 
	{
		try 
		{
			AppManager.getInstance().setCurrentScreen(AppLifecycle.STATE_TERMINATING);
			destroyApp(false);
		} catch (MIDletStateChangeException e) {
			return;
		}
		notifyDestroyed();
	}
}
