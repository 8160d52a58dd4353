package com.alnedex.xiaozhi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.StandInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The heartbeat service notifies the pushed news: the push's title on top, the news text below, its headline in the detail it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NotificationServiceTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void heartbeatNewsIsNotifiedWithItsTextAndOpensItsHeadline() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.setupService(NotificationService.class); // as MainHomeActivity starts it
        // Waits up to 10 s for the first notification, running main-looper work between checks.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(manager).size() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertFalse("no heartbeat notification", shown.isEmpty());
        Notification n = shown.get(0);
        String title = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
        String text = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        // The news reaches the detail screen as the content intent's extra_info.
        FlowNewsinfo news = shadowOf(n.contentIntent).getSavedIntent().getParcelableExtra("extra_info");
        assertEquals("小智新闻", title);
        // String.valueOf turns a null text into "null", so that counts as missing too.
        assertFalse("the news text", TextUtils.isEmpty(text) || "null".equals(text));
        assertTrue("the detail's headline: " + news.title, !TextUtils.isEmpty(news.title));
        // The headline is the detail's, not the push title; the notification text is the news
        // desc.
        assertNotEquals(title, news.title);
        assertEquals(text, news.desc);
    }
}
