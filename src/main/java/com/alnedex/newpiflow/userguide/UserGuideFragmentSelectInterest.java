/*
 * Interest-selection step of the user guide, also used for returning users (mIsFreshUser false).
 * initMember takes the gender-specific list from the catalog; for returning users it marks
 * selections from the saved custom interests, fetching them first if they are absent. initView
 * inflates the layout and, 10 ms later on a shared handler, preloads local bitmaps for file-backed
 * interests into mBitmapMap before attaching the adapter. Taps toggle each Interest's selected
 * flag while mSelectedInterestSize keeps at least one selected. getInterest collects the selected
 * names, and release frees the views and recycles the preloaded bitmaps.
 */
package com.alnedex.newpiflow.userguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.activity.SelectInterestActivity;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.se.NContext;
import com.alnedex.se.biz.InterestBiz;
import com.alnedex.se.callback.AsyncCallback;
import com.alnedex.se.model.Interest;
import com.alnedex.se.model.InterestByGender;
import com.alnedex.se.tools.DirUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.tools.ResUtil;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserGuideFragmentSelectInterest extends RelativeLayout {

	private String TAG = "UserGuideFragmentSelectInterest";
	
	private SelectInterestActivity.UserGuideListener mListener;
	private InterestBiz mInterestMgr;
	private InterestByGender mInterestByGender;
	private List<Interest> mCurrentInterestList;
	private boolean mIsFreshUser;

	// 0-男 1-女 -1-保密
	private int mGender = -1;
	private int mSelectedInterestSize;
	
	private UserGuideFragmentSelectGender mUserGuideFragmentSelectGender;

	private TextView mTitleTextview;
	private TextView mTitleSubTextview;
	private GridView mGridView;
	private ListAdapter mListAdapter;
	/**
	 * Keyed by interest name. It is filled only by the delayed preload in initView, read by
	 * setImage, and its bitmaps are recycled in release.
	 */
	Map<String, Bitmap> mBitmapMap = new HashMap<String, Bitmap>();

	public UserGuideFragmentSelectInterest(Context context) {
		super(context);
	}

	public UserGuideFragmentSelectInterest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserGuideFragmentSelectInterest(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(InterestBiz mgr,
			SelectInterestActivity.UserGuideListener listener, int gender, 
			boolean isFreshUser) {
		
		mListener = listener;
		mIsFreshUser = isFreshUser;
		mInterestMgr = mgr;
		mGender = gender;

		// initMember has to set mCurrentInterestList before initView, because the delayed runnable
		// and the adapter both read it.
		initMember();
		initView();
	}

	private void initMember() {
		mInterestByGender = mInterestMgr.getInterestCatalog();
		setGender(mGender);
		
		// Fresh users keep whatever selection flags the catalog's list already holds.
		if(!mIsFreshUser) {
			initForSelectInterestActivity();
		}
	}

	private void initView() {
		View v = inflate(getContext(), R.layout.user_guide_select_interest, this);
		v.setBackgroundColor(0xfff7f7f7);

		mTitleTextview = (TextView) v.findViewById(R.id.user_guide_select_gender_male_title_textview);
		mTitleSubTextview = (TextView) v.findViewById(R.id.user_guide_select_gender_male_sub_title_textview);
		TextViewTools.setTextViewSizeByComplexUnitPx(getContext(), mTitleSubTextview, 11.33f);

		mGridView = (GridView) v.findViewById(R.id.user_guide_select_interest_gridview);

		Button button = (Button) v.findViewById(R.id.user_guide_select_interest_button);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a network, only a toast is shown. Otherwise the listener gets onSave and
				// then onNextStep, in that order, provided it is still set.
				if(!NetWorkUtil.isNetworkAvailable(getContext())) {
					ToastTools.showToast(getContext(), R.string.network_exception);
				} else {
					if (mListener != null) {
						mListener.onSave();
						mListener.onNextStep();
					}
				}
				
			}
		});
		
		if (!mIsFreshUser) {
			button.setText(R.string.save_host_button_text);
		}
		
		// The adapter is attached only inside this runnable, so the grid stays empty for at least
		// 10 ms. Any setGender call before then skips notifyDataSetChanged because mListAdapter is
		// still null.
		NContext.getInstance().getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				// load interest images from local files when paths are not drawable resources
				int size = mCurrentInterestList.size();
				if (size > 0) {
					Interest interest = mCurrentInterestList.get(0);
					// The first interest's path type decides for the whole list. If it is 0, no
					// files are read and every cell uses a drawable.
					if (interest.getPathType() != 0) {
						for (int i = 0; i < size; ++i) {
							interest = mCurrentInterestList.get(i);
							String fileName = DirUtils.getIntersetImagePathFromUrl(getContext(), interest.getPath());
							File file = new File(fileName);
							// The first missing file stops the loop. For example, if the files for
							// items 0 to 2 exist and item 3's does not, only 0 to 2 get bitmaps,
							// and every later cell shows no image.
							if (!file.exists()) {
								LogTools.e(TAG, "load interest image file failed, file not exist");
								break;
							}
							Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
							// Two interests with the same name share one entry, and the later one
							// wins.
							mBitmapMap.put(interest.getName(), bitmap);
						}
					}
				}
				
				mListAdapter = new ListAdapter(getContext());
				mGridView.setAdapter(mListAdapter);
				mGridView.setOnItemClickListener(new ItemClickListener());
			}
		}, 10L);
	}

	/**
	 * Returns null for an empty list. Otherwise it returns the names with a selected flag above 0,
	 * which may be an empty set.
	 */
	public Set<String> getInterest() {
		int size = mCurrentInterestList.size();
		Set<String> set = null;
		if (0 == size) {
			return set;
		}

		set = new HashSet<String>(size);
		for (int i = 0; i < size; ++i) {
			if (mCurrentInterestList.get(i).getSelected() > 0) {
				set.add(mCurrentInterestList.get(i).getName());
			}
		}
		return set;
	}
	
	/**
	 * Gender values other than 0, 1 and -1 keep the current list. The selected count is recomputed
	 * from the chosen list, and the grid is refreshed only once its adapter exists.
	 */
	public void setGender(int gender) {

		if (0 == gender) {
			mCurrentInterestList = mInterestByGender.getManInterests();
		} else if (1 == gender) {
			mCurrentInterestList = mInterestByGender.getWomenInterests();
		} else if (-1 == gender) {
			mCurrentInterestList = mInterestByGender.getUnknownInterests();
		}

		
		mSelectedInterestSize = getSelectedInterestSize();
		if(mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	private void initForSelectInterestActivity() {
		if(mInterestMgr != null) {
			// When a saved set exists, each item is marked 1 or 0 according to whether its name is
			// in the set.
			Set<String> interests = mInterestMgr.getCustomInterest();

			if(interests != null) {
				int size = mCurrentInterestList.size();
				for(int i = 0; i < size; ++i) {
					Interest interest = mCurrentInterestList.get(i);
					
					if(interests.contains(interest.getName())) {
						interest.setSelected(1);
					} else {
						interest.setSelected(0);
					}
				}
				mSelectedInterestSize = interests.size();
			} else {
				// With no saved set, a refresh is requested. On success this method runs again and
				// refreshes the grid if its adapter is attached. A timeout does nothing, and a
				// failure is only logged.
				mInterestMgr.updateCustomInterest(new AsyncCallback() {
					
					@Override
					public void onTimeout() {
						
					}
					
					@Override
					public void onSuccess(Bundle bundle) {
						
						initForSelectInterestActivity();
						if(mListAdapter != null) {
							mListAdapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void onFailed(int errorCode, Bundle bundle) {
						LogTools.e(TAG, "updateCustomInterest failed");
					}
				});
			}
		}
	}
	
	/**
	 * Counts only flags equal to 1, and returns 0 when no list has been chosen yet.
	 */
	private int getSelectedInterestSize() {
		
		int sum = 0;
		if(mCurrentInterestList == null) {
			return sum;
		}
		
		int size = mCurrentInterestList.size();
		for(int i = 0; i < size; ++i) {
			if(mCurrentInterestList.get(i).getSelected() == 1) {
				++sum;
			}
		}
		
		return sum;
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// This is the holder that getView stored as the cell's tag.
			GridItemViewModel model = (GridItemViewModel) view.getTag();
			Interest interest = mCurrentInterestList.get(position);
			
			int select = interest.getSelected();
			if(select == 0) {
				select = 1;
				++mSelectedInterestSize;
				model.selectedImageView.setVisibility(View.VISIBLE);
			} else {
				// Uses the running counter rather than a recount. When it is 1, deselecting is
				// refused so at least one interest stays selected.
				if(mSelectedInterestSize == 1) {
					ToastTools.showToast(getContext(), 
							R.string.user_guide_select_interest_no_selected);
					return;
				}
				select = 0;
				--mSelectedInterestSize;
				model.selectedImageView.setVisibility(View.GONE);
			}
			interest.setSelected(select);
		}

	}

	class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return mCurrentInterestList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			GridItemViewModel model;
			// Child views are looked up once when a cell is inflated and cached in a
			// GridItemViewModel tag. Reused cells read the tag instead.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.user_guide_select_interest_gridview_item, null);
				ImageView bkg = ((ImageView) convertView.findViewById(R.id.user_guide_select_interest_item_imageview));
				ImageView selectedView = (ImageView) convertView.findViewById(R.id.user_guide_select_interest_item_mask_imageview);
				TextView tv = (TextView) convertView.findViewById(R.id.tv_user_guide_select_interest_item_name);

				model = new GridItemViewModel();
				model.imageView = bkg;
				model.selectedImageView = selectedView;
				model.nameTextView = tv;

				convertView.setTag(model);
			} else {
				model = (GridItemViewModel) convertView.getTag();
			}

			Interest interest = mCurrentInterestList.get(position);
			model.nameTextView.setText(interest.getName());
			TextViewTools.setTextViewSizeByComplexUnitPx(getContext(), model.nameTextView, 14);

			setImage(interest, model.imageView, model.selectedImageView);
			return convertView;
		}

	}

	class GridItemViewModel {
		public ImageView imageView;
		public ImageView selectedImageView;
		public TextView nameTextView;
	}
	
	private void setImage(Interest interest, ImageView imageView, ImageView selectedImageView) {
		LogTools.d(TAG, "getView fileName:" + interest.getName() + " isSelected:" + interest.getSelected()
				+ ", path type = " + interest.getPathType());
		// Path type 0 means a bundled drawable name; otherwise only bitmaps preloaded into
		// mBitmapMap are shown, and a miss clears the recycled cell's image.
		if(interest.getPathType() == 0) {
				imageView.setImageResource
					(ResUtil.getResIdByString(R.drawable.class, interest.getPath()));
		} else {
			String name = interest.getName();
			if (mBitmapMap.containsKey(name)) {
				imageView.setImageBitmap(mBitmapMap.get(name));
			} else {
				imageView.setImageDrawable(null);
			}
		}
		
		// Values other than 0 and 1 leave the mask as the recycled cell last had it.
		if(interest.getSelected() == 0) {
			selectedImageView.setVisibility(View.GONE);
		} else if(interest.getSelected() == 1) {
			selectedImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Empties each grid child that is a ViewGroup, then drops the grid reference. The adapter
	 * stays set on the grid.
	 */
	public void releaseView() {
		if (mGridView != null) {
			int count = mGridView.getChildCount();
			LogTools.showLog("guide", "mGridView childCount:" + count);
			View childView;
			for (int i = 0; i < count; ++i) {
				childView = mGridView.getChildAt(i);
				if (childView instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) childView;
					viewGroup.removeAllViews();
				}
			}
			
			mGridView = null;
		}
	}
	
	/**
	 * Order: first the views, then the list obtained from the catalog is emptied in place, then
	 * the references are dropped and the bitmaps recycled. After this, getInterest returns null
	 * because the list is empty.
	 */
	public void release() {
		releaseView();
		if (null != mCurrentInterestList) {
			mCurrentInterestList.clear();
		}
		mListener = null;
		mGridView = null;
		mListAdapter = null;
		
		if (null != mInterestMgr) {
			mInterestMgr = null;
		}
		
		if (null != mInterestByGender) {
			mInterestByGender = null;
		}
		
		if (null != mBitmapMap) {
			Iterator<Map.Entry<String, Bitmap>> iter = mBitmapMap.entrySet().iterator();
			Map.Entry<String, Bitmap> entry;
			while (iter.hasNext()) {
				entry = iter.next();
				// decodeFile yields null for unreadable images
				if (entry.getValue() != null) {
					entry.getValue().recycle();
				}
			}
			mBitmapMap.clear();
			mBitmapMap = null;
		}
	}
}
