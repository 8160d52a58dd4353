package com.alnedex.xiaozhi.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnedex.se.model.action.H5LoadTimeModel;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.StandInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** The statistics the screens add are sent: exposures once past their threshold, the rest when the app exits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class XZAplicationTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void exposuresDurationsAndH5LoadTimesReachTheServer() throws Exception {
        StubServer server = StubServer.current();
        for (int i = 0; i <= 50; i++) { // as the feeds add the items they show
            XZAplication.addExposure(String.valueOf(1001 + i % 20), 1);
        }
        await("xz_pv past 50 exposures", () -> server.statCount("xz_pv") > 0);

        InOutPiflowScreenData duration = new InOutPiflowScreenData(); // as a closed detail adds it
        duration.id = "1001";
        duration.duration = 5000;
        XZAplication.addDuration(duration);
        H5LoadTimeModel h5 = new H5LoadTimeModel(); // as a loaded H5 page adds it
        h5.id = 1002;
        h5.loadTime = 800;
        XZAplication.addH5LoadTime(h5);
        ((XZAplication) RuntimeEnvironment.getApplication()).scheduleExit(); // as the main screen closes
        await("xz_ucltm and xz_openh5tm on exit",
                () -> server.statCount("xz_ucltm") > 0 && server.statCount("xz_openh5tm") > 0);
    }
}
