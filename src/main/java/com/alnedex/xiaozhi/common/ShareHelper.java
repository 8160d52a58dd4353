/*
 * Shares news or arbitrary content through third-party apps, opens the system share sheet for a
 * bare URL, and opens the full comment list. shareNews turns a news item into a title,
 * description, link and one picture, then hands them to shareContentWithId. That method checks the
 * activity, network, title and required app before calling the share manager and logging an
 * analytics event. When an item id above 0 is given, it also reports the share to
 * PiflowInfoManager, whose callback then unregisters the name used here.
 */
package com.alnedex.xiaozhi.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.action.ShareData;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.Imgs;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.ui.NewsDetailAllCommActivity;
import com.alnedex.xiaozhi.user.third.ThirdLoginManager;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
    /**
     * 分享新闻
     * 
     * @param shareType
     *            分享渠道
     * @param newsInfo
     *            分享新闻信息
     * @param defaultUrl
     *            默认url
     */
    public static void shareNews(Activity activity, int shareType, FlowNewsinfo newsInfo, String defaultUrl) {
        // With no network this shows a toast and stops; a null item after that stops silently.
        if (!NetWorkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showShort(activity,
                    activity.getResources().getString(R.string.no_internet_connect));
            return;
        }
        if (newsInfo != null) {
            String shareUrl = defaultUrl;
            if (TextUtils.isEmpty(defaultUrl)) {
                shareUrl = "www.newsapp.example";
            }
            long infoId = newsInfo.id;
            String title = newsInfo.title;
            String content = newsInfo.desc;
            ArrayList<Imgs> imgs = newsInfo.imgs;
            ArrayList<String> imgUrls = new ArrayList<String>();
            // Only the first image is shared. A missing list, an empty list, a null first entry or
            // an empty first URL all switch to the fixed icon URL.
            if (imgs == null || imgs.size() < 1 || imgs.get(0) == null || TextUtils.isEmpty(imgs.get(0).getUrl())) {
                imgUrls.add("http://img.newsapp.example:8080/52/icon?id=3761014850481168652");
            } else {
                imgUrls.add(imgs.get(0).getUrl());
            }
            shareContentWithId(activity, shareType, title, content, shareUrl, imgUrls, infoId);
        }
    }

    /**
     * 分享内容到其他平台（如微信，QQ等）
     * @param shareType
     *            分享渠道
     * @param title
     *            标题
     * @param content
     *            内容
     * @param defaultUrl
     *            默认url
     * @param picList 
     *            图片
     */
    public static boolean shareContent(Activity activity, int shareType, String title, String content, String defaultUrl, List<String> picList) {
        return shareContentWithId(activity, shareType, title, content, defaultUrl, picList, 0);
    }

    /**
     * Returns false without sharing when the activity is null or finishing, when the network is
     * down (with a toast), or when the title is empty. It also returns false, with a toast, when
     * the chosen channel's app is missing. Otherwise it returns true, whatever the share itself
     * then does.
     */
    public static boolean shareContentWithId(Activity activity, int shareType, String title, String content, String defaultUrl, List<String> picList, long infoId) {

        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (!NetWorkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showShort(activity,
                    activity.getResources().getString(R.string.no_internet_connect));
            return false;
        }
        if (StringUtils.isEmpty(title)) {
            return false;
        }

        String shareUrl = defaultUrl;
        if (TextUtils.isEmpty(defaultUrl)) {
            shareUrl = "www.newsapp.example";
        }

        // This is obtained before the channel check, so it is fetched even on the paths that then
        // return false.
        ThirdLoginManager mThirdLoginManager = ThirdLoginManager.getInstance(activity, 
        		ShareHelper.class.getName());
        String operateName = null;
        // Channels 0 and 1 need com.tencent.mm, channels 2 and 3 need com.tencent.mobileqq, and
        // channel 4 has no install check. operateName is used both as the share operation and as
        // the analytics event name.
        switch (shareType) {
        case 3:
            if (!AppInstallChecker.isAppInstalled(activity, "com.tencent.mobileqq")) {
                ToastUtils.showShort(activity,
                        activity.getResources().getString(R.string.qq_unstall));
                return false;
            }
            operateName = "share_qq_zone";
            break;
        case 2:
            if (!AppInstallChecker.isAppInstalled(activity, "com.tencent.mobileqq")) {
                ToastUtils.showShort(activity,
                        activity.getResources().getString(R.string.qq_unstall));
                return false;
            }
            operateName = "share_qq_friend";
            break;
        case 1:
            if (!AppInstallChecker.isAppInstalled(activity, "com.tencent.mm")) {
                ToastUtils.showShort(activity,
                        activity.getResources().getString(R.string.wet_chat_unstall));
                return false;
            }
            operateName = "share_weixin_friend";
            break;
        case 0:
            if (!AppInstallChecker.isAppInstalled(activity, "com.tencent.mm")) {
                ToastUtils.showShort(activity,
                        activity.getResources().getString(R.string.wet_chat_unstall));
                return false;
            }
            operateName = "share_weixin";
            break;
        case 4:
            operateName = "share_sina";
            break;
        }
        // 调用分享接口
        mThirdLoginManager.share(activity, operateName, title, content, shareUrl,
                picList);
        // 统计分享事件
        AnalyticsHelper.onEvent(activity, operateName);
        // shareContent passes 0, so plain content shares are never reported. The manager is
        // obtained under ShareHelper's name, the same name ShareCallback unregisters when the
        // report answers.
        if (infoId > 0) {
	        PiflowInfoManager mPiflowInfoManager = PiflowInfoManager.getInstance(activity, 
	        		ShareHelper.class.getName());
	        ShareData shareData = new ShareData();
	        shareData.id = infoId;
	        shareData.tyId = shareType;
	        shareData.Content = title;
	        mPiflowInfoManager.putShareData(shareData, new ShareCallback(mPiflowInfoManager));
        }
        return true;
    }

    /**
     * Shares a page's address through the system share sheet (the older H5 screen's share).
     */
    public static void shareUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // resolveActivity returns null when no installed app accepts text/plain sends, so the
        // chooser is shown only when there is a target; otherwise a toast explains.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.about_share)));
        } else {
            ToastUtils.showShort(activity, R.string.about_share_none);
        }
    }

    /**
     * Opens all comments of a news item of the older model, with the comment box open or not.
     */
    public static void openCommentList(Activity activity, com.alnedex.se.model.FlowNewsinfo newsInfo, boolean openCommDialog) {
        // Takes the FlowNewsinfo class of com.alnedex.se.model, not the flownew one used above,
        // and sends it under the same extra_info key together with the isOpenCommDialog flag.
        Intent intent = new Intent(activity, NewsDetailAllCommActivity.class);
        intent.putExtra("extra_info", (android.os.Parcelable) newsInfo);
        intent.putExtra("isOpenCommDialog", openCommDialog);
        activity.startActivity(intent);
    }

}
