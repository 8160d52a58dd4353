/*
 * Fills a profile-style ViewPager and its tab strip with scrollable child fragments, choosing the
 * tab set by whether userId matches the stored user's userid. Subclasses set userId before calling
 * setupPager. One fragment list feeds both the adapter and, in the three-tab case, the page-change
 * listener, which keeps page indices aligned between them. The first page's fragment is handed to
 * the ScrollableLayout up front, because the listener only reacts to later selections.
 */
package com.alnedex.taopikesdk.myself.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.myself.fragment.CommentsFragment;
import com.alnedex.taopikesdk.myself.fragment.ReadingFragment;
import com.alnedex.taopikesdk.myself.fragment.TopicFragment;
import com.alnedex.xiaozhi.main.ui.PagerSlidingTabStrip;
import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerFragment extends Fragment {
    public TopicFragment topicFragment;
    /**
     * Empty until a subclass assigns it; TopicFragment.newInstance gets whatever value is here
     * when setupPager runs.
     */
    protected String userId = "";

    public void setupPager(final ViewPager vpMain, final PagerSlidingTabStrip pagerStrip, final ScrollableLayout mScrollLayout) {

        ArrayList<ScrollAbleFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList();

        topicFragment = TopicFragment.newInstance(userId);

        // The null check guards the userid read. A match gives the comments, topic and reading
        // tabs; anything else gives only the topic tab.
        if (PushNotifier.getUser2(getActivity()) != null
                && userId.equals(PushNotifier.getUser2(getActivity()).userid)) {
            fragments.add(CommentsFragment.newInstance());
            fragments.add(topicFragment);
            fragments.add(ReadingFragment.newInstance());

            titles.add(getString(StringResIds.myself_comments));
            titles.add(getString(StringResIds.myself_topic));
            titles.add(getString(StringResIds.myself_reading));
            vpMain.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
            mScrollLayout.getHelper().setCurrentScrollable(fragments.get(0));
            pagerStrip.setViewPager(vpMain);
            // Only the multi-tab case registers this listener, which moves the ScrollableLayout to
            // the selected page's fragment.
            pagerStrip.setOnPageChangeListener(new TabPageChangeListener(this, mScrollLayout, fragments));       //滑动页面监听
        } else {
            fragments.add(topicFragment);
            titles.add(getString(StringResIds.myself_topic));
            vpMain.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
            mScrollLayout.getHelper().setCurrentScrollable(fragments.get(0));
            pagerStrip.setViewPager(vpMain);
        }

        // Selecting page 0 matches the scrollable already set from fragments.get(0).
        vpMain.setCurrentItem(0);
    }
}
