package com.alnedex.taopikesdk.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.alnedex.base.sharedpre.SharedPreferenceStorage;
import com.alnedex.core.utils.JsonUtil;
import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.libsdk.model.PushModel;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.user.User;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.detail.ContentDetailActivity;
import com.alnedex.taopikesdk.detail.DetailActivity;

public class PushNotifier {

    public static void initPush(Context context) {
        TopicApi.getInstance().init(context);

        new Thread(new InitTask(context)).start();
    }

    public static void handlePush(Context context, String content) {
        LogUtils.d("push：" + content);
        PushModel model = JsonUtil.fromJson(content, PushModel.class);
        if (model == null || model.data == null) {
            return;
        }
        switch (model.cmd) {
            case 1001:
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("topic_id", model.data.id);
                PendingIntent pi = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(context, pi, model.data.id,
                        model.data.title, model.data.content);
                break;
            case 1002:
                intent = new Intent(context, ContentDetailActivity.class);
                intent.putExtra("topic_id", model.data.topic_id);
                intent.putExtra("content_id", model.data.content_id);
                intent.putExtra("type", "push");
                pi = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (model.data.comment_type == 1 || model.data.comment_type == 2) {
                    int count = SharedPreferenceStorage.getIntCommonPreference(context, unreadKey(context)) + 1;
                    SharedPreferenceStorage.saveIntCommonPreference(context, unreadKey(context), count);
                    showNotification(context, pi, model.data.comment_id,
                            model.data.user_name, model.data.comment_body);
                }

                NContext.getInstance().getNotificationCenter().postNotification("NEW_MESSAGE", null);
                break;
        }
    }

    public static User getUser2(Context context) {
        return PiAccountManager.getInstance(context, PushNotifier.class.getName()).getUser();
    }

    public static boolean isLoggedIn(Context context) {
        return getUser2(context) != null;
    }

    public static boolean hasUnreadMessages(Context context) {
        return SharedPreferenceStorage.getIntCommonPreference(context, unreadKey(context)) > 0;
    }

    public static void decrementUnread(Context context) {
        int count = SharedPreferenceStorage.getIntCommonPreference(context, unreadKey(context));
        count = count > 0 ? count - 1 : count;
        SharedPreferenceStorage.saveIntCommonPreference(context, unreadKey(context), count);
    }

    public static void clearUnread(Context context) {
        SharedPreferenceStorage.removeCommonPreferenceDate(context, unreadKey(context));
    }

    // 未读消息数的存储键，按登录用户区分
    private static String unreadKey(Context context) {
        return (getUser2(context) == null ? "xz_message" : getUser2(context).userid + "xz_message");
    }

    private static void showNotification(Context context, PendingIntent pendingIntent, String id, String from, String body) {
        if (StringUtils.isEmpty(id)) {
            id = "1";
        }

        if (from == null) {
            from = "";
        }

        if (body == null) {
            body = "";
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), Selector.ic_launcher))
                .setSmallIcon(Selector.ic_launcher_small)
                .setContentIntent(pendingIntent)
                .setTicker(context.getResources().getString(StringResIds.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(from)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(from).bigText(body));
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(Integer.parseInt(id), notification);
        }
    }
}
