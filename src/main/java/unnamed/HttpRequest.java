/*
 * Carries one HTTP request: its url, method, headers, body, result listener, context and optional
 * owner. It also holds the response state (status, text, bytes, headers) and start and end times,
 * which other code fills in through the setters. complete and fail hand the outcome to the
 * listener with the stored context. abort only raises a flag that the caller must poll with
 * isAborted.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Vector;

public final class HttpRequest 
{
	static
	{
		"POST".intern();
	}
	
	private String url;
	
	private String method;
	
	private byte[] body;

	private Hashtable headers;
	
	private ResultCallback listener;

	private Object context;
	
	private String responseText;

	private int status;
	
	private byte[] response;

	private String statusText;

	private Hashtable responseHeaders;
	
	private boolean aborted;

	private RequestOwner owner;
	
	private long startTime;
	
	private long endTime;
	
	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////
	
	{
		startTime = endTime = 0L;
	}

	/**
	 * Forwards the given headers and body, and null for owner.
	 */
	public HttpRequest(
			String url,
			String method,
			Hashtable headers,
			byte[] body,
			ResultCallback listener,
			Object context) 
	{
		// Requests built this way report null from getOwner.
		this(url, method, headers, body, listener, context, null);
	}
	
	public HttpRequest(
		String url,
		String method,
		Hashtable headers,
		byte[] body,
		ResultCallback listener,
		Object context,
		RequestOwner owner)
	{
		this.url = url;
		this.headers = headers;
		this.method = method;
		this.body = body;

		this.listener = listener;
		this.context = context;
		this.owner = owner;
		
		// status stays -1 until setStatus is called; responseText starts empty while statusText
		// and response start null.
		status = -1;
		responseText = "";
		statusText = null;
		response = null;
		
		aborted = false;
		startTime = endTime = 0L;
	}
	
	public final void abort()
	{
		// Only sets the flag; complete and fail still notify the listener afterwards.
		aborted = true;
	}

	public final boolean isAborted()
	{
		return aborted;
	}

	public final void complete()
	{
		// With no listener the outcome is dropped; onData receives the raw response bytes and
		// status, not responseText.
		if (listener != null)
			listener.onData(this, context, status, response);
	}
	
	public final void fail(Throwable t)
	{
		if (listener != null)
			listener.onError(this, context, t);
	}

	///////////////////////////////////////////////////////////////////////////
	// NORMAL METHODS
	///////////////////////////////////////////////////////////////////////////
	
	public final String getUrl()
	{
		return url;
	}

	public final String getMethod()
	{
		return method;
	}

	protected final Hashtable getHeaders()
	{
		return headers;
	}
	
	protected final Vector getBodyStream()
	{
		Vector stream = new Vector();
		// body must be non-null, since ByteArrayInputStream reads its length on construction; the
		// stream reads the array itself, so later changes to body show through.
		ByteArrayInputStream input = new ByteArrayInputStream(body);
		// Each call returns a new one-element Vector holding a fresh stream positioned at the
		// start.
		stream.addElement(input);
		return stream;
	}

	protected final ResultCallback getListener()
	{
		return listener;
	}
	
	public final RequestOwner getOwner()
	{
		return owner;
	}
	
	public final Object getContext()
	{
		return context;
	}

	public final int getStatus()
	{
		return status;
	}

	protected final void setStatus(int status)
	{
		this.status = status;
	}
	
	public final String getResponseText()
	{
		return responseText;
	}
	
	protected final void setResponseText(String responseText)
	{
		this.responseText = responseText;
	}
	
	public final byte[] getResponse()
	{
		return response;
	}
	
	protected final void setResponse(byte[] response)
	{
		this.response = response;
	}

	public final String getStatusText()
	{
		return statusText;
	}

	protected final void setStatusText(String statusText)
	{
		this.statusText = statusText;
	}

	public final void setResponseHeaders(Hashtable responseHeaders)
	{
		this.responseHeaders = responseHeaders;
	}

	public final Hashtable getResponseHeaders()
	{
		return responseHeaders;
	}
	
	public final long getStartTime()
	{
		return startTime;
	}
	
	/**
	 * Zero means the time was never set; callers supply the clock value.
	 */
	public final void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public final long getEndTime()
	{
		return endTime;
	}

	public final void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}
}
