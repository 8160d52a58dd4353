package com.alnedex.xiaozhi.weather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.weather.widget.IndexBarListView;

/**
 * 选择城市: 城市表来自 R.array.weather_cities, 按拼音排序并带字母索引;
 * 点一个城市后以 extra "city" 返回
 */
public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private CityListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);

		// The adapter reorders the names by pinyin, so positions refer to that sorted order.
		adapter = new CityListAdapter(this, getResources().getStringArray(R.array.weather_cities));
		IndexBarListView listView = (IndexBarListView) findViewById(R.id.city_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		ImageView backView = (ImageView) findViewById(R.id.city_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult returns RESULT_CANCELED, so the caller gets no city.
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// getItem gives the name at the sorted position. The list has no headers, so position
		// needs no offset.
		data.putExtra("city", adapter.getItem(position));
		setResult(RESULT_OK, data);
		finish();
	}
}
