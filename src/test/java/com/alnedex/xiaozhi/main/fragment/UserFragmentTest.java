package com.alnedex.xiaozhi.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alnedex.se.PiAccountManager;
import com.alnedex.stubserver.StubServer;
import com.alnedex.taopikesdk.myself.MessageActivity;
import com.alnedex.taopikesdk.myself.PersonalDetailsActivity;
import com.alnedex.taopikesdk.myself.ScoreActivity;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.search.SearchActivity;
import com.alnedex.xiaozhi.setting.UserAboutUsActivity;
import com.alnedex.xiaozhi.setting.UserFeedbackActivity;
import com.alnedex.xiaozhi.setting.UserSettingActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserCollectActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserFootMarkActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 我的 tab of the main screen against the stand-in server: signed in with the Weibo icon, each
 * row opens its screen or does its action, and the logout row signs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserFragmentTest {

    private Application app;
    private Activity main;

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private Class<?> opened(int row) {
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? Void.class : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachRowOpensItsScreenOrDoesItsAction() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        PiAccountManager accounts = PiAccountManager.getInstance(app, "test");
        accounts.clearCache(app);
        main = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        main.findViewById(R.id.rb_news_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.logout_layout).getVisibility());

        // share_type_one signs in with Weibo, the platform its icon is drawn as
        main.findViewById(R.id.share_type_one).performClick();
        await(() -> accounts.getUser() != null);
        assertNotNull(accounts.getUser().wbThirdLoginInfo);
        await(() -> main.findViewById(R.id.logout_layout).getVisibility() == View.VISIBLE);

        assertEquals(PersonalDetailsActivity.class, opened(R.id.account_layout));
        assertEquals(ScoreActivity.class, opened(R.id.jifen_button));
        assertEquals(UserCollectActivity.class, opened(R.id.likes_layout));
        assertEquals(UserFootMarkActivity.class, opened(R.id.browse_layout));
        assertEquals(SearchActivity.class, opened(R.id.search_button));
        assertEquals(UserFeedbackActivity.class, opened(R.id.feedback_button));
        assertEquals(UserSettingActivity.class, opened(R.id.setting_button));
        assertEquals(UserAboutUsActivity.class, opened(R.id.about_layout));
        assertEquals(MessageActivity.class, opened(R.id.msg_layout));

        assertNull(opened(R.id.cache_layout));
        assertEquals(app.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        assertNull(opened(R.id.share_layout));
        assertTrue("share panel", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.logout_layout).performClick();
        await(() -> accounts.getUser() == null);
        await(() -> main.findViewById(R.id.logout_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.share_type_one).getVisibility());
    }
}
