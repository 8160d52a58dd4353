/*
 * Lets the user pick interests from a grid and submit them. onCreate inflates the layout, starts
 * the loading animation and asks InterestManager for the interest list through a callback object.
 * That callback, and the retry and save helpers, work on the activity only through the static
 * accessors here: they store the loaded list and the names already chosen, then call
 * refreshInterests or onLoadFailed. Taps toggle each item's selected flag between 0 and 1, and the
 * submit button stays disabled until at least one item is selected. Submitting collects the
 * selected names and hands them to the manager with another callback while a progress dialog
 * shows.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.InterestManager;
import com.alnedex.se.model.Interest;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;

import java.util.HashSet;
import java.util.List;

public class UserInterestActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private GridView interestGrid;
	private LinearLayout submitLayout;
	private Button submitButton;
	private TextView emptyText;
	private ImageView loadImage;
	private AnimationDrawable loadAnimation;

	private Dialog progressDialog;

	private InterestAdapter interestAdapter;
	private InterestManager interestManager;

	private List<Interest> interests;
	/**
	 * Names the user had chosen before; renderInterests uses it to preset each item's selected
	 * flag.
	 */
	private HashSet<String> selectedNames;

	private void initViews() {
		setTitle(R.string.interest);
		setBackIcon(R.drawable.header_back_selector);
		progressDialog = DialogHelper.createLoadingDialog(this, "提交中...");
		emptyText = (TextView) findViewById(R.id.empty_tv);
		loadImage = (ImageView) findViewById(R.id.load_img);
		// The loading image's drawable must be an AnimationDrawable in the layout, or this cast
		// fails.
		loadAnimation = (AnimationDrawable) loadImage.getDrawable();
		loadAnimation.start();
		interestGrid = (GridView) findViewById(R.id.interest_gv);
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
	}

	private void initManager() {
		// Registered under the class name; onDestroy unregisters with the same string.
		interestManager = InterestManager.getInstance(getApplicationContext(), UserInterestActivity.class.getName());
		loadInterests();
	}

	private void loadInterests() {
		// With no network the user only sees a toast; the request is still sent, and a failure
		// then goes through the load callback.
		if (!NetWorkUtil.isNetworkAvailable(UserInterestActivity.this)) {
			ToastUtils.show(this, R.string.no_network_connect, Toast.LENGTH_LONG);
		}
		interestManager.getInterest(0, new InterestLoadCallback(this));
	}

	private void showLoadFailure() {
		loadImage.setVisibility(View.GONE);
		loadAnimation.stop();
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.loading_error_text);
		Drawable drawable = getResources().getDrawable(R.drawable.common_no_data);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first or the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		emptyText.setCompoundDrawables(null, drawable, null, null);
		// Tapping the error text starts a new load through LoadRetryClickListener.
		emptyText.setOnClickListener(new LoadRetryClickListener(this));
	}

	/**
	 * Expects interests and selectedNames to be set through setInterests and setSelectedNames
	 * first; a null selectedNames throws here.
	 */
	private void renderInterests() {
		loadImage.setVisibility(View.GONE);
		loadAnimation.stop();
		emptyText.setVisibility(View.GONE);
		interestGrid.setVisibility(View.VISIBLE);
		submitLayout.setVisibility(View.VISIBLE);
		// Flags come from selectedNames alone, so a flag the item already carried is overwritten.
		for (Interest interest : interests) {
			if (selectedNames.contains(interest.getName())) {
				interest.setSelected(1);
			} else {
				interest.setSelected(0);
			}
		}
		interestAdapter = new InterestAdapter(this, interests);
		interestGrid.setAdapter(interestAdapter);
		interestGrid.setOnItemClickListener(this);
		updateSubmitState();
	}

	/**
	 * Counts distinct selected names; for example, items flagged 1, 0, 1 give a set of size 2,
	 * which enables the button with the start-reading text. Two selected items that share a name
	 * count once.
	 */
	private void updateSubmitState() {
		HashSet<String> selectSet = new HashSet<String>();
		for (Interest interest : interests) {
			if (interest.getSelected() == 1) {
				selectSet.add(interest.getName());
			}
		}
		if (selectSet.size() < 1) {
			submitButton.setEnabled(false);
			submitButton.setText(R.string.interest_commit_tip);
		} else {
			submitButton.setEnabled(true);
			submitButton.setText(R.string.start_read_text);
		}
	}

	// 供回调类访问本页面状态
	public static CommonLog getLog(UserInterestActivity activity) {
		return activity.log;
	}

	/**
	 * Each setter returns its argument so a callback can assign and use the value in one step.
	 */
	public static HashSet setSelectedNames(UserInterestActivity activity, HashSet selectedNames) {
		activity.selectedNames = selectedNames;
		return selectedNames;
	}

	public static List setInterests(UserInterestActivity activity, List interests) {
		activity.interests = interests;
		return interests;
	}

	public static CommonLog getLogger(UserInterestActivity activity) {
		return activity.log;
	}

	public static void refreshInterests(UserInterestActivity activity) {
		activity.renderInterests();
	}

	public static void onLoadFailed(UserInterestActivity activity) {
		activity.showLoadFailure();
	}

	public static InterestManager getInterestManager(UserInterestActivity activity) {
		return activity.interestManager;
	}

	public static TextView getEmptyText(UserInterestActivity activity) {
		return activity.emptyText;
	}

	public static ImageView getLoadImage(UserInterestActivity activity) {
		return activity.loadImage;
	}

	public static AnimationDrawable getLoadAnimation(UserInterestActivity activity) {
		return activity.loadAnimation;
	}

	public static void reloadInterests(UserInterestActivity activity) {
		activity.loadInterests();
	}

	public static Dialog getProgressDialog(UserInterestActivity activity) {
		return activity.progressDialog;
	}

	public static CommonLog getCommonLog(UserInterestActivity activity) {
		return activity.log;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_interest);
		initViews();
		initManager();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row is changed in place without notifying the adapter; the data flag and the
		// visible check mark are kept in step by hand.
		Interest interest = interests.get(position);
		interest.setSelected(interest.getSelected() == 0 ? 1 : 0);
		// Relies on the adapter having stored an InterestViewHolder as each row's tag.
		InterestViewHolder holder = (InterestViewHolder) view.getTag();
		holder.selectedMark.setVisibility(interest.getSelected() == 1 ? View.VISIBLE : View.INVISIBLE);
		updateSubmitState();
	}

	@Override
	protected void onDestroy() {
		interestManager.unRegister(UserInterestActivity.class.getName());
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Assigned before super.onResume, so the page id is already set while the superclass's
		// resume code runs.
		lastPageId = PageJumpType.INTEREST;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// Taps before the list has loaded do nothing.
			if (interests != null) {
				if (NetWorkUtil.isNetworkAvailable(this)) {
					progressDialog.show();
					// Gathers selected names the same way updateSubmitState does, so duplicate
					// names are sent once.
					HashSet<String> selectSet = new HashSet<String>();
					for (Interest interest : interests) {
						if (interest.getSelected() == 1) {
							selectSet.add(interest.getName());
						}
					}
					log.i("selectSet:" + selectSet);
					interestManager.saveCustomInterest(selectSet, new SaveInterestCallback(this));
				} else {
					ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
				}
			}
			break;
		}
	}
}
