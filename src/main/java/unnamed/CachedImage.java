/*
 * Loads images from http(s) URLs, files, inline base64 data, featurepack scripts or application
 * resources, scales them when a size is set, and hands them to listeners. create() reuses
 * instances from a shared in-memory LRU cache keyed by buildUrl's string. load() picks the source
 * by URL prefix. For network URLs load() first tries the file cache under the same key; otherwise
 * it queues one HttpRequest, either through a transcoder URL or directly. onData or onError then
 * record the outcome and post a delivery task to the listeners registered so far.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

public final class CachedImage implements ResultCallback {

   /**
    * Lifetime passed with each memory-cache entry: 60*60*1000 = 3,600,000 ms, one hour.
    */
   static long TTL_MS = 60L*60L*1000L;

   /**
    * Chooses newRequest's path: true sends network fetches through the transcoder URL, false
    * fetches the image URL directly.
    */
   private static boolean useTranscoder = true;
   /**
    * Prefixes are compared against the lower-cased URL, so all are lower case; METHOD_GET is the
    * method passed to HttpRequest.
    */
   private static String HTTP_PREFIX = "http://".intern();
   private static String HTTPS_PREFIX = "https://".intern();
   private static String FILE_PREFIX = "file://".intern();
   private static String DATA_IMAGE_PREFIX = "data:image".intern();
   private static String DATA_FEATUREPACK_PREFIX = "data:featurepack".intern();
   private static String METHOD_PUT = "PUT".intern();
   private static String METHOD_GET = "GET".intern();
   /**
    * Read lazily from the app property CM-Transcoder-URL by getTranscoderUrl and kept for later
    * calls.
    */
   private static String transcoderUrl = null;

   protected String url = null;
   protected Image image = null;
   /**
    * True while a network load is pending; create sets it for http(s) URLs before any request
    * exists, and onData and onError clear it.
    */
   protected boolean loading = false;
   protected boolean noCache = false;
   /**
    * Non-null while a network request is queued; load() checks it so that a second load() does not
    * queue a duplicate.
    */
   protected HttpRequest request = null;
   /**
    * Target size for scaling and part of the cache key; a value of 0 or below lets that dimension
    * follow the aspect ratio, and both at 0 or below means no scaling.
    */
   protected int width = -1;
   protected int height = -1;
   /**
    * Callbacks waiting for the next delivery; after each success or error the Vector is handed to
    * the delivery task and replaced with an empty one, so each callback is notified once.
    */
   protected Vector listeners;

   private static int CACHE_SIZE = 100;
   /**
    * Shared by all instances and keyed either by the caller's key or by buildUrl's string; created
    * with CACHE_SIZE (100) as its size.
    */
   protected static LruCache memoryCache = LruCache.getInstance(CACHE_SIZE);
   /**
    * Persistent store of raw downloaded bytes keyed by buildUrl's string, read by load() and
    * written by onData.
    */
   protected static FileCache imageStore = FileCache.getInstance();

   /**
    * Delegates with width and height 0 and caching enabled, so the image is not scaled.
    */
   public static CachedImage create(String key, String url, int horizontalPadding, int verticalPadding) {
      return create(key, url, 0, 0, false);
   }

   public static CachedImage create(String key, String url, int width, int height, boolean noCache) {
      // Without a key, the memory-cache key is the same string buildUrl gives for the file cache.
      if (key == null) {
         key = buildUrl(url, width, height, noCache);
      }

      CachedImage newImage;
      if ((newImage = (CachedImage) memoryCache.get(key)) == null) {
         newImage = new CachedImage(url, width, height);
         newImage.setNoCache(noCache);

         // Network images are returned marked as loading, without being put in memoryCache or
         // loaded here; load() is what checks the file cache and queues the request. Every other
         // source is cached first and then loaded synchronously.
         if (url.toLowerCase().startsWith(HTTP_PREFIX) || url.toLowerCase().startsWith(HTTPS_PREFIX)) {
            newImage.loading = true;
	 } else {
            memoryCache.put(key, newImage, TTL_MS);
            newImage.load();
	 }
      }
      return newImage;
   }

   private static String SRC_PARAM = "src=".intern();
   private static String DATA_IMAGE = "data:image".intern();
   private static String HEIGHT_PARAM = "&height=".intern();
   private static String WIDTH_PARAM = "&width=".intern();
   private static String DEVICE_PARAM = "&device=".intern();

   public static void remove(String key) {
      if (key != null) {
         memoryCache.removeMatching(key);
      }
   }
   
   public static String buildUrl(String url, int width, int height, boolean noCache) {
      int index;
      StringBuffer out = new StringBuffer();

      out.append(SRC_PARAM);
      // For a data:image URL with a ';' before the first ',', the media type is dropped:
      // data:image/png;base64,AAAA becomes src=b64@base64,AAAA. Other URLs go through
      // HttpLoader.encodeUrl.
      if (url.toLowerCase().startsWith(DATA_IMAGE)
            && (index = url.indexOf(';')) != -1 && index < url.indexOf(',')) {
         out.append("b64@" + url.substring(index + 1));
      } else {
         out.append(HttpLoader.encodeUrl(url));
      }

      if (height != 0) {
         out.append(HEIGHT_PARAM);
         out.append(height);
      }

      if (width != 0) {
         out.append(WIDTH_PARAM);
         out.append(width);
      }

      if (noCache) {
         out.append("&ttl=0"); 
      }

      return out.toString();
   }

   private CachedImage(String url, int width, int height) {
      this.url = url;
      this.image = null;
      this.width = width;
      this.height = height;
      // Each instance starts with its own empty listener list; url and size are fixed here, and
      // only noCache is set afterwards, by create.
      this.listeners = new Vector();
   }

   /**
    * Not synchronized; callbacks added after a delivery wait for the next onData or onError.
    */
   public final void addListener(ResultCallback callback) {
      listeners.addElement(callback);
   }

   public final synchronized Image getImage() {
      return image;
   }

   /**
    * Returns 0, not -1, until an image is present; getWidth behaves the same way.
    */
   public final synchronized int getHeight() {
      if (image != null) {
         return image.getHeight();
      }
      return 0;
   }

   public final synchronized int getWidth() {
      if (image != null) {
         return image.getWidth();
      }
      return 0;
   }

   public final synchronized boolean isLoading() {
      return loading;
   }

   private synchronized String getUrl() {
      return url;
   }

   /**
    * Reads the MIDlet property once and keeps it; a null property is read again on the next call.
    */
   private static String getTranscoderUrl() {
      if (transcoderUrl == null) {
         transcoderUrl = AppManager.getMidlet().getAppProperty("CM-Transcoder-URL");
      }
      return transcoderUrl;
   }

   private synchronized HttpRequest newRequest() {
      if (useTranscoder) {
         return newTranscoderRequest();
      } 
      return newDirectRequest();
   }

   /**
    * Concatenates the transcoder base, buildUrl's key and the platform name: base +
    * src=...&width=40 + &device= + platform. This object serves as both payload and result
    * callback of the request.
    */
   private synchronized HttpRequest newTranscoderRequest() {
      StringBuffer url = new StringBuffer();

      url.append(getTranscoderUrl());
      url.append(buildUrl(this.url, width, height, noCache));
      url.append(DEVICE_PARAM);
      url.append(AppManager.getInstance().getPlatform());
      url.toString();

      return new HttpRequest(url.toString(), METHOD_GET, null, null, this, this);
   }

   private synchronized HttpRequest newDirectRequest() {
      // A direct fetch wraps this object in an ImageLoadCallback as the callback and passes this
      // object as the payload.
      return new HttpRequest(this.url, METHOD_GET, null, null, new ImageLoadCallback(this), this);
   }

   /**
    * Package-visible entry point for scaling; the owner argument plays no part in the scaling
    * itself.
    */
   static Image scaleImage(CachedImage owner, Image img, int resultWidth, int resultHeight) {
      return scaleImage(img, resultWidth, resultHeight);
   }

   /**
    * Bilinear scaling in 8.8 fixed point: source coordinates are multiplied by 256, the high bits
    * pick the pixel and the low 8 bits weight it against its right and lower neighbours. Any
    * Throwable, such as running out of memory for the pixel arrays, returns the original image.
    */
   private static Image scaleImage(Image img, int newWidth, int newHeight) {
      Image result;
      try {
         int srcWidth = img.getWidth();
         int srcHeight = img.getHeight();

         // Save some memory & don't resize when not needed.
         if (newWidth <= 0 && newHeight <= 0) {
            return img;
         }

         // Handle 0 case -- fixed aspect ratio.
         if (newWidth <= 0) {
            // Example: a 200x100 source with newWidth 50 and newHeight 0 gives newHeight =
            // 100*50/200 = 25.
            newWidth = (srcWidth * newHeight) / srcHeight;
         } else if (newHeight <= 0) {
            newHeight = (srcHeight * newWidth) / srcWidth;
         }

         int[] srcData = new int[srcWidth * srcHeight];
         img.getRGB(srcData, 0, srcWidth, 0, 0, srcWidth, srcHeight);
         int[] dstData = new int[newWidth * newHeight];

         int xlast = srcWidth - 1;
         int ylast = srcHeight - 1;
         int[] cols = new int[newWidth];
         for (int x = 0; x < newWidth; x++) {
            // Source column in fixed point; for 100 pixels scaled to 50, cols[x] = x*512, so pos =
            // 2x and the fraction is 0.
            cols[x] = (x * (srcWidth << 8) / newWidth);
         }

         int dst_idx = 0;
         for (int y = 0; y < newHeight; y++) {
            int sy = (y * (srcHeight << 8)) / newHeight;
            int row_idx = (sy >> 8) * srcWidth;
            // v1 + v2 = 256, and likewise u1 + u2, so the four weight products sum to 65536, which
            // the >> 16 below divides out.
            int v1 = 256 - (sy & 0xff);
            int v2 = sy & 0xff;
            int row1 = row_idx;
            int row2 = row_idx + srcWidth;
            // On the last source row there is no row below, so the same row is used twice instead
            // of reading past the array; pos == xlast does the same for the last column.
            if ((sy >> 8) == ylast) row2 = row1;
            for (int x = 0; x < newWidth; x++) {
               int sx = cols[x];
               int pos = sx >> 8;
               int u2 = sx & 0xff;
               int u1 = 256 - u2;

               int p_11 = srcData[row1 + pos];
               int p_12 = srcData[row2 + pos];
               int p_21;
               int p_22;

               if (pos == xlast) {
                  p_21 = p_11;
                  p_22 = p_12;
	       } else {
                  p_21 = srcData[row1 + pos + 1];
                  p_22 = srcData[row2 + pos + 1];
	       }

               // Long masks keep alpha unsigned and leave a 16-bit gap above each packed channel,
               // so two channels are weighted in one multiply without overlapping; & ~0xffff00
               // then clears the bits left between alpha and blue.
               int u1v1 = u1 * v1;
               int u2v1 = u2 * v1;
               int u1v2 = u1 * v2;
               int u2v2 = u2 * v2;

               // Alpha and blue channels, weighted together.
               int p_1 = (int)((p_11 & 0xff0000ffL) * u1v1 +
                               (p_21 & 0xff0000ffL) * u2v1 +
                               (p_12 & 0xff0000ffL) * u1v2 +
                               (p_22 & 0xff0000ffL) * u2v2 >> 16) & ~0xffff00;
               // Shifting by 8 moves green to bits 0-7 and red to bits 8-15; the arithmetic shift
               // copies the alpha sign bit upward, but the masks below ignore those bits.
               p_11 >>= 8;
               p_21 >>= 8;
               p_12 >>= 8;
               p_22 >>= 8;
               // Green and red channels, weighted together.
               int p_2 = (int)(((p_11 & 0xff) + ((p_11 & 0xff00L) << 16)) * u1v1 +
                               ((p_21 & 0xff) + ((p_21 & 0xff00L) << 16)) * u2v1 +
                               ((p_12 & 0xff) + ((p_12 & 0xff00L) << 16)) * u1v2 +
                               ((p_22 & 0xff) + ((p_22 & 0xff00L) << 16)) * u2v2 >> 16);

               // Reassembles ARGB: p_1 holds alpha and blue, green comes from p_2's low byte moved
               // to bits 8-15, and red comes from p_2's bits 24-31 moved to bits 16-23.
               dstData[dst_idx++] = p_1 + ((p_2 & 0xff) << 8) + (p_2 >> 8 & 0xff0000);
            }
         }
         // The true flag keeps the computed alpha channel.
         result = Image.createRGBImage(dstData, newWidth, newHeight, true);
      } catch (Throwable t) {
         result = img;
      }
      return result;
   }

   /**
    * readFile returns null on any failure, which leaves image null; a non-null result is decoded,
    * then scaled when a size is set.
    */
   private void loadFromFile(String path) {
      byte[] data = readFile(path);
       
      image = null;
      if (data != null) {
         image = Image.createImage(data, 0, data.length);
         if (image != null && (width > 0 || height > 0)) {
            image = scaleImage(image, width, height);
	 }
      }
   }

   /**
    * Resolves the URL against the current page through Navigator, then to a resource path via
    * AppManager; an IOException leaves image null.
    */
   private void loadFromResource() {
      try {
         Image temp = Image.createImage(AppManager.getInstance().resolvePath(
                                          Navigator.getInstance().resolveUrl(getUrl())));
         if (width > 0 || height > 0) {
            image = scaleImage(temp, width, height);
	 } else {
            image = temp;
	 }
      } catch (IOException ioe) {
         image = null;
      }
   }

   /**
    * Decodes the trimmed base64 text after the first comma; with no comma a RuntimeException is
    * thrown, which load() catches. Malformed base64 throws IllegalArgumentException from
    * decodeBase64.
    */
   private void loadInlineData(String imageData) {
      int comma;

      if ((comma = imageData.indexOf(',')) != -1 && comma <= imageData.length() - 1) {
         byte[] imageBytes = decodeBase64(imageData.substring(comma + 1).trim().toCharArray());
         image = Image.createImage(imageBytes, 0, imageBytes.length);
         if (width > 0 || height > 0) {
            image = scaleImage(image, width, height);
         }
      } else {
         throw new RuntimeException("Inline inmage data missing or invalid");
      }
   }

   /**
    * Parses a name and parameters from the text after the first '/': data:featurepack/maps,zoom:3
    * gives name maps and parameters zoom and 3, passed to the script object's getImage. Text
    * without a colon is passed whole, with undefined as the second parameter. Only a ByteBuffer
    * result with bytes yields an image; a missing '/', ',' or named object throws.
    */
   private void loadFeaturePack(String detail) {
      ScriptContext context;
      ScriptValue fp, result;
      Vector params;
      String name, parameters;
      int slash, comma, colon;

      image = null;
      if ((slash = detail.indexOf('/')) == -1) {
         throw new RuntimeException("featurepack image detail missing or invalid");
      }
      if ((comma = detail.indexOf(',', slash)) == -1) {
         throw new RuntimeException("featurepack image detail missing or invalid");
      }
      name = detail.substring(slash+1, comma);
      context = Navigator.getInstance().getCanvas().getScriptContext();
      if ((fp = context.getValue(name)) == null) {
         throw new RuntimeException("featurepack image not avialable: " + name);
      }
      params = new Vector();

      parameters = detail.substring(comma+1).trim();
      if ((colon = parameters.indexOf(":")) >= 0) {
         params.addElement(new ScriptValue(context, parameters.substring(0, colon)));
         params.addElement(new ScriptValue(context, parameters.substring(colon+1)));
      } else {
         params.addElement(parameters);
         params.addElement(context.undefinedResult);
      }

      result = fp.toObject().getStyle("getImage").call(params);
      if (result != null && context.instanceOf(result, context.getValue("@ByteBuffer")).getBoolean()) {
         byte[] data;
         if ((data = ((ByteStore)((ScriptObject)result.toObject()).getHost()).getBytes()) != null) {
            image = Image.createImage(data, 0, data.length);
            if (width > 0 || height > 0) {
               image = scaleImage(image, width, height);
	    }
         }
      }
   }

   /**
    * Picks the source from the lower-cased URL prefix. Any Exception from a branch is printed and
    * leaves image null.
    */
   public final synchronized void load() {
      try {
         String url;
         
         if ((url = getUrl()) == null || url.length() == 0) {
            image = null;
         } else if (url.toLowerCase().startsWith(HTTP_PREFIX) || url.toLowerCase().startsWith(HTTPS_PREFIX)) {

            // Check cache before issuing network request.
            byte[] cachedData;
   
            // From here url holds the cache key, not the fetch address; the request built below
            // uses the instance's own url.
            url = buildUrl(url, width, height, noCache);
            if (imageStore.isAvailable() && (cachedData = (byte[])imageStore.load(url)) != null) {
               image = Image.createImage(cachedData, 0, cachedData.length);
               loading = false;
               if (listeners != null) {
                  // A file-cache hit is delivered with status 300, a null context and this object
                  // as payload, unlike onData's network 200.
                  TaskScheduler.getInstance().post(
                     new ImageDelivery(this, listeners, null, this, 300, cachedData));
                  listeners = new Vector();
               }
            }
            // Also runs after a cache hit, but then does nothing because image is set; a request
            // is queued only when none is outstanding.
            if (image == null && request == null) {
               loading = true;
               QueueWorker queue = AppManager.getInstance().getUtils();
               request = newRequest();
               queue.enqueue(request);
            }
         } else if (url.toLowerCase().startsWith(FILE_PREFIX)) {
            loading = false;
            loadFromFile(url);
	 } else if (url.toLowerCase().startsWith(DATA_IMAGE_PREFIX)) {
            loading = false;
            loadInlineData(url);
	 } else if (url.toLowerCase().startsWith(DATA_FEATUREPACK_PREFIX)) {
            loading = false;
            loadFeaturePack(url);
	 } else {
            // Anything without a known prefix is treated as an application resource.
            loadFromResource();
         }
      } catch (Exception e) {
         e.printStackTrace();
         image = null;
      } 
   }

   /**
    * request and loading are cleared first so a later load() can issue a new request. Only status
    * 200 with data is stored in the file cache, under the same key load() looks up. Another status,
    * no data, or undecodable data (IllegalArgumentException) is reported through onError.
    */
   public final synchronized void onData(Object context,
                                         Object payload,
                                         int status, 
                                         byte[] data) {
      try {
         request = null;
         loading = false;

         if (status == 200 && data != null) {
            String cacheKey = buildUrl(url, width, height, noCache);
            image = Image.createImage(data, 0, data.length);
            if (imageStore.isAvailable()) {
               imageStore.save(cacheKey, data); 
            }
            if (listeners != null) {
               TaskScheduler.getInstance().post(
                  new ImageDelivery(this, listeners, context, payload, status, data));
               listeners = new Vector();
            }
         } else {
            onError(context, payload, new Exception("Image request failed with status " + status));
         }
      } catch (IllegalArgumentException e) {
         onError(context, payload, e);
      }
   }

   /**
    * Drops any earlier image, so after a failed reload getImage() returns null; queued listeners
    * get an ErrorDelivery.
    */
   public final synchronized void onError(Object context, Object payload, Throwable t) {
      image = null;
      loading = false;
      request = null;
      if (listeners != null) {
         TaskScheduler.getInstance().post(
            new ErrorDelivery(this, listeners, context, payload, t));
         listeners = new Vector();
      }
   }

   /**
    * Needs the FileConnection API, which is checked through its version property. A null or empty
    * url throws. The busy count is raised and always lowered in finally. File access happens under
    * BrowserScreen.paintLock after a paint completes. Any failure returns null.
    */
   private static byte[] readFile(String url) {
      FileConnection connection = null;
      InputStream in = null;
      BrowserScreen canvas;
      byte[] result = null;

      String version = System.getProperty("microedition.io.file.FileConnection.version");
      if (version == null) {
         throw new RuntimeException("File system calls not supported.");
      }

      if (url == null) {
         throw new IllegalArgumentException();
      } else if (url.length() == 0) {
         throw new IllegalArgumentException();
      }

      canvas = Navigator.getInstance().getCanvas();
      canvas.changeBusyCount(true);
      try {
         synchronized (BrowserScreen.paintLock) {
            canvas.waitForPaint();
            if ((connection = (FileConnection)Connector.open(url, Connector.READ)) != null) {
               if (!connection.exists()) {
                  throw new Exception("Can not open file");
	       }
               // The buffer is sized from fileSize; the loop stops when the buffer is full or read
               // returns 0 or -1, so a short read leaves trailing zero bytes.
               result = new byte[(int)connection.fileSize()];
               in = connection.openInputStream();
               if (in != null) {
                  int off = 0;
                  int n;
                  while (off < result.length && (n = in.read(result, off, result.length - off)) > 0) {
                     off += n;
                  }
                  in.close();
	       }
               try {
                  connection.close();
               } catch (Exception ex) {
               }
               // Cleared so that the finally block does not close the connection a second time.
               connection = null;
            } else {
               throw new Exception("Can not open filestore");
	    }
         }
      } catch (Exception ex) {
         result = null;
      } finally {
         if (in != null) {
            try {
               in.close();
            } catch (Exception ex) {
            }
         }
         if (connection != null) {
            try {
               connection.close();
	    } catch (Exception ex) {
            }
	 }
         // Runs on every path, including exceptions thrown inside the lock.
         canvas.changeBusyCount(false);
      }

      return result;
   }

   private void setNoCache(boolean noCache) {
      this.noCache = noCache;
   }

   //-------------------------------------------------------------------------//
   //     Byte Hander
   //-------------------------------------------------------------------------//

    //  Mapping table from 6-bit nibbles to Base64 characters.
    private static char[] BASE64_ALPHABET = new char[64];

    //  Reverse mapping table for decoding Base64 characters.  All
    //  invalid array locations are initialized to -1.

    private static byte[] BASE64_DECODE_TABLE;

    // Initialize encode/decode tables statically.

    static
    {
        // Fills A-Z, a-z, 0-9, '+' and '/' in that order, 64 entries, then inverts them into a
        // 128-entry table in which every other ASCII code maps to -1.
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) BASE64_ALPHABET[i++] = c;
        for (char c = 'a'; c <= 'z'; c++) BASE64_ALPHABET[i++] = c;
        for (char c = '0'; c <= '9'; c++) BASE64_ALPHABET[i++] = c;
        BASE64_ALPHABET[i++] = '+';
        BASE64_ALPHABET[i++] = '/';

        BASE64_DECODE_TABLE = new byte[128];
        for (i = 0; i < BASE64_DECODE_TABLE.length; i++) BASE64_DECODE_TABLE[i] = -1;
        for (i = 0; i < 64; i++) BASE64_DECODE_TABLE[BASE64_ALPHABET[i]] = (byte)i;
    }
     
   /**
    * Standard base64 decode with no whitespace handling. The length must be a multiple of 4 before
    * padding is stripped; output size is then inputLength*3/4, so TWE= has 3 data characters and
    * gives 2 bytes.
    */
   private static byte[] decodeBase64(char[] input)
   {
      int inputLength = input.length;
      if (inputLength % 4 != 0)
      {
          throw new IllegalArgumentException(
              "Length of Base64 encoded input string is not a multiple of 4."
          );
      }

      while (inputLength > 0 && input[inputLength - 1] == '=')
      {
          inputLength--;
      }

      int outputLength = (inputLength * 3) / 4;

      byte[] output = new byte[outputLength];
      int inputIndex = 0;
      int outputIndex = 0;

      while (inputIndex < inputLength)
      {
          char i0 = input[inputIndex++];
          char i1 = input[inputIndex++];
          // Missing characters in the last group count as 'A' (value 0); the outputLength checks
          // below drop the bytes they would produce.
          char i2 = inputIndex < inputLength ? input[inputIndex++] : 'A';
          char i3 = inputIndex < inputLength ? input[inputIndex++] : 'A';
              
          // Checked before indexing because the decode table has only 128 entries.
          if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127)
          {
              throw new IllegalArgumentException(
                  "Illegal character in Base64 encoded data."
              );
          }
          
          byte b0 = BASE64_DECODE_TABLE[i0];
          byte b1 = BASE64_DECODE_TABLE[i1];
          byte b2 = BASE64_DECODE_TABLE[i2];
          byte b3 = BASE64_DECODE_TABLE[i3];
              
          if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
          {
              throw new IllegalArgumentException(
                  "Illegal character in Base64 encoded data."
              );
          }
              
          // Example: TWFu gives 19, 22, 5, 46, so o0 = 76|1 = 77, o1 = 96|1 = 97 and o2 = 64|46 =
          // 110.
          int o0 = ( b0 << 2) | (b1 >>> 4);
          int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
          int o2 = ((b2 & 3) << 6) | b3;
              
          output[outputIndex++] = (byte)o0;
          if (outputIndex < outputLength) output[outputIndex++] = (byte)o1;
          if (outputIndex < outputLength) output[outputIndex++] = (byte)o2;
      }
      return output;
   }

   /**
    * Flattens the image row by row to 4 bytes per pixel in B, G, R, A order, so a 2x2 image yields
    * 16 bytes. The (byte) cast cuts the sign-extended alpha back to its low 8 bits.
    */
   public static byte[] imageToBytes(Image img) {
      int[] dst = new int[img.getWidth() * img.getHeight()];
      img.getRGB(dst, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
      int pos = 0;
      byte[] bytes = new byte[(img.getWidth() * img.getHeight()) << 2];

      for (int n = 0; n < dst.length; n++) {
         int pixel = dst[n];

         int a = (pixel >> 24);
         int r = (pixel >> 16) & 0xff;
         int g = (pixel >> 8) & 0xff;
         int b = pixel & 0xff;

         // Stored in BGRA order.
         bytes[pos+0] = (byte)b;
         bytes[pos+1] = (byte)g;
         bytes[pos+2] = (byte)r;
         bytes[pos+3] = (byte)a;
         pos += 4;
      }

      return bytes;
   }
}
