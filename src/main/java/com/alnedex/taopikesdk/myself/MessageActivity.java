/*
 * Shows the paged message list for the current user and clears the unread push count as soon as
 * the screen opens. onCreate and MessageRefreshListener call loadData, which requests one page
 * from TopicApi with no user id. The reply goes to a MessageDataCallback, which fills the adapter
 * and advances page. Tapping a message opens its content detail by topic and content id.
 */
package com.alnedex.taopikesdk.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.MsgResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.myself.adapter.MessageAdapter;
import com.alnedex.taopikesdk.widget.CustomListView;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    CustomListView listView;

    MessageAdapter adapter;

    /**
     * Starts at 0, but the first loadData(false) sets it to 1 before any request is sent.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_messages);
        // Clears the unread count as the screen opens, before any messages load.
        PushNotifier.clearUnread(getApplicationContext());
        initViews();
        listView.showLoading();
        loadData(false);
    }

    private void initViews() {
        ((TextView) findViewById(ResourceIds2.title_tv)).setText(getString(StringResIds.app_message_center));
        ImageButton leftImg = (ImageButton) findViewById(ResourceIds2.title_left_btn);
        leftImg.setImageResource(Selector.header_back_selector);
        // The back button is made visible explicitly, unlike in the fans and follow screens.
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(this);
        listView = (CustomListView) findViewById(ResourceIds2.message_list_id);
        listView.setEmptyView(findViewById(ResourceIds2.empty_layout));
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(new MessageRefreshListener(this));
        adapter = new MessageAdapter(this, new ArrayList<MsgResult.Message>());
        listView.setAdapter(adapter);
    }

    final void loadData(boolean loadMore) {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showLong(this, getString(StringResIds.app_net_failed));
            listView.finishLoad(false);
        } else {
            if (!loadMore) page = 1;
            // The page is sent as a decimal string, e.g. "1" for the first request.
            TopicApi.getInstance().getMessages(this,
                    new MessageDataCallback(this, loadMore), String.valueOf(page));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.title_left_btn) {
            finish();
        }
    }

    /**
     * Position 3 maps to list index 2 because of the header. The message's topic_id and content_id
     * choose the content detail to open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        MsgResult.Message msg = adapter.getMessages().get(position - 1);
        ActivityLauncher.startContentDetail(this, msg.topic_id, msg.content_id);
    }
}
