/*
 * Wraps the Sina Weibo SDK as a shared Manager for single sign-on login, user-info requests and
 * web-page sharing. It also implements IWeiboHandler.Response, which logs how a share ended. Both
 * the constructor and login call initSdk, which rebuilds the auth info, SSO handler and share API.
 * The hosting Activity must forward onActivityResult to onAuthActivityResult for SSO authorization
 * to finish. After login, accessTokenInfo is set from outside through setAccessTokenInfo, and
 * saveAccessToken copies its parts into the public static strings. fetchUserInfo and shareWebpage
 * use that token, and release unregisters from PiAccountManager and drops the singleton.
 */
package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.Manager;
import com.alnedex.se.PiAccountManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboAccountManager extends Manager implements IWeiboHandler.Response
{
	/**
	 * Cleared by release, so the next getInstance builds a new manager.
	 */
	private static WeiboAccountManager instance;
	private PiAccountManager accountManager;
	private  AuthInfo authInfo;
	private  IWeiboShareAPI shareApi ;
	private SsoHandler ssoHandler;
	/**
	 * Set through setAccessTokenInfo. It gates fetchUserInfo and supplies the token used when
	 * sharing.
	 */
	private Oauth2AccessToken accessTokenInfo;
	private Dialog loginDialog;

	private CommonLog logger = LogFactory.createLog();

	/**
	 * These static strings keep the last saved login values, are shared across instances, and
	 * survive release.
	 */
	public static String userId = "";
	public static String accessToken = "";
	public static String extraInfo = "";
	public static String expiresAt = "";


	private WeiboAccountManager(Activity context)
	{
		this.shareApi = null;
		accountManager = PiAccountManager.getInstance(context.getApplicationContext(),this.getClass().getName());
		initSdk(context);
	}

	public synchronized static WeiboAccountManager getInstance(Activity context,String classNameTag)
	{
		if (instance == null)
			instance = new WeiboAccountManager(context);
		// register runs on every call, even when the instance already exists.
		register(classNameTag);
		return instance;
	}


	/**
	 * 存储第三方平台登陆成功返回的数据
	 */
	private void saveAccessToken(Oauth2AccessToken token,Context context){
		try {
			// An exception partway through leaves the later fields with their old values. The
			// expiry is stored as the decimal text of a long.
			userId = token.getUid();
			accessToken = token.getToken();
			expiresAt = String.valueOf(token.getExpiresTime());
		} catch (Exception e) {

		}
	}

	/**
	 * 显示登陆失败
	 */
	private void showLoginFailure(Activity context){
		ToastUtils.show(context, R.string.login_fail, 0);
		DialogHelper.dismissDialog(loginDialog);
	}


	/**
	 * Each call replaces authInfo, ssoHandler and shareApi; only ssoHandler is bound to the
	 * given Activity.
	 */
	private void initSdk(Activity context){
		// A null or finishing activity makes the method return before any SDK object is created or
		// replaced.
		if(context == null || context.isFinishing()){
			logger.i("activity is null !!!, init fail !!!");
			instance = null;
			return ;
		}

		authInfo = new AuthInfo(context.getApplicationContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");

		// Only the SSO handler holds the Activity. The auth info and share API are built with the
		// application context.
		ssoHandler = new SsoHandler(context, authInfo);
		shareApi = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), "YOUR_WEIBO_APP_KEY");
		shareApi.registerApp();
	}

	public void onAuthActivityResult(int requestCode,int resultCode,Intent data){
		// Must be called from the hosting Activity's onActivityResult so the SSO handler can
		// finish authorization.
		if (ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	/**
	 * 用户信息获取
	 */
	public void fetchUserInfo(Activity context){
		// Without a valid session nothing happens: no dialog is shown and no request is sent.
		if (accessTokenInfo != null && accessTokenInfo.isSessionValid()) {
			loginDialog = DialogHelper.createLoadingDialog(context, context.getString(R.string.login_get_user_info));
			loginDialog.show();
			WeiboUserInfoApi api = new WeiboUserInfoApi(context,"YOUR_WEIBO_APP_KEY",accessTokenInfo);
			// The uid must be a decimal number string, otherwise parseLong throws before the
			// request is made.
			api.requestUserInfo(Long.parseLong(accessTokenInfo.getUid()), new WeiboUserInfoListener(this,context));
		}
	}

	/**
	 * 分享网页链接
	 */
	public  void shareWebpage(Activity context,String title, String content,String targetUrl, String imageUrl){
		if(context == null || context.isFinishing()){
			logger.i("activity is null !!!");
			return;
		}


		WebpageObject webpageObject = new WebpageObject();
		// Each share gets a fresh GUID as its identifier. An empty title or content leaves that
		// field unset.
		webpageObject.identify = Utility.generateGUID();
		if(!TextUtils.isEmpty(title))
			webpageObject.title = title;
		if(!TextUtils.isEmpty(content))
			webpageObject.description = content;
		// The thumbnail and the image object are both decoded from the app launcher icon, not from
		// imageUrl.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		webpageObject.setThumbImage(thumb);
		webpageObject.actionUrl = targetUrl;
		webpageObject.defaultText = "分享";

		TextObject textObject = new TextObject();
		textObject.text = "分享文本";
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		imageObject.setImageObject(bitmap);

		WeiboMultiMessage messageObject = new WeiboMultiMessage();
		messageObject.textObject = textObject;
		messageObject.imageObject = imageObject;
		messageObject.mediaObject = webpageObject;


		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id of the request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = messageObject;

		// With no stored token, an empty token string is passed along with authInfo.
		String token = accessTokenInfo != null ? accessTokenInfo.getToken() : "";
		shareApi.sendRequest(context, request, authInfo, token, new WeiboShareListener(this,context));
	}

	public void login(Context context,LoginListener listener){
		// context must be a non-finishing Activity. The cast fails for other contexts, and initSdk
		// rebinds ssoHandler to this Activity before authorize uses it.
		initSdk((Activity) context);
		ssoHandler.authorize(new WeiboAuthListener(this,context,listener));
	}

	@Override
	public void onResponse(BaseResponse response) {
		// Codes 0, 1 and 2 are logged as success, cancel and failure; any other code is not
		// logged.
		switch (response.errCode) {
			case 0:
				logger.i("分享成功");
				break;
			case 1:
				logger.i("分享取消");
				break;
			case 2:
				logger.i("分享失败" + "Error Message: " + response.errMsg);
				break;
		}
	}

	@Override
	protected void release() {
		LogTools.showLog("release", "WeiboAccountManager release");
		// Unregisters under this class name, the tag the constructor gave to PiAccountManager.
		accountManager.unRegister(WeiboAccountManager.class.getName());
		instance = null;
	}

	/**
	 * The static accessors below let code outside the class read and set private state and call
	 * private helpers.
	 */
	public static  PiAccountManager getAccountManager(WeiboAccountManager element) {
		return element.accountManager;
	}

	public static CommonLog getLogger(WeiboAccountManager element) {
		return element.logger;
	}

	public static Oauth2AccessToken setAccessTokenInfo(WeiboAccountManager element, Oauth2AccessToken value) {
		return element.accessTokenInfo = value;
	}

	public static void showLoginFailureFor(WeiboAccountManager element, Activity context) {
		element.showLoginFailure(context);
	}

	public static void storeAccessToken(WeiboAccountManager element, Oauth2AccessToken token, Context context) {
		element.saveAccessToken(token, context);
	}

	public static Dialog getLoginDialog(WeiboAccountManager element) {
		return element.loginDialog;
	}

	public static Oauth2AccessToken getAccessTokenInfo(WeiboAccountManager element) {
		return element.accessTokenInfo;
	}
}
