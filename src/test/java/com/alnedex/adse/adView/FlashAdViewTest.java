package com.alnedex.adse.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.config.URLS;
import com.alnedex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The splash ad as LoadingActivity shows it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashAdViewTest {

    private final List<String> results = new CopyOnWriteArrayList<String>();
    private Activity activity;

    @Before
    public void setUp() {
        StubServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // Puts the ad host back, because URLS is shared by every test in the process.
        URLS.setAD_HOST_FORMAL();
    }

    private void show() throws InterruptedException {
        FlashAdView view = new FlashAdView(activity, "abcdefghij", "6", "xiaozhi", "35",
                android.R.drawable.ic_menu_gallery, 720, 1030, new AdShowCallback() {
                    @Override
                    public void onSuccess() {
                        results.add("success");
                    }

                    @Override
                    public void onFailure() {
                        results.add("failure");
                    }
                });
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        // the ad request and the picture download run on other threads; Picasso's batching waits on the clock
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            // Each round sleeps 25 ms of real time, then moves the paused main looper 100 ms
            // ahead; at most 200 rounds, ending at the first callback.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void adFromTheServerIsShownAndItsShowIsReported() throws Exception {
        URLS.setAD_HOST(StubServer.current().adHost());
        show();
        // Exactly one callback arrives: success, never failure as well.
        assertEquals("[success]", results.toString());
        // The show report arrives after the success callback, so it is awaited separately, for up
        // to 2.5 s.
        for (int i = 0; i < 100 && StubServer.current().adTracking().isEmpty(); i++) {
            Thread.sleep(25);
        }
        List<String> tracks = StubServer.current().adTracking();
        assertEquals(1, tracks.size());
        assertTrue(tracks.get(0), tracks.get(0).startsWith("1 35 "));
    }

    @Test
    public void noAdCallsBackFailure() throws Exception {
        // A host path with no ads must end in a failure callback, not a hang.
        URLS.setAD_HOST(StubServer.current().adHost().replace("sdkPullAds.do", "none"));
        show();
        assertEquals("[failure]", results.toString());
    }
}
