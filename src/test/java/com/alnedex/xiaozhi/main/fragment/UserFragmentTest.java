package com.alnedex.xiaozhi.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 我的 tab of the main screen against the stand-in server: signed in with the Weibo icon, each
 * row opens its screen or does its action, and the logout row signs out; the settings screen finds
 * the stand-in's newer version and clears the image cache; the feedback screen sends no empty
 * feedback and hands a filled one to the feedback SDK (the Umeng stand-in keeps the conversation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserFragmentTest {

    private Application app;
    private PiAccountManager accounts;
    private Activity main;
    /**
     * Set by opened: the intent the last clicked row started, or null; open builds its screen from
     * it.
     */
    private Intent next;

    @After
    public void tearDown() {
        // Stops StubServer after every test, so no server outlives the test that used it.
        StubServer.stop();
    }

    /**
     * Polls for up to 10 s (10000 ms), running the main looper's queued work between checks so
     * posted callbacks and view updates happen; fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Clicks a row and reports what it started: null if nothing, Void.class for an intent with no
     * component, else the target activity's class. Clearing first keeps an earlier click's intent
     * from being read as this one's.
     */
    private Class<?> opened(int row) {
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(row).performClick();
        next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? Void.class : classOf(next);
    }

    /** The screen the row opens, started from the row's own intent. */
    private <T extends Activity> T open(int row, Class<T> type) {
        // Asserted first, so the screen is never built from a null or wrong intent.
        assertEquals(type, opened(row));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A started class name that cannot be loaded fails the test instead of returning null.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void openTheUserTab() {
        app = RuntimeEnvironment.getApplication();
        accounts = PiAccountManager.getInstance(app, "test");
        // Cleared so every test starts signed out; the first test relies on the logout row being
        // GONE.
        accounts.clearCache(app);
        main = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Switches to the user tab; the idle runs what the click posted.
        main.findViewById(R.id.rb_news_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachRowOpensItsScreenOrDoesItsAction() throws InterruptedException {
        assertEquals(View.GONE, main.findViewById(R.id.logout_layout).getVisibility());

        // share_type_one signs in with Weibo, the platform its icon is drawn as
        main.findViewById(R.id.share_type_one).performClick();
        // The account and the view update separately, so each is waited for on its own.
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

        // The cache row starts no screen; its result is the toast.
        assertNull(opened(R.id.cache_layout));
        assertEquals(app.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        // The share row shows a dialog instead of starting a screen.
        assertNull(opened(R.id.share_layout));
        assertTrue("share panel", ShadowDialog.getLatestDialog().isShowing());
        // Closed before the logout row is clicked.
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.logout_layout).performClick();
        await(() -> accounts.getUser() == null);
        await(() -> main.findViewById(R.id.logout_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.share_type_one).getVisibility());
    }

    @Test
    public void settingsFindTheNewerVersionAndClearTheCache() throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the main screen's own check
        // Kept so the wait below can tell the settings screen's dialog from the main screen's.
        AlertDialog mainOffer = ShadowAlertDialog.getLatestAlertDialog();
        UserSettingActivity settings = open(R.id.setting_button, UserSettingActivity.class);
        settings.findViewById(R.id.setting_update).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != mainOffer);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The version and notes are the ones StubServer reports.
        assertEquals("发现新版本 9.0.0", shadowOf(offer).getTitle().toString());
        assertEquals("1. 新闻详情页改版\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
        offer.dismiss();

        // a file in Universal-Image-Loader's cache, which the clear empties after Glide's (Glide
        // keeps the folder of its first use in this JVM, an earlier test's, so it is not looked at)
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached");
        // An empty file is enough; only its presence is checked.
        new FileOutputStream(cached).close();
        settings.findViewById(R.id.setting_clear_cache).performClick();
        TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(101); // DialogHelper's cancel id, labelled 确定 here
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The clear runs asynchronously, so the file's removal is polled for.
        await(() -> !cached.exists());
        assertEquals("缓存已清除", ((TextView) settings.findViewById(R.id.setting_cache)).getText().toString());
    }

    @Test
    public void anEmptyFeedbackIsRefusedAndAFilledOneIsSent() throws Exception {
        UserFeedbackActivity feedback = open(R.id.feedback_button, UserFeedbackActivity.class);
        ListView list = (ListView) feedback.findViewById(R.id.lv_user_feedback);
        // The conversation's reply list, held as a reference and checked after each send.
        List<Reply> kept = new FeedbackAgent(app).getDefaultConversation().getReplyList();
        feedback.findViewById(R.id.temp_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kept.isEmpty());
        // Only header rows: the empty send added no item.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());

        ((EditText) feedback.findViewById(R.id.temp_input)).setText("频道切换有点慢");
        feedback.findViewById(R.id.temp_send).performClick();
        // Waits for both the reply and its sent status, since the status changes after the reply
        // is added.
        await(() -> kept.size() == 1 && Reply.STATUS_SENT.equals(kept.get(0).status));
        assertEquals("频道切换有点慢", kept.get(0).content);
        assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());
        // The input is emptied after a send.
        assertEquals("", ((EditText) feedback.findViewById(R.id.temp_input)).getText().toString());
    }
}
