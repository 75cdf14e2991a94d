package unnamed;

import java.util.Vector;

/**
 * Calls a script handler with thisArg on the owner's script context, at most once for each
 * readyState value.
 */
final class ReadyStateCall implements Runnable 
{
	///////////////////////////////////////////////////////////////////////////
	// VARIABLES
	///////////////////////////////////////////////////////////////////////////

	private final XmlHttpRequest owner;

	private int lastVersion;

	private XmlHttpRequest target;

	private ScriptValue thisArg;

	private ScriptValue args;

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////
	
	{
		// Starting at -1 lets the first run fire unless readyState is -1.
		lastVersion = -1;
		target = null;
	}

	public ReadyStateCall(XmlHttpRequest owner, XmlHttpRequest target, ScriptValue thisArg, ScriptValue args)
	{
		this.owner = owner;
		this.thisArg = thisArg;
		this.args = args;
		this.target = target;
	}

	///////////////////////////////////////////////////////////////////////////
	// NORMAL METHODS
	///////////////////////////////////////////////////////////////////////////

	public void run()
	{
		BrowserScreen canvas = Navigator.getInstance().getCanvas();
		
		ScriptPage context = canvas.getPageHost();
		
		// Only call when the page still belongs to this request and the state has changed
		if (args == null || context == null || context.getGlobal() != owner.context ||
				target.readyState == lastVersion)
			return;
		
		// Raised before the lock and lowered in finally, so the count stays balanced when the wait
		// is interrupted.
		canvas.changeBusyCount(true);
		try
		{
			synchronized (BrowserScreen.paintLock)
			{
				canvas.waitForPaint();
				// Checked again under the lock: two runs queued for one state both pass the first check.
				if (target.readyState == lastVersion)
					return;

				// Recorded before the call, so a run during the handler with the same readyState
				// returns early.
				lastVersion = target.readyState;

				Vector fixed = new Vector();
				fixed.addElement(thisArg);
				owner.context.safeCall(args, fixed);
			}
		}
		catch (InterruptedException ex)
		{
			// Stopped
		}
		finally
		{
			canvas.changeBusyCount(false);
		}
	}
}

/* END */
