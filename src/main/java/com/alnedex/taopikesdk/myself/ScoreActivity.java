/*
 * Shows the user's score screen. Native header views for avatar, name and level are filled by
 * ScoreInfoCallback from a getUserInfo request. Below them, a WebView shows a fixed score web page
 * with JavaScript on and caching off. ScoreWebViewClient keeps link navigation inside that
 * WebView. onDestroy detaches and destroys the WebView before the activity goes.
 */
package com.alnedex.taopikesdk.myself;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three header views are package-visible because ScoreInfoCallback writes into them.
     */
    CircleImageView avatarView;

    TextView nameText;

    TextView levelText;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_score);
        initViews();
        loadPage();
    }

    private void initViews() {
        ((TextView) findViewById(ResourceIds2.title_tv)).setText(getString(StringResIds.app_score_center));
        // 标题
        ImageView leftBtn = (ImageView) findViewById(ResourceIds2.title_left_btn);
        leftBtn.setImageResource(Selector.header_back_selector);
        leftBtn.setOnClickListener(this);

        avatarView = (CircleImageView) findViewById(ResourceIds2.person_score_head_url);
        nameText = (TextView) findViewById(ResourceIds2.person_score_name_text);
        levelText = (TextView) findViewById(ResourceIds2.person_score_num_text);

        webView = (WebView) findViewById(ResourceIds2.integra_webView_id);
    }

    private void loadPage() {
        TopicApi.getInstance().getUserInfo(this, new ScoreInfoCallback(this), "");
        String url = "http://h5.score.example/h5/score/score.html?lang=chinese";
        // Later link clicks in the page go through the ScoreWebViewClient set next.
        webView.loadUrl(url);
        webView.setWebViewClient(new ScoreWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ScoreChromeClient(this));
        // LOAD_NO_CACHE makes the WebView fetch the page from the network rather than its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.title_left_btn) finish();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            // Blanking, stopping and clearing both clients keep page work and callbacks from
            // reaching this finishing activity.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.destroy();
            // Nulled after destroy() so the guard above cannot touch the destroyed WebView again.
            webView = null;
        }
        super.onDestroy();
    }
}
