/*
 * Shows a topic's two opposing stands, agree and disagree, each with an image and a label. It
 * switches between a voting view and a results view. setData loads the images and texts, and
 * updateStandState then arranges the view from the topic's agree state. State 0 shows the vs image
 * and accepts taps; any other state shows percentages, counts, bar heights and check marks. After
 * network and login checks, a tap sends an agree or disagree request through TopicApi with a
 * callback holding this layout. animateBars grows the result bars, and notifyListener passes a
 * change on to the TakeStandListener.
 */
package com.alnedex.taopikesdk.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.libsdk.model.BaseTopic;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;

public class TakeStandLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * This is null until setData runs, and updateStandState returns early while it is null. Click
     * listeners are attached only by updateStandState once a topic is present.
     */
    BaseTopic topic;

    private ImageView agreeImg;
    private ImageView agreeCheckImg;
    private ImageView agreeMaskImg;
    private View agreePercentView;
    private TextView agreePercentTv;
    private TextView agreeTv;
    private TextView agreeCountTv;

    private ImageView disagreeImg;
    private ImageView disagreeCheckImg;
    private ImageView disagreeMaskImg;
    private View disagreePercentView;
    private TextView disagreePercentTv;
    private TextView disagreeTv;
    private TextView disagreeCountTv;

    private ImageView vsImg;

    private GlideImageLoader imageLoader;

    /**
     * This id is passed to the TopicApi requests and to the listener exactly as setData received
     * it.
     */
    private String topicId;

    private TakeStandListener listener;

    /**
     * This is the bar height in pixels that stands for 100 percent. This class only reads it, and
     * while it is 0 every computed bar height is 0.
     */
    int barMaxHeight;

    /**
     * All three constructors end in initViews, so the child views and the layout listener exist as
     * soon as the view is built.
     */
    public TakeStandLayout(Context context) {
        super(context);
        initViews();
    }

    public TakeStandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TakeStandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    private void initViews() {
        imageLoader = GlideImageLoader.getInstance(getContext());

        // Inflates with this view as the parent, so the children found below belong to it.
        LayoutInflater.from(getContext()).inflate(Layout.layout_take_stand, this);
        agreeImg = (ImageView) findViewById(ResourceIds2.agree_img);
        agreeCheckImg = (ImageView) findViewById(ResourceIds2.agree_check_img);
        agreeMaskImg = (ImageView) findViewById(ResourceIds2.agree_mask_img);
        agreePercentView = findViewById(ResourceIds2.agree_percent);
        agreePercentTv = (TextView) findViewById(ResourceIds2.agree_percent_tv);
        agreeTv = (TextView) findViewById(ResourceIds2.agree_tv);
        agreeCountTv = (TextView) findViewById(ResourceIds2.agree_count_tv);
        disagreeImg = (ImageView) findViewById(ResourceIds2.disagree_img);
        disagreeCheckImg = (ImageView) findViewById(ResourceIds2.disagree_check_img);
        disagreeMaskImg = (ImageView) findViewById(ResourceIds2.disagree_mask_img);
        disagreePercentView = findViewById(ResourceIds2.disagree_percent);
        disagreePercentTv = (TextView) findViewById(ResourceIds2.disagree_percent_tv);
        disagreeTv = (TextView) findViewById(ResourceIds2.disagree_tv);
        disagreeCountTv = (TextView) findViewById(ResourceIds2.disagree_count_tv);
        vsImg = (ImageView) findViewById(ResourceIds2.vs_img);

        // This runs before any measure pass, so the logged width is normally 0.
        LogUtils.d("measuredWidth:" + getMeasuredWidth());
        // StandLayoutListener is given this layout and is called after layout passes, when
        // measured sizes exist.
        getViewTreeObserver().addOnGlobalLayoutListener(new StandLayoutListener(this));

    }

    public void setTakeStandListener(TakeStandListener listener) {
        this.listener = listener;
    }

    /**
     * topic must not be null, because its picture URLs and descriptions are read at once. Both
     * images pass Selector.images_default to the loader as the default image.
     */
    public void setData(String topicId, BaseTopic topic) {
        this.topicId = topicId;
        this.topic = topic;
        imageLoader.loadImageLoader(getContext(), agreeImg, topic.getAgreePicUrl(), Selector.images_default);
        agreeTv.setText(topic.getAgreedesc());
        imageLoader.loadImageLoader(getContext(), disagreeImg, topic.getDisagreePicUrl(), com.alnedex.taopikesdk.Selector.images_default);
        disagreeTv.setText(topic.getDisagreedesc());

        // This runs after both fields are stored, because it reads topic.
        updateStandState();

    }

    /**
     * An agree state of 0 is the only one that shows the vs image and takes taps. Any other value
     * hides the vs image and shows the results.
     */
    final void updateStandState() {
        if (topic == null) {
            return;
        }
        if (topic.getAgreeState() == 0) {
            vsImg.setVisibility(View.VISIBLE);
            agreeCheckImg.setVisibility(View.GONE);
            agreeMaskImg.setVisibility(View.GONE);
            agreePercentView.setVisibility(View.GONE);
            agreePercentTv.setVisibility(View.GONE);
            agreeCountTv.setVisibility(View.GONE);
            disagreeCheckImg.setVisibility(View.GONE);
            disagreeMaskImg.setVisibility(View.GONE);
            disagreePercentView.setVisibility(View.GONE);
            disagreePercentTv.setVisibility(View.GONE);
            disagreeCountTv.setVisibility(View.GONE);
            agreeImg.setOnClickListener(this);
            agreeTv.setOnClickListener(this);
            disagreeImg.setOnClickListener(this);
            disagreeTv.setOnClickListener(this);
        } else {
            vsImg.setVisibility(View.GONE);
            agreeCheckImg.setVisibility(View.VISIBLE);
            agreeMaskImg.setVisibility(View.VISIBLE);
            agreePercentView.setVisibility(View.VISIBLE);
            agreePercentTv.setVisibility(View.VISIBLE);
            agreeCountTv.setVisibility(View.VISIBLE);
            disagreeCheckImg.setVisibility(View.VISIBLE);
            disagreeMaskImg.setVisibility(View.VISIBLE);
            disagreePercentView.setVisibility(View.VISIBLE);
            disagreePercentTv.setVisibility(View.VISIBLE);
            disagreeCountTv.setVisibility(View.VISIBLE);
            // Clearing the listeners makes taps on the images and labels do nothing while the
            // state is nonzero.
            agreeImg.setOnClickListener(null);
            agreeTv.setOnClickListener(null);
            disagreeImg.setOnClickListener(null);
            disagreeTv.setOnClickListener(null);


            // The amounts arrive as strings and are parsed here. Integer division truncates each
            // share: 1 agree and 2 disagree give 33 and 66 percent. With barMaxHeight 300, that
            // gives bar heights of 99 and 198.
            int agreeAmount = Integer.parseInt(topic.getAgreeamount());
            int disagreeAmount = Integer.parseInt(topic.getDisagreeamount());
            // With a total of 0 this block is skipped, so the percentage texts, counts, bar
            // heights and tags keep their earlier values.
            if (agreeAmount + disagreeAmount > 0) {
                int agreePercent = agreeAmount * 100 / (agreeAmount + disagreeAmount);
                int disagreePercent = disagreeAmount * 100 / (agreeAmount + disagreeAmount);
                agreePercentTv.setText(String.format("%s%%", agreePercent));
                agreeCountTv.setText(getContext().getString(StringResIds.topic_stand_count, StringUtils.getNum(topic.getAgreeamount())));
                int height = barMaxHeight * agreePercent / 100;
                // The tag keeps the target height for animateBars, which animates from 0 up to it.
                agreePercentView.setTag(height);
                agreePercentView.getLayoutParams().height = height;
                agreePercentView.requestLayout();
                disagreePercentTv.setText(String.format("%s%%", disagreePercent));
                disagreeCountTv.setText(getContext().getString(StringResIds.topic_stand_count, StringUtils.getNum(topic.getDisagreeamount())));
                int height2 = disagreePercent * barMaxHeight / 100;
                disagreePercentView.setTag(height2);
                disagreePercentView.getLayoutParams().height = height2;
                disagreePercentView.requestLayout();
                if (topic.getAgreeState() == 1) {//多定态度 (1->赞同选项,2->否定)
                    // The chosen side gets the selected bar and the only visible check mark. Both
                    // check images were made visible further up in this branch.
                    agreePercentView.setSelected(true);
                    disagreePercentView.setSelected(false);
                    agreeCheckImg.setVisibility(View.VISIBLE);
                    disagreeCheckImg.setVisibility(View.GONE);
                } else if (topic.getAgreeState() == 2) {
                    agreePercentView.setSelected(false);
                    disagreePercentView.setSelected(true);
                    agreeCheckImg.setVisibility(View.GONE);
                    disagreeCheckImg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Checks run in order, network first and then login. A failed network check stops the tap with
     * a toast, and a failed login check opens the login screen. A side's image and label lead to
     * the same request. It is sent only while the state is still 0, with the topic id from setData
     * and a callback given this layout.
     */
    @Override
    public void onClick(View v) {
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getContext(), getContext().getString(StringResIds.app_net_failed));
            return;
        }
        if (!PushNotifier.isLoggedIn(getContext())) {
            ActivityLauncher.startUserThirdLogin(getContext());
            return;
        }
        if (v.getId() == ResourceIds2.agree_tv || v.getId() == ResourceIds2.agree_img) {
            if (topic.getAgreeState() == 0) {
                AnalyticsHelper.onEvent(getContext(), "topic_detail_agree");
                TopicApi.getInstance().agreeTopic(getContext(), new AgreeTopicCallback(this), topicId);
            }
        } else if (v.getId() == ResourceIds2.disagree_tv || v.getId() == ResourceIds2.disagree_img) {
            if (topic.getAgreeState() == 0) {
                AnalyticsHelper.onEvent(getContext(), "topic_detail_disagree");
                TopicApi.getInstance().disagreeTopic(getContext(), new DisagreeTopicCallback(this), topicId);
            }
        }
    }

    /**
     * Refreshes the results first so each bar's tag holds its target height. Both bars' layout
     * heights are then animated from 0 to that target over 400 ms.
     */
    final void animateBars() {
        updateStandState();
        // The overshoot interpolator runs past the target and settles back, so the bars bounce
        // briefly. One instance serves both animators.
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        // ViewHeightHolder supplies the setHeight method that the "height" property name resolves
        // to. The cast needs the tag set by updateStandState.
        ObjectAnimator animator = ObjectAnimator.ofInt(new ViewHeightHolder(agreePercentView), "height", 0, (Integer) agreePercentView.getTag())
                .setDuration(400);
        animator.setInterpolator(overshootInterpolator);
        animator.start();

        animator = ObjectAnimator.ofInt(new ViewHeightHolder(disagreePercentView), "height", 0, (Integer) disagreePercentView.getTag())
                .setDuration(400);
        animator.setInterpolator(overshootInterpolator);
        animator.start();
    }


    /**
     * execvalue is passed through unchanged to onStandpointChanged along with the topic id.
     */
    final void notifyListener(boolean execvalue) {
        // Does nothing when no TakeStandListener has been set.
        if (listener != null) {
            listener.onStandpointChanged(topicId, execvalue);
        }
    }
}
