package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.main.fragment.XiaobaoListAdapter;

import java.util.List;

/**
 * 话题页的小报列表: 与小报列表相同的列表项(分享请求发给 handler); 点一条打开它的详情, fromTopic 时详情页点话题回到这里
 */
class DetailAdapter extends XiaobaoListAdapter {

	final boolean fromTopic;

	DetailAdapter(List<XiaobaoDetail> details, Context context, Handler handler, boolean fromTopic) {
		// The argument order differs from the super constructor's.
		super(context, details, handler);
		this.fromTopic = fromTopic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = super.getView(position, convertView, parent);
		final XiaobaoDetail detail = (XiaobaoDetail) getItem(position);
		final Context context = item.getContext();
		// The listener is set on each call so a recycled row opens the detail of its current item.
		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, XbDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail is sent as a Serializable, so XiaobaoDetail and everything it holds
				// must serialize.
				bundle.putSerializable("xiaobao_detail", detail);
				intent.putExtras(bundle);
				intent.putExtra("from_topic", fromTopic);
				context.startActivity(intent);
			}
		});
		return item;
	}
}
