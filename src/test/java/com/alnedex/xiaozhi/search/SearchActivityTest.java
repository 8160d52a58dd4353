package com.alnedex.xiaozhi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.se.config.MustParam;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.search.ui.HotSearchViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Global search against the stand-in server: a hot tag and a typed query each show the news that
 * match them, and the search history keeps both, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls for up to 10 s, moving the main looper's clock 10 ms per round so delayed posts come
     * due; fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // the result screen starts loading 50 ms after it is shown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Result rows without header and footer rows; 0 while the list or its adapter is not there
     * yet, so await can poll this before any results load.
     */
    private static int results(SearchActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.pullListView);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aHotTagAndATypedQueryGiveResultsAndTheHistoryKeepsBoth() throws InterruptedException {
        // The uid is set before the screen is built.
        MustParam.getInstance(RuntimeEnvironment.getApplication()).setUid("search-reader");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        HotSearchViewGroup hot = (HotSearchViewGroup) activity.findViewById(R.id.sf_tag_hot);
        // The hot tags come from the server, so they are waited for.
        await(() -> hot.getChildCount() > 0);

        TextView tag = (TextView) hot.getChildAt(0);
        assertEquals("芯片", tag.getText().toString());
        tag.performClick();
        await(() -> results(activity) > 0);

        // a new query typed over the results
        EditText input = (EditText) activity.findViewById(R.id.sf_search_content);
        input.setText("新能源");
        // Runs a second's worth of delayed main-looper work before the search key is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Acts as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results(activity) > 0);

        ListView history = (ListView) activity.findViewById(R.id.sf_tag_list);
        // The history is newest first: the typed query, then the tag.
        await(() -> history.getAdapter().getCount() == 2);
        assertEquals("新能源", history.getAdapter().getItem(0));
        assertEquals("芯片", history.getAdapter().getItem(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sf_history_container).getVisibility());
    }
}
