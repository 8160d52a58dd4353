package com.alnedex.se.model.rss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Default subscriptions and the recommend page as the subscribe screens read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RssRepliesTest {

    @Test
    public void defaultReplyGivesIdsAndBestTypesOnlyOn200() throws Exception {
        RssDefault rd = RssDefault.parse(new JSONObject(
                "{\"code\":200,\"default\":[101,201],\"best\":[{\"id\":2,\"name\":\"科技数码\"},{\"id\":4}]}"));
        assertArrayEquals(new int[]{101, 201}, rd.getDefaultIds());
        assertEquals(2, rd.getBestRssId().size());
        // best is keyed by id: get(2) looks up id 2, while keyAt(1) is the second entry's id, 4,
        // which is kept though it has no name.
        assertEquals("科技数码", rd.getBestRssId().get(2));
        assertEquals(4, rd.getBestRssId().keyAt(1));

        // A code other than 200, or no code at all, gives null.
        assertNull(RssDefault.parse(new JSONObject("{\"code\":500,\"default\":[1]}")));
        assertNull(RssDefault.parse(new JSONObject("{\"default\":[1]}")));
    }

    @Test
    public void recommendReplyKeepsItemsBeforeABrokenOne() throws Exception {
        JSONObject reply = new JSONObject("{\"code\":200,"
                + "\"rinfo\":[{\"rssid\":101,\"rssname\":\"小智头条\",\"isrss\":1,\"bannerurl\":\"http://b/1\"},"
                + "{\"rssname\":\"no id\"},{\"rssid\":102}],"
                + "\"cinfo\":[{\"id\":3,\"name\":\"财经\",\"iconurl\":\"http://c/3\"}]}");
        ArrayList<RssInfo> banners = RSSPackageDao.parseRSSList(reply);
        // Parsing stops at the entry without rssid, so the valid 102 after it is dropped as well.
        assertEquals(1, banners.size());
        assertEquals(101, banners.get(0).id);
        // isrss 1 maps to RssInfo.IS_SUBS.
        assertEquals(RssInfo.IS_SUBS, banners.get(0).isSubs);
        assertEquals("http://b/1", banners.get(0).bannerurl);

        ArrayList<RSSCategory> categories = RSSClassifyDao.parseRSSClassifyList(reply);
        assertEquals(1, categories.size());
        assertEquals("财经", categories.get(0).name);
        // This reply yields nothing from parseRSSListMine.
        assertEquals(0, RSSPackageDao.parseRSSListMine(reply).size());
    }
}
