package com.alnedex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The feed caches: written on leaving a page, read back through the callback on the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectSaveUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void asyncWriteThenReadGivesTheListBackThroughTheCallback() throws Exception {
        ArrayList<String> items = new ArrayList<String>(Arrays.asList("a", "b"));
        Object[] written = write("cache_test", items);
        // A successful write reports Boolean true.
        assertTrue((Boolean) written[1]);
        // The list is changed only after the write callback, so the read must return the stored
        // copy, not the live list.
        items.add("changed after saving");

        Object[] read = read("cache_test");
        assertEquals(Arrays.asList("a", "b"), read[1]);
        // the two callbacks tell read from write
        assertTrue((Integer) read[0] != (Integer) written[0]);
    }

    @Test
    public void instanceSaveSharesTheFileThatDeleteFileCacheClears() throws Exception {
        // XzRecommendFragment saves "re" through an instance, CacheClearTask deletes it statically
        new ObjectSaveUtils(context).saveObjectData(new ArrayList<String>(Arrays.asList("x")), "re");
        assertEquals(Arrays.asList("x"), read("re")[1]);
        assertEquals(Arrays.asList("x"), new ObjectSaveUtils(context).readObjectData("re"));

        assertTrue(ObjectSaveUtils.deleteFileCache(context, "re"));
        // After deleting, the read callback gets null.
        assertNull(read("re")[1]);
        assertNull(new ObjectSaveUtils(context).readObjectData("re"));
    }

    @Test
    public void unserializableObjectIsNotSavedAndLeavesNoFile() throws Exception {
        // A non-serializable object makes the write report false.
        assertEquals(Boolean.FALSE, write("bad", new Object())[1]);
        assertNull(read("bad")[1]);
    }

    /**
     * Index 0 is the occasion, index 1 is the result; the callback may run on another thread,
     * hence the latch.
     */
    private Object[] write(String key, Object value) throws InterruptedException {
        final Object[] answer = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        ObjectSaveUtils.asyncWriteToFileCache(context, key, value, new ObjectSaveUtils.IFileCache() {
            @Override
            public void onCacheReponse(int occasion, Object result) {
                answer[0] = occasion;
                answer[1] = result;
                done.countDown();
            }
        });
        // If no callback comes within 5 seconds, the test fails.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return answer;
    }

    private Object[] read(String key) throws InterruptedException {
        final Object[] answer = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        ObjectSaveUtils.asyncreadFromFileCache(context, key, new ObjectSaveUtils.IFileCache() {
            @Override
            public void onCacheReponse(int occasion, Object result) {
                answer[0] = occasion;
                answer[1] = result;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return answer;
    }
}
