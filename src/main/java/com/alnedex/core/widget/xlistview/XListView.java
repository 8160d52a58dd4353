package com.alnedex.core.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉（或点击底部、滑到底部自动）加载更多的 ListView。
 * 第 0 项是刷新头，加载更多的脚在 setAdapter 时加在最后；刷新、加载通过 IXListViewListener 回调，
 * 数据回来后调用 stopRefresh / stopLoadMore 结束。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	// 上拉超过该距离（dp）松开即加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	// 手指移动距离与头/脚伸展距离之比
	private final static float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no drag in progress. It is reset on any action other than DOWN or MOVE.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private OnScrollListener mScrollListener;
	private int mScrollState = SCROLL_STATE_IDLE;
	private int mTotalItemCount;

	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	// false 时脚照常显示（提示语由 setPullLoadText 给出），但不再加载更多
	private boolean mCanPullLoad = true;
	private CharSequence mPullLoadText;
	private boolean mEndAutoPullLoading = false;
	private boolean mIsFooterReady = false;
	private int mPullLoadDelta;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// The parent's listener is always this view. The overridden setOnScrollListener only
		// stores the caller's listener, and the events are passed on to it.
		super.setOnScrollListener(this);
		// Converts dp to px; for example, 50 dp at density 3.0 is 150 px.
		mPullLoadDelta = (int) (PULL_LOAD_MORE_DELTA * context.getResources().getDisplayMetrics().density);

		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView);

		mFooterView = new XListViewFooter(context);
		// The footer stays hidden until setPullLoadEnable(true).
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 脚只加一次，且在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/**
	 * 打开时显示加载更多的脚（可点击），关闭时收起
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mFooterView.show();
			// A load already in progress keeps its loading state.
			if (!mPullLoading) {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * false：脚仍显示，但点击、上拉、滑到底都不再加载（如已无更多数据）
	 */
	public void setPullLoading(boolean enable) {
		mCanPullLoad = enable;
	}

	/**
	 * 脚上的提示语
	 */
	public void setPullLoadText(CharSequence text) {
		mPullLoadText = text;
		mFooterView.setHintText(text);
	}

	/**
	 * 滑到底部时自动加载更多
	 */
	public void setEndAutoPullLoading(boolean enable) {
		mEndAutoPullLoading = enable;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 正在刷新或正在加载更多
	 */
	public boolean isloading() {
		return mPullRefreshing || mPullLoading;
	}

	public boolean isRefreshing() {
		return mPullRefreshing;
	}

	public boolean isPullRefreshing() {
		return mPullRefreshing;
	}

	/**
	 * 由代码发起的刷新：展开刷新头并进入刷新状态，不回调 onRefresh（调用者自己去加载）
	 */
	public void setRefresh() {
		if (!mEnablePullRefresh) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		// The header's content height is the height at which it is fully shown.
		mHeaderView.setVisiableHeight(mHeaderView.getContentHeight());
		setSelection(0);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// When loading is off and a hint is set, the footer keeps that hint instead of going
			// back to normal.
			if (mCanPullLoad || mPullLoadText == null) {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			} else {
				mFooterView.setHintText(mPullLoadText);
			}
		}
	}

	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	public void setRefreshTime(String time) {
		mHeaderView.setRefreshTime(time);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (!mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list pinned at the top while the header grows.
		setSelection(0);
	}

	/**
	 * 刷新头收回：未在刷新时收起，刷新中拉过头时回到刚好显示全的高度
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0)
			return;
		int contentHeight = mHeaderView.getContentHeight();
		// While refreshing, a header that was not pulled past full height is left as it is.
		if (mPullRefreshing && height <= contentHeight) {
			return;
		}
		int finalHeight = mPullRefreshing ? contentHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		// For example, height 300 with content height 200 while refreshing animates -100 px over
		// 400 ms. computeScroll applies each step.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer's bottom margin is how far it has been stretched.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading && mCanPullLoad) {
			if (height > mPullLoadDelta) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		// Stops a second onRefresh while one is still running.
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Blocks duplicate loads and loads while disabled.
		if (!mEnablePullLoad || !mCanPullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no DOWN was seen, the first event sets the start point so the first delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header has priority over the footer. Once it is partly open it keeps following
			// the finger, even when dragging up. mTotalItemCount includes header and footer, so
			// the last position is the footer.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Covers UP, CANCEL and any other action, and ends the drag.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && mHeaderView.getVisiableHeight() > 0) {
				// Releasing past full height starts a refresh. The reset always runs to snap back
				// or settle.
				if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1 && mFooterView.getBottomMargin() > 0) {
				// Releasing past mPullLoadDelta starts a load, subject to the guards in
				// startLoadMore.
				if (mFooterView.getBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// mScrollBack decides which view the running scroller is animating.
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			// Keeps redrawing until the scroller finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onTouchEvent uses this to find the footer's position.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// 用户滑到底部（有数据项时）自动加载更多
		if (mEndAutoPullLoading && mScrollState != SCROLL_STATE_IDLE
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// A non-idle scroll state is required, so onScroll calls caused by layout alone do not
			// load.
			startLoadMore();
		}
	}
}
