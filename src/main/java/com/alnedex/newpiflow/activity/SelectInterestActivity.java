/*
 * Runs the interest-selection guide as a vertical pager of one or two pages. When the launching
 * intent sets "showGender", a gender page comes first and the interest page second. The pages
 * report back through an AUserGuideListener, which moves the pager forward after a gender choice,
 * saves the choices and closes the activity. With the gender page shown, closing is staged: a
 * splash view slides in over the pager, plays after a one-second delay, and only its end triggers
 * onFinish. Otherwise onFinish runs at once, and finish() releases the pages and posts a broadcast
 * that removes the guide entry.
 */
package com.alnedex.newpiflow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnedex.newpiflow.userguide.UserGuideFragmentSelectGender;
import com.alnedex.newpiflow.userguide.UserGuideFragmentSelectInterest;
import com.alnedex.newpiflow.widget.SplashView;
import com.alnedex.newpiflow.widget.VerticalViewPager;
import com.alnedex.newpiflow.widget.main.PiScrollView;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.biz.InterestBiz;
import com.alnedex.se.callback.AsyncCallback;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.event.Event;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.Set;

public class SelectInterestActivity extends Activity{
	
	private String TAG = "SelectInterestActivity";
	private ViewGroup main;
	private VerticalViewPager verticalViewPager;
	private UserGuideFragmentSelectInterest interest;
	private UserGuideFragmentSelectGender gender;
	private ArrayList<View> views;
	private InterestBiz mInterestMgr;
	private AUserGuideListener mListener;
	private PiflowInfoManager mPiflowInfoManager;
	/**
	 * Read once in onCreate from the intent extra, defaulting to false. It decides whether the
	 * gender page and the splash view are created at all, so gender and splashView stay null when
	 * it is false.
	 */
	private boolean showGender;
	private SplashView splashView;
	private PagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		// Holds the pager's pages in display order. At most two are added, with the gender page at
		// index 0 when it is shown.
		views = new ArrayList<View>(3);
		showGender =intent.getBooleanExtra("showGender", false);
		if(mPiflowInfoManager == null){
			mPiflowInfoManager = new PiflowInfoManager(this);
		}
		overridePendingTransition(R.anim.activity_anim_zoom_in, R.anim.activity_anim_zoom_out);
		mInterestMgr =  InterestBiz.newInstance(this);
    	mListener = new AUserGuideListener();
    	setContentView(R.layout.ya_main_interest_layout);
    	main = (ViewGroup)findViewById(R.id.interest_main_group);
    	verticalViewPager = (VerticalViewPager)findViewById(R.id.interest_Viewpage);
    	
    	// The gender page is added before the interest page, so it takes position 0 and the
    	// interest page becomes position 1.
    	if(showGender){
    		gender = new UserGuideFragmentSelectGender(this);
    		gender.init(-1, mListener);
    		views.add(gender);
    	}
    	interest = new UserGuideFragmentSelectInterest(this);
    	// The interest page starts with the gender stored by InterestBiz, and onGenderSelected
    	// overwrites it once the user picks one.
    	interest.init(mInterestMgr, mListener, mInterestMgr.getGender(), false);
		views.add(interest);
		if(showGender){
			// The splash view is created only in guide mode. It is added to the root group hidden
			// and made visible in onNextStep.
			initSplashView();
		}
		// The adapter hands out the prebuilt views themselves as page keys, so isViewFromObject
		// compares by identity and destroyItem just detaches the view. getCount follows the list
		// size, which is 1 or 2.
		adapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {				
				container.addView(views.get(position));
				return views.get(position);
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}
			@Override
			public int getCount() {
				return views.size();
			}
		};
		verticalViewPager.setAdapter(adapter);
	}
	
	private void initSplashView() {
		splashView = new SplashView(this);
		splashView.setRemoveFromParentOnEnd(true);
		splashView.setSplashBackgroundColor(getResources().getColor(R.color.splash_bg));
		splashView.setSingleCircleColor(getResources().getColor(R.color.aqua));
		splashView.setRotationRadius(getResources().getDimensionPixelOffset(R.dimen.splash_rotation_radius));
		splashView.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.splash_circle_radius));
		splashView.setRotationDuration(getResources().getInteger(R.integer.splash_rotation_duration));
		splashView.setSplashDuration(getResources().getInteger(R.integer.splash_duration));
		splashView.setCircleColors(getResources().getIntArray(R.array.splash_circle_colors));
		
		main.addView(splashView);
		// Added now but kept GONE so the pager stays visible until onNextStep reveals the splash.
		splashView.setVisibility(View.GONE);
	}

    /**
     * Ends the guide. In guide mode it waits 1000 ms, plays the splash and calls onFinish from the
     * splash's end callback; otherwise it calls onFinish right away.
     */
    private void loadingDataEnded() {
        if(showGender){
        	
        	// Posted on the interest page view, so the task runs on the UI thread after 1000 ms.
        	interest.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// finish() sets splashView to null, so if the activity closed during the
					// one-second wait, the delayed task returns without touching it.
					if (splashView == null) {
						return;
					}
					splashView.splashAndDisappear(new SplashView.ISplashListener() {
	                    
	                    public void onStart() {
	                    }

	                    public void onUpdate(float progress) {
	                    }

	                    public void onEnd() {
	                    	mListener.onFinish();
	                    }
	                    
	                });
				}
			}, 1000);
        }else{

        	mListener.onFinish();
        }
    }


	@Override
	public void onDestroy() {
		// If finish() ran first, it has already released interest and set it to null, so this
		// check skips a second release.
		mInterestMgr = null;
        if(interest != null) {
            interest.release();
            interest = null;
        }
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Tells the master view through the notification center to drop the user guide entry
		// before the activity goes away.
		NContext.getInstance()
        .getNotificationCenter()
        .postBroadcast(this, Event.BROADCAST_RECEIVER_MASTER_VIEW, "REMOVE_USER_GUIDE_ENTRY", null);

		
		mInterestMgr = null;
        if(interest != null) {
            interest.release();
            interest = null;
        }
        if(gender !=null){
        	gender.release();
        	gender =null;
        }
        if(splashView != null) {
        	splashView = null;
        }
		super.finish();
		// Called after super.finish() so the zoom animation also applies to the closing
		// transition, matching the one set in onCreate.
		overridePendingTransition(R.anim.activity_anim_zoom_in, R.anim.activity_anim_zoom_out);
	}

	/**
	 * Callbacks the guide pages use to drive this activity.
	 */
	public interface UserGuideListener
		{
	        public void onGenderSelected();
	        public void onFinish();
	        public void onSave();
	        public void onNextStep();
		}
	
	/**
	 * Shared by both pages. It reads the activity's fields directly, so it relies on onCreate
	 * having built them.
	 */
	public class AUserGuideListener implements UserGuideListener
		{
			
			public AUserGuideListener(){

			}

			@Override
			public void onGenderSelected() {
				
				// Copies the chosen gender into the interest page, then moves the pager one page
				// on, from 0 to 1 in guide mode.
				interest.setGender(gender.getGender());
				verticalViewPager.setCurrentItem(verticalViewPager.getCurrentItem()+1);
			}

			
			@Override
			public void onFinish() {
				// Broadcasts the channel-change action with "first" set to true, then closes the
				// activity through finish().
				LogTools.showLog(TAG,"first save interest success");	
				Intent it = new Intent(PiScrollView.CHANGE_CHOOSE_CHANNEL);
				it.putExtra("first", true);
				sendBroadcast(it);
				finish();
			}


			@Override
			public void onNextStep() {
				// In guide mode the splash view slides in with the up_show animation and becomes
				// visible. When that animation ends, the pager is hidden so only the splash
				// remains.
				if(showGender){
		    		Animation animation = AnimationUtils.loadAnimation(SelectInterestActivity.this, R.anim.up_show);
		    		animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
				    		verticalViewPager.setVisibility(View.GONE);

						}
					});
		    		splashView.startAnimation(animation);
					splashView.setVisibility(View.VISIBLE);
		    	}
		    	// Runs in both modes; the splash delay inside it applies only in guide mode.
		    	loadingDataEnded();
				
			}

			@Override
			public void onSave() {
				final Set<String> interestList =interest.getInterest();
				// The gender is saved only when the gender page exists, and its callback ignores
				// every result.
				if( gender!=null){
					mInterestMgr.saveGender(gender.getGender(), new AsyncCallback() {
						
						@Override
						public void onTimeout() {
							
						}
						
						@Override
						public void onSuccess(Bundle bundle) {
							
						}
						
						@Override
						public void onFailed(int errorCode, Bundle bundle) {
							
						}
					});
				}
			
				mInterestMgr.saveCustomInterest(interestList, new DownloadCallback<Result>() {

					@Override
					public void onSuccess(Result data) {
						
						// In guide mode the channel-change broadcast is left to onFinish, so it is
						// sent here only outside the guide; this keeps the same action from being
						// sent twice.
						if (!showGender) {// 如果不是新手引导时的联网
							LogTools.showLog(TAG, "first save interest success");
							Intent it = new Intent(PiScrollView.CHANGE_CHOOSE_CHANNEL);
							it.putExtra("first", true);
							sendBroadcast(it);
						}
					}

					@Override
					public void onFailure(String strMsg) {
						LogTools.e(TAG, "interest mgr, upload custom interest failed");
					}
				});
				
			}

		}
	
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        boolean flag = false;  
	        // On the second page, Back steps the pager to the first page and returns false without
	        // passing the key to super.onKeyDown. Every other key and page goes to the default
	        // handling. Index 1 exists only in guide mode, where the list holds two pages.
	        if(keyCode == KeyEvent.KEYCODE_BACK && verticalViewPager.getCurrentItem()==1){
	        	verticalViewPager.setCurrentItem(0);
	        }else  
	            flag = super.onKeyDown(keyCode, event);  
	        return flag;  
	    }  
	 
}
