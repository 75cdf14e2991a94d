package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frame animation from one image strip (the busy spinner). Each frame is a rectangle of the
 * strip, shown for its delay; the canvas is repainted on every frame change.
 */
public final class AnimatedSprite {
	private Canvas canvas;
	private Image image;
	private int[] frameX;
	private int[] frameY;
	private int[] frameW;
	private int[] frameH;
	private int[] delays;
	private int frame;
	private int posX;
	private int posY;
	private Timer timer;

	public final void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * A width or height of -1 means the strip is cut into count equal columns of full height;
	 * x and y are then offsets added to each column. A missing image leaves the sprite empty.
	 */
	public final void load(String path, int count, int[] x, int[] y, int[] w, int[] h, int[] delays) {
		try {
			image = Image.createImage(path);
		} catch (Exception e) {
			image = null;
			return;
		}
		frameX = new int[count];
		frameY = new int[count];
		frameW = new int[count];
		frameH = new int[count];
		this.delays = delays;
		int colWidth = image.getWidth() / count;
		for (int i = 0; i < count; i++) {
			frameW[i] = w[i] < 0 ? colWidth : w[i];
			frameH[i] = h[i] < 0 ? image.getHeight() : h[i];
			frameX[i] = (w[i] < 0 ? i * colWidth : 0) + x[i];
			frameY[i] = y[i];
		}
		frame = 0;
	}

	public final int getFrameWidth() {
		return image == null ? 0 : frameW[frame];
	}

	public final int getFrameHeight() {
		return image == null ? 0 : frameH[frame];
	}

	public final void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public final synchronized void start() {
		if (image == null || timer != null)
			return;
		timer = new Timer();
		schedule();
	}

	private void schedule() {
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (AnimatedSprite.this) {
					if (timer == null)
						return;
					frame = (frame + 1) % frameW.length;
					schedule();
				}
				if (canvas != null)
					canvas.repaint();
			}
		}, delays[frame]);
	}

	public final synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public final void paint(ScreenPainter painter) {
		if (image == null)
			return;
		int f = frame;
		Rect2 clip = FunctionDispatcher.getClip(painter);
		painter.setClipRect(posX, posY, frameW[f], frameH[f]);
		painter.drawImage(image, posX - frameX[f], posY - frameY[f], Graphics.TOP | Graphics.LEFT);
		FunctionDispatcher.restoreClip(painter, clip);
	}
}
