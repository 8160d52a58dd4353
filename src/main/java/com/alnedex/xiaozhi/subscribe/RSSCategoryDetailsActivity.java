/*
 * Hosts the category details screen: it inflates the screen layout, builds a
 * RSSCategoryDetailsFragment from the launching intent's extras and places it in the
 * category_fragment container.
 */
package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.subscribe.fragment.RSSCategoryDetailsFragment;

public class RSSCategoryDetailsActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_activity_category);
        // getExtras may be null when the intent carries none; the value goes to the fragment
        // unchanged.
        Bundle extras = getIntent().getExtras();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        RSSCategoryDetailsFragment fragment = RSSCategoryDetailsFragment
                .newInstance(extras);
        fragmentTransaction.replace(R.id.category_fragment, fragment);
        fragmentTransaction.commit();
    }

}
