package com.alnedex.xiaozhi.subscribe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.config.AppConfig;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.rss.RSSPackage;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The add-sources screen of the subscription tab: nothing is sent until a source is picked; the
 * picked source reaches the server's subscriptions and the container is told to show the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class RSSDefaultAddFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        // Port 0 lets StubServer pick a free port; both config classes point at the returned base,
        // with push/ and topic/ under it.
        String base = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        AppConfig.switchServer(base, base + "push/", base + "topic/");
        URLUtils.switchServer(base, base + "push/", base + "topic/");
        MustParam.getInstance(app).setUid("rss-add-user");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Records the outcome; the main looper (where Volley answers) runs until it comes. */
    static class Capture<T> extends DownloadCallback<T> {
        /**
         * A failure also ends the wait but leaves value null.
         */
        T value;
        boolean done;

        @Override
        public void onSuccess(T info) {
            value = info;
            done = true;
        }

        @Override
        public void onFailure(String info) {
            done = true;
        }
    }

    private static void awaitTrue(java.util.function.BooleanSupplier cond) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", cond.getAsBoolean());
    }

    /**
     * Source ids, so membership can be checked with contains.
     */
    private static List<Integer> ids(List<RssInfo> list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (RssInfo info : list) {
            ids.add(info.id);
        }
        return ids;
    }

    @Test
    public void pickedSourceIsSubscribedOnTheServerAndTheFeedIsAskedFor() throws Exception {
        SourceManager manager = SourceManager.getInstance(app, "test");
        // the offered sources: category 1, none of them picked yet
        final Capture<List<RssInfo>> offered = new Capture<List<RssInfo>>();
        manager.getRssClassifyDetail(offered, 1);
        awaitTrue(() -> offered.done);
        RSSPackage pkg = new RSSPackage();
        for (RssInfo info : offered.value) {
            // Cleared so every offered source shows as unpicked, whatever the server sent.
            info.isSubs = 0;
            pkg.newsBlocks.add(info);
        }
        final Capture<List<RssInfo>> before = new Capture<List<RssInfo>>();
        manager.getSubsRssinfos(before);
        awaitTrue(() -> before.done);
        // The last source, confirmed not subscribed yet, so the final check proves the submit
        // added it.
        RssInfo picked = pkg.newsBlocks.get(pkg.newsBlocks.size() - 1);
        assertTrue(!ids(before.value).contains(picked.id));

        Bundle args = new Bundle();
        args.putParcelable("DATA", pkg);
        RSSDefaultAddFragment fragment = RSSDefaultAddFragment.newInstance(args);
        final List<Integer> commands = new ArrayList<Integer>();
        // Records the CMD of every bundle the fragment sends to its container.
        fragment.setListener(bundle -> commands.add(bundle.getInt("CMD")));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        GridView grid = (GridView) fragment.getView().findViewById(R.id.rss_grid_view);
        // A GridView only creates child views when measured and laid out; this lets
        // getChildAt(last) below find the last cell.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(pkg.newsBlocks.size(), grid.getAdapter().getCount());
        TextView submit = fragment.titleView;
        // Half alpha while nothing is picked, full alpha once one is.
        assertEquals(0.5f, submit.getAlpha(), 0.001f);

        // nothing picked: the submit sends nothing
        submit.performClick();
        // Idles, waits 200 ms, then idles again so any late answer would arrive before the empty
        // list is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(commands.isEmpty());

        int last = pkg.newsBlocks.size() - 1;
        ImageView toggle = (ImageView) grid.getChildAt(last).findViewById(R.id.rss_grid_subscribe);
        assertEquals(R.drawable.subscribe_btn_follow, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.drawable.subscribe_btn_subscribed, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(1.0f, submit.getAlpha(), 0.001f);

        submit.performClick();
        awaitTrue(() -> !commands.isEmpty());
        assertEquals(Integer.valueOf(2), commands.get(0));

        final Capture<List<RssInfo>> after = new Capture<List<RssInfo>>();
        manager.getSubsRssinfos(after);
        awaitTrue(() -> after.done);
        assertTrue(ids(after.value).contains(picked.id));
    }
}
