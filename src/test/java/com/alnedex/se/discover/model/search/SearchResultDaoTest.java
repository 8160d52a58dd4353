package com.alnedex.se.discover.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alnedex.se.model.search.SearchResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search reply split into the rss part and the news part that SearchResultDownloadCallback shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultDaoTest {

    @Test
    public void replyGivesRssAndNewsParts() throws Exception {
        SearchResult result = SearchResultDao.ParseSearchResult(new JSONObject("{\"code\":200,"
                + "\"rss\":{\"hasmore\":1,\"array\":[{\"rssid\":201,\"rssname\":\"科技前沿\"}]},"
                + "\"news\":{\"array\":[{\"type\":0,\"data\":[{\"id\":5,\"title\":\"新机发布\"}]}]}}"));
        assertEquals(200, result.getCode());
        // hasmore is read from the rss part, 1 here.
        assertEquals(1, result.rssData.hasmore);
        assertEquals("科技前沿", result.rssData.array.get(0).name);
        // The news part has no hasmore in this reply, so it defaults to 0.
        assertEquals(0, result.newsData.hasmore);
        assertEquals(5, result.newsData.array.get(0).id);

        // A reply without rss leaves rssData null, while an empty news array still gives an empty
        // list rather than null.
        SearchResult newsOnly = SearchResultDao.ParseSearchResult(new JSONObject("{\"code\":200,\"news\":{\"array\":[]}}"));
        assertNull(newsOnly.rssData);
        assertEquals(0, newsOnly.newsData.array.size());
    }
}
