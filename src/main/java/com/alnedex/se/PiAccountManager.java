/*
 * Keeps the signed-in User in memory and, as JSON in shared preferences, under a key built from
 * the device id. The constructor restores a stored user and pushes its ltk to MustParam as the
 * local token; setUser does the same and also saves. Network actions go to the AgreeMentImplVolley
 * client, and logout clears the stored user and token after the server succeeds. setNick and
 * setHeadUrl edit the current user in place and save it again.
 */
package com.alnedex.se;

import android.content.Context;
import android.widget.ImageView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.AppUtils;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.core.config.Result;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class PiAccountManager extends Manager {

    private static PiAccountManager accountManager;
    private Context mcontext;
    private static final String KEY_USER = "user";
    /**
     * Null when nobody is signed in or the stored JSON was missing or unreadable.
     */
    User user;

    public static synchronized PiAccountManager getInstance(Context context, String id){
        if (accountManager==null)
            accountManager=new PiAccountManager(context);
        register(id);
        return accountManager;
    }

    private PiAccountManager(Context context){
        mcontext=context;
        user=loadUserFromLocal(context);
        // An empty ltk leaves the token as MustParam already has it.
        if (user!=null&&!StringUtils.isEmpty(user.ltk))
            MustParam.getInstance(context).setLocalToken(user.ltk);

    }

    /** 获得登录用户信息
     */
    public User getUser() {
        return user;
    }

    /**
     * @param  user 需要更新的用户信息
     */
    public void setUser(User user,Context context ) {
        this.user = user;
        if (user!=null&&!StringUtils.isEmpty(user.ltk))
            MustParam.getInstance(context).setLocalToken(user.ltk);
        // A null user is not saved, so the stored JSON from before stays in preferences.
        saveUserToLocal(user,context);
    }

    /** 用于本地更新用户昵称
     * @param  nick 用户昵称
     */
    public void setNick(String nick,Context context){
        // With no current user, the nickname is dropped rather than starting a new user.
        if (this.user==null)
            return;
        user.nickName=nick;
        saveUserToLocal(user,context);
    }

    /** 用于本地更新用户头像的URL,当第三方登录后拉取用户头像，对用户个人界面资料进行显示
     * */
    public void setHeadUrl(String headurl,Context context){
        if (this.user==null)
            return;
        user.headurl=headurl;
        saveUserToLocal(user,context);
    }
    /**
     * 注册登录账号
     * @param  phoneNum 要注册的账号－手机号码
     * @param  authCode 验证码
     * @param  loadingCall 下载回调
     *
     */
    public void addAccount(String phoneNum, String authCode, final DownloadCallback<User> loadingCall){
        AgreeMentImplVolley.getInstance(mcontext).regist(phoneNum,authCode,new DownloadCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // The new user is kept only in memory here; it is not saved to preferences and its
                // ltk is not pushed to MustParam, unlike setUser.
                PiAccountManager.this.user=user;
                loadingCall.onSuccess(user);
                // Listeners of USER_INFO_CHANGE hear of the change only after the caller's
                // onSuccess has returned.
                NContext.getInstance().getNotificationCenter().postNotification("USER_INFO_CHANGE",null);
            }

            @Override
            public void onFailure(String info) {
                loadingCall.onFailure(info);
            }
        });
    }
    /**
     *  获得验证码
     *  @param  phoneNum 要发送验证码的电话号码
     * @param loadingCall 下载回调
     *
     * */
    public void getVerifyCode(String phoneNum, final DownloadCallback<Result> loadingCall){

        AgreeMentImplVolley.getInstance(mcontext).getVerifyCode(phoneNum,loadingCall);
    }

    /** 更新绑定第三方账号【当LoginType为空~，第三方注册设三个头像及昵称】
     * 商业账号登录或IP登录，设置用户资料界面里的第三方账号。此时要更新用户资料上的第三方信息。
     * @param loginType 0 第三方，1 商业账号登录
     * @param rigisterType 0 新注册， 1已注册
     * @param openId 微博三儿 openId 与微信三方 unionId
     * @param nick_name 昵称
     * @param sex 性别
     * @param loginCall 下载回调
     * */
    public void updateAccountMsg(int loginType, int rigisterType, String openId, String nick_name, String sex, String head_url, String location, final DownloadCallback<JSONObject> loginCall){
        AgreeMentImplVolley.getInstance(mcontext).updateAccount(loginCall,loginType,rigisterType,openId,nick_name,sex,head_url,location);

    }
    /** 修改用户昵称
     * @param  nickname 要修改的昵称
     * @param  sex 标示修改 昵称 用"nickname" ; 修改性别用 ： "sex"
     * @param  loadingCall 下载回调
     *  */
    public void modifyNickName(String nickname,String sex,final DownloadCallback<Result> loadingCall){
        AgreeMentImplVolley.getInstance(mcontext).upUserinfo(nickname,sex,loadingCall);

    }
    /**
     * desc:登出当前用户，成功后清理本地缓存的用户信息
     * @param loadingCall
     */
    public void logout(final Context context,final  DownloadCallback<String> loadingCall) {
        AgreeMentImplVolley.getInstance(mcontext).logout(new DownloadCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // The cache is cleared before the caller's onSuccess, so the caller already sees a
                // null user. On failure the cache is left untouched.
                clearCache(context);
                if (loadingCall != null)
                    loadingCall.onSuccess(msg);
            }

            @Override
            public void onFailure(String msg) {
                log.i("logout onfailure");
                if (loadingCall != null)
                    loadingCall.onFailure(msg);
            }
        });
    }

    public void clearCache(Context context){
        SPUtils.remove(context,getUserKey(context));
        // The token becomes an empty string rather than null.
        MustParam.getInstance(context).setLocalToken("");
        user=null;
    }

    private void saveUserToLocal(User user,Context context){
        if (user!=null)
            SPUtils.put(context,getUserKey(context),user.toJSONString());
    }

    private User loadUserFromLocal(Context context){
        // The stored value is cast to String; an empty default makes a first run return null
        // below.
        String userJson= (String) SPUtils.get(context,getUserKey(context),"");
        log.d("userJson:"+userJson);
        if (!StringUtils.isEmpty(userJson)){
            try {
                return User.parse(new JSONObject(userJson));
            } catch (JSONException e) {
                // Unreadable JSON is only logged, and the manager starts with no user.
                log.e(e);
            }
        }
        return null;
    }

    private String getUserKey(Context context){
        // Each device id gets its own key, so a changed device id finds no stored user.
        return KEY_USER+ AppUtils.getDeviceId(context);
    }

    @Override
    public void release() {
        // This releases the client itself, unlike the other managers, which release only its
        // VolleyHttp.
        AgreeMentImplVolley.getInstance(mcontext).release();
        accountManager=null;
        mcontext=null;
        log.i("PiAccountManager release");
    }

    // ---- Older forms (newpiflow).

    /** Older form: the caller's class name is the registered id. */
    public static PiAccountManager newInstance(Context context){
        // Repeated calls from the same class raise that class name's count in the shared map.
        return getInstance(context, context.getClass().getName());
    }

    /** The signed-in user, null when nobody is signed in. */
    public User isLogin(Context context){
        // The context argument is unused; the in-memory user is returned.
        return user;
    }

    /** Shows the portrait at url in the view (the view keeps its picture until it arrives). */
    public void setPortrait(ImageView view, String url, Context context){
        // An empty url loads nothing, leaving the view's current picture in place.
        if (!StringUtils.isEmpty(url))
            GlideImageLoader.getInstance(context).loadImageLoader(context, view, url, 0);
    }
}
