package com.alnedex.core.download.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** The update apk lands where ApkMd5Checker looks for it; callbacks come in order, once each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    private String base;

    @Before
    public void setUp() {
        // Each test gets its own server on a free port.
        base = StubServer.start(0);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void apkIsSavedUnderRootPathAndStaleTempFileIsReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getDownloadManager(app);
        String url = base + "files/update.apk";
        File dir = new File(manager.getRootPath(app, DownloadManager.FILE_ROOT));
        // The folder is made here so the stale .tmp can be written before any download.
        dir.mkdirs();
        File apk = new File(dir, StringUtils.getApkNameFromUrl(url));
        // a partial file left by an interrupted download; the server answers the range with the whole file
        FileOutputStream stale = new FileOutputStream(apk.getPath() + ".tmp");
        stale.write(new byte[] { 1, 2, 3 });
        stale.close();

        List<String> events = download(manager, url);
        // isInterrupt is true because a .tmp file for this apk already exists.
        assertEquals("add:true", events.get(0));
        assertEquals("start", events.get(1));
        // Progress events may come between start and success, so only the first and last events
        // are checked by position.
        assertEquals("success", events.get(events.size() - 2));
        assertEquals("finish", events.get(events.size() - 1));
        // The handler is removed once the download finishes.
        assertFalse(manager.hasHandler(url));

        // The full length shows that the three stale bytes were not left in front of the new data.
        assertEquals(new URL(url).openConnection().getContentLengthLong(), apk.length());
        // Reading it as a zip shows the content arrived whole.
        ZipFile zip = new ZipFile(apk);
        assertTrue(zip.getEntry("README.txt") != null);
        zip.close();
        // The temp file does not remain after success.
        assertFalse(new File(apk.getPath() + ".tmp").exists());

        events = download(manager, base + "files/missing.apk");
        assertTrue(events.get(events.size() - 2).startsWith("failure"));
        assertEquals("finish", events.get(events.size() - 1));
        // A failed download leaves no apk behind.
        assertFalse(new File(dir, "missing.apk").exists());
    }

    /**
     * Records callbacks in order and waits up to 10 seconds for "finish", idling the main looper
     * where they are delivered.
     */
    private static List<String> download(DownloadManager manager, String url) throws InterruptedException {
        final List<String> events = new ArrayList<String>();
        manager.addHandler(url, new DownLoadCallback() {
            @Override
            public void onAdd(String u, Boolean isInterrupt) {
                events.add("add:" + isInterrupt);
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(String u) {
                events.add("success");
            }

            @Override
            public void onFailure(String u, String msg) {
                events.add("failure " + msg);
            }

            @Override
            public void onFinish(String u) {
                events.add("finish");
            }
        });
        assertTrue(manager.hasHandler(url));
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("finish") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout this returns whatever arrived, so the callers' index checks fail.
        return events;
    }
}
