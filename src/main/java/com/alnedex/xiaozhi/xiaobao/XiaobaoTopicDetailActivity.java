/*
 * Shows one topic's feed. onCreate reads a XiaobaoDetail from the launching intent under
 * "xiaobao_detail", builds an XzTabloidFragment for its topicId, then wires the header buttons,
 * attaches the fragment and sets the "#topic" title. When the extra is missing or has another
 * type, it only shows a toast, so no listener is set and no fragment is attached. Both the back
 * button and the system back key call cacheDetails on the fragment. The edit button forwards the
 * same detail to the camera screen.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.camera2.RealCameraActivity;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.main.fragment.XzTabloidFragment;


public class XiaobaoTopicDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton editButton;
	private TextView titleView;
	
	private XiaobaoDetail detail;
	private XzTabloidFragment tabloidFragment;
	
	
	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.activity_xiaobao_topic_detail_back_img);
		editButton = (ImageButton) findViewById(R.id.activity_xiaobao_topic_detail_edit);
		titleView = (TextView) findViewById(R.id.activity_xiaobao_topic_detail_title_topic);
		
		editButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// Must run after onCreate has created tabloidFragment, because addFragment silently skips
		// a null fragment.
		addFragment(this.tabloidFragment);
	}
	
	private void addFragment(Fragment fragment) {
		if (fragment != null) {
			try {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// The tag is the fragment's simple class name, so the fragment can later be found
				// by that name.
				ft.add(R.id.activity_xiaobao_topic_detail_content, fragment, fragment.getClass().getSimpleName());
				// commit throws IllegalStateException once the activity state has been saved; the
				// catches below only log it, and the fragment then stays unattached.
				ft.commit();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void bindTitle() {
		if (detail != null) {
			titleView.setText("#" + detail.topic);
		}
	}
	
	private void showNoData() {
		ToastUtils.show(this, "无数据！", 0);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The null check covers the no-data path, where onCreate never creates the fragment.
		if (this.tabloidFragment != null) {
			this.tabloidFragment.cacheDetails();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_xiaobao_topic_detail_back_img:
			this.tabloidFragment.cacheDetails();
			finish();
			break;
		case R.id.activity_xiaobao_topic_detail_edit: // 跳转到小宝编写界面
			// Only a user that getUser returns as non-null can open the editor; otherwise the tap
			// does nothing.
			if (NewsShareHelper.getUser(this) != null) {
				Intent intent = new Intent(this, RealCameraActivity.class);
				Bundle bundle = new Bundle();
				// Uses the same key that onCreate reads, so the next screen receives this topic's
				// detail.
				bundle.putParcelable("xiaobao_detail", this.detail);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaobao_topic_detail);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("xiaobao_detail")) {
			Parcelable p = bundle.getParcelable("xiaobao_detail");
			if (p != null && p instanceof XiaobaoDetail) {
				this.detail = (XiaobaoDetail) p;
				this.tabloidFragment = new XzTabloidFragment(detail.topicId);
				bindViews();
				bindTitle();
			} else {
				showNoData();
			}
		} else {
			showNoData();
		}
		
	}
	
	
}
