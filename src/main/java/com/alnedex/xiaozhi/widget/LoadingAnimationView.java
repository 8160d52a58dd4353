/*
 * Overlay that switches between a frame-animation spinner and a message line for the loading,
 * failure, expired, network-error and empty states. Each show method sets this view's own
 * visibility, starts or stops the animation, and toggles the image and the message; hideLoading
 * hides everything. Taps on the message go to a RetryClickListener, which reads the log and
 * clickListener fields.
 */
package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.R;

public class LoadingAnimationView extends RelativeLayout {

    private ImageView loadingImage;
    /**
     * Package-visible so RetryClickListener can log through it.
     */
    CommonLog log = LogFactory.createLog();

    private TextView messageView;
    private AnimationDrawable animation = null;
    /**
     * Null until setClickListener is called; until then a retry tap with a network available does
     * nothing.
     */
    NewsDetailRetryCallback clickListener;

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {

		inflate(context, R.layout.view_loading_animation, this);
        this.loadingImage = (ImageView) findViewById(R.id.animation);
        // The animation is read from the background just set, so the drawable resource must be an
        // animation list or the cast fails.
        loadingImage.setBackgroundResource(R.drawable.waiting_bg_animation);
        animation = (AnimationDrawable) loadingImage.getBackground();

        this.messageView = (TextView) findViewById(R.id.retry_view);

        messageView.setOnClickListener(new RetryClickListener(this,context));
    }








    /**
     * Keeps whatever text and icon the message already has, unlike showOverdue and
     * showNetworkError, which replace them.
     */
    public void showLoadDataFail() {
        log.i("showLoadDataFailStatus");
        setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        messageView.setVisibility(View.VISIBLE);
        animation.stop();
    }


    public void showOverdue() {
        log.i("showNewsOverdue");
        setVisibility(VISIBLE);

        animation.stop();
        loadingImage.setVisibility(GONE);
        messageView.setText(getResources().getString(R.string.the_news_has_been_overdue));
        Drawable drawable = getResources().getDrawable(R.drawable.content_warning);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        messageView.setCompoundDrawables(null, drawable, null, null);
        messageView.setVisibility(View.VISIBLE);
    }


    public void showNetworkError() {
        log.i("showNetworkError");
        setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        messageView.setText(R.string.network_loading_failed);
        messageView.setVisibility(View.VISIBLE);

        Drawable drawable = getResources().getDrawable(R.drawable.no_network_warning);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        messageView.setCompoundDrawables(null, drawable, null, null);

    }

    public void showLoading(int index) {
        log.i("showAnimation");
        setVisibility(VISIBLE);
        animation.start();
        loadingImage.setVisibility(View.VISIBLE);
        messageView.setVisibility(GONE);
    }

    public void hideLoading() {
        log.i("hideAnimation");
        setVisibility(GONE);
        animation.stop();
        loadingImage.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    /**
     * Only shows and relabels the message; this view's own visibility and the spinner are left as
     * they are.
     */
    public void showEmptyMessage() {
    	messageView.setVisibility(View.VISIBLE);
    	messageView.setText(getResources().getString(R.string.no_data_temp));
    }

    public void setClickListener(NewsDetailRetryCallback clickListener){
    	this.clickListener=clickListener;
    }
}
