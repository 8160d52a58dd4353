/*
 * Singleton wrapper around the Weibo SDK that keeps an OAuth2 token in step with the account
 * stored by PiAccountManager. initSdk rebuilds the token from the stored user's Weibo uid, token
 * and refresh token, and creates the SSO handler and share API against an Activity; login calls it
 * again with the caller's Activity. A valid token lets login go straight to fetchUserInfo;
 * otherwise SSO authorization runs, and its result must be passed in through onActivityResult.
 * Sharing sends a multi-part message through the share API, and the Weibo client's reply arrives
 * in onResponse.
 */
package com.alnedex.xiaozhi.user.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.Manager;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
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

import unnamed.DialogUtils;
import unnamed.LoginCallback;
import unnamed.WeiboAuthListener;
import unnamed.WeiboUserInfoListener;
import unnamed.WeiboUnbindCallback;
import unnamed.WeiboUpdateCallback;
import unnamed.WeiboShareCallback;
import unnamed.WeiboUserInfoRequest;

public class WeiboAccountManager extends Manager implements IWeiboHandler.Response{

    private static WeiboAccountManager instance;

    private CommonLog logger = LogFactory.createLog();
    private PiAccountManager accountManager;
    /**
     * Stays null unless stored Weibo login info exists; updateAccount, fetchUserInfo and login
     * check it for null, and shareWebpage falls back to an empty token.
     */
    private Oauth2AccessToken accessToken;
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    private IWeiboShareAPI shareApi = null;
    private Dialog progressDialog;

    private WeiboAccountManager(Activity activity) {
        // Registers with PiAccountManager under this class name, the key that release()
        // unregisters.
        accountManager = PiAccountManager.getInstance(activity.getApplicationContext(),WeiboAccountManager.class.getName());
        initSdk(activity);
    }

    /**
     * Construction needs an Activity because initSdk builds the SSO handler bound to it.
     */
    public static synchronized WeiboAccountManager getInstance(Activity activity,String key){
        if (instance == null){
            instance = new WeiboAccountManager(activity);
        }
        register(key);
        return instance;
    }

    /**
     * Works the same as in TencentAccountManager: a toast appears only on failure, then the dialog
     * is dismissed and the field cleared.
     */
    void finishLoading(Activity activity,boolean success){
        if(!success){
            ToastUtils.showShort(activity, R.string.modify_failed_message);
        }
        DialogUtils.dismissDialog(progressDialog);
        progressDialog = null;
    }

    void updateAccount(String newName, String newHeadUrl, Activity activity, boolean showLoading){

        // With no valid token this does nothing: no request is sent, and neither a callback nor
        // finishLoading runs.
        if(accessToken != null && accessToken.isSessionValid()) {
            // Passes uid, token and refresh token with the new head URL and name; the showLoading
            // flag is handed on to the callback.
            accountManager.updateAccountMsg(1, 1, accessToken.getUid(), accessToken.getToken(), accessToken.getRefreshToken(),
                    newHeadUrl, newName,new WeiboUpdateCallback(this,activity,showLoading));
        }

    }

    private void initSdk(Activity activity){

        // On a null or finishing Activity it returns before building the token, handler or share
        // API, leaving those fields as they were, and sets the static instance to null.
        if(activity == null || activity.isFinishing()){
            logger.i("activity is null !!!, init fail !!!");
            instance = null;
            return;
        }

        User user = accountManager.getUser();
        if(user != null && user.wbThirdLoginInfo != null) {
            accessToken = new Oauth2AccessToken();
            accessToken.setUid(user.wbThirdLoginInfo.openId);
            accessToken.setToken(user.wbThirdLoginInfo.token);
            accessToken.setRefreshToken(user.wbThirdLoginInfo.refreshToken);
        }

        authInfo = new AuthInfo(activity.getApplicationContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        // The SSO handler is bound to this Activity, which is why login rebuilds it with its own
        // Activity before authorizing.
        ssoHandler = new SsoHandler(activity, authInfo);
        {
            // 创建微博 SDK 接口实例
            shareApi = WeiboShareSDK.createWeiboAPI(activity.getApplicationContext(), "YOUR_WEIBO_APP_KEY");
            // 注册第三方应用到微博客户端中
            shareApi.registerApp();
        }

    }

    /**
     * Must be called from the host Activity's onActivityResult so the SSO handler can complete
     * authorization; does nothing until initSdk has built the handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    public void fetchUserInfo(Activity activity){
        if(accessToken == null || !accessToken.isSessionValid()){
            return;
        }
        progressDialog = DialogUtils.createProgressDialog(activity,activity.getString(R.string.msg_loading));
        progressDialog.show();
        WeiboUserInfoRequest userInfoRequest = new WeiboUserInfoRequest(activity,"YOUR_WEIBO_APP_KEY", accessToken);
        // The stored uid must be decimal text within long range, or Long.parseLong throws
        // NumberFormatException after the dialog is already shown.
        long uid = Long.parseLong(accessToken.getUid());
        userInfoRequest.request(uid,new WeiboUserInfoListener(this,activity));
    }

    public void shareWebpage(Activity activity, String title, String content,String targetUrl,String imageUrl){
        if(activity == null || activity.isFinishing()){
            logger.i("activity is null !!!");
            return;
        }
        // 初始化微博的分享消息
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each shared object; title and description stay unset when empty.
        mediaObject.identify = Utility.generateGUID();
        if(!TextUtils.isEmpty(title))
            mediaObject.title = title;
        if(!TextUtils.isEmpty(content))
            mediaObject.description = content;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_share_logo_icon);
        // 设置缩略图
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = targetUrl;
        mediaObject.defaultText = "分享";

        TextObject textObject = new TextObject();
        textObject.text = "分享文本";
        ImageObject imageObject = new ImageObject();
        Bitmap b =  BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_share_logo_icon);

        imageObject.setImageObject(b);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;
        weiboMessage.mediaObject = mediaObject;
        // 初始化从第三方到微博的消息请求
        {
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            // With no stored token, an empty string is passed in its place.
            String token = accessToken != null ? accessToken.getToken() : "";
            shareApi.sendRequest(activity, request, authInfo, token, new WeiboShareCallback(this,activity));

        }

    }

    public void login(Context context,final LoginCallback callback){
        // context must be an Activity, since it is cast; running initSdk again rebinds the SSO
        // handler and reloads the token from the stored account.
        initSdk((Activity) context);
        // A still-valid stored token skips authorization and goes straight to loading the profile.
        if(accessToken != null && accessToken.isSessionValid()){
            fetchUserInfo((Activity) context);
        }else {
            ssoHandler.authorize(new WeiboAuthListener(this, context, callback));
        }
    }

    /**
     * activity must be non-null, because it builds the progress dialog straight away; the call
     * matches TencentAccountManager.unbindAccount except for the second argument, which is 1 here.
     */
    public void unbindAccount(Activity activity) {
        progressDialog = DialogUtils.createProgressDialog(activity, activity.getString(R.string.msg_unbinding));
        progressDialog.show();
        accountManager.updateAccountMsg(4, 1, "", "", "", "", "",new WeiboUnbindCallback(this,activity));
    }

    /**
     * Only logs the outcome; codes other than 0, 1 and 2 match no case and are ignored.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // 0 成功，1 取消，2 失败
        switch (baseResp.errCode) {
            case 0:
                logger.i("分享成功");
                break;
            case 1:
                logger.i("分享取消");
                break;
            case 2:
                logger.i("分享失败Error Message: " + baseResp.errMsg);
                break;
        }
    }

    @Override
    protected void release() {
        // Clears the singleton after unregistering, so the next getInstance rebuilds the token,
        // handler and share API from scratch.
        logger.i("WeiboAccountManager release");
        accountManager.unRegister(WeiboAccountManager.class.getName());
        instance = null;
    }

}
