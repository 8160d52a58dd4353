package com.alnedex.xiaozhi.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import com.alnedex.se.config.MustParam;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.se.interest.UserInterest;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.channel.adapter.ChannelAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Channel management from the top page's "+": the channels the user lacks are offered below the
 * ring, a tapped one joins the ring, the manager's new order and deletions come back, and leaving
 * saves the channels on the server in that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ChannelShowActivityTest {

    /**
     * This uid is used by the app through MustParam and also to sign the direct xz_qmx query. Both
     * must be the same.
     */
    private static final String UID = "channel-user";
    private String base;
    private Application app;

    @Before
    public void setUp() {
        // StandInApp started the stand-in server and pointed the app at it
        base = StubServer.current().newsHost();
        app = RuntimeEnvironment.getApplication();
        // The uid and the saved channels must be in place before the activity is built in the
        // test.
        MustParam.getInstance(app).setUid(UID);
        // the user's channels as the top page stored them: 科技, 财经, 体育
        List<UserInterest> mine = new ArrayList<UserInterest>();
        // Names and ids pair by index. Ids 1 and 2 come back in the expected server order 10, 1,
        // 2.
        String[] names = {"科技", "财经", "体育"};
        int[] ids = {1, 8, 2};
        for (int i = 0; i < names.length; i++) {
            UserInterest interest = new UserInterest();
            interest.id = ids[i];
            interest.name = names[i];
            mine.add(interest);
        }
        InterestTools.saveUserInterests(app, mine);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Like a plain idle loop, but idleFor moves the clock 50 ms per round, so delayed posts on the
     * main looper fire too.
     */
    private static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** The channel ids the server holds for the user, in its order (xz_qmx). */
    private List<Integer> serverChannels() throws Exception {
        String tm = String.valueOf(System.currentTimeMillis());
        // The token is the MD5 of "test:<uid>:<tm>". "test" must match the app= field of the body.
        byte[] digest = MessageDigest.getInstance("MD5").digest(("test:" + UID + ":" + tm).getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros that BigInteger.toString(16) would drop. For example, a digest
        // whose first byte is 0x0a prints as "0a…", not "a…".
        String body = "app=test&uid=" + UID + "&tm=" + tm + "&tk=" + String.format("%032x", new BigInteger(1, digest));
        HttpURLConnection c = (HttpURLConnection) new URL(base + "xz_qmx").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole reply a single token.
            reply = in.useDelimiter("\\A").next();
        }
        JsonArray types = JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("types");
        List<Integer> ids = new ArrayList<Integer>();
        for (JsonElement e : types) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    @Test
    public void addedAndReorderedChannelsAreSavedOnTheServer() throws Exception {
        final ChannelShowActivity activity = Robolectric.buildActivity(ChannelShowActivity.class).setup().get();
        final GridView offered = (GridView) activity.findViewById(R.id.delete_gridview);
        // the server's other channels (看客 3 ... 动图 7, 娱乐 9, 社会 10, 汽车 11) are offered below the ring
        await(() -> offered.getAdapter() != null && offered.getAdapter().getCount() == 8);

        // 社会 flies onto the ring
        offered.measure(1080, 1920);
        // Without measure and layout the GridView has no child views, and getChildAt returns null.
        offered.layout(0, 0, 1080, 1920);
        // Position 6 in the offered list. The id check pins it to 社会 (10) before the click.
        int social = 6;
        assertEquals(10, ((DeleteAdapter) offered.getAdapter()).getInterest(social).id);
        offered.performItemClick(offered.getChildAt(social), social, social);
        // The ring grows to four, and the offered list shrinks from 8 to 7.
        await(() -> ChannelShowActivity.getInterests(activity).size() == 4);
        assertEquals(7, offered.getAdapter().getCount());

        // the manager gets the four channels, moves 社会 to the front and deletes 财经
        activity.findViewById(R.id.channel_manager).performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class, open.intent).setup().get();
        GridView drag = (GridView) manager.findViewById(R.id.drag_gridView);
        ChannelAdapter adapter = (ChannelAdapter) drag.getAdapter();
        assertEquals(4, adapter.getCount());
        // The test relies on exchange moving the last item to the front and shifting the rest. The
        // order becomes 社会, 科技, 财经, 体育, so child 2 is 财经.
        adapter.exchange(3, 0);
        // Laid out again so the moved items have child views to click.
        drag.measure(1080, 1920);
        drag.layout(0, 0, 1080, 1920);
        drag.getChildAt(2).findViewById(R.id.iv_channel_delete).performClick();
        manager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity managerShadow = shadowOf(manager);
        assertEquals(100, managerShadow.getResultCode());
        // Robolectric does not deliver results between separately built activities, so the
        // manager's result is passed by hand.
        shadowOf(activity).receiveResult(open.intent, managerShadow.getResultCode(), managerShadow.getResultIntent());
        // 财经 is offered again
        assertEquals(8, offered.getAdapter().getCount());

        // leaving saves 社会, 科技, 体育 locally and on the server
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        List<UserInterest> saved = new ArrayList<UserInterest>();
        InterestTools.getSaveUserInterests(app, saved);
        // Only the count is checked locally. The order is checked on the server below.
        assertEquals(3, saved.size());
        final List<Integer> expected = Arrays.asList(10, 1, 2);
        // The server save is asynchronous. A failed query counts as not yet saved and is retried
        // until the deadline.
        await(() -> {
            try {
                return expected.equals(serverChannels());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
