package com.alnedex.xiaozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.main.GuideXzTopicActivity;
import com.alnedex.xiaozhi.main.MainHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The program's start as a phone runs it: the first launch and a later one, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class StartChainTest {

    /**
     * JUnit builds a new test object for every test method, so each test drives a phone of its
     * own.
     */
    private final StartApp phone = new StartApp();

    private void launchApp() throws Exception {
        phone.launch(new Intent().setClassName("com.alnedex.xiaozhi", "com.alnedex.xiaozhi.main.LoadingActivity"));
    }

    @Test
    public void firstLaunchAcceptsProtocolPicksInterestsAndShowsTheFeed() throws Exception {
        launchApp();
        phone.run(1);
        assertNotNull("protocol dialog", phone.dialog());
        phone.dialog().findViewById(R.id.btn_protocol_confirm).performClick();
        // Confirming without ticking the box must leave the dialog up, so the tick is a
        // precondition for getting past it.
        phone.run(1);
        assertNotNull("unticked: still asks", phone.dialog());
        // The box has to be ticked before confirm is pressed. In the other order the dialog would
        // stay open.
        phone.dialog().findViewById(R.id.ctv_protocol).performClick();
        phone.dialog().findViewById(R.id.btn_protocol_confirm).performClick();
        phone.run(2);
        assertTrue(phone.current() instanceof GuideXzTopicActivity);

        ListView topics = (ListView) phone.current().findViewById(R.id.lv_guide_xz_topic);
        // The assertions below expect exactly these two names among the tabs. Tapping other rows
        // means changing them too.
        topics.getChildAt(0).performClick(); // 科技 (1)
        topics.getChildAt(1).performClick(); // 体育 (2)
        phone.current().findViewById(R.id.guide_interest_next).performClick();
        phone.run(2);
        phone.current().findViewById(R.id.guide_des_next).performClick();
        phone.run(4);

        assertTrue(phone.current() instanceof MainHomeActivity);
        List<String> texts = phone.visibleTexts();
        assertTrue(texts.toString(), texts.contains("科技") && texts.contains("体育"));
        assertFalse("the picked channels replace the defaults: " + texts, texts.contains("社会"));
        assertTrue("recommend feed filled", feedRows(phone.current().getWindow().getDecorView()) > 0);
    }

    @Test
    public void laterLaunchShowsTheSplashAdThatSkipsToTheMainScreen() throws Exception {
        // A full first launch comes first so that the next launch counts as a later one.
        phone.launch(new Intent().setClassName("com.alnedex.xiaozhi", "com.alnedex.xiaozhi.main.LoadingActivity"));
        phone.firstLaunch();
        // The count is read only after the first launch, so only an ad shown on the second launch
        // can raise it.
        int shown = StubServer.current().adTracking().size();

        launchApp();
        phone.run(1);
        View skip = phone.current().findViewById(R.id.skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue("ad show reported", StubServer.current().adTracking().size() > shown);
        skip.performClick();
        phone.run(2);
        assertTrue(phone.current() instanceof MainHomeActivity);
    }

    /** The tabs screen shows its feed, and a downloaded source database keeps the server's hash, so a later check does not fetch it again. */
    @Test
    public void theDownloadedSourceDatabaseKeepsTheServersHash() throws Exception {
        // This is tied to the field name "instance". A rename fails here with
        // NoSuchFieldException.
        Field instance = SourceManager.class.getDeclaredField("instance"); // an earlier test's one holds its context
        instance.setAccessible(true);
        instance.set(null, null);
        launchApp();
        phone.firstLaunch();
        Intent tabs = new Intent().setClassName("com.alnedex.xiaozhi", "com.alnedex.xiaozhi.main.MainTabActivity");
        phone.launch(tabs); // the bundled database is put in place
        phone.run(1);
        phone.launch(tabs); // its hash is checked against the server's and a newer one downloaded
        phone.run(3);
        assertTrue("the tabs screen shows its recommend feed", feedRows(phone.current().getWindow().getDecorView()) > 0);

        // A one-element array is used because the anonymous callback can capture only effectively
        // final locals.
        final long[] served = new long[1];
        AgreeMentImplVolley.getInstance(phone.current()).getRssInfos(0, new DownloadCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                served[0] = result.optLong("hash");
            }

            @Override
            public void onFailure(String info) {
            }
        });
        phone.run(1);
        // A failed or unanswered request leaves 0, which would equal the 0L default below. This
        // check keeps that case from passing.
        assertTrue(served[0] != 0);
        assertEquals(served[0], SPUtils.get(phone.current(), "rsshash", 0L));
    }

    /**
     * Searches the view tree depth-first and returns the largest row count of any XListView in it.
     * Header and footer views are not counted. Returns 0 when there is no XListView or it has no
     * adapter.
     */
    private static int feedRows(View view) {
        if (view instanceof XListView) {
            XListView list = (XListView) view;
            return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        int rows = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows = Math.max(rows, feedRows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }
}
