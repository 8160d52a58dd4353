package com.alnedex.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.alnedex.base.db.PostFailDao;
import com.alnedex.base.db.XiaoZhiDatabaseFactory;
import com.alnedex.base.retransmission.FailureRetransmission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** xiaozhi.db as base/db builds it on core.db: tables, unique indexes, column rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbHelpersTest {

    @Test
    public void postFailDaoKeepsOneRowPerTypeAndUpdatesAndDeletes() {
        PostFailDao dao = new PostFailDao(RuntimeEnvironment.getApplication());
        // An empty table reads as null.
        assertNull(dao.queryAllData());

        assertTrue(dao.insertRetransmissin(fail("a", "xz_upr")));
        assertTrue(dao.insertRetransmissin(fail("b", "xz_uvote")));
        // the unique index on type_id makes INSERT OR REPLACE replace the row
        assertTrue(dao.insertRetransmissin(fail("a", "xz_ucoll")));
        ArrayList<FailureRetransmission> rows = dao.queryAllData();
        assertEquals(2, rows.size());
        // Row order is not assumed.
        FailureRetransmission a = rows.get(0).typeId.equals("a") ? rows.get(0) : rows.get(1);
        assertEquals("xz_ucoll", a.url);

        // updateTimes returns the number of changed rows, so an unknown type_id gives 0.
        assertEquals(1, dao.updateTimes("a", 2));
        assertEquals(0, dao.updateTimes("zz", 1));
        assertEquals(1, dao.delete("b"));
        rows = dao.queryAllData();
        assertEquals(1, rows.size());
        // The only row left is "a", now with times 2.
        assertEquals(2, rows.get(0).times);

        // url is NOT NULL: the insert fails and is reported as false
        assertFalse(dao.insertRetransmissin(fail("c", null)));
    }

    @Test
    public void columnDefaultsAndUniqueIndexOfUploadTable() {
        DBUtil db = DBUtilFactory.getDBUtil(RuntimeEnvironment.getApplication(), XiaoZhiDatabaseFactory.class);
        // img_index, total_imgs and img_dsc are left out so their column defaults apply.
        String insert = "INSERT INTO UPLOAD_IMG_DATA (xb_id, md5_ver, uid, check_str, file_path) VALUES(?,?,?,?,?)";
        assertTrue(db.execSQL(insert, new Object[] { "x1", "m", "u", "check1", "/a.jpg" }));
        // plain INSERT on an existing check_str breaks the unique index
        assertFalse(db.execSQL(insert, new Object[] { "x2", "m", "u", "check1", "/b.jpg" }));

        Cursor c = db.rawQuery("SELECT img_index, total_imgs, img_dsc, _id FROM UPLOAD_IMG_DATA", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The defaults are -1 for img_index, 0 for total_imgs and NULL for img_dsc.
        assertEquals(-1, c.getInt(0));
        assertEquals(0, c.getInt(1));
        assertTrue(c.isNull(2));
        // The first row in the fresh table gets _id 1.
        assertEquals(1, c.getInt(3));
        c.close();

        // rawQuery reports a failed statement as null instead of throwing.
        assertNull(db.rawQuery("SELECT * FROM NO_SUCH_TABLE", null));
    }

    private static FailureRetransmission fail(String typeId, String url) {
        FailureRetransmission f = new FailureRetransmission();
        f.typeId = typeId;
        f.url = url;
        // Only typeId and url vary; times is left at its default.
        f.params = "{}";
        return f;
    }
}
