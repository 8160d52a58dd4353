/*
 * Loads the interest list through InterestManager and shows it in a grid. Taps toggle each item's
 * selected flag, and the names of the selected items are submitted. A looping load animation runs
 * from onCreate until showInterests or showLoadError stops it and switches the screen to the grid
 * or to a retryable error text. The submit button stays disabled until at least one interest is
 * selected. The manager is obtained and released under this class's name.
 */
package com.alnedex.xiaozhi.usercenter.ui;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.InterestManager;
import com.alnedex.se.model.Interest;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;

import java.util.HashSet;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.InterestAdapter;
import unnamed.InterestViewHolder;
import unnamed.InterestLoadCallback;
import unnamed.RetryLoadClickListener;
import unnamed.InterestSaveCallback;

public class UserInterestActivity extends BaseTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button submitButton;
	private GridView interestGridView;

	private TextView emptyText;

	private ImageView loadImage;
	private AnimationDrawable loadAnimation;

	private Dialog loadingDialog;

	private InterestManager interestManager;

	/**
	 * Backs the grid: each element's selected value (1 or 0) is the selection state, and the
	 * adapter is given this same list.
	 */
	private List<Interest> interests;
	/**
	 * Names to preselect; showInterests needs this and interests to be non-null.
	 */
	private HashSet<String> selectedNames;

	private LinearLayout submitLayout;

	private InterestAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_interest);

		initViews();
		initManager();
	}

	@Override
	protected void onDestroy() {
		interestManager.unRegister(UserInterestActivity.class.getName());
		super.onDestroy();
	}

	private void initViews() {
		setTitle(R.string.interest);
		setLeftButtonImage(R.drawable.header_back_selector);
		loadingDialog = DialogUtils.createLoadingDialog(this, "提交中...");
		emptyText = (TextView) findViewById(R.id.empty_tv);

		loadImage = (ImageView) findViewById(R.id.load_img);
		// The layout image must be an AnimationDrawable or this cast fails.
		loadAnimation = (AnimationDrawable) loadImage.getDrawable();
		loadAnimation.start();

		interestGridView = (GridView) findViewById(R.id.interest_gv);

		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);

		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);

	}

	private void initManager() {
		interestManager = InterestManager.getInstance(getApplicationContext(),
				UserInterestActivity.class.getName());
		loadInterests();

	}

	private void loadInterests() {

		// Offline only triggers a toast; the request below is still made.
		if (!NetWorkUtil.isNetworkAvailable(this)) {
			ToastUtils.show(this, R.string.no_network_connect, 1);
		}

		interestManager.getInterest(0, new InterestLoadCallback(this));
	}

	private void updateSubmitButton() {

		// Counts selected items by name, so equal names count once. For example, flags 1, 0, 1
		// give a set of size 2, which enables the button; an empty set disables it and shows the
		// tip text.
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

	private void showInterests() {
		loadImage.setVisibility(View.GONE);
		loadAnimation.stop();
		emptyText.setVisibility(View.GONE);
		interestGridView.setVisibility(View.VISIBLE);
		submitLayout.setVisibility(View.VISIBLE);

		// Overwrites whatever selected values the list arrived with, using selectedNames alone.
		for (Interest interest : interests) {
			if (selectedNames.contains(interest.getName())) {
				interest.setSelected(1);
			} else {
				interest.setSelected(0);
			}
		}

		adapter = new InterestAdapter(this, interests);
		interestGridView.setAdapter(adapter);

		// Registered only once a list is shown, so taps cannot reach a null list.
		interestGridView.setOnItemClickListener(this);

		updateSubmitButton();
	}

	private void showLoadError() {
		loadImage.setVisibility(View.GONE);
		loadAnimation.stop();

		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.loading_error_text);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.news_icon_without_comment, 0, 0);

		// Tapping the error text hands off to RetryLoadClickListener, which is built with this
		// activity.
		emptyText.setOnClickListener(new RetryLoadClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// Submit does nothing while no list has been loaded.
			if (null == interests) {
				return;
			}

			if (!NetWorkUtil.isNetworkAvailable(this)) {
				ToastUtils.show(this, R.string.network_error, 0);
				return;
			}
			// Shown before the asynchronous save; InterestSaveCallback receives the result.
			loadingDialog.show();
			HashSet<String> selectSet = new HashSet<String>();
			for (Interest interest : interests) {
				if (interest.getSelected() == 1) {
					selectSet.add(interest.getName());
				}
			}

			logger.i("selectSet:" + selectSet);

			interestManager.saveCustomInterest(selectSet,
					new InterestSaveCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Interest interest = interests.get(position);
		// Toggle: 0 becomes 1, and any other value becomes 0.
		if (interest.getSelected() == 0) {
			interest.setSelected(1);
		} else {
			interest.setSelected(0);
		}

		// Updates only the tapped cell through its InterestViewHolder tag instead of rebinding the
		// adapter.
		InterestViewHolder holder = (InterestViewHolder) view.getTag();
		holder.selectedView.setVisibility(interest.getSelected() == 1 ? View.VISIBLE
				: View.INVISIBLE);

		updateSubmitButton();
	}

}
