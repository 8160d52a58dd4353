/*
 * Shows a paged list of one user's fans, with the user taken from the launching intent's "user_id"
 * extra. onCreate builds the views and calls loadData(false). Pull-to-refresh and load-more from
 * FansRefreshListener also go through loadData. loadData asks TopicApi for one page and hands the
 * reply to a FansDataCallback, which writes back into listView, adapter and page. That is why
 * those fields are package-visible rather than private. Tapping a row opens that fan's personal
 * details.
 */
package com.alnedex.taopikesdk.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.FansResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.myself.adapter.FansAdapter;
import com.alnedex.taopikesdk.widget.CustomListView;

import java.util.ArrayList;

public class FansActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    CustomListView listView;

    FansAdapter adapter;

    /**
     * Next page to request. Every non-load-more call resets it to 1, and FansDataCallback raises
     * it after each successful reply, so it holds 2 once the first page has arrived.
     */
    int page = 1;

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_fans);
        initViews();
        // Set before the first loadData call, because every request passes userId.
        userId = getIntent().getStringExtra("user_id");
        listView.showLoading();
        loadData(false);
    }

    private void initViews() {
        ((TextView) findViewById(ResourceIds2.title_tv)).setText(getString(StringResIds.myself_fans));
        ImageView leftBtn = (ImageView) findViewById(ResourceIds2.title_left_btn);
        leftBtn.setImageResource(Selector.header_back_selector);
        leftBtn.setOnClickListener(this);
        listView = (CustomListView) findViewById(ResourceIds2.fans_list_view);
        listView.setEmptyView(findViewById(ResourceIds2.empty_layout));
        listView.setXListViewListener(new FansRefreshListener(this));
        listView.setOnItemClickListener(this);
        // The adapter starts with no rows, so the empty view set above shows until a page arrives.
        adapter = new FansAdapter(this, new ArrayList<FansResult.Fans>());
        listView.setAdapter(adapter);
    }

    final void loadData(boolean loadMore) {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showLong(this, getString(StringResIds.app_net_failed));
            // Ends the spinner in a failed state and leaves page and the existing rows unchanged.
            listView.finishLoad(false);
        } else {
            // A refresh restarts at page 1, while a load-more requests whatever page the last
            // success left.
            if (!loadMore) page = 1;
            TopicApi.getInstance().getFansList(this,
                    new FansDataCallback(this, loadMore), userId, page);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.title_left_btn) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        ActivityLauncher.startPersonalDetails(this, adapter.getFan(position - 1).fansid);
    }
}
