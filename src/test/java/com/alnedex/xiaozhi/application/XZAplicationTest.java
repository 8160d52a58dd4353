package com.alnedex.xiaozhi.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alnedex.se.model.action.H5LoadTimeModel;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.StartApp;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.main.fragment.XzLocalFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The statistics the screens add are sent: exposures once a feed's batch crosses their threshold,
 * in one upload, the rest when the app exits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class XZAplicationTest {

    /**
     * Stopped after every test, so the next test reads counts from its own server.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Polls for up to 10 s. Each round idles the main looper so posted callbacks run, then sleeps
     * 5 ms so background threads can progress. On timeout the message names what was awaited.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void aRefreshThatCrossesTheExposureThresholdMakesOneUpload() throws Exception {
        XZAplication.exposureRecords = null; // a new process: earlier tests' records are not in it
        StartApp phone = new StartApp();
        phone.launch(new Intent().setClassName("com.alnedex.xiaozhi", "com.alnedex.xiaozhi.main.LoadingActivity"));
        phone.firstLaunch(); // the recommend and local feeds show their news
        // No upload has happened after the first launch, so the 1 asserted later can only come
        // from the refresh.
        assertEquals(0, StubServer.current().statCount("xz_pv"));
        // The loop tests size, so it only tops up what the feeds already added. If 45 or more are
        // already there, nothing is added.
        while (XZAplication.exposureRecords.size() < 45) { // more shown since, below the threshold
            XZAplication.addExposure("1001", 1);
        }
        // The manager holds other fragments too. Only the local feed is refreshed.
        for (Fragment fragment : ((MainHomeActivity) phone.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XzLocalFragment) {
                ((XzLocalFragment) fragment).onRefresh(); // as the pull on the 本地 feed calls it
            }
        }
        phone.run(2);
        assertEquals(1, StubServer.current().statCount("xz_pv"));
    }

    @Test
    public void durationsAndH5LoadTimesReachTheServerOnExit() throws Exception {
        StubServer server = StubServer.current();
        InOutPiflowScreenData duration = new InOutPiflowScreenData(); // as a closed detail adds it
        duration.id = "1001";
        duration.duration = 5000;
        XZAplication.addDuration(duration);
        H5LoadTimeModel h5 = new H5LoadTimeModel(); // as a loaded H5 page adds it
        h5.id = 1002;
        h5.loadTime = 800;
        XZAplication.addH5LoadTime(h5);
        ((XZAplication) RuntimeEnvironment.getApplication()).scheduleExit(); // as the main screen closes
        // The exit upload is asynchronous, so the test polls rather than asserting at once.
        await("xz_ucltm and xz_openh5tm on exit",
                () -> server.statCount("xz_ucltm") > 0 && server.statCount("xz_openh5tm") > 0);
    }
}
