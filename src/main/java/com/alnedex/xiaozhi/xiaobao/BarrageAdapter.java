package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.xiaobao.BarrageDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.widget.CircleImageView;

import java.util.List;

/**
 * 小报详情的评论: 头像和"昵称: 内容"
 */
class BarrageAdapter extends BaseAdapter {

	final Context context;
	final List<BarrageDetail> barrages;

	BarrageAdapter(Context context, List<BarrageDetail> barrages) {
		this.context = context;
		this.barrages = barrages;
	}

	@Override
	public int getCount() {
		return barrages.size();
	}

	@Override
	public Object getItem(int position) {
		return barrages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return barrages.get(position).barrid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field is set on each call to keep old content out.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_danmaku, parent, false);
		BarrageDetail barrage = barrages.get(position);
		CircleImageView head = (CircleImageView) view.findViewById(R.id.headview);
		GildeImageLoader.loadImage(context, head, barrage.headurl, "centerCrop", R.drawable.news_icon_nick);
		TextView text = (TextView) view.findViewById(R.id.txt);
		text.setTextColor(context.getResources().getColor(R.color.base_content_3));
		// The "name: " prefix appears only with a non-empty name. A null text becomes "".
		String name = StringUtils.isNotEmpty(barrage.name) ? barrage.name + ": " : "";
		text.setText(name + (barrage.barrage == null ? "" : barrage.barrage));
		return view;
	}
}
