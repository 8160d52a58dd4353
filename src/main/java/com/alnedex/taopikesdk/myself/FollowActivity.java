/*
 * Shows a paged list of the users that one user follows, with the user taken from the intent's
 * "user_id" extra. onCreate and FollowRefreshListener both call loadData, which requests one page
 * from TopicApi. The reply goes to a FollowDataCallback, which updates listView, adapter and page
 * directly. Tapping a row opens the followed user's personal details.
 */
package com.alnedex.taopikesdk.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.libsdk.model.FollowingResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.myself.adapter.FollowingAdapter;
import com.alnedex.taopikesdk.widget.CustomListView;

import java.util.ArrayList;

public class FollowActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    CustomListView listView;

    FollowingAdapter adapter;

    /**
     * Page to request next. It is reset to 1 by non-load-more calls and raised by
     * FollowDataCallback on each success.
     */
    int page = 1;

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_follow);
        initViews();
        // Read before loadData runs, since every getFollowingList call passes it.
        userId = getIntent().getStringExtra("user_id");
        listView.showLoading();
        loadData(false);
    }

    private void initViews() {
        ((TextView) findViewById(ResourceIds2.title_tv)).setText(getString(StringResIds.myself_follow));
        ImageView leftBtn = (ImageView) findViewById(ResourceIds2.title_left_btn);
        leftBtn.setImageResource(Selector.header_back_selector);
        leftBtn.setOnClickListener(this);
        listView = (CustomListView) findViewById(ResourceIds2.follow_list_view);
        listView.setEmptyView(findViewById(ResourceIds2.empty_layout));
        listView.setXListViewListener(new FollowRefreshListener(this));
        listView.setOnItemClickListener(this);
        // Empty at first, so the empty_layout view shows until data arrives.
        adapter = new FollowingAdapter(this, new ArrayList<FollowingResult.Following>());
        listView.setAdapter(adapter);
    }


    final void loadData(boolean loadMore) {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            // Without a network the load simply ends in a failed state. No toast is shown, and
            // rows and page are left untouched.
            listView.finishLoad(false);
        } else {
            // A load-more keeps the page from the last success, e.g. 2 after the first page.
            if (!loadMore) page = 1;
            TopicApi.getInstance().getFollowingList(this,
                    new FollowDataCallback(this, loadMore), userId, page);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.title_left_btn) {
            finish();
        }
    }

    /**
     * With one header row, tapped position 1 maps to adapter index 0. That row's attenduserid
     * identifies the user to open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        ActivityLauncher.startPersonalDetails(this, adapter.getFollowing(position - 1).attenduserid);
    }
}
