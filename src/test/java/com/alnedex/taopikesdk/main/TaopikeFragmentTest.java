package com.alnedex.taopikesdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.core.config.AppConfig;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.stubserver.StubServer;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.detail.DetailActivity;
import com.alnedex.taopikesdk.main.fragment.BaseTopicFragment;
import com.alnedex.taopikesdk.main.fragment.TopicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The topic tab shows the stand-in server's topics, opens their detail and takes the vote made there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaopikeFragmentTest {

    private FragmentActivity host;
    private TaopikeFragment tab;

    @Before
    public void setUp() {
        String base = StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Every host is pointed at the one StubServer base, with push and topic paths under it.
        // This is set before TopicApi and the fragment start, so their requests reach the server.
        AppConfig.switchServer(base, base + "push/", base + "topic/");
        TopicApi.getInstance().init(app);
        // The loader is a process-wide instance that an earlier test in the same process may have
        // set up already, so it is initialised only once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new TaopikeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "1").commit();
        // Runs the add now, so the fragment's view, tabs and pages exist before any test reads
        // them.
        host.getSupportFragmentManager().executePendingTransactions();
    }

    @After
    public void tearDown() {
        // setUp starts a server for every test, so each test stops its own.
        StubServer.stop();
    }

    @Test
    public void tabsShowTheServersTopicsAndARowOpensItsDetail() throws Exception {
        TextView newest = (TextView) tab.tabLayout.getChildAt(0);
        TextView hottest = (TextView) tab.tabLayout.getChildAt(1);
        assertEquals("最新", newest.getText().toString());
        assertEquals("最热", hottest.getText().toString());

        TopicAdapter adapter = filledAdapter(tab.fragments.get(0));
        Set<String> titles = new HashSet<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getTopic(i).hometitle);
        }
        // The titles go into a set, so a repeated topic counts once. Three distinct titles are
        // expected.
        assertEquals(3, titles.size());
        assertTrue(titles.contains("智能助手该不该进社区？"));

        // only the pinned topic carries the top tag
        ListView list = list(tab.fragments.get(0));
        int tagged = 0;
        // Only rows laid out as list children are checked, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View tag = list.getChildAt(i).findViewById(ResourceIds2.topic_top_tv);
            if (tag != null && tag.getVisibility() == View.VISIBLE) {
                tagged++;
            }
        }
        assertEquals(1, tagged);

        hottest.performClick();
        assertEquals(1, tab.viewPager.getCurrentItem());
        // The second tab loads its own page, with the same three topics.
        assertEquals(3, filledAdapter(tab.fragments.get(1)).getCount());

        View row = null;
        // The row is taken from the first page's list, which stays laid out after the switch to
        // the second tab.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            row = list.getChildAt(i).findViewById(ResourceIds2.content_layout);
        }
        assertNotNull(row);
        row.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("topic_id"));
    }

    @Test
    public void aVoteFromTheDetailIsCountedOnce() throws Exception {
        BaseTopicFragment page = tab.fragments.get(0);
        TopicResult.Topic topic = filledAdapter(page).getTopic(0);
        // The first topic starts with agree state 0 and counts as the server sent them.
        assertEquals(0, topic.getAgreeState());
        int agree = Integer.parseInt(topic.agreeamount);
        int disagree = Integer.parseInt(topic.disagreeamount);

        // A result with standpoint true adds one to agreeamount and sets the state to 1.
        page.onActivityResult(0, 2000, vote(topic.id, true));
        assertEquals(1, topic.getAgreeState());
        assertEquals(agree + 1, Integer.parseInt(topic.agreeamount));

        // A second vote on the same topic, for the other side, changes nothing: the state stays 1
        // and disagreeamount is unchanged.
        page.onActivityResult(0, 2000, vote(topic.id, false));
        assertEquals(1, topic.getAgreeState());
        assertEquals(disagree, Integer.parseInt(topic.disagreeamount));
    }

    private static Intent vote(String topicId, boolean agree) {
        return new Intent().putExtra("topic_id", topicId).putExtra("standpoint", agree);
    }

    private static ListView list(BaseTopicFragment page) {
        return (ListView) page.getView().findViewById(ResourceIds2.topic_list_view);
    }

    /** Runs the main looper (the page's delayed cache read, Volley's answer) until the page holds topics. */
    private static TopicAdapter filledAdapter(BaseTopicFragment page) throws InterruptedException {
        // Polls for up to 10 s of wall time. Each pass advances the main looper by 50 ms, then
        // sleeps 20 ms so Volley's threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (page.getView() != null && list(page).getAdapter() != null) {
                // The list has header views, so its adapter is a HeaderViewListAdapter wrapping
                // the TopicAdapter.
                TopicAdapter adapter = (TopicAdapter) ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
                if (adapter.getCount() > 0) {
                    return adapter;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no topics");
    }
}
