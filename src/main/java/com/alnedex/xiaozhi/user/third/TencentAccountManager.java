/*
 * Singleton wrapper around the QQ SDK that keeps a Tencent session in step with the account stored
 * by PiAccountManager. The session is restored from the stored user's QQ openId and token at
 * construction and again before each login. Login, profile fetch and unbind each pass their
 * results to callback objects built with this manager. A progress dialog shown by fetchUserInfo or
 * unbindAccount stays in a field until finishLoading dismisses it, and share calls build a Bundle
 * and post the SDK work to the Activity's UI thread.
 */
package com.alnedex.xiaozhi.user.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.Manager;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import unnamed.DialogUtils;
import unnamed.LoginCallback;
import unnamed.TencentLoginListener;
import unnamed.TencentUserInfoListener;
import unnamed.TencentUnbindCallback;
import unnamed.TencentUpdateCallback;
import unnamed.TencentShareWebpageTask;
import unnamed.TencentShareImagesTask;

public class TencentAccountManager extends Manager {

    private static TencentAccountManager instance;

    private Tencent tencent;
    private PiAccountManager accountManager;
    private Dialog progressDialog;

    private TencentAccountManager(Context context) {
        // Registers with PiAccountManager under this class name, the same key that release()
        // unregisters.
        accountManager = PiAccountManager.getInstance(context.getApplicationContext(),TencentAccountManager.class.getName());
        initTencent(context);
    }

    /**
     * The instance is created only once, but every call, including one that returns the existing
     * instance, registers the caller's key with the Manager base.
     */
    public static synchronized TencentAccountManager getInstance(Context context, String key){
        if (instance == null){
            instance = new TencentAccountManager(context);
        }
        register(key);
        return instance;
    }

    /**
     * Shows the failure toast only when success is false, then dismisses the dialog and clears the
     * field so the next fetch or unbind creates a new one.
     */
    void finishLoading(Activity activity,boolean success){
        if(!success){
            ToastUtils.showShort(activity, R.string.modify_failed_message);
        }
        DialogUtils.dismissDialog(progressDialog);
        progressDialog = null;
    }

    private void initTencent(Context context){
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        User user = accountManager.getUser();
        // Without stored QQ login info, no openId or token is set on the new Tencent object.
        if(user != null && user.qqThirdLoginInfo != null){
            tencent.setOpenId(user.qqThirdLoginInfo.openId);
            tencent.setAccessToken(user.qqThirdLoginInfo.token,null);
        }
    }

    void updateAccount(String newName,String newHeadUrl,Activity activity,boolean showLoading){

        if(tencent != null && tencent.isSessionValid()){
            // Sends the session's openId and access token with the new head URL and name; where
            // WeiboAccountManager passes a refresh token, an empty string goes here.
            accountManager.updateAccountMsg(1, 2, tencent.getOpenId(), tencent.getAccessToken(), "", newHeadUrl, newName,new TencentUpdateCallback(this,activity));
        }else {
            // With no valid session, loading ends at once with the failure toast.
            finishLoading(activity,false);
        }

    }

    public void fetchUserInfo(Activity activity){
        if(activity == null || activity.isFinishing()){
            log.i("activity is null !!!");
            return;
        }
        progressDialog = DialogUtils.createProgressDialog(activity,activity.getString(R.string.msg_loading));
        progressDialog.show();
        UserInfo info = new UserInfo(activity, tencent.getQQToken());
        info.getUserInfo(new TencentUserInfoListener(this,activity));
    }

    public void login(Activity activity, final LoginCallback callback){
        if(activity == null || activity.isFinishing()){
            log.i("activity is null !!!");
            return;
        }
        // Rebuilds the Tencent object from the stored account before each login, replacing the
        // earlier session object.
        initTencent(activity);
        tencent.login(activity,"",new TencentLoginListener(this,callback));

    }

    public void shareWebpage(Activity activity, String title, String content, String targetUrl, String imageUrl) {
        if(activity == null || activity.isFinishing()){
            log.i("activity is null !!!");
            return;
        }
        if(tencent == null){
            log.i("mTencent is null !!!");
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // title and targetUrl are always put, as an empty string when missing; summary and
        // imageUrl are added only when non-empty.
        if(TextUtils.isEmpty(title)){
            params.putString("title", "");
        }else {
            params.putString("title", title);
        }
        if(!TextUtils.isEmpty(content)){
            params.putString("summary", content);
        }
        if(TextUtils.isEmpty(targetUrl)){
            params.putString("targetUrl", "");
        }else {
            params.putString("targetUrl", targetUrl);
        }
        if(!TextUtils.isEmpty(imageUrl)){
            params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", activity.getString(R.string.app_name));
        // The finished Bundle goes to a task run on the Activity's UI thread instead of being sent
        // from the calling thread.
        activity.runOnUiThread(new TencentShareWebpageTask(this,activity,params));
    }

    public void shareImages(Activity activity, String title,String content,String targetUrl, ArrayList<String> imageUrls){
        if(activity == null || activity.isFinishing()){
            log.i("activity is null or finished !!!");
            return;
        }
        if(tencent == null){
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if(!TextUtils.isEmpty(title)){
            params.putString("title", title);
        }else {
            params.putString("title", "");
        }
        if(!TextUtils.isEmpty(content)){
            params.putString("summary", content);
        }
        if(!TextUtils.isEmpty(targetUrl)){
            params.putString("targetUrl", targetUrl);
        }else {
            params.putString("targetUrl", "");
        }
        // Unlike shareWebpage, images go as a string list under imageUrl, and no appName is added.
        if(imageUrls != null && imageUrls.size() > 0){
            params.putStringArrayList("imageUrl", imageUrls);
        }
        activity.runOnUiThread(new TencentShareImagesTask(this,activity,params));
    }

    /**
     * activity must be non-null, because it builds the progress dialog straight away.
     */
    public void unbindAccount(Activity activity) {
        progressDialog = DialogUtils.createProgressDialog(activity, activity.getString(R.string.msg_unbinding));
        progressDialog.show();
        accountManager.updateAccountMsg(4, 2, "", "", "", "", "",new TencentUnbindCallback(this,activity));
    }

    @Override
    protected void release() {
        log.i("tencentManager release");
        // Drops this manager's PiAccountManager registration and clears the singleton, so the next
        // getInstance builds a fresh one.
        accountManager.unRegister(TencentAccountManager.class.getName());
        instance = null;
    }

}
