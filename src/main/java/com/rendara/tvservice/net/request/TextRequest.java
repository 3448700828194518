/*
 * Volley request that sends HttpRequestData's form parameters and hands the response body to the
 * listener as a String.
 */
package com.rendara.tvservice.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rendara.tvservice.net.HttpRequestData;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class TextRequest extends Request{
	
	private Response.Listener listener;
	private HttpRequestData requestData;

	public TextRequest(HttpRequestData requestData, Response.Listener listener,
                       Response.ErrorListener errorListener) {
		
		// The URL is turned into a string here, so later edits to requestData.url are not seen;
		// the params map is read later, when Volley asks for it.
		super(requestData.method, requestData.url.toString(), errorListener);
		this.requestData = requestData;
		this.listener = listener;
	}

	protected void deliverString(String s) {
		
		if (listener != null)
			listener.onResponse(s);
	}
	
	@Override
	protected void deliverResponse(Object o) {
		deliverString((String) o);
	}
	
	@Override
	protected Map<String, String> getParams() {
		
		return requestData.params;
	}

	/**
	 * Decodes the body with the charset named in the response headers and falls back to the
	 * platform default charset if that name is unsupported. It then attaches cache data taken from
	 * the same headers.
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String str = "";
		try {
			str = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			str = new String(response.data);
		}
		return Response.success(str,
				HttpHeaderParser.parseCacheHeaders(response));
	}
	
}
