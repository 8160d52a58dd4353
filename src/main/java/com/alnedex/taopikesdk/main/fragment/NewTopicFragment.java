/*
 * Topic list of type 2 without deduplication; its cache load is delayed 100 ms.
 */
package com.alnedex.taopikesdk.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class NewTopicFragment extends BaseTopicFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicType = 2;
        deduplicate = false;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the visible hint itself, so the hint's loading path can run without the pager.
        setUserVisibleHint(true);
    }
}
