/*
 * Displays a web page in a WebView with a header bar and, for some launch sources, a confirm bar
 * whose buttons restart the capture flow. newInstance packs the launch options into the arguments
 * and onCreate unpacks them. onCreateView inflates the views and styles the header by source.
 * onActivityCreated then configures the WebView, installs view, chrome and download clients plus a
 * JavaScript bridge named "Android", and loads the page. Public static accessors let code holding
 * a fragment reference read its views and store the result code, full-screen view, callback and
 * controller. The host activity drives back navigation, result forwarding and the ad result code
 * through the public instance methods.
 */
package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.biz.WebViewToolsBiz;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.WebAppInterface;
import com.alnedex.xiaozhi.detail.presenter.WebContentController;
import com.alnedex.xiaozhi.kayika.ui.views.KayikaWebHeaderBar;
import com.alnedex.xiaozhi.kayika.ui.views.TitleMode;

/**
 * 小智webfragment
 */
public class KayikaWebFragment extends Fragment implements OnClickListener {

    private Context context;
    private ProgressBar loadingBar;
    private WebView webView;
    private FrameLayout fullScreenContainer;
    /**
     * Non-null while the page shows a full-screen custom view; isFullScreen relies only on this.
     */
    private View customView;
    private WebChromeClient chromeClient;
    private CustomViewCallback customViewCallback;
    private View blueLine;
    private KayikaWebHeaderBar headerBar;
    private String dataUrl;
    private String userAgent;
    private String referrer;
    private int bannerPosition;
    private String openWidth;
    private LinearLayout confirmLayout;
    private TextView rekaText;
    private TextView reconText;
    private int fromSource;
    private int webId;
    private String subsIds;

    /**
     * Stays 0 until stored through setResultCode; the host activity reads it in onDestroy for its
     * ad report.
     */
    private int resultCode;
    private WebContentController controller;

    @SuppressLint("HandlerLeak")
    private Handler handler = new KayikaWebHandler(this);
    private WebAppInterface jsBridge;

    /**
     * Cleared in onCreateView for sources 6 and 7, which runs before onActivityCreated applies it
     * to the WebView settings.
     */
    private boolean showZoomControls = true;

    /**
     * Each static setter stores the value in the given fragment and returns that same value.
     */
    public static int setResultCode(KayikaWebFragment fragment, int resultCode) {
        fragment.resultCode = resultCode;
        return resultCode;
    }

    public static View setCustomView(KayikaWebFragment fragment, View customView) {
        fragment.customView = customView;
        return customView;
    }

    public static CustomViewCallback setCustomViewCallback(KayikaWebFragment fragment, CustomViewCallback callback) {
        fragment.customViewCallback = callback;
        return callback;
    }

    public static WebView getWebView(KayikaWebFragment fragment) {
        return fragment.webView;
    }

    /**
     * Keys mirror the activity's extras, except the URL, which is stored under "data_url"; keeping
     * them in the arguments lets a recreated fragment read them again in onCreate.
     */
    public static KayikaWebFragment newInstance(String dataUrl,
                                                String userAgent, String referrer, int bannerPosition, String openWidth,
                                                int fromSource, int webId, String subsIds) {
        KayikaWebFragment fragment = new KayikaWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_url", dataUrl);
        bundle.putString("ua", userAgent);
        bundle.putString("rf", referrer);
        bundle.putInt("bp", bannerPosition);
        bundle.putString("opw", openWidth);
        bundle.putInt("from", fromSource);
        bundle.putInt("wid", webId);
        bundle.putString("subsids", subsIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebContentController setController(KayikaWebFragment fragment, WebContentController controller) {
        fragment.controller = controller;
        return controller;
    }

    public static KayikaWebHeaderBar getHeaderBar(KayikaWebFragment fragment) {
        return fragment.headerBar;
    }

    public static WebContentController getController(KayikaWebFragment fragment) {
        return fragment.controller;
    }

    public static Context getHostContext(KayikaWebFragment fragment) {
        return fragment.context;
    }

    public static String getDataUrl(KayikaWebFragment fragment) {
        return fragment.dataUrl;
    }

    public static ProgressBar getLoadingBar(KayikaWebFragment fragment) {
        return fragment.loadingBar;
    }

    public static View getCustomView(KayikaWebFragment fragment) {
        return fragment.customView;
    }

    public static FrameLayout getFullScreenContainer(KayikaWebFragment fragment) {
        return fragment.fullScreenContainer;
    }

    public static CustomViewCallback getCustomViewCallback(KayikaWebFragment fragment) {
        return fragment.customViewCallback;
    }

    /**
     * Depends on jsBridge, which exists only after onActivityCreated found a WebView.
     */
    public void reloadBridge() {
        jsBridge.onResult();
    }

    /**
     * 匹配到具体项目
     *
     * @param itemId
     */
    public void matchItem(int itemId) {
        // For itemId 3 this loads "javascript:match(3)", calling the page's match function with a
        // number.
        webView.loadUrl("javascript:match(" + itemId + ")");
    }

    /**
     * 聚焦某一区域
     *
     * @param zoneId
     */
    public void focusZone(int zoneId) {
        // The id is quoted, so for zoneId 5 the page runs getFocusZone('5') with a string
        // argument.
        webView.loadUrl("javascript:getFocusZone('" + zoneId + "')");
    }

    public boolean isFullScreen() {
        return customView != null;
    }

    public void hideCustomView() {
        // Uses the chrome client created in onActivityCreated, so it works only after that step
        // has run.
        chromeClient.onHideCustomView();
    }

    public boolean goBackInWeb() {
        // Returns true only when the WebView had history to go back to, and the header then shows
        // its left text; the host treats true as the back key being consumed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            headerBar.showLeftText();
            return true;
        }
        return false;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (webView != null) {
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setDrawingCacheEnabled(true);

            WebSettings settings = webView.getSettings();
            // 针对sohu站点
            if (!(StringUtils.isNotEmpty(dataUrl) && dataUrl.contains("sohu"))) {
                settings.setJavaScriptEnabled(true);
            }
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            // The value was already decided by onCreateView, which runs before this method.
            settings.setDisplayZoomControls(showZoomControls);
            settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
            webView.setWebViewClient(new KayikaWebViewClient(this));
            chromeClient = new KayikaWebChromeClient(this, null);
            webView.setWebChromeClient(chromeClient);
            webView.setDownloadListener(new KayikaDownloadListener(this, null));

            // The bridge is registered before the load starts, so the page can reach it under the
            // name "Android" from its first script.
            jsBridge = new WebAppInterface(getActivity(), handler);
            webView.addJavascriptInterface(jsBridge, "Android");

            // Overrides the "bp" value from the arguments, so the load always uses 1.
            bannerPosition = 1;

            WebViewToolsBiz.loadUrl(getActivity(), dataUrl, userAgent, referrer, bannerPosition,
                    openWidth, webView);
            // 禁用这些接口，js中就没有这些接口了
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");

        }
    }

    @Override
    public void onClick(View v) {
        // These listeners are attached only for source 6 (restart button) and source 7 (both
        // buttons).
        switch (v.getId()) {
            case R.id.fragment_kayika_web_reka_text:
                // Resets the shared preview store before closing the host activity.
                PreviewStore.getInstance(getActivity()).reset();
                getActivity().finish();
                break;
            case R.id.fragment_kayika_web_rerecon_text:
                // Opens the upload preview screen flagged as coming from this page, then closes
                // the host.
                Intent intent_again = new Intent(getActivity(), KayikaPreViewUploadActivity.class);
                intent_again.putExtra("is_fragment_kayika_web_recor", true);
                getActivity().startActivity(intent_again);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Expects the arguments set by newInstance; a missing int key reads as 0, so an absent
        // source gives the plain double title in onCreateView.
        dataUrl = getArguments().getString("data_url");
        userAgent = getArguments().getString("ua");
        referrer = getArguments().getString("rf");
        bannerPosition = getArguments().getInt("bp", 0);
        openWidth = getArguments().getString("opw");
        fromSource = getArguments().getInt("from");
        webId = getArguments().getInt("wid");
        subsIds = getArguments().getString("subsids");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_kayika_web, container, false);

        webView = (WebView) inflate.findViewById(R.id.wf_web_webView);
        fullScreenContainer = (FrameLayout) inflate.findViewById(R.id.video_fullView);
        loadingBar = (ProgressBar) inflate.findViewById(R.id.wf_web_loadingpb);
        blueLine = inflate.findViewById(R.id.wf_iv_blue_line);
        headerBar = (KayikaWebHeaderBar) inflate.findViewById(R.id.wf_web_headerBar);

        // The blue line and loading bar start hidden whatever the source.
        blueLine.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);

        confirmLayout = (LinearLayout) inflate
                .findViewById(R.id.fragment_kayika_web_confirm_layout);
        rekaText = (TextView) inflate.findViewById(R.id.fragment_kayika_web_reka_text);
        reconText = (TextView) inflate.findViewById(R.id.fragment_kayika_web_rerecon_text);

        // Sources with no case here, such as 5, leave the header as the layout defines it and keep
        // zoom controls on.
        switch (fromSource) {
            case 0:
                 headerBar.applyTitleMode(TitleMode.TITLE_DOUBLE);
                break;
            case 1:
                headerBar.applyTitleModeRes(TitleMode.TITLE_DOUBLE, R.string.myactivity);
                break;
            case 2:
                headerBar.applyTitleModeText(TitleMode.TITLE_DOUBLE, "《用户协议》");
                break;
            case 3:
                headerBar.applyTitleModeText(TitleMode.TITLE_DOUBLE, "开启原文");
                headerBar.setTitle("开启原文");
                headerBar.setRightImageVisible();
                break;
            case 4:
                headerBar.applyTitleModeText(TitleMode.TITLE_DOUBLE, "");
                break;
            case 6:
                showZoomControls = false;
                headerBar.applyTitleModeText(TitleMode.TITLE_DOUBLE, "");
                rekaText.setBackgroundColor(Color.parseColor("#59982a"));
                rekaText.setText("重新咔");
                rekaText.setVisibility(View.VISIBLE);
                reconText.setVisibility(View.GONE);
                // Source 6 offers only the restart button; the second button stays hidden.
                confirmLayout.setVisibility(View.VISIBLE);
                rekaText.setOnClickListener(this);
                break;
            case 7:
                showZoomControls = false;
                headerBar.applyTitleModeText(TitleMode.TITLE_DOUBLE, "");
                rekaText.setBackgroundColor(Color.parseColor("#59982a"));
                rekaText.setText(R.string.kayika_web_fragment_reka);
                rekaText.setVisibility(View.VISIBLE);
                reconText.setBackgroundColor(Color.parseColor("#2b659c"));
                reconText.setText(R.string.kayika_web_fragment_reco);
                reconText.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                rekaText.setOnClickListener(this);
                reconText.setOnClickListener(this);
                break;
            default:
                break;
        }

        // Header listeners are attached for every source.
        headerBar.setOnLeftImageButtonClickListener(new HeaderLeftClickListener(this));
        headerBar.setOnRightImageButtonClickListener(new HeaderRightClickListener(this));
        return inflate;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Teardown order: clear the full-screen holder, blank the page and stop loading, then
            // detach both clients so the WebView no longer calls them. Next, clear the cache,
            // including disk files, and destroy the view. The field is then nulled, so the webView
            // null checks elsewhere see it as gone.
            fullScreenContainer.removeAllViews();

            webView.loadUrl("about:blank");

            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, not just this one; onResume starts them again.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

}
