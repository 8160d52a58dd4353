package com.alnedex.se.volley;

import com.android.volley.Response.ErrorListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求基类: Volley 的 Request, 另外把表单参数编码 encodeParameters 开放给子类,
 * 子类可以在 getBody 里先编码再加密.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

	public Request(int method, String url, ErrorListener listener) {
		super(method, url, listener);
	}

	/**
	 * 把参数编码成 application/x-www-form-urlencoded 的字节, 与 Volley 默认的 body 相同.
	 * 值为 null 的参数不发送.
	 * @param params 参数
	 * @param paramsEncoding 编码
	 */
	protected byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, ?> entry : ((Map<String, ?>) params).entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				// URLEncoder turns spaces into '+', and the trailing '&' stays, so {a=1, b="x y"}
				// gives "a=1&b=x+y&".
				encodedParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
				encodedParams.append('&');
			}
			// Pair order is the map's iteration order.
			return encodedParams.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}
}
