package com.alnedex.taopikesdk.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.se.NContext;
import com.alnedex.taopikesdk.ArrayRes;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.application.BaseFragment;
import com.alnedex.taopikesdk.main.fragment.BaseTopicFragment;
import com.alnedex.taopikesdk.main.fragment.HotTopicFragment;
import com.alnedex.taopikesdk.main.fragment.NewTopicFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The topic tab of the main screen: a segmented tab bar over a pager with the newest and the
 * hottest topics, titled by topic_type_array in that order. A sign-in, sign-out or deleted post
 * marks the lists as changed; they are refreshed when the tab is resumed.
 */
public class TaopikeFragment extends BaseFragment {

    List<BaseTopicFragment> fragments;
    ViewPager viewPager;
    SegmentTabLayout tabLayout;
    /**
     * Set by TaopikeFragmentObserver, cleared when the lists are refreshed.
     */
    boolean dataChanged;

    private Observer dataObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so the same pages outlive a rebuilt view.
        fragments = new ArrayList<>();
        // The first page is the one NewTopicFragment loads without a visibility change.
        fragments.add(new NewTopicFragment());
        fragments.add(new HotTopicFragment());
        dataObserver = new TaopikeFragmentObserver(this);
        // Registered for the fragment's whole life, not its view's, so changes made while the view
        // is gone still set dataChanged.
        NContext.getInstance().getNotificationCenter().addObserver("LOGIN_STATE_CHANGE", dataObserver);
        NContext.getInstance().getNotificationCenter().addObserver("publish_content_DEL", dataObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Layout.fragment_taopike, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (SegmentTabLayout) view.findViewById(ResourceIds2.tab_layout);
        tabLayout.setTabData(getResources().getStringArray(ArrayRes.topic_type_array));
        tabLayout.setOnTabSelectListener(new TabSelectListener(this));
        viewPager = (ViewPager) view.findViewById(ResourceIds2.topic_vp);
        // The child manager ties the pages to this fragment's lifecycle, as they are nested in it.
        viewPager.setAdapter(new TaopikePagerAdapter(this, getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataChanged) {
            // Cleared before refreshing, so a change posted during a refresh marks the lists
            // again.
            dataChanged = false;
            // Pages not built yet load afresh when they are; a hidden page refreshes when shown.
            for (BaseTopicFragment fragment : fragments) {
                if (fragment.getView() != null) {
                    fragment.refresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The names and observer must match the two addObserver calls in onCreate one for one.
        NContext.getInstance().getNotificationCenter().removeObserver("LOGIN_STATE_CHANGE", dataObserver);
        NContext.getInstance().getNotificationCenter().removeObserver("publish_content_DEL", dataObserver);
        super.onDestroy();
    }
}
