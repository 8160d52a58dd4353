package com.alnedex.xiaozhi.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.se.interest.UserInterest;

import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下方表格: 还没选(或在管理页删掉)的频道, 点一下飞回圆圈
 */
class DeleteAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This list belongs to the adapter. updateData copies items into it, so the caller's list is
	 * never changed.
	 */
	private List<UserInterest> interests = new ArrayList<UserInterest>();

	DeleteAdapter(Context context, List<UserInterest> interests) {
		this.context = context;
		updateData(interests);
	}

	/** 加入表格里还没有的频道(按 id) */
	void updateData(List<UserInterest> list) {
		if (list != null) {
			for (UserInterest interest : list) {
				// Items are matched by id, so receiving the same list again adds nothing. The
				// order of first arrival is kept.
				if (indexOf(interest.id) < 0) {
					interests.add(interest);
				}
			}
		}
		// The adapter notifies even when the list is null or nothing was added.
		notifyDataSetChanged();
	}

	/**
	 * A linear scan by id that returns -1 when the id is absent.
	 */
	private int indexOf(int id) {
		for (int i = 0; i < interests.size(); i++) {
			if (interests.get(i).id == id) {
				return i;
			}
		}
		return -1;
	}

	UserInterest getInterest(int position) {
		return interests.get(position);
	}

	/** 频道飞走后从表格去掉 */
	void remove(UserInterest interest) {
		// Removal goes by id, not by object. An unknown id is ignored and sends no refresh.
		int index = indexOf(interest.id);
		if (index >= 0) {
			interests.remove(index);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return interests.size();
	}

	@Override
	public Object getItem(int position) {
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so every id after a removal shifts down by one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_channel_delete, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.channel_text);
		textView.setText(interests.get(position).name);
		return convertView;
	}
}
