/*
 * Extends ScrollView so that touch input drives three effects on an article header: pulling down
 * at the top stretches the header image's height, and a drag up while move-up is enabled shifts
 * the whole content layout and fires a callback. It also posts notifications when scrolling starts
 * and stops. onLayout finds the content layout, the no-image title layout and the image on first
 * layout and fixes the image's default height. dispatchTouchEvent then reads and updates the
 * shared drag fields on each event before passing it on to ScrollView, and on release scale and
 * moveUpToDefault animate the header back. A MoveUpCallBack set through setmMoveUpCallBack
 * receives the scroll and move-up events.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alnedex.newpiflow.widget.newsdetail.WFNewsImageView;
import com.alnedex.se.NContext;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;

public class ArticleScrollView extends ScrollView {
	//move方法的灵敏度
	final float MOVE_ELASTICITY = 2F;
	//放大方法的灵敏度
	final float SCALE_ELASTICITY = 2.5F;

	//最基本的变量
	float oldX;
	float oldY;
	/**
	 * offsetY is the current stretch in pixels and oldOffsetY the previous one, which is restored
	 * when the height leaves its allowed range; dying is the stretch still left from a release
	 * animation and is added to the next drag, so a new pull continues from it.
	 */
	float offsetY, oldOffsetY, dying;
    /**
     * Y of the previous touch event, used to pass each move's delta to onScrollChange(scrollY,
     * dy).
     */
    float nOldY;


	//是否放大
	boolean isScale, isStartMoveUp, contentShow=false;



    // 是否有网络错误
	boolean netError = false;
	
	//放大的影响的控件
	private WFNewsImageView mIv;
	private LinearLayout mDetailTitleWhenNoImageLayout;
	//item的默认高度
	private int mIvDefaultHeight;
	private boolean enableAnim = true;
	private boolean enableScroll;
    /**
     * Y that the move-up drag is measured from; reset to zero when a gesture ends.
     */
    float canMoveUpOldY;
    /**
     * isCanMoveUp is set from outside and enables the drag-up path; isCanClickLoadData stays true
     * only while a move-up gesture stays within 10 px of its down point, so release treats it as a
     * tap.
     */
    boolean isCanMoveUp = false, isCanClickLoadData = true;
    private ArticleScrollLayout detailLayout;

	public void setEnableAnim(boolean enableAnim) {
		this.enableAnim = enableAnim;
	}

	public ArticleScrollView(Context context) {
		super(context);

		init(context);
	}
	
	public ArticleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public ArticleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	private void init(Context context) {
		initScrollStopTask();
	}

	/**
	 * isStop is true when no stop poll is pending, newCheck is the poll interval in ms, and
	 * initialPosition is the scroll Y saved when the poll was posted.
	 */
	private boolean isStop = true;
	private int newCheck = 100;
	private Runnable scrollerTask;
	private int initialPosition;

	/**
	 * Each run compares the scroll Y with the value saved when it was posted; if they are equal,
	 * scrolling has stopped, so it posts detail_scroll_stop_state and ends, otherwise it re-posts
	 * itself through startScrollerTask.
	 */
	private void initScrollStopTask(){
		scrollerTask = new Runnable() {

			public void run() { 
				
				int newPosition = getScrollY(); 
				if(initialPosition - newPosition == 0){//has stopped
					LogTools.showLog("zjj", "-------ArticleScrollView Scroll Stop---------");

					isStop = true;
					NContext.getInstance().getNotificationCenter().postNotification("detail_scroll_stop_state", null);
					
				}else{ 
					LogTools.showLog("zjj", "ArticleScrollView Scroll newPosition:"+newPosition+" initialPosition:"+initialPosition);
					
					startScrollerTask();
				}  
			}   
		};
	}
	
	/**
	 * Clearing isStop keeps dispatchTouchEvent from posting a second poll while this one is
	 * pending.
	 */
	public void startScrollerTask(){
		isStop = false;
		
		initialPosition = getScrollY();  
		postDelayed(scrollerTask, newCheck);  
	}	
	
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Expects the scroll view's child to be a ViewGroup whose first child is the content
		// layout; with any other first child the header setup is skipped.
		ViewGroup scrollChild = (ViewGroup) getChildAt(0);
		View child = scrollChild.getChildAt(0);
		if (child instanceof ArticleScrollLayout) {
			if (null == detailLayout) {
				detailLayout = (ArticleScrollLayout) child;
			}

			if (null == mDetailTitleWhenNoImageLayout) {
				mDetailTitleWhenNoImageLayout = detailLayout.getArticleHead().getmDetailTitleWhenNoImageLayout();
				
				LogTools.showLog("abc", "mDetailTitleWhenNoImageLayout:"+mDetailTitleWhenNoImageLayout);
				
				if (null != mDetailTitleWhenNoImageLayout) {
					// The default height is the title layout's measured height capped at 58% of
					// the device height; e.g. a 1000 px title on a 1600 px screen gives min(1000,
					// 928) = 928.
					mIvDefaultHeight = Math.min(mDetailTitleWhenNoImageLayout.getMeasuredHeight(), (int) (DeviceConfig.getDeviceHeight() * 0.58f));
				}
			}

			if (null == mIv) {
				mIv = detailLayout.getArticleHead().getmIv();
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIv.getLayoutParams();

				if (lp != null) {
					// When the title layout yields a positive height, the image is resized to it;
					// otherwise the image's own layout height becomes the default.
					if (mIvDefaultHeight >0) {
						lp.height = mIvDefaultHeight;
						mIv.setLayoutParams(lp);
					} else {
						LogTools.showLog("abc", "mDetailTitleWhenNoImageLayout lp.height:"+lp.height);
						//以mIv的高度为准
						mIvDefaultHeight = lp.height;
					}
				}
			}
		}

	}

	public void setEnableScroll(boolean enableScroll) {
		this.enableScroll = enableScroll;
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mMoveUpCallBack) {
            //距离底部100以内即视为滚动到底部
            if (getChildAt(0).getMeasuredHeight() - 100 > 0 && getChildAt(0).getMeasuredHeight() - 100 <= getScrollY() + getHeight()) {
                // Fires on every scroll change inside that band, not once; e.g. with 3000 px of
                // content in an 800 px view, it fires from scrollY 1400 on.
                mMoveUpCallBack.onScrollBottom();
            }
			// Both onScrollChange overloads run on every scroll change, whether or not the bottom
			// was reached.
			mMoveUpCallBack.onScrollChange(enableScroll);
			mMoveUpCallBack.onScrollChange(l, t, oldl, oldt);
        }
        LogTools.showLog("zjj", "scrollY:"+getScrollY()+" l:"+l+" t:"+t+" oldl:"+oldl+" oldt:"+oldt);
    }

	public void setContentShow(boolean contentShow) {
		this.contentShow = contentShow;
	}

    public void setNetError(boolean netError) {
        this.netError = netError;
    }

    /**
	 * 步骤：
	 * 1. ACTION_DOWN 拿到初始化数据，取消图片动画
	 * 2. ACTION_MOVE 
	 * 		1). 可上移时，手指向上，整体上移
	 * 		2). 在顶部，下拉时，执行放大事件
	 * 		3). 不在顶部，恢复图片默认高度
	 * 3. ACTION_UP / ACTION_CANCEL 执行恢复事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With animation disabled, events go straight to ScrollView and none of the drag fields
		// change.
		if (!enableAnim) {
			return super.dispatchTouchEvent(ev);
		}
		
		float x = ev.getX(), y = ev.getY();
		int ac = ev.getAction();
		switch (ac) {
		//初始化数据
		case MotionEvent.ACTION_DOWN:
			oldX = x;
			oldY = y;

			//当手指按下时，动画应该停止
			if (null != mIv) {
				mIv.animate().cancel();
			}
			offsetY = 0;
            nOldY = y;

            // A new gesture measures move-up from its down point and re-arms the move-up path.
            if (isCanMoveUp) {
                isCanClickLoadData = true;
                canMoveUpOldY = y;
            }
            isCanMoveUpAgain = true;
			break;
		case MotionEvent.ACTION_MOVE:
            if (null != mMoveUpCallBack) {
                // Passes the Y change since the previous event, which is positive when the finger
                // moves down.
                mMoveUpCallBack.onScrollChange(getScrollY(), y - nOldY);
            }
			LogTools.showLog("pf", "----------mMoveUpCallBack :" + mMoveUpCallBack + " isCanMoveUp:" + isCanMoveUp +
					" isCanMoveUpAgain:" + isCanMoveUpAgain + " y < canMoveUpOldY:" + (y < canMoveUpOldY));
            nOldY = y;
            if (isCanMoveUp) {
                // Moving more than 10 px on either axis from the down point turns the gesture from
                // a tap into a drag.
                if (Math.abs(x - oldX) > 10 || Math.abs(y - oldY) > 10) {
                    isCanClickLoadData = false;
                }
            }


            // Move-up applies only when it is enabled, has not already fired in this gesture, and
            // the finger is above its start point.
            if (isCanMoveUpAgain && isCanMoveUp && y < canMoveUpOldY) {
                if (null != mMoveUpCallBack) {
                    mMoveUpCallBack.onStartMoveUpCallBack();
                }
				float tempY = y - canMoveUpOldY;
				// Within a fifth of the device height, the layout follows at 1/2.5 of the drag;
				// e.g. with a 2000 px screen (limit 400), a 200 px drag up gives translationY -80.
				if (-tempY <= DeviceConfig.getDeviceHeight() /  5) {
					LogTools.showLog("pf", "----------CanMove TranslationY :" + tempY / 2.5f);
					if (null != detailLayout) {
						detailLayout.setTranslationY(tempY / 2.5f);
					}
				} else {
					// Past the limit, the start point is moved so that the drag measured from it
					// equals the limit at the current finger position.
					canMoveUpOldY = y + DeviceConfig.getDeviceHeight() /  5;
					LogTools.showLog("pf", "----------CanMove canMoveUpOldY :" + canMoveUpOldY);
				}

                // Crossing the limit fires onMoveUpCallBack; with the network available the path
                // is disarmed for the rest of the gesture, otherwise a further drag up can fire it
                // again.
                if (-tempY > DeviceConfig.getDeviceHeight() /  5 && null != mMoveUpCallBack) {
                    mMoveUpCallBack.onMoveUpCallBack();
                    isCanClickLoadData = false;
					if (NetWorkUtil.isNetworkAvailable(getContext())) {
						isCanMoveUpAgain = false;
						canMoveUpOldY = 0;
					}
                }
                isStartMoveUp = true;
                // The move-up path skips stretching and the scroll-start check, but the event
                // still reaches ScrollView.
                break;
            } 
            if (!isStartMoveUp) {
				oldOffsetY = offsetY;
				// The stretch is the pull from the down point divided by SCALE_ELASTICITY, plus
				// any height left from a release animation; e.g. a 100 px pull with dying 0 gives
				// offsetY 40.
				offsetY = (-oldY + y) / SCALE_ELASTICITY + dying;
				RelativeLayout.LayoutParams lp = null;
				if (null != mIv) {
					lp = (RelativeLayout.LayoutParams) mIv.getLayoutParams();
				}
				if (null != lp) {
					if (getScrollY() <= 5) {// 允许滑动一点
						// Stretching applies only while the image height is at least the default
						// and below 5.5 times it; outside that range the previous offset is kept
						// and the height is left as is.
						if (lp.height >= mIvDefaultHeight * 5.5f || lp.height < mIvDefaultHeight) {
							offsetY = oldOffsetY;
						} else {
							lp.height = (int) (mIvDefaultHeight + offsetY);
							mIv.setLayoutParams(lp);
							isScale = true;
							// 放大时不再向下分发事件
							return false;
						}
					} else {
						// Once scrolled past 5 px, all drag state resets to this point and the
						// image returns to its default height, so a later stretch starts from
						// zero.
						offsetY = 0;
						oldOffsetY = 0;
						oldY = y;
						dying = 0;
						lp.height = mIvDefaultHeight;
						if (null != mIv) {
							mIv.setLayoutParams(lp);
						}
						isScale = false;
					}

				}
			}
            //滚动停止后重新开始滚动时 要发送一个通知
            if (isStop && getScrollY() > 0) {
                NContext.getInstance().getNotificationCenter().postNotification("detail_scroll_start_state", null);
                startScrollerTask();
            }
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, a stretched image animates back from its current offset.
			if (isScale) {
				scale(offsetY);
				offsetY = 0;
			}

			// A move-up gesture that stayed a tap also fires onMoveUpCallBack.
			if (isCanMoveUp && isCanClickLoadData && null != mMoveUpCallBack) {
				mMoveUpCallBack.onMoveUpCallBack();
			}
            // The content layout animates back to zero on every release, and the move-up state is
            // reset for the next gesture.
            moveUpToDefault();
            isCanClickLoadData = false;
			canMoveUpOldY = 0;
			isCanMoveUpAgain = true;
			isStartMoveUp = false;
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

    /**
     * Limits onMoveUpCallBack to once per gesture; it is set true on down and up, and false after
     * firing with the network available or when the layout is animated back.
     */
    boolean isCanMoveUpAgain = false;
    MoveUpCallBack mMoveUpCallBack;

	private void imageMove(float offsetY) {
		if (null != mIv) {
			mIv.setTranslationY(offsetY);
		}
		//mDetailTitleWhenNoImageLayout这个控件跟随图片一起移动，又不占用控件空间
		if (null != mDetailTitleWhenNoImageLayout) {
			mDetailTitleWhenNoImageLayout.setTranslationY(offsetY);
		}
	}
	
	
	/**
	 * Shrinks the stretch over 200 ms inside the interpolator: at progress p the remaining stretch
	 * is offsetY·(1−√p)², so 40 px at p = 0.25 leaves 10 px. That value is stored in dying, so a
	 * touch that cancels the animation resumes from it.
	 */
	private void scale(final float offsetY) {
		if (null != mIv) {
			mIv.animate().setInterpolator(new DecelerateInterpolator() {
				@Override
				public float getInterpolation(float input) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIv.getLayoutParams();
					if(lp != null){
						dying = (float) (offsetY * Math.pow(1 - Math.sqrt(input), 2));
						lp.height = (int) (mIvDefaultHeight + dying);
						mIv.setLayoutParams(lp);
					}
					return (float) Math.pow(1 - Math.sqrt(input), 2);
				}
			}).setDuration(200).start();
		}
	}

    public void setmMoveUpCallBack(MoveUpCallBack mMoveUpCallBack) {
        this.mMoveUpCallBack = mMoveUpCallBack;
    }

    /**
     * Receives move-up, bottom and scroll events from this view; only one listener is held at a
     * time.
     */
    interface MoveUpCallBack {
		void onMoveUpCallBack();
		void onScrollBottom();
		void onScrollChange(int l, int t, int oldl, int oldt);
		void onScrollChange(int scrollY, float dy);
        void onScrollChange(boolean enableScroll);
        void onStartMoveUpCallBack();
    }

    public boolean isCanMoveUp() {
        return isCanMoveUp;
    }

    public void setCanMoveUp(boolean isCanMoveUp) {
        this.isCanMoveUp = isCanMoveUp;
    }

    /**
     * Animates the content layout back only while a move-up drag is in progress.
     */
    public void resetMoveUpState() {
        if (isStartMoveUp) {
            moveUpToDefault();

        }
    }

    /**
     * Also disarms move-up until the next down or up event.
     */
    private void moveUpToDefault() {
        isCanMoveUpAgain = false;
        if (null != detailLayout) {
            detailLayout.animate().translationY(0).setDuration(150).setInterpolator(new DecelerateInterpolator(0.98f))
                    .start();
        }
    }
}
