/*
 * Runs the feedback screen, where a draft survives between visits. onCreate sets context, builds
 * the views and then restores any draft saved under "FEEDBACK_STR_KEY"; onDestroy saves a
 * non-empty draft back. Submitting strips leading '&' characters and sends the text through
 * PiflowInfoManager with updateCallback; without a network the failure path runs at once. The
 * static accessors expose private members to the listener, watcher and callback classes built with
 * this activity.
 */
package com.alnedex.xiaozhi.usercenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.base.sharedpre.SharedPreferenceStorage;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;

import unnamed.DialogUtils;
import unnamed.FeedbackContentWatcher;
import unnamed.FeedbackSubmitCallback;
import unnamed.SubmitClickListener;

public class UserFeedbackActivity extends BaseTitleActivity{

	private EditText contentEdit = null;
	private TextView numView = null;
	private TextView submitView = null;
	
	private Context context;
	private PiflowInfoManager piflowManager;
	private Dialog loadingDialog ;
	
	/**
	 * Built at field initialization with this activity; it is passed to every submission.
	 */
	private DownloadCallback<String> updateCallback = new FeedbackSubmitCallback(this);
	
	/**
	 * Accessors for the helper classes; getLog, getLogger and getCommonLog all return the same
	 * log.
	 */
	public static EditText getContentEdit(UserFeedbackActivity th) {
		return th.contentEdit;
	}

	public static void callSubmitFeedback(UserFeedbackActivity th, String content) {
		th.submitFeedback(content);
	}

	public static Dialog getLoadingDialog(UserFeedbackActivity th) {
		return th.loadingDialog;
	}

	public static CommonLog getLog(UserFeedbackActivity th) {
		return th.log;
	}

	public static Context getContext(UserFeedbackActivity th) {
		return th.context;
	}

	public static TextView getNumView(UserFeedbackActivity th) {
		return th.numView;
	}

	public static TextView getSubmitView(UserFeedbackActivity th) {
		return th.submitView;
	}

	public static CommonLog getLogger(UserFeedbackActivity th) {
		return th.log;
	}

	public static CommonLog getCommonLog(UserFeedbackActivity th) {
		return th.log;
	}

	public static void callSubmitFailed(UserFeedbackActivity th) {
		th.onSubmitFailed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_feedback);
		// Must be set before initData, which reads the saved draft through this context.
		context = this;
		initViews();
		initData();
	}

	private void initViews(){
		setTitle(R.string.feedback);
		setLeftButtonImage(R.drawable.header_back_selector);
		// Dismissed in onSubmitFailed with DialogUtils.
		loadingDialog = DialogUtils.createLoadingDialog(this, "提交中...");
		
		contentEdit = (EditText) findViewById(R.id.user_center_feedback_content);
		numView = (TextView) findViewById(R.id.user_center_feedback_num);
		submitView = (TextView) findViewById(R.id.user_center_feedback_submit);
		submitView.setOnClickListener(new SubmitClickListener(this));
		contentEdit.addTextChangedListener(new FeedbackContentWatcher(this));
	}
	
	private void initData(){
		piflowManager = PiflowInfoManager.getInstance(getApplicationContext(), UserFeedbackActivity.class.getName());
		
		/** 从sp获取已经缓存的反馈内容 **/
		String tmpCache = SharedPreferenceStorage.getStringCommonPreference(context, "FEEDBACK_STR_KEY");
		if(!TextUtils.isEmpty(tmpCache)){
			contentEdit.setText(tmpCache);
			// Puts the cursor after the restored draft.
			contentEdit.setSelection(tmpCache.length());
		}
	}
	
	@Override
	protected boolean onLeftButtonClick() {
		KeyBoardUtils.hideSoftKeyboard(this);
		return super.onLeftButtonClick();
	}
	
	/**
	 * @Description: 提交
	 */
	private void submitFeedback(String content) {
		// Submit is disabled while a request is in flight, to prevent double sending; with no
		// network the failure path re-enables it straight away.
		if(NetWorkUtil.isNetworkAvailable(this)){
			submitView.setClickable(false);
			String tempStr = stripLeadingAmpersands(content);
			log.i("tempStr: "+tempStr);
			// The second argument is sent as an empty string.
			piflowManager.updateUserFeedback(tempStr, "", updateCallback);
		}else {
			onSubmitFailed();
		}
		
	}
	/**
	 * Dismisses the loading dialog and re-enables submit; the toast is skipped if the screen is
	 * closing.
	 */
	private void onSubmitFailed() {
		DialogUtils.dismissDialog(loadingDialog);
		submitView.setClickable(true);
		// 界面已结束时不再弹出提示
		if (!isFinishing()) {
			ToastUtils.show(UserFeedbackActivity.this, R.string.interest_commit_fail, android.widget.Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Skips every leading '&': "&&ab&c" becomes "ab&c", and "&&&" becomes "". Inner ampersands are
	 * kept, and a null string would throw.
	 */
	private String stripLeadingAmpersands(String str) {
        int amp = 0;
        while (amp < str.length() && (('&' == (str.charAt(amp))))) {
        	amp++;
        }
        return str.substring(amp, str.length());
    }

	@Override
	protected void onDestroy() {
		// An empty field does not overwrite a previously saved draft, so the old draft stays in
		// preferences.
		if(contentEdit.getText().length()>0){
			SharedPreferenceStorage.saveStringCommonPreference(context, "FEEDBACK_STR_KEY", contentEdit.getText().toString());
		}
		piflowManager.unRegister(UserFeedbackActivity.class.getName());
		super.onDestroy();
	}
	
}
