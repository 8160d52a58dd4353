/*
 * Singleton entry point for third-party login, bind, unbind and sharing through the Umeng social
 * SDK. login picks a platform and starts OAuth with that platform's auth listener. That listener
 * fetches the profile through an info listener, which calls bindAccount, and bindAccount sends the
 * data through PiAccountManager with a LoginCallback that stores the user. unbindAccount takes the
 * same account path with an UnbindCallback. Both callbacks close the loading state through
 * onLoginFinished. The listeners and callbacks reach shareApi and accountManager directly through
 * their package-visible manager reference.
 */
package com.alnedex.xiaozhi.user.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.Manager;
import com.alnedex.se.PiAccountManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.AppInstallChecker;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ThirdLoginManager extends Manager {
    /**
     * Holds one instance for the whole process. release clears it, so the next getInstance call
     * builds a new one.
     */
    private static ThirdLoginManager instance;

    /**
     * The instance is created on the first call only, but the module name is passed to register on
     * every call.
     */
    public static synchronized ThirdLoginManager getInstance(Context context, String moudleName) {
        if (instance == null) {
            instance = new ThirdLoginManager(context);
        }
        register(moudleName);
        return instance;
    }

    private ThirdLoginManager(Context context) {

        // Passes the application context rather than the caller's context.
        this.accountManager = PiAccountManager.getInstance(context.getApplicationContext(), PiAccountManager.class.getName());
        configPlatforms(context);
    }

    /**
     * Registers each platform's app credentials, then obtains the UMShareAPI instance that login,
     * share and all the auth listeners use through shareApi.
     */
    private void configPlatforms(Context context) {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        shareApi = UMShareAPI.get(context);
    }

    /**
     * Package-visible so that the callbacks and listeners can reach these fields through their
     * manager field.
     */
    PiAccountManager accountManager;
    UMShareAPI shareApi;


    /**
     * Platform 0 is Weixin, 1 is Sina and 2 is QQ, and any other value starts nothing. Weixin and
     * QQ first check that their client app is installed and show a toast instead of starting OAuth
     * when it is missing. Sina has no such check.
     */
    public void login(final Activity activity, final int platform) {
        // Config.dialog is replaced before the switch, so it also changes when the install check
        // fails or the platform is unknown.
        Config.dialog = DialogHelper.createLoadingDialog(activity,
                activity.getString(R.string.str_info_loading));

        switch (platform) {
            case 0: {
                if (!AppInstallChecker.isAppInstalled(activity, "com.tencent.mm")) {
                    ToastUtils.showShort(
                            activity,
                            activity.getResources().getString(R.string.str_share_weixin_installed));
                    break;
                }

                shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, activity));

                break;
            }
            case 1: {
                shareApi.doOauthVerify(activity, SHARE_MEDIA.SINA, new SinaAuthListener(this, activity));
                break;
            }
            case 2: {
                if (!AppInstallChecker.isAppInstalled(activity, "com.tencent.mobileqq")) {
                    ToastUtils.showShort(
                            activity,
                            activity.getResources().getString(R.string.toast_share_qq_share));
                    break;
                }

                shareApi.doOauthVerify(activity, SHARE_MEDIA.QQ, new QqAuthListener(this, activity));

                break;
            }
        }
    }


    /**
     * The info listeners call this with a type that matches the login platform. isLogin becomes
     * the LoginCallback's rememberLogin flag, which decides whether a failure shows a toast.
     */
    final void bindAccount(final Activity activity, int type, String openId,
                     String accessToken, String expireTime, String name,
                     String img, boolean isLogin) {
        accountManager.updateAccountMsg(1, type, openId, accessToken, expireTime, img, name, new LoginCallback(this, activity, isLogin));
    }

    /**
     * Shows a loading dialog stored in loadingDialog, which UnbindCallback closes through
     * onLoginFinished whether the request succeeds or fails. Empty strings are sent for the
     * account fields; type tells the callback which platform's info to clear locally.
     */
    public void unbindAccount(final Activity activity, int type) {
        loadingDialog = DialogHelper.createLoadingDialog(activity, activity.getString(R.string.user_idx_unbinding));
        loadingDialog.show();
        accountManager.updateAccountMsg(4, type, "", "", "", "", "", new UnbindCallback(this, activity, type));
    }

    private Dialog loadingDialog;
    /**
     * Dismisses loadingDialog and forgets it. The login-failed toast appears only when success is
     * false. In this class, loadingDialog is assigned only by unbindAccount.
     */
    void onLoginFinished(Activity activity, boolean success) {
        if(!success) {
            ToastUtils.showShort(activity, R.string.login_fail_toast);
        }
        DialogHelper.dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    /**
     * Host Activities call this from onActivityResult to pass the result on to UMShareAPI.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public void share(Activity activity, String flag, String title,
                      String description, String url, List<String> picUrls) {
        ShareListener listener = new ShareListener(this);
        SHARE_MEDIA platform = null;
        // Maps the flag to a platform; for example, share_qq_zone selects QZONE. An unknown flag
        // leaves platform null, so the check below returns before anything else happens.
        switch (flag) {
            case "share_weixin_friend":
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "share_weixin":
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case "share_sina":
                platform = SHARE_MEDIA.SINA;
                break;
            case "share_qq_friend":
                platform = SHARE_MEDIA.QQ;
                break;
            case "share_qq_zone":
                platform = SHARE_MEDIA.QZONE;
                break;
            default:
                break;
        }
        // Also skips sharing for a null or finishing activity, before any dialog is created.
        if (activity == null || activity.isFinishing() || platform == null) {
            return;
        }

        Config.dialog = DialogHelper
                .createLoadingDialog(activity,
                        activity.getString(R.string.str_info_loading));
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform).setCallback(listener)
                .withTitle(title)
                .withText(StringUtils.isEmpty(description) ? " " : description)
                .withTargetUrl(url);
        // With no picture URLs the bundled share icon is attached. Otherwise one UMImage is added
        // for each URL, in list order.
        if (picUrls == null || picUrls.size() == 0) {
            shareAction.withMedia(new UMImage(activity, R.drawable.share_icon));

        } else {

            for (String picUrl : picUrls) {
                shareAction.withMedia(new UMImage(activity, picUrl));
            }
        }

        shareAction.share();

    }

    @Override
    protected void release() {
        instance = null;
    }
}
