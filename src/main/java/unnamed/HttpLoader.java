package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

/**
 * Asynchronous HTTP request dispatcher for MIDP devices.
 *
 * <p>This class implements a queue-based HTTP client that processes
 * network requests on a background thread. It supports GET, POST,
 * PUT, and DELETE methods.</p>
 */
public final class HttpLoader extends QueueWorker {

    /** Default URL; never assigned. */
    private static String defaultUrl = null;

    /** Singleton instance. */
    private static HttpLoader instance = null;

    /** Shutdown flag - prevents reinitialization after {@link #reset()}. */
    private static boolean shutdown = false;

    /**
     * Lock for synchronizing network I/O operations.
     */
    public static final Object lock = new Object();

    /** Key for retrieving user-agent from AppManager. */
    private static final String USER_AGENT_KEY = "CM-DeviceUA".intern();

    /** Total bytes sent across all requests (for statistics). */
    private long bytesSent = 0;

    /** Total bytes received across all requests (for statistics). */
    private long bytesReceived = 0;

    /**
     * Gets total bytes sent across all requests.
     *
     * <p>Useful for debugging and network usage monitoring.</p>
     *
     * @return Number of bytes sent
     */
    public final long getBytesSent() {
        // Both counters belong to this instance and are updated only inside fetch while the lock
        // is held; reset() discards them with the instance.
        return bytesSent;
    }

    /**
     * Gets total bytes received across all requests.
     *
     * <p>Useful for debugging and network usage monitoring.</p>
     *
     * @return Number of bytes received
     */
    public final long getBytesReceived() {
        return bytesReceived;
    }

    /**
     * Gets the default URL.
     *
     * @return Default URL, or null
     */
    public static String getDefaultUrl() {
        return defaultUrl;
    }

    /**
     * Gets the singleton instance, creating it if necessary.
     *
     * <p>Lazy initialization. Instance is started
     * automatically if not shutdown.</p>
     *
     * @return The singleton HttpLoader instance, or null if shutdown
     */
    public static HttpLoader getInstance() {
        // Once reset() has run, shutdown stays true and no instance is ever created again, so
        // callers must handle null.
        if (instance == null && !shutdown) {
            instance = new HttpLoader();
            instance.startAndWait();
        }
        return instance;
    }

    /**
     * Resets the HttpLoader singleton.
     *
     * <p>Stops the background thread and sets shutdown flag.
     * Future calls to {@link #getInstance()} will return null.</p>
     */
    public static void reset() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
        // Set even when no instance exists, so calling reset() before first use also blocks all
        // later creation.
        shutdown = true;
    }

    /**
     * Removes a request from the queue.
     *
     * <p>Calls {@link HttpRequest#abort()} to cancel any in-progress
     * operation.</p>
     *
     * @param request  The HttpRequest to remove (must be HttpRequest)
     */
    public final void remove(Object request) {
        // Null and non-HttpRequest objects return early and are never removed from the queue.
        if (request == null || !(request instanceof HttpRequest)) {
            return;
        }
        ((HttpRequest) request).abort();
        // Abort comes first so that a fetch already in progress sees isAborted() at its next check
        // and stops.
        super.remove(request);
    }

    /**
     * Processes a single HTTP request from the queue.
     *
     * <p>This method runs on the background thread. It:
     * <ol>
     *   <li>Calls {@link #fetch(HttpRequest)} to perform the HTTP request</li>
     *   <li>Notifies listeners on completion or failure</li>
     * </ol></p>
     *
     * @param request  The HttpRequest to process
     */
    protected final void process(Object request) {
        HttpRequest httpRequest = (HttpRequest) request;
        ResultCallback listener = httpRequest.getListener();
        try {
            fetch(httpRequest);
        } catch (ConnectionNotFoundException e) {
            // Status and text are set whether or not a listener exists; fail and complete are only
            // called when one does.
            httpRequest.setStatus(404);
            httpRequest.setResponseText("Network connection not found.");
            if (listener != null) {
                httpRequest.fail(e);
            }
            return;
        } catch (CacheException e) {
            // Non-2xx responses reach this branch from fetch, so the status here is the
            // exception's code rather than a fixed value.
            httpRequest.setStatus(e.getCode());
            httpRequest.setResponseText(e.getMessage());
            if (listener != null) {
                httpRequest.fail(e);
            }
            return;
        } catch (Exception e) {
            httpRequest.setStatus(500);
            String msg = e.getMessage();
            // An empty or missing message is replaced with the exception class, so the response
            // text is never empty.
            if (msg == null || msg.length() == 0) {
                msg = new StringBuffer()
                    .append("No reason was given: ")
                    .append(e.getClass())
                    .toString();
            }
            httpRequest.setResponseText(msg);
            if (listener != null) {
                httpRequest.fail(e);
            }
            return;
        }
        // An aborted request also gets here, because fetch returns normally when it stops on
        // abort.
        if (listener != null) {
            httpRequest.complete();
        }
    }

    /**
     * Performs the actual HTTP request and response handling.
     *
     * <p>This method:
     * <ol>
     *   <li>Opens HTTP connection with configured URL</li>
     *   <li>Sets request headers and method</li>
     *   <li>Sends request body for POST/PUT/DELETE</li>
     *   <li>Handles redirects (301-303, 307)</li>
     *   <li>Reads response and stores in HttpRequest</li>
     *   <li>Manages stream cleanup and resource handling</li>
     * </ol></p>
     *
     * <p>Uses the global {@link #lock} to ensure exclusive network access.</p>
     *
     * @param request  The HttpRequest to execute
     */
    private void fetch(HttpRequest request) throws IOException, CacheException {
        // A single buffer is reused for every body stream of this request.
        byte[] buffer = new byte[8192];
        // The shared lock is held for the whole exchange, including redirects and reading the
        // body, so only one request uses the network at a time.
        synchronized (lock) {
            long totalBytesRead = 0L;
            // A request aborted before it starts opens nothing and returns normally.
            if (!request.isAborted()) {
                HttpConnection connection = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                int redirectCount = 0;
                Hashtable headers = request.getHeaders();
                String followRedirects = headers == null
                    ? null
                    : (String) headers.get("Follow-Redirects");
                // With "no", the first response is fetched at count 4; a redirect raises the count
                // to 5, fails the check at line 343, and is handled as the final response. Because
                // 3xx is not 2xx, it then ends in a CacheException.
                if (followRedirects != null
                    && followRedirects.equals("no")) {
                    // Leaves no room for another redirect
                    redirectCount = 4;
                }
                String acceptEncoding = headers == null
                    ? null
                    : (String) headers.get("Accept-Encoding");
                String userAgent = headers == null
                    ? null
                    : (String) headers.get("User-Agent");
                // A User-Agent header on the request takes precedence over the application
                // property.
                if (userAgent == null) {
                    AppManager appManager = AppManager.getInstance();
                    userAgent = appManager == null
                        ? null
                        : AppManager.getAppProperty2(USER_AGENT_KEY);
                }
                String method = request.getMethod();
                try {
                    String url = request.getUrl();
                    // Allows at most five connections: redirects that raise the count to 1 through
                    // 4 are followed, and the fifth response is treated as final.
                    while (redirectCount < 5) {
                        try {
                            // Any failure while opening, including a non-HTTP URL failing the
                            // cast, is rethrown as a plain IOException, so process reports it as
                            // status 500.
                            connection = openConnection(url);
                            if (acceptEncoding != null
                                && acceptEncoding.length() > 0) {
                                connection.setRequestProperty(
                                    "Accept-Encoding", acceptEncoding);
                            }
                            if (userAgent != null
                                && userAgent.length() > 0) {
                                connection.setRequestProperty(
                                    "User-Agent", userAgent);
                            }
                        } catch (Exception ioEx) {
                            String errMsg =
                                "Unable to open connection: ";
                            String detail = ioEx.getMessage();
                            if (detail == null
                                || detail.length() == 0) {
                                detail = new StringBuffer()
                                    .append("No reason given, type = ")
                                    .append(ioEx.getClass())
                                    .toString();
                            }
                            throw new IOException(
                                new StringBuffer()
                                    .append(errMsg)
                                    .append(detail)
                                    .toString());
                        }
                        // Break leaves the finally block to close the connection, and fetch
                        // returns normally.
                        if (request.isAborted()) {
                            break;
                        }
                        // PUT and DELETE also go out as POST; the real verb is sent in
                        // X-HTTP-Method-Override at line 297.
                        if (method.equals("POST")
                            || method.equals("PUT")
                            || method.equals("DELETE")) {
                            connection.setRequestMethod("POST");
                        } else {
                            connection.setRequestMethod(method);
                        }
                        boolean hasContentType = false;
                        // Every request header is sent as is, including Follow-Redirects, and
                        // Accept-Encoding and User-Agent are set again here if present.
                        Enumeration headerKeys = headers != null
                            ? headers.keys()
                            : null;
                        while (headerKeys != null
                            && headerKeys.hasMoreElements()) {
                            Object key = headerKeys.nextElement();
                            if (key != null) {
                                String headerName = key.toString();
                                // The match ignores case, so a caller's Content-Type in any case
                                // suppresses the form-encoded default.
                                if (headerName.toLowerCase()
                                    .equals("content-type")) {
                                    hasContentType = true;
                                }
                                connection.setRequestProperty(
                                    headerName,
                                    headers.get(headerName)
                                        .toString());
                            }
                        }
                        if (method.equals("POST")
                            || method.equals("PUT")
                            || method.equals("DELETE")) {
                            if (!hasContentType) {
                                connection.setRequestProperty(
                                    "Content-Type",
                                    "application/x-www-form-urlencoded");
                            }
                            if (!method.equals("POST")) {
                                connection.setRequestProperty(
                                    "X-HTTP-Method-Override", method);
                            }
                            // The stream is opened even when there are no body streams, and it is
                            // closed and nulled before the response is read so that finally does
                            // not close it twice.
                            outputStream =
                                ((OutputConnection) connection)
                                    .openOutputStream();
                            Vector bodyStreams =
                                request.getBodyStream();
                            int streamCount =
                                bodyStreams.size();
                            for (
                                int si = 0;
                                si < streamCount;
                                si++
                            ) {
                                InputStream bodyStream =
                                    (InputStream)
                                        bodyStreams
                                            .elementAt(si);
                                // Null entries are skipped. For example, streams of 100 and 50
                                // bytes add 150 to bytesSent, but setStartTime is last called with
                                // 50.
                                if (bodyStream != null) {
                                    int bytesCopied =
                                        copyStream(
                                            bodyStream,
                                            outputStream,
                                            buffer);
                                    bodyStream.close();
                                    bytesSent +=
                                        bytesCopied;
                                    request.setStartTime(
                                        bytesCopied);
                                }
                            }
                            outputStream.close();
                            outputStream = null;
                        }
                        if (request.isAborted()) {
                            break;
                        }
                        // State 1 fires after the body is written and before the response code is
                        // requested.
                        if (request.getOwner() != null) {
                            request.getOwner()
                                .onStateChange(
                                    1,
                                    request.getContext());
                        }
                        int responseCode =
                            connection.getResponseCode();
                        // Only 301, 302, 303 and 307 are followed. Because of short-circuit
                        // evaluation, the count rises only on those codes.
                        if ((responseCode >= 301 && responseCode <= 303
                            || responseCode == 307)
                            && ++redirectCount < 5) {
                            // The Location value is used verbatim as the next URL; it is not
                            // resolved against the current one.
                            url =
                                connection.getHeaderField(
                                    "Location");
                            ((Connection) connection).close();
                            inputStream = null;
                            // Nulled so that finally does not close this connection a second time.
                            connection = null;
                            // 302 and 303 switch to GET for the next pass, which skips the body;
                            // 301 and 307 keep the current method.
                            if (responseCode == 302
                                || responseCode == 303) {
                                method = "GET";
                            }
                            continue;
                        }
                        String responseMessage =
                            connection.getResponseMessage();
                        Hashtable responseHeaders =
                            new Hashtable();
                        // Reads headers by index until a null key. Repeated keys are joined with
                        // CRLF; for example, two Set-Cookie values "a=1" and "b=2" become
                        // "a=1\r\nb=2".
                        int headerIndex = 0;
                        String headerKey = "";
                        while (headerKey != null) {
                            headerKey =
                                connection.getHeaderFieldKey(
                                    headerIndex);
                            if (headerKey != null) {
                                String headerVal =
                                    connection.getHeaderField(
                                        headerIndex);
                                String existingVal =
                                    (String) responseHeaders
                                        .get(headerKey);
                                if (existingVal != null) {
                                    headerVal =
                                        new StringBuffer()
                                            .append(existingVal)
                                            .append("\r\n")
                                            .append(headerVal)
                                            .toString();
                                }
                                responseHeaders.put(
                                    headerKey,
                                    headerVal);
                            }
                            headerIndex++;
                        }
                        request.setResponseHeaders(
                            responseHeaders);
                        request.setStatus(responseCode);
                        request.setResponseText(responseMessage);
                        // States 2 and 3 fire back to back, after the status and headers are
                        // stored and before the body is read.
                        if (request.getOwner() != null) {
                            request.getOwner()
                                .onStateChange(
                                    2,
                                    request.getContext());
                            request.getOwner()
                                .onStateChange(
                                    3,
                                    request.getContext());
                        }
                        // When aborted, the status and headers are already set, but the body is
                        // skipped; the non-2xx check below still applies.
                        if (!request.isAborted()) {
                            inputStream =
                                ((InputConnection) connection)
                                    .openInputStream();
                            String contentEncoding =
                                ((ContentConnection) connection)
                                    .getEncoding();
                            long contentLength =
                                ((ContentConnection) connection)
                                    .getLength();
                            // Only the exact value "gzip" is decoded; any other encoding is passed
                            // through raw.
                            if (contentEncoding != null
                                && contentEncoding.equals("gzip")) {
                                inputStream =
                                    new GzipInputStream(inputStream);
                            }
                            ByteArrayOutputStream responseBuffer =
                                new ByteArrayOutputStream();
                            int byteRead;
                            while ((byteRead = inputStream.read())
                                != -1) {
                                responseBuffer.write(byteRead);
                                // Bytes are counted one by one only when the length is unknown
                                // (-1). With a known length, the declared value is counted after
                                // the loop whatever was actually read; for example, length 1000
                                // aborted after 10 bytes still adds 1000.
                                if (contentLength < 0L) {
                                    bytesReceived++;
                                    totalBytesRead++;
                                }
                                // On abort, the partial data stays in the local buffer and is not
                                // stored on the request.
                                if (request.isAborted()) {
                                    break;
                                }
                            }
                            responseBuffer.close();
                            if (contentLength > -1L) {
                                totalBytesRead = contentLength;
                                bytesReceived += contentLength;
                            }
                            byte[] responseBytes =
                                responseBuffer.toByteArray();
                            request.setEndTime(totalBytesRead);
                            // The type, the body and state 4 are recorded only if the request was
                            // not aborted while reading.
                            if (!request.isAborted()) {
                                request.setStatusText(
                                    ((ContentConnection) connection)
                                        .getType());
                                request.setResponse(responseBytes);
                                if (request.getOwner() != null) {
                                    request.getOwner()
                                        .onStateChange(
                                            4,
                                            request.getContext());
                                }
                            }
                        }
                        // Every non-2xx code, including an unfollowed redirect, throws here after
                        // any body has been stored, so listeners get fail with the response
                        // available.
                        if (responseCode / 100 != 2) {
                            CacheException cacheEx =
                                new CacheException(
                                    1,
                                    responseCode,
                                    responseMessage == null
                                        ? ""
                                        : responseMessage);
                            throw cacheEx;
                        }
                        // A 2xx response ends the loop.
                        break;
                    }
                } finally {
                    // Closes whatever is still open, in the order input, output, connection, on
                    // both normal and exceptional exits.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (connection != null) {
                        ((Connection) connection).close();
                    }
                }
            }
        }
    }

    /**
     * Copies all bytes from input stream to output stream.
     *
     * <p>Used for streaming request bodies to the connection.</p>
     *
     * @param input   Stream to read from
     * @param output  Stream to write to
     * @param buffer  Read buffer
     * @return Total bytes copied
     * @throws IOException  If I/O error occurs
     */
    private static int copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        int totalBytes = 0;
        int bytesRead;
        // The loop ends only at -1; a zero-length read keeps looping.
        while ((bytesRead = input.read(buffer)) >= 0) {
            output.write(buffer, 0, bytesRead);
            totalBytes += bytesRead;
        }
        return totalBytes;
    }

    /**
     * URL-encodes a string for safe transmission in HTTP requests.
     *
     * <p>Delegates to {@link GlobalFunctions#escapeString}.</p>
     *
     * @param url  URL to encode
     * @return URL-encoded string
     */
    public static String encodeUrl(String url) {
        return GlobalFunctions.escapeString(url);
    }

    /**
     * Opens an HTTP connection to the specified URL.
     *
     * <p>Uses MIDP connector with READ_WRITE mode and timeout.</p>
     *
     * @param url  URL to connect to
     * @return Open HttpConnection
     * @throws IOException  If connection cannot be established
     */
    private static HttpConnection openConnection(String url)
            throws IOException {
        // READ_WRITE is needed because POST bodies are written, and true asks the platform for
        // timeout exceptions. A non-HTTP URL fails the cast.
        HttpConnection connection =
            (HttpConnection) Connector.open(url,
                Connector.READ_WRITE, true);
        return connection;
    }
}
