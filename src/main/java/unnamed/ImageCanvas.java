/*
 * Full-screen canvas that draws one image centred and fills the rest with the colour of the
 * image's top-left pixel, or with white when there is no image.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCanvas extends Canvas {
    private Image image;

    private int backgroundColor;

    public ImageCanvas(Navigator navigator, Image image, int viewHeight) {
        super();

        this.image = null;
        // setColor uses only the low 24 bits, so this draws as white.
        this.backgroundColor = 0xFFFFFFFF;

        this.setFullScreenMode(true);
        this.image = image;
        this.backgroundColor = 0xFFFFFFFF;
    }

    public final void paint(Graphics graphics) {
        int width = getWidth();
        int height = getHeight();

        // The colour is read again on every paint, so a change to the image's corner pixel shows
        // up on the next repaint.
        if (image != null) {
            // Use the top-left pixel of the image as the background color.
            final int RGB_BUFFER_SIZE = 1;
            int[] rgbBuffer = new int[RGB_BUFFER_SIZE];

            image.getRGB(rgbBuffer, 0, RGB_BUFFER_SIZE, 0, 0,
                         RGB_BUFFER_SIZE, RGB_BUFFER_SIZE);
            backgroundColor = rgbBuffer[0];
        }

        graphics.setColor(backgroundColor);
        graphics.fillRect(0, 0, width, height);

        if (image != null) {
            graphics.drawImage(image, width / 2, height / 2,
                               Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
