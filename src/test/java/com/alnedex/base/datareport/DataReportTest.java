package com.alnedex.base.datareport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alnedex.base.RecordingServer;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.URLUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The open after an offline gap goes out as xz_opentimes, the page jumps as xz_pagejump when the app closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataReportTest {

    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        // All three server addresses point at the recorder, so every report lands here.
        URLUtils.switchServer(server.base, server.base + "push/", server.base);
        // Clears the singleton by reflection, so each test starts with a new helper.
        Field instance = DataReportHelp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openTimeAndPageJumpsReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The last close was six minutes ago, past the five-minute gap, so the next open counts as
        // new.
        SPUtils.put(app, "app_close_time", System.currentTimeMillis() - 6 * 60 * 1000L);
        DataReportHelp help = DataReportHelp.getInstance(app);

        help.refleshOpenAppTime();
        JSONArray info = new JSONArray(await("xz_opentimes").params.get("info"));
        // The session id is the open's start time.
        assertEquals(info.getJSONObject(0).getLong("startTime"), info.getJSONObject(0).getLong("sessionId"));
        // back within five minutes: no new open
        help.refleshOpenAppTime();

        help.addPageJump(PageJumpType.NEWS_DETAIL, 3000);
        help.addPageJump(PageJumpType.RECOMMEND, 120);
        help.closeApp();
        JSONArray data = new JSONArray(await("xz_pagejump").params.get("data"));
        assertEquals(2, data.length());
        assertEquals(PageJumpType.NEWS_DETAIL, data.getJSONObject(0).getLong("pageId"));
        assertEquals(3000, data.getJSONObject(0).getLong("dt"));
        assertEquals(PageJumpType.RECOMMEND, data.getJSONObject(1).getLong("pageId"));
        // The second open within five minutes sent nothing.
        assertEquals(1, count("xz_opentimes"));
        // the reply to the close releases the helper
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper, where the reply to the close is delivered, for up to 10 s.
        while (DataReportHelp.getInstance(app) == help && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotSame(help, DataReportHelp.getInstance(app));
    }

    /** Runs the main looper (Volley delivers there) until a request to key has arrived. */
    private RecordingServer.Request await(String key) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, idling the main looper between checks.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            RecordingServer.Request r = server.last(key);
            if (r != null) {
                return r;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no " + key);
    }

    private int count(String key) {
        int n = 0;
        for (RecordingServer.Request r : server.requests) {
            // An exact path match, unlike last, which matches a prefix.
            if (r.path.equals("/" + key)) {
                n++;
            }
        }
        return n;
    }
}
