/*
 * A vertical LinearLayout that adds pull-down refresh and pull-up loading around one scrollable
 * child. A header is inflated in the constructor with a top margin of minus its own height, and a
 * footer is appended after inflation; every drag moves all content by changing only the header's
 * top margin. onInterceptTouchEvent claims a move when canScroll finds the child at its top or
 * bottom and records the direction, and onTouchEvent then shifts the margin and, on release,
 * starts a refresh or snaps back. A started refresh blocks new pulls until the caller invokes
 * onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class PullToRefreshView extends LinearLayout {

	private View headerView;
	private View footerView;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerHintText;
	private TextView headerLastUpdated;
	private TextView footerHintText;
	private ProgressBar footerProgress;
	/**
	 * Measured once at inflation; used as the hidden offset and as the header release threshold.
	 */
	private int headerHeight;
	private int footerHeight;
	private ScrollView scrollView;
	private AdapterView<?> adapterView;
	/**
	 * Raw screen Y of the previous touch event, compared with the current one to get each move's
	 * delta.
	 */
	private int lastY;
	/**
	 * Values used: 2 while pulling short of the threshold, 3 once the threshold is reached, 4
	 * while refreshing; footerState uses the same values.
	 */
	private int headerState;
	private int footerState;
	// 1：下拉（header），0：上拉（footer）
	private int pullDirection;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private LayoutInflater inflater;
	private LoadMoreListener headerListener;
	private RefreshListener footerListener;
	private boolean touchLocked;
	private boolean headerEnabled = true;
	private boolean footerEnabled = true;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Rotation about the arrow's centre over 250 ms; fill-after keeps the arrow turned once
		// the animation ends.
		flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);
		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_header_arrow);
		headerHintText = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_hint_text);
		headerLastUpdated = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_last_updated);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_header_progress);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
		// Minus its own height puts the header just above the visible area, e.g. -60 for a
		// 60-pixel header.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	/**
	 * Passing false removes the header from the layout; true leaves it as it is.
	 */
	public void setmHeaderViewEnable(boolean enable) {
		if (null != headerView && !enable) {
			removeView(headerView);
		}
	}

	/**
	 * 设置下拉刷新header开关，默认开启
	 */
	public void setPullRefreshHeaderEnable(boolean enable) {
		// Only the visibility changes; the header keeps its space and margin, so the drag offsets
		// work the same.
		headerEnabled = enable;
		if (!headerEnabled) {
			headerView.setVisibility(View.INVISIBLE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 上拉加载(footer)开关, 默认开启; 关闭时不再拉出footer
	 */
	public void enableFooterRefresh() {
		// canScroll checks footerEnabled before starting an upward pull; footerView exists only
		// after onFinishInflate, so both calls need an inflated layout.
		footerEnabled = true;
		footerView.setVisibility(View.VISIBLE);
	}

	public void disableFooterRefresh() {
		footerEnabled = false;
		footerView.setVisibility(View.INVISIBLE);
	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
		footerHintText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_hint_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight);
		// Appended after the XML children, so it sits below the content and comes into view only
		// when the header margin lifts everything up.
		addView(footerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer must be added before the scan, because findScrollableChild treats the last
		// child as the footer and skips it.
		initFooter();
		findScrollableChild();
	}

	private void findScrollableChild() {
		final int count = getChildCount();
		// Header, at least one XML child and footer make three. If several children match, the
		// last one scanned wins.
		if (count < 3) {
			throw new IllegalArgumentException("This layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		for (int i = 0; i < count - 1; ++i) {
			final View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Measures a view not yet laid out so its height is known: a positive fixed height is
		// measured exactly, otherwise the height is unconstrained and the view reports its natural
		// size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive dy means the finger moved down.
			int dy = y - lastY;
			// Returning true takes the gesture from the child, so later moves arrive in
			// onTouchEvent.
			if (canScroll(dy)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchLocked) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, a header pull with the margin at 0 or above starts refreshing; a footer
			// pull starts loading once the margin is headerHeight + footerHeight below zero, e.g.
			// -110 or lower for heights 60 and 50; anything shorter snaps back to -headerHeight.
			int topMargin = getHeaderTopMargin();
			if (pullDirection == 1) {
				if (topMargin >= 0) {
					onHeaderRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == 0) {
				topMargin = Math.abs(topMargin);
				if (topMargin >= headerHeight + footerHeight) {
					onFooterRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = y - lastY;
			if (pullDirection == 1) {
				updateHeaderPull(dy);
			} else if (pullDirection == 0) {
				updateFooterPull(dy);
			}
			lastY = y;
			break;
		}
		return super.onTouchEvent(event);
	}

	private boolean canScroll(int dy) {
		// No new pull starts while either end is refreshing.
		if (headerState == 4 || footerState == 4) {
			return false;
		}
		if (adapterView != null) {
			if (dy > 0) {
				View child = adapterView.getChildAt(0);
				// An empty adapter view has no first child and returns false at once, without
				// checking the scroll view.
				if (child == null) {
					return false;
				}
				if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
					pullDirection = 1;
					return true;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// Accepts a first row up to 8 pixels from the top padding, so a padded list can
				// still be pulled down.
				if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
					pullDirection = 1;
					return true;
				}
			} else if (dy < 0 && footerEnabled) {
				View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (child == null) {
					return false;
				}
				// The last row must be the final adapter item and end within this layout's height.
				if (child.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullDirection = 0;
					return true;
				}
			}
		}
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			if (dy > 0 && scrollView.getScrollY() == 0) {
				pullDirection = 1;
				return true;
			} else if (dy < 0 && footerEnabled && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
				pullDirection = 0;
				return true;
			}
		}
		return false;
	}

	private void updateHeaderPull(int y) {
		int topMargin = applyPullOffset(y);
		// Reaching margin 0 shows the release hint and flips the arrow; state 3 stops the flip
		// from restarting on every move.
		if (topMargin >= 0 && headerState != 3) {
			headerHintText.setText(R.string.ptr_release_to_refresh);
			headerLastUpdated.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerState = 3;
		} else if (topMargin < 0 && topMargin > -headerHeight) {
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerHintText.setText(R.string.ptr_pull_to_refresh);
			headerState = 2;
		}
	}

	private void updateFooterPull(int y) {
		int topMargin = applyPullOffset(y);
		// The footer is fully exposed once the margin is headerHeight + footerHeight below zero.
		if (Math.abs(topMargin) >= headerHeight + footerHeight && footerState != 3) {
			footerHintText.setText(R.string.ptr_release_to_load);
			footerState = 3;
		} else if (Math.abs(topMargin) < headerHeight + footerHeight) {
			footerHintText.setText(R.string.ptr_pull_to_load);
			footerState = 2;
		}
	}

	private int applyPullOffset(int y) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		// Only 30% of the finger movement is applied: a 100-pixel drag moves the margin by 30, and
		// the cast truncates toward zero.
		float newTopMargin = lp.topMargin + y * 0.3f;
		// During a footer pull a downward move is ignored once the header is back at its hidden
		// position, so the header cannot appear; during a header pull an upward move is ignored at
		// that position, so the margin cannot go below it.
		if (y > 0 && pullDirection == 0 && Math.abs(lp.topMargin) <= headerHeight) {
			return lp.topMargin;
		}
		if (y < 0 && pullDirection == 1 && Math.abs(lp.topMargin) >= headerHeight) {
			return lp.topMargin;
		}
		lp.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(lp);
		invalidate();
		return lp.topMargin;
	}

	private void onHeaderRefreshing() {
		headerState = 4;
		// Pins the header fully visible while the listener works.
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerHintText.setText(R.string.ptr_refreshing);
		if (headerListener != null) {
			// Called directly from the touch event; state 4 stays until onHeaderRefreshComplete
			// runs.
			headerListener.onLoadMore(this);
		}
	}

	private void onFooterRefreshing() {
		footerState = 4;
		// Holds the content raised so the footer stays visible while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerProgress.setVisibility(View.VISIBLE);
		footerHintText.setText("");
		if (footerListener != null) {
			footerListener.onRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * Restores the hidden header and the arrow, hint and progress to their pull state; until this
	 * runs, headerState stays 4 and canScroll refuses new pulls.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.arrow);
		headerHintText.setText(R.string.ptr_pull_to_refresh);
		headerProgress.setVisibility(View.GONE);
		headerState = 2;
	}

	public void onFooterRefreshComplete() {
		// Snaps the content back by resetting the header margin; without this call footerState
		// stays 4.
		setHeaderTopMargin(-headerHeight);
		footerHintText.setText(R.string.ptr_pull_to_load);
		footerProgress.setVisibility(View.GONE);
		footerState = 2;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// A null text hides the timestamp line.
		if (lastUpdated != null) {
			headerLastUpdated.setVisibility(View.VISIBLE);
			headerLastUpdated.setText(lastUpdated);
		} else {
			headerLastUpdated.setVisibility(View.GONE);
		}
	}

	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	public void lockTouch() {
		touchLocked = true;
	}

	public void unlockTouch() {
		touchLocked = false;
	}

	public void setOnHeaderRefreshListener(LoadMoreListener headerListener) {
		this.headerListener = headerListener;
	}

	public void setOnFooterRefreshListener(RefreshListener footerListener) {
		this.footerListener = footerListener;
	}

}
