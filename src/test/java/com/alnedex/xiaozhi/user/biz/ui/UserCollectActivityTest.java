package com.alnedex.xiaozhi.user.biz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.core.config.Result;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.user.biz.item.NewsItem;
import com.alnedex.xiaozhi.user.biz.item.SelectableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The favourites screen against the stand-in server: it lists the user's favourites, newest
 * first; in edit mode a tapped row is counted and the delete removes it from the list and from the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserCollectActivityTest {

    private Application app;
    private PiflowInfoManager manager;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        MustParam.getInstance(app).setUid("collect-user");

        manager = PiflowInfoManager.getInstance(app, "test");
        // Saves 1001 to 1003 one at a time, each waited for; the screen is expected to list 1003
        // first.
        for (long id = 1001; id <= 1003; id++) {
            CollectionsInfo info = new CollectionsInfo();
            info.id = id;
            List<CollectionsInfo> list = new ArrayList<CollectionsInfo>();
            list.add(info);
            Capture<Result> saved = new Capture<Result>();
            manager.saveFav(list, saved);
            await(() -> saved.done);
        }
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * A failure also ends the wait but leaves value null.
     */
    static class Capture<T> extends DownloadCallback<T> {
        T value;
        boolean done;

        @Override
        public void onSuccess(T info) {
            value = info;
            done = true;
        }

        @Override
        public void onFailure(String info) {
            done = true;
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Every row here must be a NewsItem; any other row fails with ClassCastException.
     */
    private static long newsId(SelectableItem item) {
        return ((NewsItem) item).getNewsinfo().id;
    }

    @Test
    public void listsTheFavouritesAndDeletesTheSelectedOne() throws InterruptedException {
        UserCollectActivity activity = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        await(() -> activity.items.size() == 3);
        assertEquals(1003, newsId(activity.items.get(0)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_center_list).getVisibility());

        // Switches the screen into edit mode.
        activity.findViewById(R.id.right_tv).performClick();
        ListView list = (ListView) activity.findViewById(R.id.user_center_list);
        // the list's two header rows come first
        list.performItemClick(null, 2, 2);
        // Position 2 is the first item, 1003; the hint counts one selected.
        assertEquals(app.getString(R.string.collect_operation_hint, 1),
                ((TextView) activity.findViewById(R.id.select_count_tv)).getText().toString());

        // Deletes the selection; the screen then leaves edit mode.
        activity.findViewById(R.id.select_hint_tv).performClick();
        await(() -> activity.items.size() == 2);
        assertEquals(1002, newsId(activity.items.get(0)));
        assertFalse(activity.isEditMode());

        Capture<List<FlowNewsinfo>> left = new Capture<List<FlowNewsinfo>>();
        // Read back from the server, so the check does not rest on the screen's own list.
        manager.getAllFav(1, left);
        await(() -> left.done);
        assertEquals(2, left.value.size());
        assertEquals(1002, left.value.get(0).id);
    }
}
