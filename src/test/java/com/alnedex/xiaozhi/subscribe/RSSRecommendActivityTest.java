package com.alnedex.xiaozhi.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alnedex.se.config.MustParam;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The recommend sources screen the subscribe feed's toolbar opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RSSRecommendActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** After a restart the restored pages load again and the pager shows once the data is in. */
    @Test
    public void afterARestartThePagerShowsOnceTheDataIsIn() throws Exception {
        MustParam.getInstance(RuntimeEnvironment.getApplication()).setUid("recommend-user");
        ActivityController<RSSRecommendActivity> screen = Robolectric.buildActivity(RSSRecommendActivity.class).setup();
        run(3);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.rss_recommend_fragment_pager).getVisibility());

        screen.recreate();
        run(3);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.rss_recommend_fragment_pager).getVisibility());
    }

    private static void run(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
