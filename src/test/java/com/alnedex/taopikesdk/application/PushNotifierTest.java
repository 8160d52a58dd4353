package com.alnedex.taopikesdk.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.alnedex.se.NContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Observable;
import java.util.Observer;

/** A reply pushed to the user is notified and counted unread until read; a praise only refreshes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotifierTest {

    /**
     * Counts NEW_MESSAGE broadcasts. The observer is added to the shared NContext singleton and is
     * never removed, so it outlives this test.
     */
    private int newMessages;

    @Test
    public void onlyRepliesCountAsUnreadMessages() {
        Application app = RuntimeEnvironment.getApplication();
        NContext.getInstance().getNotificationCenter().addObserver("NEW_MESSAGE", new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                newMessages++;
            }
        });
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // In this push, comment_type 3 leaves no unread mark and posts no system notification.
        PushNotifier.handlePush(app, push(3, "赞了你的观点"));
        assertFalse(PushNotifier.hasUnreadMessages(app));
        assertEquals(0, shadowOf(notifications).size());

        PushNotifier.handlePush(app, push(1, "说得对"));
        assertTrue(PushNotifier.hasUnreadMessages(app));
        assertEquals(1, shadowOf(notifications).size());
        // Both pushes fire NEW_MESSAGE, so the count is 2 even though only the reply was notified.
        assertEquals(2, newMessages);

        // One decrement after one counted reply brings the unread count back to none.
        PushNotifier.decrementUnread(app);
        assertFalse(PushNotifier.hasUnreadMessages(app));
    }

    private static String push(int type, String body) {
        // Builds a cmd 1002 push. comment_id is 40 plus the type, so the two pushes get different
        // ids (43 and 41). body is pasted in unescaped, so it must hold no quote or backslash.
        return "{\"cmd\":1002,\"ver\":1,\"data\":{\"comment_type\":" + type + ",\"comment_id\":\"" + (40 + type)
                + "\",\"content_id\":\"7\",\"topic_id\":\"1\",\"user_name\":\"科技控小王\",\"comment_body\":\"" + body + "\"}}";
    }
}
