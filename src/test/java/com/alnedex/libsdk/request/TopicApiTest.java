package com.alnedex.libsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alnedex.base.RecordingServer;
import com.alnedex.core.config.AppConfig;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The topic API's form fields per action, and its reply envelope reaching the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicApiTest {

    private RecordingServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        // The topic host ends in "topic/", so server.last("topic/") picks only topic requests; the
        // news and push hosts share the bare base.
        AppConfig.switchServer(server.base, server.base + "push/", server.base + "topic/");
        app = RuntimeEnvironment.getApplication();
        // TopicApi is a singleton, so it is initialised again with this test's Application before
        // each call.
        TopicApi.getInstance().init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void topicListSendsPageAndOnlyTheFiltersGiven() throws Exception {
        server.reply = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"id\":\"7\",\"hometitle\":\"今天吃什么\"}]}";
        Recorder<List<TopicResult.Topic>> cb = new Recorder<List<TopicResult.Topic>>();
        // The empty first argument must leave groupid out of the form entirely rather than send it
        // empty; 2, 3 and "吃" arrive as requesttype, pagenum and searchword.
        TopicApi.getInstance().getTopicList(app, cb, "", 2, 3, "吃");
        cb.await();

        RecordingServer.Request r = server.last("topic/");
        assertEquals("/topic/?m=index&a=tpkrindex", r.path);
        assertEquals("2", r.params.get("requesttype"));
        assertEquals("3", r.params.get("pagenum"));
        assertEquals("吃", r.params.get("searchword"));
        assertFalse(r.params.containsKey("groupid"));
        // Only tk's presence is checked, since its value is not fixed by the arguments here.
        assertNotNull(r.params.get("tk"));
        assertEquals("今天吃什么", cb.data.get(0).hometitle);
    }

    @Test
    public void refusedReplyGivesTheServerMessage() throws Exception {
        // Any code other than 200 must reach onFailure carrying the reply's message text.
        server.reply = "{\"code\":104,\"message\":\"服务器忙\"}";
        Recorder<String> cb = new Recorder<String>();
        TopicApi.getInstance().agreeTopic(app, cb, "5");
        cb.await();

        RecordingServer.Request r = server.last("topic/");
        assertEquals("/topic/?m=space&a=tpkragree", r.path);
        assertEquals("5", r.params.get("topicid"));
        assertEquals("服务器忙", cb.failure);
    }

    static class Recorder<T> extends ResultCallback<T> {
        T data;
        String failure;
        boolean done;

        @Override
        public void onSuccess(T response) {
            data = response;
            done = true;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
            done = true;
        }

        /** Runs the main looper, where Volley delivers, until the reply arrives. */
        void await() throws InterruptedException {
            // At most 10 s, then AssertionError, so a lost reply fails the test instead of hanging
            // it.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                // Robolectric's main looper only runs posted tasks when idled; the sleep lets the
                // network thread get on meanwhile.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            if (!done) {
                throw new AssertionError("no reply");
            }
        }
    }
}
