package com.alnedex.se.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.resources.MiscResources;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** The bundled rss.db, copied from raw to the cache dir the way SourceManager does, read by RssInfoDao. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RssInfoDaoTest {

    @Test
    public void bundledDatabaseAnswersByTypeByKeyAndKeepsSubscriptions() {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(SDCardUtils.getAppCacheDir(app, "database"), RssInfoDao.RSS_DB_NAME);
        assertTrue(SDCardUtils.saveInputstream(file, app.getResources().openRawResource(MiscResources.rss)));
        RssInfoDao dao = RssInfoDao.getInstance(app);

        List<RssByType> types = dao.findAllRssType();
        assertTrue(types.size() >= 3);
        // ordered by sort
        assertEquals(1, types.get(0).getSort());

        RssByType type = types.get(1);
        List<RssInfo> ofType = dao.findRssinfoByRsstype(type.id);
        assertTrue(ofType.size() > 0);
        for (RssInfo info : ofType) {
            assertEquals(type.id, info.typeId);
        }
        assertEquals(1, dao.findRssTypeByIds(new int[]{type.id}).size());

        RssInfo first = ofType.get(0);
        List<RssInfo> byKey = dao.findRssinfosBykey(first.name.substring(1, 3));
        assertTrue(byKey.contains(first));
        assertEquals(first.name, dao.findRssByIds(new int[]{first.id}).get(0).name);

        assertEquals(0, dao.findAllSubscribeRss().size());
        dao.addSubsRss(first);
        List<RssInfo> subscribed = dao.findAllSubscribeRss();
        assertEquals(1, subscribed.size());
        assertEquals(first.id, subscribed.get(0).id);
        dao.deleteSubsRss(first);
        assertEquals(0, dao.findAllSubscribeRss().size());
    }
}
