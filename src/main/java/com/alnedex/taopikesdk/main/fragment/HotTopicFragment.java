/*
 * Topic list of type 3 whose appended pages skip topics with an id already seen.
 */
package com.alnedex.taopikesdk.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class HotTopicFragment extends BaseTopicFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicType = 3;
        deduplicate = true;
    }
}
