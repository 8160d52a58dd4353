package com.alnedex.xiaozhi.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.alnedex.xiaozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The city picker that XzLocalFragment opens (request 1000): the bundled cities in pinyin order
 * with one index section per initial, and the tapped city handed back as extra "city".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityListActivityTest {

    @Test
    public void citiesAreInPinyinOrderAndTheTappedOneIsReturned() {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.city_listview);
        CityListAdapter adapter = (CityListAdapter) list.getAdapter();
        int count = adapter.getCount();
        // One row per entry of weather_cities with no header rows, so adapter positions are city
        // positions.
        assertEquals(activity.getResources().getStringArray(R.array.weather_cities).length, count);

        // by pinyin: 北京 (bei jing), 重庆 (chong qing), 上海 (shang hai)
        int beijing = indexOf(adapter, "北京");
        // 重庆 must sort as "chong", its city reading, for it to come before 上海.
        int chongqing = indexOf(adapter, "重庆");
        int shanghai = indexOf(adapter, "上海");
        assertTrue(beijing < chongqing && chongqing < shanghai);

        SectionIndexer indexer = adapter.getSectionIndexer();
        String[] sections = (String[]) indexer.getSections();
        int s = java.util.Arrays.asList(sections).indexOf("S");
        // S must not be the first section, because section s - 1 is checked below.
        assertTrue(s > 0);
        int firstS = indexer.getPositionForSection(s);
        assertEquals(s, indexer.getSectionForPosition(shanghai));
        // Checks that the row before firstS belongs to the previous section, so section S starts
        // exactly at firstS.
        assertTrue(firstS <= shanghai && indexer.getSectionForPosition(firstS - 1) == s - 1);

        // There is no row view; the position and the id are both the row index.
        list.performItemClick(null, shanghai, shanghai);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals("上海", data.getStringExtra("city"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsNoCity() {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        activity.findViewById(R.id.city_back).performClick();
        assertTrue(activity.isFinishing());
        // Back sets no result, so the code stays at the activity default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * Gives -1 when the city is not in the list.
     */
    private static int indexOf(CityListAdapter adapter, String city) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (city.equals(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
