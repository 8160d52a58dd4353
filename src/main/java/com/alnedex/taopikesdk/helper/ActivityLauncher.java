package com.alnedex.taopikesdk.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alnedex.core.utils.LogUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.detail.ContentDetailActivity;
import com.alnedex.taopikesdk.detail.DetailActivity;
import com.alnedex.taopikesdk.myself.PersonalDetailsActivity;

/**
 * Opens the topic screens, and the host app's screens that the topic screens lead to (news
 * detail, login, the user's own info). The module is not linked against the host app, so those
 * are reached by class name.
 */
public class ActivityLauncher {

    /** Request code of the topic detail opened from a list; its result carries a vote. */
    public static final int REQUEST_DETAIL = 1000;

    /**
     * These names are checked only at runtime. A renamed or moved host class makes startActivity
     * throw ActivityNotFoundException, and the router call only logs.
     */
    private static final String HOST_ROUTER = "com.alnedex.xiaozhi.common.StartOtherActivity";
    private static final String HOST_THIRD_LOGIN = "com.alnedex.xiaozhi.user.info.ui.UserThirdLoginActivity";
    private static final String HOST_USER_INFO = "com.alnedex.xiaozhi.user.info.ui.UserInfoActivity";

    public static void startDetail(Context context, String topicId) {
        context.startActivity(detailIntent(context, topicId));
    }

    /** The fragment gets the detail's result (code 2000 after a vote) in onActivityResult. */
    public static void startDetailForResult(Fragment fragment, String topicId) {
        // Call only while the fragment is attached; getActivity is null otherwise.
        fragment.startActivityForResult(detailIntent(fragment.getActivity(), topicId), REQUEST_DETAIL);
    }

    public static void startContentDetail(Context context, String topicId, String contentId) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("content_id", contentId);
        context.startActivity(intent);
    }

    /** A profile needs a signed-in user to compare with; signed out, the login comes first. */
    public static void startPersonalDetails(Context context, String userId) {
        if (!PushNotifier.isLoggedIn(context)) {
            startUserThirdLogin(context);
            return;
        }
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /** The host app's own router picks the news screen that fits the item. */
    public static void startNewsDetail(Context context, FlowNewsinfo news) {
        try {
            // The host method must be public static with exactly (Context, FlowNewsinfo)
            // parameters. Any failure, including one thrown inside it, is logged and dropped.
            Class.forName(HOST_ROUTER).getMethod("startNewsDetail", Context.class, FlowNewsinfo.class)
                    .invoke(null, context, news);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static void startUserThirdLogin(Context context) {
        // setClassName with the context resolves the class in this app's own package.
        context.startActivity(new Intent().setClassName(context, HOST_THIRD_LOGIN));
    }

    public static void startUserInfo(Context context) {
        context.startActivity(new Intent().setClassName(context, HOST_USER_INFO));
    }

    private static Intent detailIntent(Context context, String topicId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("topic_id", topicId);
        return intent;
    }
}
