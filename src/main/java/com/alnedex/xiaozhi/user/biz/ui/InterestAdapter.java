package com.alnedex.xiaozhi.user.biz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.se.model.Interest;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * Grid of the interests: picture, name and the selected mark of each.
 */
class InterestAdapter extends BaseAdapter {
	private final Context context;
	private final List<Interest> interests;

	InterestAdapter(Context context, List<Interest> interests) {
		this.context = context;
		this.interests = interests;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid. getItem and getView are called only for positions below
		// this count.
		return interests == null ? 0 : interests.size();
	}

	@Override
	public Object getItem(int position) {
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterestViewHolder holder;
		// Cells are recycled, so the holder kept in the tag is reused and every field below must
		// be reset on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_interest_item, parent, false);
			holder = new InterestViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.interest_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.interest_item_name);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.interest_item_mark);
			convertView.setTag(holder);
		} else {
			holder = (InterestViewHolder) convertView.getTag();
		}

		Interest interest = interests.get(position);
		holder.name.setText(interest.getName());
		// Only getSelected() == 1 shows the mark. INVISIBLE keeps its space, so cells stay the
		// same size.
		holder.selectedMark.setVisibility(interest.getSelected() == 1 ? View.VISIBLE : View.INVISIBLE);
		// A server picture is loaded from its URL; any other path names a bundled drawable.
		if (interest.getPathType() == 1) {
			GlideImageLoader.getInstance(context).loadImageLoader(context, holder.image, interest.getPath(),
					"centerCrop", R.drawable.xiaozhi_icon_defult);
		} else {
			int resId = context.getResources().getIdentifier(interest.getPath(), "drawable", context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name, and then the default icon is
			// used.
			holder.image.setImageResource(resId != 0 ? resId : R.drawable.xiaozhi_icon_defult);
		}
		return convertView;
	}
}
