/*
 * A ListView that adds pull-down-to-refresh and pull-up-to-load-more. A mode bitmask read from XML
 * attributes decides which gestures are active. onTouchEvent turns finger movement, divided by a
 * damping factor, into header height or footer bottom margin. On release it compares that size
 * with a threshold, marks loading and calls the PullEventListener, then animates the header or
 * footer back through one shared Scroller that computeScroll applies according to pullTarget.
 * While either loading flag is set, touches go straight to the ListView. The last refresh time is
 * kept in SPUtils under a key taken from XML.
 */
package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import com.alnedex.core.utils.SPUtils;
import com.alnedex.xiaozhi.R;

public class PullListView extends ListView {

	/** 是否处在下拉刷新状态 */
	boolean pullDownLoading;

	/** 是否处在上拉加载更多状态 */
	boolean pullUpLoading;
	
    private final String tag = "PullListView";

	/**
	 * Stays null when no header layout attribute is given, and every use checks for that.
	 */
	public PullListViewHeader headerView;

	/**
	 * Created only by ensureFooterView and set back to null by hideFooter.
	 */
	public PullListViewFooter footerView;

	// 下拉刷新、上拉加载事件回调
	PullEventListener pullEventListener;

	/**
	 * The listener a caller passed to setOnScrollListener; the list itself keeps
	 * internalScrollListener installed.
	 */
	AbsListView.OnScrollListener userScrollListener;

	/**
	 * 最后刷新的时间戳
	 */
	private long startTime;

    /**
     * 下拉刷新延时时间
     */
    private long delayMillis = 850;

	/**
	 * The height the header settles at while refreshing; the pull threshold is measured on top of
	 * it.
	 */
	int headerHeight;

	/** Scroller滚动目标：0头部，1脚部 */
	private int pullTarget;

	/**
	 * Shared by header and footer animations, so starting one replaces any scroll still running
	 * for the other.
	 */
	private Scroller scroller;

	/** 头部移动时滑动阻尼 1触摸距离比控件移动距离 */
	private final float pullDamping = 2.3f;

    /** 上拉，下拉刷新模式 */
    private int mode = 0;

    public final int MODE_NONE = 0;

    public final int MODE_PULL_DOWN = 1;

    public final int MODE_PULL_UP = 2;

    /** 自动上拉加载 */
    public final int MODE_AUTO_PULL_UP = 4;

    /** 更新时间记录key */
    private final String updateTimeKey;

    /** 下拉刷新头部布局 */
    private int headerLayoutId = 0;

    /** 是否显示最后刷新时间 */
    private boolean showHeadTime = true;

    /** 空布局 */
    public PullListViewEmptyView emptyView;
    /** 空布局资源id */
    private int emptyLayoutId = 0;
    /** 空布局高度，单位px */
    private int emptyHeight = 0;

    /** 列表总项数 */
    int itemCount;
    /** 上拉加载更多脚布局 */
    private int footerLayoutId = 0;
    /** 下拉刷新头部顶部间距，单位px */
    private int headerPaddingTop = 0;
    /** 下拉刷新触发距离，单位px */
    private int pullDownThreshold = 0;
    /** 上拉加载更多触发距离，单位px */
    private int pullUpThreshold = 0;
    /** 最后触摸位置Y */
    private float lastRawY = -1f;
    /** 下拉刷新进度旋转 */
    private View progressView;
    /** 内部滚动监听 */
    private AbsListView.OnScrollListener internalScrollListener = new InternalScrollListener(this);

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attributes are read by index, so 0 to 9 must follow the order of the PullListView
		// styleable.
		TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PullListView, defStyle, 0);
        mode = ta.getInt(0, MODE_NONE);
        updateTimeKey = ta.getString(1);
        headerLayoutId = ta.getResourceId(2, 0);
        showHeadTime = ta.getBoolean(3, true);
        headerPaddingTop = (int) ta.getDimension(4, 0);
        emptyLayoutId = ta.getResourceId(5, 0);
        emptyHeight = (int) ta.getDimension(6, 0);
        // Defaults to a built-in footer layout, so ensureFooterView creates a footer unless the
        // attribute sets another layout.
        footerLayoutId = ta.getResourceId(7, R.layout.v2_list_more);
        // Both thresholds default to 15 dp in pixels; for example at density 2.0 that is 30 px.
        pullDownThreshold = (int) ta.getDimension(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        pullUpThreshold = (int) ta.getDimension(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        ta.recycle();

		// init must run after the attributes are read, because the header and empty view depend on
		// their layout ids.
		init();
	}

	private void init() {
		// Goes through the overridden setOnScrollListener, which installs the internal listener
		// without replacing a user listener.
		setOnScrollListener(internalScrollListener);
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
        // The header is added before the empty view, so it stays the first list row and the empty
        // view sits under it.
        ensureHeaderView();
        ensureEmptyView();
	}

	@Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only a foreign listener is stored here, so installing the internal listener never
        // overwrites the user's.
        if (l != internalScrollListener) {
		    userScrollListener = l;
        }
        super.setOnScrollListener(internalScrollListener);
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        // While loading, nothing is dragged and the ListView handles the gesture alone.
        if (pullDownLoading || pullUpLoading) {
            result = super.onTouchEvent(ev);
        } else {
            // If ACTION_DOWN was missed, tracking starts from this event so the first delta is not
            // taken from -1.
            if (lastRawY == -1f) {
                lastRawY = ev.getRawY();
            }

            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();
                // Dragging the header applies only while the first row, the header itself, is
                // visible.
                if (getFirstVisiblePosition() == 0) {
                    if ((mode & MODE_PULL_DOWN) == MODE_PULL_DOWN && headerView != null) {
                        movePullDownHeader(deltaY / pullDamping);
                        rotateProgressView(deltaY / pullDamping);
                    }
                } else if (getLastVisiblePosition() == itemCount - 1
                        && (deltaY < 0 || (footerView != null && footerView
                                .getBottomMargin() > 0))) {
                    if ((mode & MODE_PULL_UP) == MODE_PULL_UP) {
                        // The sign is flipped so an upward move grows the bottom margin.
                        movePullUpFooter(-deltaY / pullDamping);
                    }
                }
                break;
            default:
                // Every action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture.
                lastRawY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!pullDownLoading && (mode & MODE_PULL_DOWN) == MODE_PULL_DOWN) {
                        // 判断下拉是否达到阈值
                        if (headerView != null
                                && headerView.getVisiableHeight() > headerHeight + pullDownThreshold) {
                            pullDownLoading = true;
                            headerView.setState(PullListViewHeader.STATE_LOADING);
                            if (pullEventListener != null) {
                                pullEventListener.onPullDown();
                            }
                        }
                    }
                    // Runs whether or not a refresh started: the header settles at headerHeight
                    // while loading, otherwise it collapses.
                    recoverHeader();
                    resetProgressRotation();
                } else if (getLastVisiblePosition() == itemCount - 1) {
                    Log.v("isPullUpLoading AAA" + pullUpLoading, "-------");
                    if (!pullUpLoading && (mode & MODE_PULL_UP) == MODE_PULL_UP) {
                        if (footerView != null
                                && footerView.getBottomMargin() > pullUpThreshold) {
                            // 进入上拉加载更多事件处理
                            pullUpLoading = true;
                            footerView
                                    .setState(PullListViewFooter.STATE_LOADING);
                            if (pullEventListener != null) {
                                pullEventListener.onPullUp();
                            }
                        }
                        // Runs only when pull-up is enabled and nothing is loading; otherwise the
                        // footer keeps its margin.
                        recoverFooter();
                    }
                }
                break;
            }
            // The ListView still gets every event, so the list scrolls normally at the same time.
            result = super.onTouchEvent(ev);

        }
        return result;
    }

	/** 拉动下拉刷新头部 */
	private void movePullDownHeader(float detY) {
		if (headerView != null) {
			// Negative results are clamped to 0 by setVisiableHeight.
			headerView.setVisiableHeight((int) detY
					+ headerView.getVisiableHeight());
			// While loading, the header keeps its loading state and only its height follows the
			// finger.
			if (!pullDownLoading) {
				// 判断下拉距离是否超过阈值
	            if (headerView.getVisiableHeight() > headerHeight + pullDownThreshold) {
	                headerView.setState(PullListViewHeader.STATE_READY);
	            } else {
	                headerView.setState(PullListViewHeader.STATE_NORMAL);
	            }
			}
		}
	}

    /**
     * 头布局回弹
     */
	final void recoverHeader() {
	    if(headerView==null){
	        return ;
	    }

	    int changeY = 0;
	    // This is the height from the last layout pass, not one just set.
	    int height = headerView.getVisiableHeight();
	    if (height == 0) {
	        return;
	    }

		// While loading, a taller header shrinks to headerHeight, for example from 200 to 120 with
		// changeY -80; a shorter one keeps changeY at 0 and stays put.
		if (pullDownLoading) {
		    if (height == headerHeight) {
	            Log.v("CCC", "--------------");
	            return;
	        }

		    if (height > headerHeight) {
		        changeY = headerHeight - height;
		    }
		} else {
		    // Not loading, so the header animates all the way to 0.
		    changeY  = -height;
		}

        pullTarget = 0;
        scroller.startScroll(0, height, 0, changeY, 550);
        invalidate();
	}
	

	/** 上拉加载更多 */
	private void movePullUpFooter(float detY) {
		if (footerView != null) {
			// Computed before the state check, so the ready state follows the margin this move
			// would give.
			int offset = footerView.getBottomMargin() + (int) detY;
	        // 判断上拉距离是否超过阈值
			if (isPullUpEnabled() && !pullUpLoading) {
			    if (offset > pullUpThreshold) {
	                footerView.setState(PullListViewFooter.STATE_READY);
	            } else {
	                footerView.setState(PullListViewFooter.STATE_NORMAL);
	            }
			}
			// A negative offset is ignored by setBottomMargin, so the margin keeps its last value
			// instead of dropping to 0.
			footerView.setBottomMargin(offset);
		}
	}

    /**
     * 脚布局回弹
     */
	private void recoverFooter() {
	    if(footerView==null){
            return ;
        }
	    
        int height = footerView.getBottomMargin();
        if (height > 0) {
            pullTarget = 1;
            // Animates the margin from its current value down to 0 over 550 ms.
            scroller.startScroll(0, height, 0, -height, 550);
            invalidate();
        }
	}

	@Override
	public void computeScroll() {
		// Each step writes the current scroller Y into the header height or footer margin; that
		// changes layout params and leads to another draw and another call until the scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			if (pullTarget == 0 && headerView != null) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else if (pullTarget == 1 && footerView != null) {
				footerView.setBottomMargin(scroller.getCurrY());
			}
		}
		super.computeScroll();
	}

	public void setPulldownEnabled(boolean enabled) {
	    if (enabled) {
	        // OR and AND-NOT change only this bit and leave the other mode bits as they are.
	        mode = mode | MODE_PULL_DOWN;
	    } else {
	        mode = mode & (~MODE_PULL_DOWN);
	    }
	}

	public boolean isPullDownEnabled() {
        return (mode & MODE_PULL_DOWN) == MODE_PULL_DOWN;
    }

	public void setPullUpEnabled(boolean enabled) {
        if (enabled) {
            mode = mode | MODE_PULL_UP;
        } else {
            mode = mode & (~MODE_PULL_UP);
        }
    }

	public boolean isPullUpEnabled() {
        return (mode & MODE_PULL_UP) == MODE_PULL_UP;
    }

    public void setAutoPullUpEnabled(boolean enabled) {
        if (enabled) {
            mode = mode | MODE_AUTO_PULL_UP;
        } else {
            mode = mode & (~MODE_AUTO_PULL_UP);
        }
    }

    public boolean isAutoPullUpEnabled() {
        return (mode & MODE_AUTO_PULL_UP) == MODE_AUTO_PULL_UP;
    }

	public void setPullEventListener(PullEventListener pullEventListener) {
		this.pullEventListener = pullEventListener;
	}

	public PullEventListener getPullEventListener() {
		return pullEventListener;
	}

	/**
	 * 开始下拉刷新
	 */
	public void startPullDownLoading() {
	    // Ignored while a refresh is already running.
	    if (!pullDownLoading) {
            pullDownLoading = true;
            if (headerView != null) {
                headerView.setState(PullListViewHeader.STATE_LOADING);
            }

            if (pullEventListener != null) {
                pullEventListener.onPullDown();
            }
            // 手动加载
            pullTarget = 0;
            // Opens the header from 0 to headerHeight whatever its current height.
            scroller.startScroll(0, 0, 0, headerHeight, 550);
            invalidate();
            // finishPullDownLoading measures its minimum display time from this value.
            startTime = System.currentTimeMillis();
	    }
	}

	/**
	 * 完成下拉刷新
	 */
	public void finishPullDownLoading() {
		// Keeps the refresh showing at least delayMillis after startTime; for example, finishing
		// after 300 ms posts the hide task 550 ms later.
		long delay = System.currentTimeMillis() - startTime;
        if(delay < delayMillis){
            postDelayed(delayedHideTask, delayMillis - delay);
        }else{
            delayedHideTask.run();
        }
	}

    private Runnable delayedHideTask = new DelayedHideTask(this);

    public void ensureHeaderView() {
        // Builds the header at most once, and only when a header layout id was given.
        if (headerView == null && headerLayoutId > 0) {
            headerView = new PullListViewHeader(getContext(), headerLayoutId);
            // 设置最后刷新时间
            headerView.setHeadTime(getUpdateTime());
            if (headerPaddingTop > 0) {
                // Adds headerPaddingTop to the existing top padding; left, right and bottom
                // padding become 0.
                headerView.setPadding(0, headerView.getPaddingTop()
                        + headerPaddingTop, 0, 0);
            }
            if (!showHeadTime) {
                headerView
                        .setHeadTimeVisible(View.GONE);
            }
            addHeaderView(headerView);
            // HeaderLayoutListener is attached after the header is added, so it sees the header's
            // first layout.
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new HeaderLayoutListener(this));
        }
    }

    public void ensureFooterView() {
        // Only the owner calls this; the constructor creates no footer.
        if (footerView == null && footerLayoutId > 0) {
            footerView = new PullListViewFooter(getContext(), footerLayoutId);
            addFooterView(footerView);
        }
    }

    public void hideFooter() {
        if (footerView != null) {
            removeFooterView(footerView);
            // Set to null so a later ensureFooterView can create a new one.
            footerView = null;
        }
    }

    public void setFootViewVisibility(int visiable) {
        if (footerView != null) {
            footerView.setVisibility(visiable);
        }
    }

    public void setFootViewText(String text) {
        if (footerView != null) {
            footerView.setText(text);
        }
    }

    private void ensureEmptyView() {
        if (emptyView == null && emptyLayoutId > 0) {
        	
        	try {
        		emptyView = new PullListViewEmptyView(getContext(), emptyLayoutId);
                // Starts at zero height, so the empty view takes no space until
                // applyEmptyViewHeight.
                emptyView.setVisiableHeight(0);
                addHeaderView(emptyView);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        }
    }

    public void applyEmptyViewHeight() {
        // Does nothing when no empty height was given in XML.
        if (emptyView != null && emptyHeight > 0) {
            emptyView.setVisiableHeight(emptyHeight);
        }
    }

    public void removeEmptyView() {
        if (emptyView != null) {
            removeHeaderView(emptyView);
            emptyView = null;
        }
    }

    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }

    private void rotateProgressView(float detY) {
        if (progressView != null && !pullDownLoading && headerView != null) {
            // Header top plus height is its bottom edge inside the list; at or below headerHeight
            // the spinner is hidden.
            if (headerView.getHeight() + headerView.getTop() <= headerHeight) {
                progressView.setVisibility(View.GONE);
            } else {
                progressView.clearAnimation();
                progressView.setVisibility(View.VISIBLE);
                // The rotation follows the drag distance, so pulling down turns the view
                // counter-clockwise.
                progressView.setRotation(progressView.getRotation() - detY);
            }
        }
    }

    private void resetProgressRotation() {
        if (progressView != null && headerView != null) {
            if (headerView.getTop() < 0) {
                progressView.setVisibility(View.GONE);
            } else if (progressView.getAnimation() == null || !pullDownLoading) {
                Log.v("onResetRotate",
                        "isPullDownLoading:" + pullDownLoading + " isPullUpLoading:" + pullUpLoading + " Rotate:" + progressView.getRotation());
                float old = progressView.getRotation();
                progressView.clearAnimation();
                progressView.setVisibility(View.VISIBLE);
                RotateAnimation animation  = new RotateAnimation(old, pullDownLoading ? old + 360 : 0f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                // The animation starts from the old angle, so the static rotation is reset to keep
                // it from adding twice.
                progressView.setRotation(0);
                animation.setInterpolator(lin);
                // While loading, the view spins 360 degrees every 700 ms without end; otherwise it
                // turns back to 0 over 300 ms.
                animation.setDuration(pullDownLoading ? 700 : 300);
                animation.setRepeatCount(pullDownLoading ? Animation.INFINITE : 0);
                progressView.startAnimation(animation);
                if (!pullDownLoading) {
                    progressView.setVisibility(View.GONE);
                }
            }
        }
    }

	/**
	 * 隐藏刷新进度
	 */
    final void hideProgressView() {
        if (progressView != null) {
            progressView.clearAnimation();
            progressView.setVisibility(View.GONE);
        }
    }
    
    final void setUpdateTime(String time) {
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(updateTimeKey)) {
            // Stored in the SPUtils file "PullListView" under updateTimeKey; empty times or keys
            // are skipped.
            SPUtils.put(getContext(), "PullListView", updateTimeKey, time);
        }
    }

    private String getUpdateTime() {
        if (!TextUtils.isEmpty(updateTimeKey)) {
            Object time = SPUtils.get(getContext(), "PullListView", updateTimeKey, "");
            // Any stored value that is not a String yields the empty string.
            if (time instanceof String) {
                return (String) time;
            }
        }
        return "";
    }


}
