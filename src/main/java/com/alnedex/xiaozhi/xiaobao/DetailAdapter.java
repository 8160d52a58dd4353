package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoListItem;

import java.util.List;

/**
 * 话题页的小报列表: 每条一个 XiaobaoListItem(分享请求发给 handler); 点一条打开它的详情, fromTopic 时详情页点话题回到这里
 */
class DetailAdapter extends BaseAdapter {

	final List<XiaobaoDetail> details;
	final Context context;
	final Handler handler;
	final boolean fromTopic;

	DetailAdapter(List<XiaobaoDetail> details, Context context, Handler handler, boolean fromTopic) {
		this.details = details;
		this.context = context;
		this.handler = handler;
		this.fromTopic = fromTopic;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return details.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XiaobaoListItem item = convertView instanceof XiaobaoListItem ? (XiaobaoListItem) convertView
				: new XiaobaoListItem(context, handler);
		final XiaobaoDetail detail = details.get(position);
		item.setDatas(detail, position == details.size() - 1);
		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, XbDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("xiaobao_detail", detail);
				intent.putExtras(bundle);
				intent.putExtra("from_topic", fromTopic);
				context.startActivity(intent);
			}
		});
		return item;
	}
}
