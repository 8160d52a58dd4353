package com.alnedex.se.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The bundled rss.db, copied from raw to the cache dir by SourceManager, read through RssInfoDao. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RssInfoDaoTest {

    private static void dropSingleton(Class<?> type) throws Exception {
        // The singleton is held in a static field named "instance"; clearing it makes the next
        // getInstance bind to this test's Application.
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void bundledDatabaseAnswersByTypeByKeyAndKeepsSubscriptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dropSingleton(SourceManager.class);
        dropSingleton(RssInfoDao.class);
        SourceManager sources = SourceManager.getInstance(app, "RssInfoDaoTest");
        // true forces the bundled rss.db to be copied from raw into the cache dir before any
        // query.
        sources.versionInitDbFile(true);

        List<RssByType> types = sources.getRssTypeList();
        // At least three types are needed, because index 1 is used below.
        assertTrue(types.size() >= 3);
        // ordered by sort
        assertEquals(1, types.get(0).getSort());

        RssByType type = types.get(1);
        List<RssInfo> ofType = sources.getRssInfosByType(type);
        assertTrue(ofType.size() > 0);
        for (RssInfo info : ofType) {
            assertEquals(type.id, info.typeId);
        }
        assertEquals(1, sources.getRssTypeListByIds(new int[]{type.id}).size());

        RssInfo first = ofType.get(0);
        // substring(1, 3) takes two characters from the middle of the name, so key search must
        // match inside names, not just prefixes; the name needs at least three characters.
        assertTrue(sources.getRssinfosByKey(first.name.substring(1, 3)).contains(first));
        assertEquals(first.name, sources.findRssById(first.id).get(0).name);

        RssInfoDao dao = RssInfoDao.getInstance(app);
        // A fresh copy has no subscriptions, so adding and then deleting one must return the count
        // to zero.
        assertEquals(0, sources.getDbSubsRss().size());
        dao.addSubsRss(first);
        List<RssInfo> subscribed = sources.getDbSubsRss();
        assertEquals(1, subscribed.size());
        assertEquals(first.id, subscribed.get(0).id);
        dao.deleteSubsRss(first);
        assertEquals(0, sources.getDbSubsRss().size());
    }
}
