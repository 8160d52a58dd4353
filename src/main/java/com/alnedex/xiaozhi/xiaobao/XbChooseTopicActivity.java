package com.alnedex.xiaozhi.xiaobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.core.config.Result;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.xiaobao.XiaobaoTopic;
import com.alnedex.se.model.xiaobao.XiaobaoTopicList;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小报话题: 列出可选的话题, 选中的以结果码 2、CHOOSE_TOPIC_RESULT_VALUE 交回发小报页
 */
public class XbChooseTopicActivity extends BaseActivity {

	/**
	 * The picker returns this code, not RESULT_OK, so the caller has to check for 2 to read the
	 * chosen topic.
	 */
	static final int RESULT_TOPIC = 2;
	private static final String TAG = "XbChooseTopicActivity";

	/**
	 * Kept in step with the adapter's rows, so a clicked position indexes straight into this list.
	 */
	private final List<XiaobaoTopic> topics = new ArrayList<XiaobaoTopic>();
	private ArrayAdapter<String> adapter;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xb_choose_topic);
		findViewById(R.id.xb_choose_topic_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		stateText = (TextView) findViewById(R.id.xb_choose_topic_state);
		ListView listView = (ListView) findViewById(R.id.xb_choose_topic_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The row position matches the topic index because both lists are filled together
				// in onSuccess.
				data.putExtra("CHOOSE_TOPIC_RESULT_VALUE", topics.get(position));
				setResult(RESULT_TOPIC, data);
				finish();
			}
		});
		XiaobaoManager.getInstance(getApplicationContext(), TAG).getXbChooseTopicList(new DownloadCallback<XiaobaoTopicList>() {

			@Override
			public void onSuccess(XiaobaoTopicList list) {
				// A null list, a non-OK code or an empty topic list all show the "no topic" text.
				// Topics already listed stay in place.
				if (list == null || list.code != Result.OK || list.data == null || list.data.isEmpty()) {
					onFailure(getString(R.string.xiaobao_no_topic));
					return;
				}
				topics.clear();
				topics.addAll(list.data);
				// Cleared first, so a second successful load replaces the rows instead of adding
				// to them.
				adapter.clear();
				for (XiaobaoTopic topic : topics) {
					adapter.add("#" + topic.topic + "#");
				}
				stateText.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String info) {
				stateText.setText(info);
				stateText.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Uses the same tag as the request, so its callback is dropped once the page is gone.
		XiaobaoManager.getInstance(getApplicationContext(), TAG).unRegister(TAG);
		super.onDestroy();
	}
}
