package com.alnedex.adse.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alnedex.adse.AdManager.ACTION;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.config.URLS;
import com.alnedex.adse.model.adstyle.BannerAd;
import com.alnedex.adse.model.adstyle.FlashAd;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The ad request AgreeMentImplOkHttp posts to URLS' host, and the reply read into the ad models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreeMentImplOkHttpTest {

    private HttpServer http;
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private volatile String reply;
    private volatile int status = 200;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Bound to loopback on a free port, so tests neither clash nor reach the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Records method, path, content type and body as one line, which lastPost takes apart.
        http.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1;) {
                body.write(buf, 0, n);
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
            // reply must be set before each request; while it is null the handler throws and no
            // answer is sent.
            byte[] out = reply.getBytes("UTF-8");
            // status lets a test answer with a server error.
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // URLS is pointed here for each test and set back in tearDown.
        URLS.setAD_HOST(base + "adserver/sdkPullAds.do");
    }

    @After
    public void tearDown() {
        http.stop(0);
        URLS.setAD_HOST_FORMAL();
        // Clears the location so it does not reach the next test's request.
        System.clearProperty("tencent.location.latitude");
        System.clearProperty("tencent.location.longitude");
    }

    /**
     * The event tracks are out of order (2, 9, 1, 6), so the tests show that each URL is picked by
     * event type, not by position.
     */
    private static String creative(String banner, String title) {
        return "{\"banner_id\":\"" + banner + "\",\"open_type\":0,\"interaction_type\":2,\"package_name\":\"\","
                + "\"adm\":{\"nativ\":{\"img\":{\"url\":\"http://img/" + banner + ".png\"},\"logo\":\"http://img/logo.png\","
                + "\"title\":{\"text\":\"" + title + "\"},\"desc\":\"描述\"}},"
                + "\"interaction_object\":{\"url\":\"http://land/" + banner + "\",\"phone\":\"\",\"mail\":\"\",\"msg\":\"\"},"
                + "\"event_track\":[{\"event_type\":2,\"notify_url\":\"http://t/?ev=2\"},{\"event_type\":9,\"notify_url\":\"http://t/?ev=9\"},"
                + "{\"event_type\":1,\"notify_url\":\"http://t/?ev=1\"},{\"event_type\":6,\"notify_url\":\"http://t/?ev=6\"}]}";
    }

    /**
     * Two creatives for the asked adspace, then an empty adspace 99; only the first creative of
     * the first ad should be read.
     */
    private static String ads(String bid, String adspace) {
        return "{\"bid\":\"" + bid + "\",\"ads\":[{\"adspace_id\":\"" + adspace + "\",\"creative\":["
                + creative("b1", "第一条") + "," + creative("b2", "第二条") + "]},{\"adspace_id\":\"99\",\"creative\":[]}]}";
    }

    /** A callback that hands the answer (or the failure text) to the test thread. */
    static class Answer<T> extends DownloadCallback<T> {
        /**
         * Capacity 1: a second answer on the same callback makes add throw.
         */
        final BlockingQueue<Object> got = new ArrayBlockingQueue<Object>(1);

        @Override
        public void onSuccess(T info) {
            got.add(info);
        }

        @Override
        public void onFailure(String info) {
            got.add("failure: " + info);
        }

        Object take() throws InterruptedException {
            // Waits at most 10 s, so a lost callback fails the test instead of hanging it.
            Object o = got.poll(10, TimeUnit.SECONDS);
            assertNotNull("no answer", o);
            return o;
        }
    }

    private JsonObject lastPost() {
        String last = requests.get(requests.size() - 1);
        // The post must be text/plain; its JSON starts at the first brace after the method, path
        // and type.
        assertTrue(last, last.startsWith("POST /adserver/sdkPullAds.do text/plain {"));
        return JsonParser.parseString(last.substring(last.indexOf('{'))).getAsJsonObject();
    }

    @Test
    public void flashRequestIsPostedAndFirstCreativeOfFirstAdIsRead() throws Exception {
        AgreeMentImplOkHttp agreement = new AgreeMentImplOkHttp(RuntimeEnvironment.getApplication());
        reply = ads("bid0000001", "35");
        Answer<FlashAd> answer = new Answer<FlashAd>();
        agreement.getFlashAd(answer, "bid0000001", "6", "xiaozhi", "35", 720, 1030);
        FlashAd ad = (FlashAd) answer.take();

        JsonObject req = lastPost();
        assertEquals("bid0000001", req.get("bid").getAsString());
        assertEquals("1.0", req.get("api_version").getAsString());
        assertEquals("6", req.getAsJsonObject("app").get("app_id").getAsString());
        assertEquals("xiaozhi", req.getAsJsonObject("app").get("channel_id").getAsString());
        assertEquals("android", req.getAsJsonObject("device").get("os_type").getAsString());
        assertFalse("no fix yet, no gps", req.has("gps"));
        assertEquals(1, req.getAsJsonArray("adspaces").size());
        JsonObject space = req.getAsJsonArray("adspaces").get(0).getAsJsonObject();
        assertEquals("35", space.get("adspace_id").getAsString());
        // The flash request asks for adspace type 2; the banner test checks type 1.
        assertEquals(2, space.get("adspace_type").getAsInt());
        assertEquals(720, space.get("width").getAsInt());
        assertEquals(1030, space.get("height").getAsInt());
        // getFlashAd takes no interaction types, yet the request carries [0].
        assertEquals("[0]", space.get("interaction_type").toString());

        assertEquals("bid0000001", ad.getBid());
        assertEquals("35", ad.getAdspaceId());
        assertEquals("b1", ad.getBanner_id());
        assertEquals("http://img/b1.png", ad.getImg());
        assertEquals("http://land/b1", ad.getJump_link());
        assertEquals(2, ad.getInteraction_type());
        // Show, click and active URLs come from event types 1, 2 and 6; type 9 is not used.
        assertEquals("http://t/?ev=1", ad.getShow_url());
        assertEquals("http://t/?ev=2", ad.getClick_url());
        assertEquals("http://t/?ev=6", ad.getActive_url());
        assertNull(ad.getOpen_url());
        // The reply holds no notice id, so only its presence is checked.
        assertNotNull(ad.getNotice_id());
    }

    @Test
    public void bannerSendsCallersInteractionTypesAndGpsAfterAFix() throws Exception {
        // Set before the helper is built; the idle below delivers the fix.
        System.setProperty("tencent.location.latitude", "31.23");
        System.setProperty("tencent.location.longitude", "121.47");
        AgreeMentImplOkHttp agreement = new AgreeMentImplOkHttp(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle(); // the fix is answered and broadcast on the main thread
        reply = ads("bid0000002", "36");
        Answer<BannerAd> answer = new Answer<BannerAd>();
        agreement.getBannerAd(answer, "bid0000002", "6", "xiaozhi", "36", Arrays.asList(0, 3), 640, 100);
        BannerAd ad = (BannerAd) answer.take();

        JsonObject req = lastPost();
        JsonObject space = req.getAsJsonArray("adspaces").get(0).getAsJsonObject();
        assertEquals(1, space.get("adspace_type").getAsInt());
        // The caller's interaction types are sent as given, in order.
        assertEquals("[0,3]", space.get("interaction_type").toString());
        JsonObject gps = req.getAsJsonObject("gps");
        assertEquals(2, gps.get("type").getAsInt());
        assertEquals(31.23, gps.get("latitude").getAsDouble(), 1e-9);
        assertEquals(121.47, gps.get("longitude").getAsDouble(), 1e-9);

        assertEquals("第一条", ad.getTitle());
        assertEquals("http://img/logo.png", ad.getLogo());
        assertEquals("描述", ad.getDesc());
    }

    @Test
    public void noAdBadReplyAndServerErrorEachEndTheRequest() throws Exception {
        AgreeMentImplOkHttp agreement = new AgreeMentImplOkHttp(RuntimeEnvironment.getApplication());

        // An empty ads list is a success with an empty ad, not a failure.
        reply = "{\"bid\":\"bid0000003\",\"ads\":[]}";
        Answer<FlashAd> empty = new Answer<FlashAd>();
        agreement.getFlashAd(empty, "bid0000003", "6", "xiaozhi", "35", 720, 1030);
        assertNull("no ad: no banner id, which the views take as failure", ((FlashAd) empty.take()).getBanner_id());

        // An adspace without a creative list ends in failure.
        reply = "{\"bid\":\"bid0000003\",\"ads\":[{\"adspace_id\":\"35\"}]}";
        Answer<FlashAd> bad = new Answer<FlashAd>();
        agreement.getFlashAd(bad, "bid0000003", "6", "xiaozhi", "35", 720, 1030);
        assertTrue(bad.take().toString().startsWith("failure"));

        // This stays 500 for the rest of this test only: JUnit makes a new instance for each test.
        status = 500;
        Answer<FlashAd> down = new Answer<FlashAd>();
        agreement.getFlashAd(down, "bid0000003", "6", "xiaozhi", "35", 720, 1030);
        assertTrue(down.take().toString().startsWith("failure"));
    }

    @Test
    public void actionIsReportedToTheNotifyUrlWithTimeAndRetryFlag() throws Exception {
        AgreeMentImplOkHttp agreement = new AgreeMentImplOkHttp(RuntimeEnvironment.getApplication());
        reply = "ok";
        long before = System.currentTimeMillis();
        agreement.updateAdAction(ACTION.ACTION_SHOW, null, null, base + "track?ev=1&banner=b1");
        // The report is sent off the test thread; waits up to 5 s for it.
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            Thread.sleep(50);
        }
        String get = requests.get(0);
        // tm and isRetry are appended after the notify URL's own query.
        assertTrue(get, get.startsWith("GET /track?ev=1&banner=b1&tm="));
        // tm is a time in milliseconds taken at sending, so it is not earlier than before.
        long tm = Long.parseLong(get.replaceAll(".*&tm=(\\d+)&.*", "$1"));
        assertTrue(tm >= before);
        assertTrue(get, get.contains("&isRetry=0"));
    }
}
