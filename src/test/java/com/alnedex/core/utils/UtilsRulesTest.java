package com.alnedex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alnedex.core.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Settings, tokens, counters and the uid file that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAreTypedByTheDefaultAndSharedWithTools() {
        // The type of the default picks the stored type: 0 an int, true a boolean, "" a string.
        assertEquals(0, SPUtils.get(context, "versionCode", 0));
        assertEquals(true, SPUtils.get(context, "push", true));
        assertEquals("", SPUtils.get(context, "ltk", ""));

        SPUtils.put(context, "fail_times", 3);
        SPUtils.put(context, "rsshash", 77L);
        SPUtils.put(context, "ltk", "token");
        assertEquals(3, SPUtils.get(context, "fail_times", Integer.valueOf(0)));
        // SourceManager (SPUtils) and SourceBiz (Tools) read the same rss hash
        assertEquals(77L, Tools.getLongInformain("rsshash", 0L, context));
        assertEquals("token", Tools.getInformain("ltk", "", context));

        SPUtils.remove(context, "ltk");
        // After remove, the default comes back.
        assertEquals("", SPUtils.get(context, "ltk", ""));
        // the 4-argument form keeps its own file
        SPUtils.put(context, "PullListView", "time_key", "10:00");
        assertEquals("", SPUtils.get(context, "time_key", ""));
        assertEquals("10:00", SPUtils.get(context, "PullListView", "time_key", ""));
    }

    @Test
    public void md5IsLowerHexOfUtf8AndOfFileContent() throws Exception {
        // Lowercase hex of the MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5("abc"));
        File file = new File(context.getCacheDir(), "apk");
        StringUtils.saveJsonStrToFile("小知", file.getPath());
        // Equal hashes show the text is written as UTF-8 with nothing added.
        assertEquals(MD5Util.getMD5("小知"), MD5Util.getMD5(file));
        // A missing file gives null.
        assertNull(MD5Util.getMD5(new File(context.getCacheDir(), "missing.apk")));
    }

    @Test
    public void jsonFileRoundTripCreatesFoldersAndMissingFileReadsEmpty() throws Exception {
        // UidBiz keeps the uid in config/abc_<md5>.txt under the disk cache
        String path = SDCardUtils.getDiskCacheDir(context, "config" + File.separator + "abc_1.txt");
        // A missing file reads as an empty string; saving then creates the config folder.
        assertEquals("", StringUtils.getJsonString(path));
        StringUtils.saveJsonStrToFile("{\"uid\":\"u1\"}", path);
        assertEquals("{\"uid\":\"u1\"}", StringUtils.getJsonString(path));
    }

    @Test
    public void countsAndTimesAsShownInLists() {
        // Below 10000 the number is shown as is; from 10000 on it is shown in 万 with one decimal,
        // dropping ".0": 12345 gives 1.2万.
        assertEquals("9999", StringUtils.getNum(9999));
        assertEquals("1万", StringUtils.getNum(10000));
        assertEquals("1.2万", StringUtils.getNum(12345));
        assertEquals("2.3万", StringUtils.getNum("23456"));
        assertEquals("0", StringUtils.getNum(""));

        long now = System.currentTimeMillis() / 1000;
        // Times are in epoch seconds; 0 gives an empty string.
        assertEquals("", StringUtils.commentTime(0));
        assertEquals("刚刚", StringUtils.commentTime(now - 5));
        assertEquals("5分钟前", StringUtils.commentTime(now - 5 * 60));
        // 3 hours 30 seconds shows whole hours only.
        assertEquals("3小时前", StringUtils.commentTime(now - 3 * 3600 - 30));
        assertEquals("今天", StringUtils.formatTimeAd(now));
    }

    @Test
    public void fileNamesComeFromTheLastUrlSegment() {
        // The query string is dropped.
        assertEquals("app.apk", StringUtils.getFileNameFromUrl("http://h/d/app.apk?v=2"));
        // A last segment without an extension gets ".apk": "xz" gives "xz.apk".
        assertEquals("xz.apk", StringUtils.getApkNameFromUrl("http://h/download/xz?c=1"));
        // The scheme is matched case-insensitively; other schemes give false.
        assertTrue(StringUtils.httpJudge("HTTPS://h/a"));
        assertFalse(StringUtils.httpJudge("xiaozhi://open"));
    }

    @Test
    public void secondClickOnTheSameButtonWithinASecondIsIgnored() {
        // Clicks are tracked per button id: the first click passes, a second on the same id is
        // caught, another id passes.
        assertFalse(ButtonUtil.isFastDoubleClick(1));
        assertTrue(ButtonUtil.isFastDoubleClick(1));
        assertFalse(ButtonUtil.isFastDoubleClick(2));
    }
}
