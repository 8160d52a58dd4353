/*
 * Posts a system notification for a news item. Tapping it opens the news detail intent built
 * elsewhere, or an empty intent when none is built. The short overload passes a null task id,
 * message id and title. The title falls back to the news title and the text to its description. A
 * push flag of 3 with both ids present adds the ids as extras.
 */
package com.alnedex.xiaozhi.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;

public class NewsNotifier {

    /**
     * 显示新闻的通知
     * 
     * @param pushFlag
     *            3 GETUI
     */
    public static void showNewsNotification(Context context,
            FlowNewsinfo news, long notificationId, int pushFlag) {
        showNewsNotification(context, news, notificationId, pushFlag, null,
                null, null);
    }

    
    /**
     * 显示新闻的通知
     * 
     * @param pushFlag
     *            3 GETUI
     */
    public static void showNewsNotification(Context context,
            FlowNewsinfo news, long notificationId, int pushFlag, String taskId, String messageId, String title) {
        if (context == null || news == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Intent intent = StartOtherActivity.getStartNewsDetailIntent(context, news);
            if (intent == null) {
                intent = new Intent();
            }
            // A data URI unique to the millisecond makes each intent differ under
            // Intent.filterEquals. Without it, PendingIntents with the same request code 0 and
            // FLAG_UPDATE_CURRENT would replace the extras of one already posted.
            intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            
            intent.putExtra("extra_news_push_flag", pushFlag);
            if (pushFlag == 3 && !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                intent.putExtra("news_push_getui_taskid", taskId);
                intent.putExtra("news_push_getui_messageid", messageId);
            }
            // Only an empty title argument falls back here; a null or empty news title then gives
            // an empty string.
            if (TextUtils.isEmpty(title)) {
            	title = !TextUtils.isEmpty(news.title) ? news.title : "";
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap largeBitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_launcher);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context);

            builder.setLargeIcon(largeBitmap)
                    .setSmallIcon(getSmallIconRes())
                    .setContentIntent(pendingIntent)
                    .setTicker(
                            context.getResources().getString(
                                    R.string.notification_ticker))
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(!TextUtils.isEmpty(news.desc) ? news.desc : "")
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(!TextUtils.isEmpty(news.desc) ? news.desc : ""));
            Notification notification = builder.build();
            // This is assigned after build, so it replaces whatever defaults the builder set and
            // leaves sound as the only default.
            notification.defaults = Notification.DEFAULT_SOUND;
            // The long id is narrowed to int, keeping its low 32 bits, so 4294967297 becomes 1.
            // Reusing an id replaces the notification already shown with it.
            notificationManager.notify((int) notificationId, notification);
        }
    }

    private static int getSmallIconRes() {
        return R.drawable.ic_smallicon;
    }
}
