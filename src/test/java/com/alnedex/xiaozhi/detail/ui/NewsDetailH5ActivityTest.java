package com.alnedex.xiaozhi.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.common.WebAppInterface;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The H5 page's bridge, as the page calls it: Android.share(...) shares the page's link and summary; getInfo() answers the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NewsDetailH5ActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void thePageSharesItsLinkAndSummaryAndGetsItsInfo() throws InterruptedException {
        MustParam.getInstance(RuntimeEnvironment.getApplication()).setUid("h5-reader");
        FlowNewsinfo news = new FlowNewsinfo();
        news.id = 1010;
        news.title = "H5";
        news.html = StubServer.current().newsHost() + "h5/1010.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailH5Activity.class);
        intent.putExtra("extra_info", (Parcelable) news);
        NewsDetailH5Activity activity = Robolectric.buildActivity(NewsDetailH5Activity.class, intent).setup().get();
        WebAppInterface page = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Android");

        page.share("页面标题", "页面摘要", "", news.html, 4); // 4: Weibo
        await(() -> ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(log -> log.msg.startsWith("share to SINA: 页面标题 / 页面摘要 / " + news.html + " / ")));

        page.getInfo();
        await(() -> String.valueOf(shadowOf(activity.webView).getLastLoadedUrl()).startsWith("javascript:getInfoResult(")
                && shadowOf(activity.webView).getLastLoadedUrl().contains("\"uid\":\"h5-reader\""));
    }

    @Test
    public void withoutAnArticleThePageShowsItsErrorText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailH5Activity.class);
        ActivityController<NewsDetailH5Activity> page = Robolectric.buildActivity(NewsDetailH5Activity.class, intent).setup();
        assertEquals(View.VISIBLE, page.get().errorView.getVisibility());
        assertEquals(page.get().getString(R.string.h5_no_data), page.get().errorView.getText().toString());
        page.pause().stop().destroy(); // the reader leaves; the page's observers go with it
    }
}
