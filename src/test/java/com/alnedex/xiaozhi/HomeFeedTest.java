package com.alnedex.xiaozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.core.widget.xlistview.XListViewFooter;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.user.User;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.channel.ChannelManagerActivity;
import com.alnedex.xiaozhi.channel.ChannelShowActivity;
import com.alnedex.xiaozhi.channel.adapter.ChannelAdapter;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.main.fragment.XzRecommendFragment;
import com.alnedex.xiaozhi.subscribe.fragment.RSSDefaultContainerFragment;
import com.alnedex.xiaozhi.subscribe.fragment.RSSDefaultPinterestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The main screen's recommend feed and channel tabs, used as a reader does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class HomeFeedTest {

    private final StartApp phone = new StartApp();
    private MainHomeActivity main;

    @Before
    public void reachTheMainScreen() throws Exception {
        phone.launch(new Intent().setClassName("com.alnedex.xiaozhi", "com.alnedex.xiaozhi.main.LoadingActivity"));
        phone.firstLaunch();
        main = (MainHomeActivity) phone.current();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aRefreshWithNothingNewKeepsFeedAndBannerAndLoadMoreAppendsTheNextPage() throws Exception {
        XListView feed = recommendFeed();
        View banner = feed.findViewById(R.id.bannerContainer);
        for (int second = 0; second < 8 && ((ViewGroup) banner).getChildCount() == 0; second++) {
            phone.run(1); // the banner follows the feed after a delay, which a cold start can stretch
        }
        List<Long> first = ids(feed);
        assertTrue(first.size() > 0);
        assertTrue("the first refresh brought the banner", banner.getVisibility() == View.VISIBLE && ((ViewGroup) banner).getChildCount() > 0);

        pull(feed);
        assertTrue("refresh started", feed.isloading());
        phone.run(3);
        assertFalse(feed.isloading());
        assertEquals("nothing new, nothing added", first, ids(feed));
        assertTrue("the banner still stands", banner.getVisibility() == View.VISIBLE && ((ViewGroup) banner).getChildCount() > 0);

        feed.setSelection(feed.getCount() - 1);
        phone.run(1);
        StartApp.find(feed, XListViewFooter.class).performClick();
        phone.run(3);
        List<Long> more = ids(feed);
        assertTrue("next page appended: " + more, more.size() > first.size());
        assertEquals(first, more.subList(0, first.size()));
        assertEquals("nothing sent twice", new HashSet<Long>(more).size(), more.size());
    }

    @Test
    public void theVoteCardSendsTheVoteAndShowsTheResult() throws Exception {
        login("13800002222");
        XListView feed = recommendFeed();
        int row = -1;
        for (int i = 0; i < feed.getCount() && row < 0; i++) {
            Object item = feed.getItemAtPosition(i);
            row = item instanceof FlowNewsinfo && ((FlowNewsinfo) item).getType() == 6 ? i : -1;
        }
        assertTrue("a vote card in the feed", row >= 0);
        long topic = ((FlowNewsinfo) feed.getItemAtPosition(row)).id;
        feed.setSelection(row);
        phone.run(1);
        View card = feed.getChildAt(row - feed.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, card.findViewById(R.id.vote_panel).getVisibility());

        card.findViewById(R.id.summary).performClick(); // the "yes" side
        phone.run(2);
        assertEquals(View.VISIBLE, card.findViewById(R.id.result_panel).getVisibility());
        String yes = ((TextView) card.findViewById(R.id.result_yes)).getText().toString();
        assertTrue("the no side ends with its description, % and all", ((TextView) card.findViewById(R.id.result_no)).getText().toString().endsWith("100%靠机器，缺少人情味"));

        final FlowNewsDetail[] detail = new FlowNewsDetail[1];
        PiflowInfoManager.getInstance(main, "test").getFlowinfoDetail(new DownloadCallback<FlowNewsDetail>() {
            @Override
            public void onSuccess(FlowNewsDetail info) {
                detail[0] = info;
            }

            @Override
            public void onFailure(String info) {
            }
        }, "1003", 0); // the news the card stands for
        phone.run(1);
        assertNotNull(detail[0]);
        assertEquals(topic, detail[0].topic.topicId);
        assertEquals("the server counted the vote", 1, detail[0].topic.isVote);
        assertTrue(yes, yes.contains(String.valueOf(detail[0].topic.acount)));
    }

    @Test
    public void reorderedChannelsComeBackAsTabsInTheNewOrder() throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(Arrays.asList("推荐", "本地", "科技", "财经", "体育", "社会"), titles(pager));

        main.findViewById(R.id.settings_9palace_gridview).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        ChannelShowActivity channels = Robolectric.buildActivity(ChannelShowActivity.class, open.intent).setup().get();
        channels.findViewById(R.id.channel_manager).performClick();
        ShadowActivity.IntentForResult manage = shadowOf(channels).getNextStartedActivityForResult();
        ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class, manage.intent).setup().get();
        ((ChannelAdapter) ((GridView) manager.findViewById(R.id.drag_gridView)).getAdapter()).exchange(3, 0); // 社会 to the front
        back(manager);
        shadowOf(channels).receiveResult(manage.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        back(channels);
        shadowOf(main).receiveResult(open.intent, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        phone.run(1);

        assertEquals(Arrays.asList("推荐", "本地", "社会", "科技", "财经", "体育"), titles(pager));
        assertEquals("a plain return keeps the tab", 0, pager.getCurrentItem());
    }

    /** After the main screen is recreated, a tab visited before it still switches in. */
    @Test
    public void afterARecreateTheSubscribeTabStillSwitches() throws Exception {
        main.findViewById(R.id.rb_news_RSS).performClick();
        phone.run(3);
        main.findViewById(R.id.rb_news_Top).performClick();
        phone.run(1);
        phone.recreate();
        main = (MainHomeActivity) phone.current();
        phone.run(1);

        main.findViewById(R.id.rb_news_RSS).performClick();
        phone.run(1);
        Fragment subscribe = main.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(subscribe instanceof RSSDefaultContainerFragment);
        assertTrue("the subscribe tab is shown", subscribe.isVisible());
        assertTrue("the top page is hidden", main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
    }

    /** A channel tab that was open before the main screen is recreated still fetches its feed after it. */
    @Test
    public void afterARecreateAnOpenChannelTabStillLoadsItsFeed() throws Exception {
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(2); // 科技
        phone.run(3);
        phone.recreate();
        main = (MainHomeActivity) phone.current();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(2);
        phone.run(3);

        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2");
        assertTrue("the tab's feed came in", ids(StartApp.find(tab.getView(), XListView.class)).size() > 0);
    }

    /** The subscribe feed's rows run types 1..6: a refresh over a cached vote card (type 6) lays the list out again. */
    @Test
    public void theSubscribeFeedRefreshesOverACachedVoteCard() throws Exception {
        for (int source : new int[] {101, 201}) { // the default sources
            RssInfo info = new RssInfo();
            info.id = source;
            SourceManager.getInstance(main, "test").synToServer(info, true);
        }
        phone.run(1);
        final ArrayList<FlowNewsinfo> cached = new ArrayList<FlowNewsinfo>();
        PiflowInfoManager.getInstance(main, "test").getFlows(new DownloadCallback<FlowNews>() {
            @Override
            public void onSuccess(FlowNews news) {
                cached.addAll(news.newsBlocks);
            }

            @Override
            public void onFailure(String info) {
            }
        }, 1, 1, 2, 0, 0, null); // the subscribed feed sends news with a topic as a vote card
        phone.run(1);
        assertTrue("a vote card", cached.stream().anyMatch(news -> news.getType() == 6));
        ObjectSaveUtils.asyncWriteToFileCache(main, "cache_RSSDefaultPinterestFragment", cached, null); // as the feed caches itself
        phone.run(1);

        main.findViewById(R.id.rb_news_RSS).performClick();
        phone.run(3);
        ListView feed = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            feed = fragment instanceof RSSDefaultPinterestFragment ? (ListView) fragment.getView().findViewById(R.id.pinterest_list) : feed;
        }
        assertTrue("the refresh replaced the cache", ids(feed).containsAll(Arrays.asList(1003L, 1004L, 1011L)));
        assertTrue(feed.getChildCount() > 0);
    }

    private XListView recommendFeed() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XzRecommendFragment) {
                return StartApp.find(fragment.getView(), XListView.class);
            }
        }
        throw new AssertionError("no recommend feed");
    }

    /** The news ids of the feed's rows, top first. */
    private static List<Long> ids(ListView feed) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < feed.getCount(); i++) {
            Object item = feed.getItemAtPosition(i);
            if (item instanceof FlowNewsinfo) {
                ids.add(((FlowNewsinfo) item).id);
            }
        }
        return ids;
    }

    /** A finger pulls the list down well past its header. */
    private void pull(XListView feed) throws Exception {
        long t = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            feed.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 80, 0));
        }
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    private static void back(android.app.Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void login(String phoneNumber) throws Exception {
        PiAccountManager accounts = PiAccountManager.getInstance(main, "test");
        accounts.getVerifyCode(phoneNumber, new DownloadCallback<Result>() {
            @Override
            public void onSuccess(Result info) {
            }

            @Override
            public void onFailure(String info) {
            }
        });
        phone.run(1);
        accounts.addAccount(phoneNumber, StubServer.current().smsCode(phoneNumber), new DownloadCallback<User>() {
            @Override
            public void onSuccess(User user) {
                accounts.setUser(user, main); // as LoginAccountCallback keeps it
            }

            @Override
            public void onFailure(String info) {
            }
        });
        phone.run(1);
        assertNotNull(accounts.getUser());
    }
}
