/*
 * Shows the interest list passed in under "user_interests_data" in a draggable grid and hands that
 * list, plus the adapter's deleted interests, back to the caller. onCreate reads the intent before
 * it builds the ChannelAdapter, so the adapter gets the passed list. A back key press ends in
 * returnResult, which sets result code 100 and finishes.
 */
package com.alnedex.xiaozhi.channel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.alnedex.se.interest.UserInterest;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.channel.adapter.ChannelAdapter;
import com.alnedex.xiaozhi.channel.widget.ChannelDragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理
 * 
 * @ClassName ChannelManagerActivity
 */
public class ChannelManagerActivity extends BaseActivity {


	// 频道
	private ChannelDragGridView gridView;
	private List<UserInterest> userInterests = null;

	private ChannelAdapter adapter = null;


	// 取出传入的数据
	private void loadIntentData() {
		if (getIntent() != null) {
			Intent intent = getIntent();
            // If the extra is absent, the list stays null and the adapter is built with null.
            userInterests = intent.getParcelableArrayListExtra("user_interests_data");
		}

	}

	public void returnResult() {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("user_interests_data",
				(ArrayList<? extends Parcelable>) userInterests);
		intent.putParcelableArrayListExtra("delete_interests_data",
				(ArrayList<? extends Parcelable>) adapter.getDeletedInterests());
		// Result code 100 is the value ChannelShowActivity.onActivityResult checks before it reads
		// both lists back; the user list was read as an ArrayList, so its cast holds.
		setResult(100, intent);
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_manager);
		gridView = (ChannelDragGridView) findViewById(R.id.drag_gridView);
		// 取出传入的数据
		loadIntentData();
		// Must run after loadIntentData, because the adapter is given whatever list that call left
		// in userInterests.
		adapter = new ChannelAdapter(this,userInterests);
		gridView.setAdapter(adapter);


		// 返回
		ImageView returnImageView = (ImageView) findViewById(R.id.imageview_reutrn);
		OnClickListener listener = new ReturnClickListener(this);
		returnImageView.setOnClickListener(listener);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Consuming the back press here replaces the default finish, so leaving by the back key
		// always goes through returnResult with a result set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 返回数据
			returnResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

}
