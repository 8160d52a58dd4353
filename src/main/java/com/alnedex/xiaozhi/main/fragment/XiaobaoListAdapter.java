package com.alnedex.xiaozhi.main.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoListItem;

import java.util.List;

/**
 * One XiaobaoListItem per detail; the items send their share requests to the given handler. Also
 * the list of discover's xiaobao page (discover/ui/DetailAdapter).
 */
public class XiaobaoListAdapter extends BaseAdapter {

	final Context context;
	final List<XiaobaoDetail> details;
	final Handler handler;

	public XiaobaoListAdapter(Context context, List<XiaobaoDetail> details, Handler handler) {
		this.context = context;
		this.details = details;
		this.handler = handler;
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
		// The row id is the detail's own id, not its position in the list.
		return details.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a XiaobaoListItem. Any other view is replaced
		// by a new item bound to the handler.
		XiaobaoListItem item = convertView instanceof XiaobaoListItem ? (XiaobaoListItem) convertView
				: new XiaobaoListItem(context, handler);
		// The second argument is true only for the last row.
		item.setDatas(details.get(position), position == details.size() - 1);
		return item;
	}
}
