/*
 * Does no check of its own: each call is passed to whatever default hostname verifier
 * HttpsURLConnection holds at that moment.
 */
package com.alnedex.adse.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// 使用系统默认的主机名校验
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
