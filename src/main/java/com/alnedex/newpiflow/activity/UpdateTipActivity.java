/*
 * Shows an update prompt with a title, one button and the message passed in the "content" extra.
 * Pressing the button starts DownloadService with the "apkurl" and "id" extras and the app name,
 * then closes the screen. init runs the members, views and data steps in that order.
 */
package com.alnedex.newpiflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alnedex.adse.service.DownloadService;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

public class UpdateTipActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView msgTv;
	private Button negativeBtn;
	private String content;

	private TextView msgTitle;
	private String apkUrl;
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.version_update_dialog);
		init();
	}

	protected void initMembers() {
	}

	protected void initViews() {
		msgTv = (TextView) findViewById(R.id.version_dialog_message);
		msgTitle = (TextView) findViewById(R.id.version_dialog_title);
		negativeBtn = (Button) findViewById(R.id.version_dialog_negativeButton);
		negativeBtn.setOnClickListener(this);

		msgTitle.setText(R.string.version_up);
		negativeBtn.setText(R.string.version_update_ok);

	}

	protected void initData() {
		Intent it = getIntent();
		content = it.getStringExtra("content");
		apkUrl = it.getStringExtra("apkurl");
		id = it.getStringExtra("id");

		msgTv.setText(content);

	}

	/**
	 * initViews must run before initData, since initData writes the message into msgTv.
	 */
	protected void init() {
		initMembers();
		initViews();
		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.version_dialog_negativeButton:

				startDownload(this,id, this.getResources().getString(
								R.string.app_name), apkUrl);
			break;
		
		}

		// Reached for any click, so the screen closes whether or not the download was started.
		finish();
	}


	private void startDownload(Context mContext,String id, String appName,
			final String cpApk) {
		Intent intent = new Intent(mContext, DownloadService.class);
		// The service receives the fixed task code 4 and the APK address under "hardAdUrl"; the
		// app name and id travel as their own extras.
		intent.putExtra("download_task", 4);
		intent.putExtra("hardAdUrl", cpApk);
		intent.putExtra("appName", appName);
		intent.putExtra("id", id);
		mContext.startService(intent);
	}
}
