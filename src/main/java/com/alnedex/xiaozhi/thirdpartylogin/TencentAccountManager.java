/*
 * Wraps the Tencent QQ SDK as a shared Manager for login, fetching user info and sharing.
 * getInstance creates the single instance on first use and registers each caller's tag. release
 * unregisters from PiAccountManager and clears the instance, so the next getInstance builds a new
 * one. login either starts the SDK login or, when a session is still valid, reports success and
 * goes straight to fetchUserInfo. The login tokens are kept in public static strings filled by
 * parseLoginResult. The listener and task classes receive this manager and reach its private parts
 * through the static accessors at the end.
 */
package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.Manager;
import com.alnedex.se.PiAccountManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;

public class TencentAccountManager  extends Manager
{
	/**
	 * Cleared by release, so a later getInstance call constructs a new manager.
	 */
	private static TencentAccountManager instance;

	private PiAccountManager accountManager;
	private Tencent tencent ;
	private Dialog loginDialog;

	/**
	 * These static strings hold the last stored login result, are shared by every instance, and
	 * are not cleared by release.
	 */
	public static String openId = "";
	public static String accessToken = "";
	public static String expiresIn = "";

	private TencentAccountManager(Context context)
	{
		accountManager = PiAccountManager.getInstance(context.getApplicationContext(), this.getClass().getName());
		// The PiAccountManager is taken with the application context, while the Tencent SDK object
		// is built with the caller's context.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	}

	public synchronized static TencentAccountManager getInstance(Context context,String classNameTag)
	{
		if (instance == null)
			instance = new TencentAccountManager(context);
		// register runs on every call, including when the instance already exists, so each caller
		// tag is recorded.
		register(classNameTag);
		return instance;
	}

	/**
	 * 存储第三方平台登陆成功返回的数据
	 */
	private void parseLoginResult(JSONObject object,Context context){
		try {
			// If a key is missing, getString throws and the later fields keep their old values.
			// For example, with no "openid" key, accessToken and expiresIn are updated but openId
			// is not.
			accessToken = object.getString("access_token");
			expiresIn = object.getString("expires_in");
			openId = object.getString("openid");

		} catch (Exception e) {

		}
	}

	private void showLoginFailure(Activity context){
		ToastUtils.show(context, R.string.login_fail, 0);
		DialogHelper.dismissDialog(loginDialog);
	}

	/**
	 * 获取QQ用户基本信息
	 */
	public void fetchUserInfo(Activity context) {
		if(context == null || context.isFinishing()){
			log.i("activity is null !!!");
			return;
		}

		// A missing SDK object or an expired session shows the failure toast and fetches nothing.
		if(tencent == null || !tencent.isSessionValid()){
			showLoginFailure(context);
			return;
		}

		// The dialog is kept in a field so TencentUserInfoListener can reach it through
		// getLoginDialog.
		loginDialog = DialogHelper.createLoadingDialog(context, context.getString(R.string.login_get_user_info));
		loginDialog.show();
		UserInfo info = new UserInfo(context, tencent.getQQToken());
		info.getUserInfo(new TencentUserInfoListener(this,context));
	}

	/**
	 * 分享 图片 + 文字
	 */
	public void shareToQQ(Activity context,String title,String content,String targetUrl,String imageUrl) {

		if(context == null || context.isFinishing()){
			log.i("activity is null !!!");
			return;
		}

		if(tencent == null){
			log.i("mTencent is null !!!");
			return;
		}



		final Bundle params = new Bundle();
		// An empty title or targetUrl is sent as an empty string, so those keys are always
		// present, while summary and imageUrl are left out when empty.
		params.putInt("req_type", 1);
		if(TextUtils.isEmpty(title))
			params.putString("title", "");
		else
			params.putString("title", title);
		if (!TextUtils.isEmpty(content))
			params.putString("summary", content);
		if(TextUtils.isEmpty(targetUrl))
			params.putString("targetUrl", "");
		else
			params.putString("targetUrl", targetUrl);
		if(!TextUtils.isEmpty(imageUrl))
			params.putString("imageUrl", imageUrl);
		params.putString("appName", context.getString(R.string.app_name));


		// The share request is built here but run by TencentShareTextTask on the UI thread.
		context.runOnUiThread(new TencentShareTextTask(this,context,params));
	}

	/**
	 * 分享 图集
	 */
	public void shareToQQWithImages(Activity context,String title,String content,String targetUrl,ArrayList<String> imageUrlList){
		if(context == null || context.isFinishing()){
			log.i("activity is null or finished !!!");
			return;
		}

		if(tencent == null)
			return;

		final Bundle params = new Bundle();
		params.putInt("req_type", 1);

		if (!TextUtils.isEmpty(title))
			params.putString("title",title);
		else
			params.putString("title","");

		if (!TextUtils.isEmpty(content))
			params.putString("summary",content);
		if(!TextUtils.isEmpty(targetUrl))
			params.putString("targetUrl",targetUrl);
		else
			params.putString("targetUrl","");
		// imageUrl is added as a string list only when the list holds at least one entry.
		if(imageUrlList != null && imageUrlList.size() > 0)
			params.putStringArrayList("imageUrl", imageUrlList);

		context.runOnUiThread(new TencentShareImageTask(this,context,params));

	}


	/**
	 * 腾讯登入
	 * @param context
	 * @param listener
     */
	public void login(Activity context, final LoginListener listener){
		if(context == null || context.isFinishing()){
			log.i("activity is null !!!");
			return;
		}

		if(tencent == null){
			// The SDK object is rebuilt here if needed, so login works even after tencent was left
			// null.
			tencent = Tencent. createInstance("YOUR_QQ_APP_ID", context);
		}

		// An existing valid session skips the login screen: the listener is told it went through
		// and the user info is fetched.
		if (!tencent.isSessionValid())
		{
			// TencentLoginListener receives this manager, the activity and the caller's listener.
			tencent.login(context,"",new TencentLoginListener(this,context, listener));
		}else {
			if (listener != null) {
				listener.onLoginFinished(true);
			}
			fetchUserInfo(context);
		}

	}

	/**
	 * Manager的释放
	 */
	@Override
	protected void release() {
		LogTools.showLog("release", "tencentManager release");
		// Unregisters under this class name, the tag given to PiAccountManager in the constructor.
		accountManager.unRegister(TencentAccountManager.class.getName());
		instance = null;
	}

	/**
	 * The static accessors from here on expose private fields and methods to code outside the
	 * class; the three log getters return the same logger.
	 */
	public static PiAccountManager getAccountManager(TencentAccountManager element) {
		return element.accountManager;
	}

	public static Tencent getTencent(TencentAccountManager element) {
		return element.tencent;
	}

	public static CommonLog getLogForLogin(TencentAccountManager element) {
		return element.log;
	}

	public static void showLoginFailureFor(TencentAccountManager element, Activity context) {
		element.showLoginFailure(context);
	}

	public static CommonLog getLogForShare(TencentAccountManager element) {
		return element.log;
	}

	public static Dialog getLoginDialog(TencentAccountManager element) {
		return element.loginDialog;
	}

	public static void storeLoginResult(TencentAccountManager element, JSONObject object, Context context) {
		element.parseLoginResult(object, context);
	}

	public static CommonLog getLogForRelease(TencentAccountManager element) {
		return element.log;
	}
}
