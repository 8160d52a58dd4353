/*
 * Extends ScrollView with elastic pulls at both ends. Dragging at the top or bottom moves the
 * single child by translationY instead of scrolling, damped by OFFSET_RADIO and capped at
 * OFFSET_MAX_DIS. On release, a Scroller driven by computeScroll animates the child back.
 * Releasing at the bottom past PULL_LOAD_MORE_DELTA, or scrolling within AUTO_LOAD_DIS_BOTTOM of
 * the end while enableLoadData is set, calls startLoadMore. startLoadMore sets mPullLoading and
 * calls loadMore; stopLoadMore, loadError and loadNoNetwork clear the flag and record
 * currentState. Touches need the child set by onFinishInflate, a StrenchListview, and a PiflowView
 * as grandparent.
 */
package com.alnedex.newpiflow.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.alnedex.core.tools.LogTools;

public class XScrollView extends ScrollView implements AbsListView.OnScrollListener {
    // 滚动的回滚
    private static final int SCROLL_BACK_HEADER = 0;
    // 滚动到底部
    private static final int SCROLL_BACK_FOOTER = 1;
    // 滚动的持续时间
    private static final int SCROLL_DURATION = 200;
    // 当松开手时，下拉和下拉的增量大于此值，调用加载监听者加载更多
    private static final int PULL_LOAD_MORE_DELTA = 150;
    // 实际下拉高度== deltadistance* OFFSET_RADIO
    private static final float OFFSET_RADIO = 1.8f;
    private static final String TAG = "XScrollView";
    private static final int AUTO_LOAD_DIS_BOTTOM = 50;
    private static final int OFFSET_MAX_DIS = 180;
    /**
     * False by default and set nowhere here; while it is false, the scroll-based auto load in
     * onScrollChanged never fires.
     */
    protected boolean enableLoadData;//是否第一次加载过
    /**
     * Drives the spring-back animation; each animation is started by resetHeaderHeight or
     * resetFooterHeight and stepped in computeScroll.
     */
    private Scroller mScroller;
    // 滚动是返回的头
    // 用于调用刷新方法
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    /**
     * Current child offset from a top pull (positive) or a bottom pull (negative); footDis is
     * cleared after each bottom release.
     */
    private float headerDis;
    private float footDis;
    // XScrollView布局
    private ViewGroup mLayout;
    /**
     * Holds XFooterView state constants; bottom drags are ignored while it is STATE_NORMAL and
     * auto load is blocked while it is STATE_READY.
     */
    private int currentState = XFooterView.STATE_NORMAL;
    /**
     * -1 means no gesture in progress; it is reset on release.
     */
    private float mLastY = -1;
    // 负载更多是否启用
    private boolean mEnablePullLoad = true;
    // 负载是否有效
    private boolean mPullLoading = false;
    //x and y ,两个变量为手指离开screen时y，x坐标轴。
    private float mreleaseY = -1;
    private StrenchListview mStrenchListview;
    private final int MAX_STENCH_DIS = 100;

    public XScrollView(Context context) {
        super(context);
        // The decelerate interpolator makes the spring-back slow down as it approaches zero.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        setOnScrollListener(this);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        setOnScrollListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The first child receives all translations; this runs only for inflated layouts, and
        // mLayout is set nowhere else.
        mLayout = (ViewGroup) getChildAt(0);
    }

    public void stopLoadMore() { //停止加载更多，注意调用条件。当前正在加载更多
        LogTools.showLog(TAG,"stopLoadMore");
        // Acts only while a load is in progress; otherwise currentState is left unchanged.
        if (mPullLoading) {
            mPullLoading = false;
            currentState = XFooterView.STATE_NORMAL;
        }
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        // STATE_READY also clears the loading flag, so a later startLoadMore can run again.
        if (XFooterView.STATE_READY == this.currentState) {
            mPullLoading = false;
        }
    }

    public void loadError() {
        if (mPullLoading) {
            mPullLoading = false;
            currentState = XFooterView.STATE_LOADING_ERROR;
        }
    }

    public void loadNoNetwork() {
        if (mPullLoading) {
            mPullLoading = false;
            currentState = XFooterView.STATE_NO_NETWORK;
        }
    }

    public void startLoadMore() {
        // The flag keeps loadMore from running again until a stop, error, no-network or ready call
        // clears it.
        if (!mPullLoading) {
            mPullLoading = true;
            loadMore();
        }
    }

    public void setStrenchListview(StrenchListview strenchListview) {
        mStrenchListview = strenchListview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Initialises the last position when a gesture arrives without an ACTION_DOWN.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running spring-back so the finger takes over from the current offset.
                mScroller.abortAnimation();
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                {
                    // mStrenchListview must be set before the first move event, or this
                    // dereference fails.
                    if (mStrenchListview.getFirstCollectionPopupWindow() != null) {
                        mStrenchListview.getFirstCollectionPopupWindow().dismiss();
                    }
                    mLastY = ev.getRawY();
                    if (isTop()) {
                        // A header shift larger than 10 px shows the top tips view on the
                        // grandparent PiflowView.
                        if (Math.abs(headerDis) > 10) {
                            ((PiflowView) getParent().getParent()).showTopTipsView();
                        }
                        // Once the shift reaches 180 px, further moves go to normal scrolling
                        // without growing the offset.
                        if (Math.abs(headerDis) >= OFFSET_MAX_DIS) {
                            return super.onTouchEvent(ev);
                        }
                        // Damped pull: a finger move of 18 px shifts the child 10 px.
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                    } else {
                        // A bottom pull needs pull-load enabled, a state other than STATE_NORMAL
                        // and the view at its bottom; otherwise the move scrolls normally.
                        if (!mEnablePullLoad || XFooterView.STATE_NORMAL == currentState || !isBottom()) {
                            break;
                        }
                        if(Math.abs(footDis) >= OFFSET_MAX_DIS){
                            return super.onTouchEvent(ev);
                        }
                        // A finger moving up 18 px passes 10 here, and updateFooterHeight
                        // subtracts it, so the child moves up by 10.
                        updateFooterHeight(-deltaY / OFFSET_RADIO);
                    }
                }
                break;
            // Cancel, up and every other action are treated as a release.
            case MotionEvent.ACTION_CANCEL:
            default:
                ((PiflowView) getParent().getParent()).removeTopTipsView();
                mLastY = -1; // reset
                // This may start a load and a spring-back; checkOffset then restarts the Scroller
                // from the child's actual translation, so its animation is the one that plays.
                resetHeaderOrBottom();
                //手指松开后判断特殊情况下是否需要回弹
                checkOffset();
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 手指松开后判断顶部是否需要回弹
     */
    public void checkOffset() {
        LogTools.showLog(TAG,"checkOffset getTranslationY:" + mLayout.getTranslationY());
        resetHeaderHeight((int) mLayout.getTranslationY());
    }

    private void updateHeaderHeight(float delta) {
        headerDis += delta;
        mLayout.setTranslationY(headerDis);
    }

    private void updateFooterHeight(float delta) {
        footDis -= delta;
        mLayout.setTranslationY(footDis);
    }

    private void resetHeaderHeight(int height) {
        mScrollBack = SCROLL_BACK_HEADER;
        LogTools.showLog(TAG,"resetHeaderHeight :" + height);
        // Animates from the given offset to 0 over 200 ms, for example from 120 down to 0.
        mScroller.startScroll(0, (int) height, 0, -height, SCROLL_DURATION);
        invalidate();
    }

    private void resetHeaderOrBottom() {
        if (isTop()) {
            resetHeaderHeight((int) headerDis);
        } else if (isBottom()) {
            LogTools.showLog(TAG, "resetHeaderOrBottom dis:" + footDis);
            // A bottom release at 150 px or more starts a load before the spring-back; footDis is
            // zeroed only after resetFooterHeight has read it.
            if(Math.abs(footDis) >= PULL_LOAD_MORE_DELTA) {
                startLoadMore();
            }
          resetFooterHeight();
            footDis =0;
        }

    }

    private void resetFooterHeight() {
        int height = (int) footDis;
        mScrollBack = SCROLL_BACK_FOOTER;
        LogTools.showLog(TAG,"resetFooterHeight :" + height);
        mScroller.startScroll(0, (int) height, 0, -height, SCROLL_DURATION);
        invalidate();
    }

    protected boolean isTop() {
        // True when scrolled to the very top or while the child is still shifted down by a top
        // pull.
        return getScrollY()<=0||mLayout.getTranslationY()>0;
    }

    protected int headerHeight() {
        return (int) mLayout.getTranslationY();
    }

    private boolean isBottom() {
        int bHeight = mLayout.getMeasuredHeight();

        // The view is at the bottom when the child has a height and ends within the visible area:
        // child 2000, view 800 and scrollY 1200 give 2000 <= 2000.
        return bHeight>0&&bHeight <= getScrollY() + getHeight();
    }

    @Override
    public void computeScroll() {
        // Each frame writes the Scroller position to the offset matching mScrollBack and posts
        // another redraw until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                headerDis = mScroller.getCurrY();
                mLayout.setTranslationY(headerDis);
            } else {
                footDis = mScroller.getCurrY();
                mLayout.setTranslationY(footDis);
            }
            // 刷新调用
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 设置滚动监听
     */
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    /**
     * 当滚动状态改变时回调
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 滚动过程中，控制当前所处的状态，currentState
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 滚动刷新。当上拉到底部时。此时这个mLayout.getBottom()（getMeasureHeight）一个值，
        // 而此时的getHeight()+getScrollY()表示上拉过程中距离顶部的长度，随着上拉的增大，这个数字越来越小，由于mLayout不变，所以int diff 越来越小，然后就会触发开始加载更多

        if (mLayout != null) {
            // Distance left to the child's bottom edge: bottom 2000, height 800 and scrollY 1160
            // give 40, which is under 50, so a load starts.
            int diff = (mLayout.getBottom() - (getHeight() + getScrollY()));
            if (enableLoadData && XFooterView.STATE_READY != currentState && diff < AUTO_LOAD_DIS_BOTTOM) {
                startLoadMore();
            }

        }
    }

    /**
     * 在滚动时回调滚入调用
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Only logs here; it is public, so a subclass can override it to do the actual loading.
        LogTools.showLog(TAG,"loadMore");
    }
}
