/*
 * Runnable that, if the navigator has a canvas, lays it out, repaints it, then marks its overlay
 * dirty.
 */
package unnamed;


final class RepaintTask implements Runnable {


	RepaintTask(TaskScheduler invoker) {
		
	}
	
	public final void run () {
		BrowserScreen p;
		final Navigator navigator = Navigator.getInstance();
		if ((p = navigator.getCanvas()) != null) {
			p.layoutContent();
			p.repaint();
			p.markOverlayDirty();
		}
	}


}
