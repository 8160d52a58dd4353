/*
 * Lets the user edit interests outside the guide, using a single interest page in a vertical pager
 * and a back arrow that closes the activity. Saving happens on destruction: onDestroy calls the
 * listener's onSave, which uploads the page's interest set and broadcasts a channel change when
 * the upload succeeds. finish() posts the broadcast that removes the guide entry only when the
 * network is available, and shows a toast otherwise.
 */
package com.alnedex.newpiflow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.userguide.UserGuideFragmentSelectInterestNew;
import com.alnedex.newpiflow.widget.VerticalViewPager;
import com.alnedex.newpiflow.widget.main.PiScrollView;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.biz.InterestBiz;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.event.Event;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.Set;

public class SelectInterestChangeActivity extends Activity {
	private String TAG = "SelectInterestChangeActivity";
	private ViewGroup main;
	private VerticalViewPager verticalViewPager;
	private UserGuideFragmentSelectInterestNew interest;
	private ArrayList<View> views;
	private InterestBiz mInterestMgr;
	private AUserGuideListener mListener;
	private PagerAdapter adapter;
	private PiflowInfoManager mPiflowInfoManager;
	private ImageView backImg;
	private TextView backTv;
	private int fromTo;
	private static final String INTEREST_HASH_CODE = "INTEREST_HASH_CODE";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initInterestView, which looks up the pager and the root
		// group in it.
		setContentView(R.layout.yc_interest);
		new SlidingLayout(this);
		
		// initInterestView fills views before setInterestData builds the adapter, whose getCount
		// and instantiateItem read that list.
		initInterestView();
		setInterestData();
		checkInterestCatalog();
		
		backImg = (ImageView) findViewById(R.id.iv_back);
		backImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initInterestView() {
		views = new ArrayList<View>(3);
		if(mPiflowInfoManager == null){
			mPiflowInfoManager = new PiflowInfoManager(this);
		}
		mInterestMgr =  InterestBiz.newInstance(this);
    	mListener = new AUserGuideListener();
    	main = (ViewGroup)findViewById(R.id.interest_main_group);
    	verticalViewPager = (VerticalViewPager)findViewById(R.id.interest_Viewpage);
    	interest = new UserGuideFragmentSelectInterestNew(this);
    	// Starts from the gender InterestBiz has stored, since this screen has no gender page.
    	interest.init(mPiflowInfoManager, mInterestMgr, mListener, mInterestMgr.getGender(), false);
		views.add(interest);
	}
	
	private void setInterestData() {
		// Same adapter pattern as the guide screen: the page views are their own keys, so
		// instantiateItem attaches the view and destroyItem detaches it. With one page, getCount
		// is 1.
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
	
	/**
	 * Check if need to update interest data
	 */
	public void checkInterestCatalog() {
		
		InterestBiz interestBiz = InterestBiz.newInstance(this);
		
		boolean isFirst = Tools.getBooleanInformain("FIRST_GET_INTEREST", true,
				this);
		
		LogTools.showLogH("是否需要更新 = " + isFirst);
		
		if (isFirst) {
			needUpdate(interestBiz);
		} else {
			
			int hashCode = mPiflowInfoManager.getInterestCatalogHashCodeOnServer();
			int local_hashcode = interestBiz.getHashCode();
			if (hashCode == local_hashcode) {
			}
		}
	}
	
	private void needUpdate(InterestBiz interestBiz) {
		
	}

	public class AUserGuideListener implements UserGuideListener
	{
		/**
		 * Holds the boolean returned by the last saveCustomInterest call. It stays false until
		 * onSave has run, so onFinish sends nothing before that.
		 */
		private boolean isChangeUI;
		
		public AUserGuideListener(){

		}

		@Override
		public void onNextStep() {

		
		}

		@Override
		public void onFinish() {
			if(isChangeUI){
				Intent it = new Intent(PiScrollView.CHANGE_CHOOSE_CHANNEL);
				sendBroadcast(it);
			}
		}

		@Override
		public void onSave() {
			// Nothing is saved once interest has been released and set to null.
			if(interest != null) {
				final Set<String> interestList =interest.getInterest();
				
				// The result of saveCustomInterest is kept for onFinish. A successful upload
				// broadcasts the channel change without the "first" extra that the guide flow
				// sends.
				isChangeUI = mInterestMgr.saveCustomInterest(interestList, new DownloadCallback<Result>() {

					@Override
					public void onSuccess(Result data) {
						Intent it = new Intent(PiScrollView.CHANGE_CHOOSE_CHANNEL);
						sendBroadcast(it);
					}

					@Override
					public void onFailure(String strMsg) {
						
					}
				});
			}
		}

	}
	
	 public interface UserGuideListener
	 {
		 void onFinish();
         void onSave();
		 void onNextStep();

	 }
	

	@Override
	public void finish() {
		// Without a network, only a toast is shown and the guide-entry broadcast is skipped; the
		// activity closes in both cases.
		boolean isNetworkStatus = NetWorkUtil.isNetworkAvailable(this);
		if(!isNetworkStatus){
			ToastTools.showToast(this, R.string.network_exception);
		}else{	
			NContext.getInstance()
	        .getNotificationCenter()
	        .postBroadcast(this, Event.BROADCAST_RECEIVER_MASTER_VIEW, "REMOVE_USER_GUIDE_ENTRY", null);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// onSave must run before interest is released, because it reads the selected set from
		// interest and does nothing once that field is null.
		if( mListener!=null){
			mListener.onSave();
		}
		mInterestMgr = null;
        if(interest != null) {
            interest.release();
            interest = null;
        }
		super.onDestroy();
	}

}
