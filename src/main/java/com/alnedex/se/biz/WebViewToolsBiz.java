package com.alnedex.se.biz;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 用新闻给出的 UA 与来源(Referer)加载网页
 */
public class WebViewToolsBiz {

	/**
	 * 加载网页
	 * @param context 上下文
	 * @param url 网页地址
	 * @param ua 新闻指定的 User-Agent, 为空时用 WebView 默认值
	 * @param rf 新闻指定的来源, 作为 Referer 请求头发送, 为空时不发送
	 * @param bp 新闻的 bp 字段
	 * @param opw 新闻的 opw 字段
	 * @param webView 加载用的 WebView
	 */
	public static void loadUrl(Context context, String url, String ua, String rf, int bp, String opw, WebView webView) {
		// A null WebView or an empty url loads nothing.
		if (webView == null || TextUtils.isEmpty(url)) {
			return;
		}
		if (!TextUtils.isEmpty(ua)) {
			// The user agent stays on this WebView for later loads, and an empty ua does not reset
			// it.
			webView.getSettings().setUserAgentString(ua);
		}
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(rf)) {
			// Without rf, the headers map goes out empty.
			headers.put("Referer", rf);
		}
		webView.loadUrl(url, headers);
	}
}
