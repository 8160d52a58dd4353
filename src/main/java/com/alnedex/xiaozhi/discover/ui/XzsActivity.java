package com.alnedex.xiaozhi.discover.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.discover.DiscoverManager;
import com.alnedex.se.discover.model.Discover;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.common.StartOtherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小知说(发现页头条的"更多"): 列出发现页的每日知道, 点一条打开新闻
 */
public class XzsActivity extends BaseActivity {

	private static final String TAG = "XzsActivity";

	/**
	 * news and the adapter's titles are filled in the same order, so a row position indexes news.
	 */
	private final List<FlowNewsinfo> news = new ArrayList<FlowNewsinfo>();
	private ArrayAdapter<String> adapter;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xzs);
		findViewById(R.id.xzs_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		stateText = (TextView) findViewById(R.id.xzs_state);
		ListView listView = (ListView) findViewById(R.id.xzs_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StartOtherActivity.startNewsDetail(XzsActivity.this, news.get(position));
			}
		});
		// The request is registered under TAG, and onDestroy unregisters with the same tag.
		DiscoverManager.getInstance(this, TAG).getDiscoverPage(new DownloadCallback<Discover>() {

			@Override
			public void onSuccess(Discover discover) {
				// A null body, a bad code or an empty dayknow list is shown as "no result".
				if (discover == null || discover.code != Result.OK || discover.dayknow == null
						|| discover.dayknow.newsBlocks.isEmpty()) {
					onFailure(getString(R.string.search_no_result));
					return;
				}
				// Both lists are cleared first, so a repeated callback replaces the rows instead
				// of appending.
				news.clear();
				news.addAll(discover.dayknow.newsBlocks);
				adapter.clear();
				for (FlowNewsinfo info : news) {
					adapter.add(info.title);
				}
				stateText.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String info) {
				// On failure the rows already listed stay, and the message appears above them.
				stateText.setText(info);
				stateText.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Uses the same TAG as the request made in onCreate.
		DiscoverManager.getInstance(this, TAG).unRegister(TAG);
		super.onDestroy();
	}
}
