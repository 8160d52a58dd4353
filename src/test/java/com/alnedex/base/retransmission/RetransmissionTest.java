package com.alnedex.base.retransmission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alnedex.base.db.PostFailDao;
import com.alnedex.core.config.AppConfig;
import com.alnedex.core.config.Result;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.application.AppParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Posts kept in POST_FAIL_DATA are sent again: a 200 deletes them, other replies count up to MAX_TIMES; each favourite is kept under its own key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetransmissionTest {

    /**
     * Every listed class must have a static field named exactly "instance", or getDeclaredField
     * throws and every test here fails at setup.
     */
    @Before
    public void dropHelperOfEarlierTests() throws Exception {
        // singletons that keep an earlier test's Application (and so its database)
        for (Class<?> type : new Class<?>[] {RetransmissinHelp.class, AgreeMentImplVolley.class, PiflowInfoManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() {
        // Stopping after each test keeps one test's server from answering the next; start(0) takes
        // any free port.
        StubServer.stop();
    }

    @Test
    public void storedPostsAreResentUntil200OrMaxTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = StubServer.start(0);
        // All three base URLs point at the stub, the second with "push/" appended.
        URLUtils.switchServer(base, base + "push/", base);

        Map<String, Object> good = commonParams();
        good.put("finfo", "很好用");
        Map<String, Object> bad = commonParams();
        // The stub refuses an empty finfo, so this row stays stored and counts its tries.
        bad.put("finfo", "");
        String goodId = RetransmissinIdType.getTypeID("1", RetransmissinIdType.FEEDBACK);
        String badId = RetransmissinIdType.getTypeID("2", RetransmissinIdType.FEEDBACK);
        RetransmissinIdType.addRetransmissinToSQL(app, goodId, good, "xz_feedback");
        RetransmissinIdType.addRetransmissinToSQL(app, badId, bad, "xz_feedback");

        PostFailDao dao = new PostFailDao(app);
        assertEquals(2, dao.queryAllData().size());
        // Params are stored as JSON text; this checks that non-ASCII values come back unchanged.
        assertEquals("很好用", RetransmissinIdType.parseJSON2Map(row(dao, goodId).params).get("finfo"));

        // Only creates the helper; each pass() below lets its next delayed run happen.
        RetransmissinHelp.getInstance(app);
        // first pass: the good post is accepted and deleted, the refused one (code 101) counts one try
        pass();
        awaitRows(dao, 1, 1);
        assertNull(row(dao, goodId));
        // each later pass counts one more, and the row is dropped on reaching MAX_TIMES
        for (int times = 2; times < RetransmissinIdType.MAX_TIMES; times++) {
            pass();
            awaitRows(dao, 1, times);
        }
        pass();
        awaitRows(dao, 0, 0);
        // an empty table ends the helper
        pass();
    }

    @Test
    public void twoFavouritesThatFailWhileTheServerIsDownAreBothSentAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = StubServer.start(0);
        // Starting and stopping leaves a port nothing listens on, so both posts fail to connect.
        StubServer.stop(); // the server is down
        URLUtils.switchServer(base, base + "push/", base);
        // saveFav needs AppConfig.context, the NContext config and a uid set before it builds a
        // post.
        AppConfig.context = app;
        NContext.getInstance().initConfig(AppParams.getBundle(app)); // as XZAplication starts
        MustParam.getInstance(app).setUid("fav-user");

        // Kept in an array so the anonymous callback can count into it.
        final int[] failed = {0};
        for (long id = 1001; id <= 1002; id++) {
            CollectionsInfo info = new CollectionsInfo();
            info.id = id;
            PiflowInfoManager.getInstance(app, "test").saveFav(Collections.singletonList(info), new DownloadCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                }

                @Override
                public void onFailure(String info) {
                    failed[0]++;
                }
            });
        }
        long end = System.currentTimeMillis() + 10000;
        // Failures are delivered on the main looper, so it is idled while waiting, with a 10
        // second limit.
        while (failed[0] < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        PostFailDao dao = new PostFailDao(app);
        assertEquals("both kept", 2, dao.queryAllData().size());

        // The same port is used again because the stored rows hold URLs built from base.
        StubServer.start(URI.create(base).getPort()); // back up: the next pass sends both, each accepted
        pass();
        awaitRows(dao, 0, 0);
    }

    /** The common parameters as MustParam puts them into every stored post: tk = MD5(app:uid:tm). */
    private static Map<String, Object> commonParams() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "app");
        map.put("uid", "u1");
        map.put("tm", "1000");
        byte[] md5 = MessageDigest.getInstance("MD5").digest("app:u1:1000".getBytes("UTF-8"));
        map.put("tk", String.format("%032x", new BigInteger(1, md5)));
        return map;
    }

    private static void pass() {
        // Moves the looper clock on by WAITING_TIME, which runs the helper's next delayed pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RetransmissinIdType.WAITING_TIME));
    }

    /** Runs the main looper (Volley delivers there) until the table holds rows rows, the last one with times tries. */
    private static void awaitRows(PostFailDao dao, int rows, int times) throws InterruptedException {
        // The replies come in on other threads, so this polls on wall-clock time and gives up
        // after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        ArrayList<FailureRetransmission> all;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            all = dao.queryAllData();
            // queryAllData gives null, not an empty list, when the table is empty.
            int n = all == null ? 0 : all.size();
            if (n == rows && (n == 0 || all.get(0).times == times)) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("expected " + rows + " rows with times " + times + ", got " + all);
    }

    private static FailureRetransmission row(PostFailDao dao, String typeId) {
        ArrayList<FailureRetransmission> all = dao.queryAllData();
        if (all != null) {
            for (FailureRetransmission r : all) {
                if (typeId.equals(r.typeId)) {
                    return r;
                }
            }
        }
        // Null when no stored row has this typeId.
        return null;
    }
}
