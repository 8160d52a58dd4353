package com.alnedex.xiaozhi.kabao.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.common.WebAppInterface;

/**
 * The H5 page of an activity (extras url and title) under the title bar, with the activity pages'
 * "Android" JS bridge (WebAppInterface).
 */
public class kaWebViewActivity extends BaseTitleActivity {

	CommonLog log = LogFactory.createLog();

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		setTitle(getIntent().getStringExtra("title"));
		setBackIcon(R.drawable.back_btn);
		webView = (WebView) findViewById(R.id.search_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		// The page reaches this bridge as window.Android. The handler is created here on the main
		// thread, so its answers are handled there.
		webView.addJavascriptInterface(new WebAppInterface(this, new KaWebHandler(this)), "Android");
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** Answers the page's getInfo() with the app and account data. */
	void sendInfoToJs(String data) {
		log.d("活动页获取小知版本及账户信息：" + data);
		// data is pasted into the script as it is, so it must already be a valid JS expression,
		// such as JSON object text.
		webView.loadUrl("javascript:getInfoResult(" + data + ")");
	}
}
