/*
 * Handles the outcome of one CachedImage request and writes the result back into that owner's
 * fields. On status 200 with data, it decodes the bytes, scales them when the owner asks for a
 * width or height, saves the bytes to CachedImage.imageStore, and posts an ImageDelivery for
 * waiting listeners through TaskScheduler. Any other status, or an IllegalArgumentException thrown
 * inside onData, goes to onError, which clears the image and posts an ErrorDelivery instead. Both
 * methods synchronize on this callback.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageLoadCallback  implements ResultCallback{

    private final CachedImage owner;

    protected ImageLoadCallback(CachedImage owner) {
        this.owner = owner;
    }
    /* call when requested data arrives */
    public synchronized final void onData(Object sourcetag, Object url, int status, byte[] data) {
        try {
            // The owner is marked idle first, so listeners never see a finished request as still
            // loading. A non-200 status or null data is reported as an error.
            this.owner.request = null;
            this.owner.loading = false;
            if (status == 200 && data != null) {
                final Image image = Image.createImage(data, 0, data.length);
                Image scaled = image;
                if (this.owner.width > 0 || this.owner.height > 0) {
                    scaled = CachedImage.scaleImage(this.owner, image, this.owner.width, this.owner.height);
                    // The scaled image is re-encoded so the bytes saved below match the image kept
                    // in owner.image.
                    data = CachedImage.imageToBytes(scaled);
                }
                this.owner.image = scaled;
                
                final String key = CachedImage.buildUrl(this.owner.url, this.owner.width, this.owner.height, this.owner.noCache);
                if (CachedImage.imageStore.isAvailable()) 
                    CachedImage.imageStore.save(key, data);
                
                if (this.owner.listeners != null) {
                    TaskScheduler.getInstance().post(new ImageDelivery(this.owner , this.owner.listeners, sourcetag, url, status, data));
                    // The old Vector is replaced rather than cleared because the posted delivery
                    // still holds it.
                    this.owner.listeners = new Vector();
                }
            } else {
                this.onError(sourcetag, url, new Exception("Image request failed with status " + status));
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            this.onError(sourcetag, url, illegalArgumentException);
        }
    }
    /* call when error occur at requesting data */
    public synchronized final void onError(Object tag, Object url, Throwable error) {
        // A failure also drops any image loaded earlier.
        this.owner.image = null;
        this.owner.loading = false;
        this.owner.request = null;
        if (this.owner.listeners != null) {
            TaskScheduler.getInstance().post(new ErrorDelivery(this.owner , this.owner.listeners, tag, url, error));
            this.owner.listeners = new Vector();
        }
    }
}
