/*
 * Shows one RSS source's details by building a RSSDetailsFragment from the launching intent's
 * extras and putting it into the rss_detail_fragment container of its layout.
 */
package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.subscribe.fragment.RSSDetailsFragment;

public class RSSDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_activity_detail);
        Bundle extras = getIntent().getExtras();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        RSSDetailsFragment fragment = RSSDetailsFragment.newInstance(extras);
        // replace rather than add, so any fragment already in the container is removed first; the
        // layout set above supplies that container.
        fragmentTransaction.replace(R.id.rss_detail_fragment, fragment);
        fragmentTransaction.commit();
    }


}
