/*
 * Mutable holder of the URL, Volley method code and form parameters that TextRequest reads to
 * build a request.
 */
package com.rendara.tvservice.net;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestData {
	
	public StringBuffer url = new StringBuffer();
	public int method;
	public Map<String, String> params = new HashMap<String , String>();

}
