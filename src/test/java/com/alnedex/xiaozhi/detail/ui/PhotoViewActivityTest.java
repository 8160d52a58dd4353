package com.alnedex.xiaozhi.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.StartApp;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.main.fragment.XzRecommendFragment;
import com.alnedex.xiaozhi.main.ui.MyHorizontalScrollView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo viewer reached from the recommend feed: the second picture of a 组图 row's strip opens
 * on 2/3 with its own caption, and saving it twice first writes it to the album, then says it is
 * already saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PhotoViewActivityTest {

    private final StartApp phone = new StartApp();

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void theStripsSecondPictureOpensOnItsCaptionAndIsSavedOnce() throws Exception {
        // Storage is reported as mounted so that saving a picture can write to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        phone.launch(new Intent().setClassName("com.alnedex.xiaozhi", "com.alnedex.xiaozhi.main.LoadingActivity"));
        phone.firstLaunch();
        XListView feed = null;
        for (Fragment fragment : ((MainHomeActivity) phone.current()).getSupportFragmentManager().getFragments()) {
            // Keeps the list of the last XzRecommendFragment found. The other fragments leave it
            // as it was.
            feed = fragment instanceof XzRecommendFragment ? StartApp.find(fragment.getView(), XListView.class) : feed;
        }
        int row = 0;
        // Finds the first news row of type 4. The feed must hold one, or the cast below has
        // nothing to match.
        while (row < feed.getCount() && !(feed.getItemAtPosition(row) instanceof FlowNewsinfo
                && ((FlowNewsinfo) feed.getItemAtPosition(row)).getType() == 4)) {
            row++;
        }
        FlowNewsinfo news = (FlowNewsinfo) feed.getItemAtPosition(row);
        // Scrolls so the row gets a view. A ListView's children cover only visible rows, hence row
        // minus first visible position.
        feed.setSelection(row);
        phone.run(1);
        // The strip's first child holds the pictures. Index 1 is the second one, matching "2/3"
        // and imgs.get(1).
        MyHorizontalScrollView strip = StartApp.find(feed.getChildAt(row - feed.getFirstVisiblePosition()),
                MyHorizontalScrollView.class);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        phone.run(2);

        PhotoViewActivity viewer = (PhotoViewActivity) phone.current();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.activity_photo_view_pager_indicator)).getText().toString());
        String caption = ((TextView) viewer.findViewById(R.id.handle)).getText().toString();
        assertEquals(news.imgs.get(1).getDesc(), caption);
        // Differing from the first picture's caption shows that the caption follows the picture
        // that was opened.
        assertNotEquals(news.imgs.get(0).getDesc(), caption);

        viewer.findViewById(R.id.activity_photo_view_bottom_download_btn).performClick();
        phone.run(1);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The file name is the news id followed directly by the picture index 1. For example, news
        // 1005 gives "alnedex/10051.png".
        assertTrue(new File(Environment.getExternalStorageDirectory(), "alnedex/" + news.id + "1.png").exists());
        // The second save of the same picture finds the file already written.
        viewer.findViewById(R.id.activity_photo_view_bottom_download_btn).performClick();
        phone.run(1);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
    }
}
