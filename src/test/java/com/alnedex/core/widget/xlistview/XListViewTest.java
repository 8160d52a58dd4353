package com.alnedex.core.widget.xlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Pull-to-refresh and load-more reach the IXListViewListener once per gesture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        // The activity gives the list a window to lay out and dispatch touches in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        List<String> items = new ArrayList<String>();
        // 40 rows overflow the 800 pixel height, so the footer shows only after scrolling.
        for (int i = 0; i < 40; i++) {
            items.add("item " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN, ten MOVE steps 10 ms apart, then UP at 120 ms; from 100 to 100 + 3h each step
     * moves 0.3h.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullPastHeaderRefreshesOnceUntilStopped() {
        // The header is the first child; its content height is the pull distance that matters.
        int header = ((XListViewHeader) list.getChildAt(0)).getContentHeight();
        assertTrue(header > 0);

        drag(100, 100 + header / 2f);
        // Half the header height is not enough to refresh.
        assertEquals(0, refreshes);

        drag(100, 100 + header * 3);
        assertEquals(1, refreshes);
        assertTrue(list.isloading());
        drag(100, 100 + header * 3);
        // A second pull during a refresh is not counted.
        assertEquals(1, refreshes);

        list.stopRefresh();
        assertFalse(list.isloading());
        drag(100, 100 + header * 3);
        // stopRefresh lets the next pull refresh again.
        assertEquals(2, refreshes);
    }

    @Test
    public void footerLoadsMoreOnlyWhenEnabledAndIdle() {
        // The list is scrolled to the last row so the footer is laid out as the last child.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertTrue(footer instanceof XListViewFooter);

        footer.performClick();
        footer.performClick();
        // The second click comes while loading and is ignored.
        assertEquals(1, loads);
        assertTrue(list.isloading());
        list.stopLoadMore();
        assertFalse(list.isloading());

        // Both setPullLoading(false) and setPullLoadEnable(false) stop a footer click from
        // loading.
        list.setPullLoading(false);
        footer.performClick();
        assertEquals(1, loads);
        list.setPullLoading(true);
        list.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(1, loads);
    }

    @Test
    public void reachingTheEndWhileScrollingLoadsMoreWhenAutoLoadIsOn() {
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        list.onScroll(list, list.getCount() - 10, 10, list.getCount());
        // With auto load off, reaching the end does nothing.
        assertEquals(0, loads);

        list.setEndAutoPullLoading(true);
        list.onScroll(list, 0, 10, list.getCount());
        // The first visible row plus visible rows falls short of the count, so this is not the
        // end.
        assertEquals(0, loads);
        list.onScroll(list, list.getCount() - 10, 10, list.getCount());
        assertEquals(1, loads);
    }
}
