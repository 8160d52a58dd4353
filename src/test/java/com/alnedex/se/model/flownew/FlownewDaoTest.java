package com.alnedex.se.model.flownew;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A feed reply into FlowNewsinfo lists, and a detail's text/image blocks through a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlownewDaoTest {

    @Test
    public void feedReplyGivesOneItemPerBlock() throws Exception {
        FlowNews news = FlownewDao.parseflownews(new JSONObject("{\"code\":200,\"maxid\":9,\"minid\":7,"
                + "\"array\":[{\"type\":0,\"data\":[{\"id\":9,\"title\":\"头条\",\"src\":\"小智\",\"tm\":1500000000}]},"
                + "{\"type\":2,\"data\":[{\"id\":7,\"action\":1,\"html\":\"http://a/7\"}]}]}"));
        assertEquals(9, news.maxid);
        // Each block in array yields one FlowNewsinfo, here one from type 0 and one from type 2.
        assertEquals(2, news.newsBlocks.size());
        FlowNewsinfo first = news.newsBlocks.get(0);
        assertEquals(9, first.id);
        assertEquals("头条", first.title);
        FlowNewsinfo second = news.newsBlocks.get(1);
        assertEquals(2, second.type);
        assertEquals(1, second.action);
        // A block without a title gets "" rather than null.
        assertEquals("", second.title);
    }

    @Test
    public void detailBlocksKeepTheirOrderThroughAParcel() throws Exception {
        FlowNewsDetail detail = FlownewDao.parsedetail(new JSONObject("{\"code\":200,\"collect\":1,"
                + "\"content\":[\"第一段\",{\"imgs\":[{\"fm\":\"jpg\",\"wd\":640,\"hg\":480,\"url\":\"http://i/1.jpg\"}]},\"第三段\"]}"));
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        // The read position is rewound to the start before the detail is read back.
        parcel.setDataPosition(0);
        FlowNewsDetail copy = FlowNewsDetail.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1, copy.getCollectFlg());
        assertEquals(3, copy.newsTypeList.size());
        // Text blocks come back as type -1 and image blocks as type 0, in their original order.
        assertEquals(-1, copy.newsTypeList.get(0).type);
        assertEquals("第一段", copy.newsTypeList.get(0).text);
        FlowNewsType images = copy.newsTypeList.get(1);
        assertEquals(0, images.type);
        assertEquals("http://i/1.jpg", images.images.get(0).getUrl());
        // Image sizes survive the parcel, as in hg 480.
        assertEquals(480, images.images.get(0).getHg());
        assertEquals(-1, copy.newsTypeList.get(2).type);
    }
}
