package com.alnedex.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;

/** Deflate replies (JsonObjPostRequest) and the cache size shown in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void decompressesZlibAndRawDeflateAndPassesOtherDataThrough() {
        StringBuilder sb = new StringBuilder();
        // The repeated text compresses well, so the output fits the deflate buffer of data.length
        // + 64.
        for (int i = 0; i < 300; i++) {
            sb.append("{\"code\":200,\"msg\":\"新闻\"}");
        }
        byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);

        // false writes a zlib header and trailer, true writes raw deflate; both must decode.
        assertArrayEquals(body, FileUtil.decompress(deflate(body, false)));
        assertArrayEquals(body, FileUtil.decompress(deflate(body, true)));

        byte[] plain = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
        // Data that is not deflate comes back unchanged.
        assertArrayEquals(plain, FileUtil.decompress(plain));
        // a cut-off body is not decoded half way
        byte[] cut = Arrays.copyOf(deflate(body, false), 20);
        assertArrayEquals(cut, FileUtil.decompress(cut));
    }

    @Test
    public void sizeCountsNestedFilesAndIsShownInUnits() throws Exception {
        File dir = tmp.newFolder("cache");
        write(new File(dir, "a"), 1000);
        File sub = new File(dir, "sub");
        sub.mkdirs();
        write(new File(sub, "b"), 1048);
        // 1000 + 1048 = 2048 bytes, with the second file in a subfolder.
        assertEquals(2048, FileUtil.getFileSize(dir));
        // A missing path counts as 0.
        assertEquals(0, FileUtil.getFileSize(new File(dir, "missing")));

        // Units step by 1024: 2048 is 2.00KB, 1536 * 1024 is 1.50MB, and bytes get no decimals.
        assertEquals("2.00KB", FileUtil.FormetFileSize(2048));
        assertEquals("512B", FileUtil.FormetFileSize(512));
        assertEquals("1.50MB", FileUtil.FormetFileSize(1536 * 1024));
    }

    private static byte[] deflate(byte[] data, boolean nowrap) {
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, nowrap);
        deflater.setInput(data);
        deflater.finish();
        byte[] buf = new byte[data.length + 64];
        // One deflate call fills at most buf, so output longer than data.length + 64 would be cut
        // off.
        int n = deflater.deflate(buf);
        deflater.end();
        return Arrays.copyOf(buf, n);
    }

    private static void write(File file, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
