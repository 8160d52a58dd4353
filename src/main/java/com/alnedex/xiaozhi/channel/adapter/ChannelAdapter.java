package com.alnedex.xiaozhi.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.se.interest.UserInterest;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理的拖动排序表格: 拖动时交换位置, 点删除标记把频道移到删除列表
 */
public class ChannelAdapter extends BaseAdapter {

	private Context context;
	private List<UserInterest> interests;
	private List<UserInterest> deletedInterests = new ArrayList<UserInterest>();

	/** 拖动中的频道当前所在位置, -1 为没有 */
	private int holdPosition = -1;
	/** false 时拖动中的频道不显示(它的影像跟着手指) */
	private boolean dropItemVisible = true;

	public ChannelAdapter(Context context, List<UserInterest> interests) {
		this.context = context;
		// The given list is kept, not copied, so exchange and delete change the caller's list in
		// place.
		this.interests = interests != null ? interests : new ArrayList<UserInterest>();
	}

	@Override
	public int getCount() {
		return interests.size();
	}

	@Override
	public UserInterest getItem(int position) {
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_channel_manager, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.tv_channel_item);
		ImageView deleteView = (ImageView) convertView.findViewById(R.id.iv_channel_delete);
		// items were slid by the drag animations; rebound, they stand in their new places
		convertView.clearAnimation();
		textView.setText(interests.get(position).name);
		// Recycled rows may carry selected or disabled state, so both are reset on each bind.
		textView.setSelected(false);
		textView.setEnabled(true);
		// A new listener per bind captures this row's position. After each change,
		// notifyDataSetChanged rebinds, so the captured position follows the list.
		deleteView.setOnClickListener(new DeleteClickListener(this, position));
		// Only the held row hides, and only while the drop item is marked invisible.
		if (!dropItemVisible && position == holdPosition) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/** 开始一次拖动: 还没有移动过的频道 */
	public void prepareDrag() {
		// Clears the held position; it is set again only by the first exchange.
		holdPosition = -1;
	}

	public void setDropItemVisible(boolean visible) {
		dropItemVisible = visible;
	}

	/** 把 from 位置的频道移到 to 位置, 其间的频道顺移 */
	public void exchange(int from, int to) {
		// A move with either end out of range is ignored without a refresh.
		if (from < 0 || to < 0 || from >= interests.size() || to >= interests.size()) {
			return;
		}
		// Remove, then insert. Moving 1 to 3 in [A,B,C,D] gives [A,C,D,B], and the items in
		// between shift one place left.
		UserInterest moved = interests.remove(from);
		interests.add(to, moved);
		// The moved item becomes the held one, so it stays hidden while the drag goes on.
		holdPosition = to;
		notifyDataSetChanged();
	}

	/** 删除 position 位置的频道, 记入删除列表 */
	void delete(int position) {
		if (position < 0 || position >= interests.size()) {
			return;
		}
		// Deleted channels keep the order they were deleted in; getDeletedInterests returns this
		// live list.
		deletedInterests.add(interests.remove(position));
		notifyDataSetChanged();
	}

	public List<UserInterest> getDeletedInterests() {
		return deletedInterests;
	}
}
