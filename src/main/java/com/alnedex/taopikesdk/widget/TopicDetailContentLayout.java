package com.alnedex.taopikesdk.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;

/**
 * The topic's text on the detail screen. Longer than mMaxCollapsedLines it shows collapsed with an
 * expand toggle below it; the toggle animates the height (ContentHeightAnimation) and tells the
 * listener the new state. Its first child is the text (expandable_text), then the toggle
 * (expand_collapse).
 */
public class TopicDetailContentLayout extends LinearLayout implements View.OnClickListener {

    TextView mTv;
    private TextView mButton;

    /** Lines shown while collapsed; DetailActivity sets it to the brief's line count. */
    private int mMaxCollapsedLines = 8;
    int mAnimationDuration = 300;
    /** Text alpha at the start of a toggle; 1 means no fade. */
    float mAnimAlphaStart = 0.7f;
    /** Space between the text's bottom and this layout's bottom, kept while animating. */
    int mMarginBetweenTxtAndBottom;

    private boolean mCollapsed = true;
    private boolean mCollapsedDisabled;
    /**
     * Set by setText and disableCollapsed. Only the next onMeasure redoes the line count; later
     * measures reuse the result.
     */
    private boolean mRelayout;
    private boolean mAnimating;
    /**
     * Full text height including compound padding; the basis of the expand target.
     */
    private int mTextHeightWithMaxLines;
    /**
     * Whole layout height while collapsed; the target when collapsing.
     */
    private int mCollapsedHeight;

    private ExpandToggleListener mListener;

    public TopicDetailContentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TopicDetailContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = (TextView) findViewById(ResourceIds2.expandable_text);
        mButton = (TextView) findViewById(ResourceIds2.expand_collapse);
        // The toggle starts by offering to expand, since mCollapsed starts true.
        mButton.setText(StringResIds.topic_detail_content_expand);
        mButton.setOnClickListener(this);
    }

    public void setOnExpandStateChangeListener(ExpandToggleListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        // Must be set before the text changes, so the layout pass it triggers redoes the line
        // count.
        mRelayout = true;
        mTv.setText(text);
        // Empty text hides the whole layout. onMeasure then skips the check, and mRelayout stays
        // set until it is shown again.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the whole text from now on, with no toggle. */
    public void disableCollapsed() {
        mCollapsedDisabled = true;
        mRelayout = true;
        requestLayout();
    }

    /** Appends a "know more" link to the source page; an empty url adds nothing. */
    public void setOriginalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Builds on the current text, so call it after setText. Each call appends another link.
        SpannableStringBuilder text = new SpannableStringBuilder(mTv.getText());
        text.append(' ');
        int start = text.length();
        text.append(getContext().getString(StringResIds.topic_detail_know_more));
        text.setSpan(new URLSpan(url), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this movement method the link is drawn but a tap on it does nothing.
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No taps reach the text while the height is animating.
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // First measures the full text with the toggle hidden, to get the real line count.
        mButton.setVisibility(View.GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text, or collapsing turned off, keeps this full measurement and no toggle.
        if (mCollapsedDisabled || mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        // Bottom of the last line plus padding: 12 lines of 40 px with 10 px above and below give
        // 12 * 40 + 20 = 500.
        mTextHeightWithMaxLines = mTv.getLayout().getLineTop(mTv.getLineCount())
                + mTv.getCompoundPaddingTop() + mTv.getCompoundPaddingBottom();
        // While expanded all lines stay; only the toggle is added.
        if (mCollapsed) {
            mTv.setMaxLines(mMaxCollapsedLines);
        }
        mButton.setVisibility(View.VISIBLE);
        // Measured again with the clipped text and the visible toggle.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCollapsed) {
            // Recorded only while collapsed. They give the target height and the gap kept below
            // the text while animating.
            mCollapsedHeight = getMeasuredHeight();
            mMarginBetweenTxtAndBottom = getMeasuredHeight() - mTv.getMeasuredHeight();
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle is hidden when the text is short, so clicks then are ignored.
        if (mButton.getVisibility() != View.VISIBLE) {
            return;
        }
        // State and label flip at once; the height follows over the animation.
        mCollapsed = !mCollapsed;
        mButton.setText(mCollapsed ? StringResIds.topic_detail_content_expand : StringResIds.topic_detail_content_collapse_tv);
        mAnimating = true;
        Animation animation = mCollapsed
                ? new ContentHeightAnimation(this, this, getHeight(), mCollapsedHeight)
                : new ContentHeightAnimation(this, this, getHeight(), getHeight() + mTextHeightWithMaxLines - mTv.getHeight());
        // Keeps the final frame until onToggleEnd clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ToggleAnimationListener(this));
        // Drops any animation still attached before starting the new one.
        clearAnimation();
        startAnimation(animation);
    }

    /** Called when a toggle's animation has ended. */
    final void onToggleEnd() {
        clearAnimation();
        // Touches reach the text and toggle again.
        mAnimating = false;
        if (mListener != null) {
            // true means the text is now expanded.
            mListener.onExpandChanged(mTv, !mCollapsed);
        }
    }

    static void applyAlphaAnimation(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
