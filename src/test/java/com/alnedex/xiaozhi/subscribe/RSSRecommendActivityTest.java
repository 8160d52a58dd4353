package com.alnedex.xiaozhi.subscribe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alnedex.se.config.MustParam;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // The uid is set before the screen launches.
        MustParam.getInstance(RuntimeEnvironment.getApplication()).setUid("recommend-user");
        StartApp phone = new StartApp();
        phone.launch(new Intent(RuntimeEnvironment.getApplication(), RSSRecommendActivity.class));
        // The pager's visibility is checked only after phone.run(3).
        phone.run(3);
        assertEquals(View.VISIBLE, phone.current().findViewById(R.id.rss_recommend_fragment_pager).getVisibility());

        // The same run follows the recreate, so the restored pages must load again on their own
        // before the pager shows.
        phone.recreate();
        phone.run(3);
        assertEquals(View.VISIBLE, phone.current().findViewById(R.id.rss_recommend_fragment_pager).getVisibility());
    }
}
