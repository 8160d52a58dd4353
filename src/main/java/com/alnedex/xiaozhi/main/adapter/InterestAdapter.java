/*
 * Lists BlockInfo entries as selectable tiles and forwards each toggle to an ItemListener. getView
 * shows an entry's url text as the title and hides the title when that text is empty. The check
 * icon and background come from the entry's checked flag. A fresh InterestClickListener is
 * attached on every bind because views are recycled. That listener mutates the shared BlockInfo,
 * so later binds render the toggled state.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.main.listener.ItemListener;
import com.alnedex.xiaozhi.main.model.BlockInfo;

import java.util.ArrayList;

public class InterestAdapter extends BaseAdapter {
	private ArrayList<BlockInfo> items = null;
	private Context context = null;
	private CommonLog log = LogFactory.createLog();

	public InterestAdapter(Context context, ArrayList<BlockInfo> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Package-private so InterestClickListener can read it. It may stay null, and every use is
	 * null-checked.
	 */
	ItemListener listener = null;

	public void setSelectionListener(ItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 and a log line, not an exception.
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			log.i("GuideInterestAdapter count is 0 !!!");
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			log.i("interestsList is null !!!");

		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		if (arg0 >= 0 && arg0 < items.size()) {
			// The position itself serves as the item id.
			return arg0;
		} else {
			log.i("position is error !!!");
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterestHolder holder;
		if (convertView == null) {
			// holder 没有被实例化
			holder = new InterestHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_child_interest, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (InterestHolder) convertView.getTag();
		}
		if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
			final BlockInfo item = items.get(position);
			// Visibility is set on both branches so a recycled view does not keep the previous
			// item's state.
			if(TextUtils.isEmpty(item.url)){
				holder.title.setVisibility(View.GONE);
			}else {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(item.url);
			}

			// item.count is used as the background resource for the checked state and
			// item.position for the unchecked state; InterestClickListener applies the same pair.
			if (item.checked) {
				holder.icon.setVisibility(View.VISIBLE);
				convertView.setBackgroundResource(item.count);
			} else {
				holder.icon.setVisibility(View.GONE);
				convertView.setBackgroundResource(item.position);
			}
			bindItemClick(holder,convertView,item);
		}
		return convertView;
	}

	private void bindItemClick(InterestHolder holder, final View view, final BlockInfo item) {
		view.setOnClickListener(new InterestClickListener(this, item, holder, view));
	}

}
