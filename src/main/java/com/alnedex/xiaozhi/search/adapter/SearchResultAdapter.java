/*
 * Binds a list of FlowNewsinfo items to search result rows in a ListView. getView inflates the row
 * layout once per new row, keeps its views in a ResultViewHolder stored as the row's tag, and on
 * reuse only binds the data again. The data bound is an optional thumbnail loaded through Glide,
 * the title with keyword highlighting, an optional coloured label badge, the source and a
 * formatted time. The list is kept by reference, so the caller owns its contents and must call
 * notifyDataSetChanged after changing it.
 */
package com.alnedex.xiaozhi.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.discover.util.HighlightHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	/**
	 * 内容
	 */
	private List<FlowNewsinfo> items;
	private LayoutInflater inflater;
	private Context context;
	private CommonLog log = LogFactory.createLog();
	
	@Override
    public Object getItem(int position) {
	    return getNewsItem(position);
    }

	public SearchResultAdapter(Context context, List<FlowNewsinfo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public FlowNewsinfo getNewsItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids do not stay the same when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder resultViewHolder = null;
		if (null == convertView) {
			resultViewHolder = new ResultViewHolder();
			// Inflating with a null parent means the root layout params from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.item_search_result_three_img, null);
			resultViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			resultViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			resultViewHolder.source = (TextView) convertView.findViewById(R.id.source);
			resultViewHolder.time = (TextView) convertView.findViewById(R.id.time);
			resultViewHolder.label = (TextView) convertView.findViewById(R.id.news_label_tv);
			convertView.setTag(resultViewHolder);
		} else {
			// Reused rows bring their holder in the tag, so findViewById runs only once for each
			// inflated row.
			resultViewHolder = (ResultViewHolder) convertView.getTag();
		}

		FlowNewsinfo item = getNewsItem(position);
		// A thumbnail shows only when the first image has a non-empty URL; otherwise the view is
		// hidden, so a reused row does not keep showing the previous item's picture.
		if (null != item.imgs && item.imgs.size() != 0 && !StringUtils.isEmpty(item.imgs.get(0).getUrl())) {
			String url = getNewsItem(position).imgs.get(0).getUrl();
			// The box size passed on is 84 by 54 dp in pixels, for example 252 by 162 px on a
			// screen with density 3.
			url = ImageUtils.composeInsetsImgUrl(url, DensityUtils.dp2px(parent.getContext(), 84.0f), DensityUtils.dp2px(parent.getContext(), 54.0f));
			GlideImageLoader.getInstance(context).loadImageLoader(context, resultViewHolder.image, url, "centerCrop", R.drawable.default_bg);
			resultViewHolder.image.setVisibility(View.VISIBLE);
		} else {
			resultViewHolder.image.setVisibility(View.GONE);
		}
		ArrayList<String> hilitekeywords = item.keyWords;
		// Highlighting is used only when the item has keywords; otherwise setText replaces the
		// whole title, so no highlight from a reused row is left behind.
		if (null != hilitekeywords && hilitekeywords.size() > 0) {
			HighlightHelper.highlight(resultViewHolder.title, item.title, hilitekeywords, 0);
		} else {
			resultViewHolder.title.setText(item.title);
		}
		if(StringUtils.isNotEmpty(item.label) && StringUtils.isNotEmpty(item.labelcolor)) {
			// Black is the fallback when labelcolor cannot be parsed, for example a misspelled
			// colour name.
			int textColor = Color.BLACK;
			try {
				textColor = Color.parseColor(item.labelcolor);
			} catch (Exception e) {
				log.d("flownewsinfo.labelcolor 解析异常！");
			}
			resultViewHolder.label.setVisibility(View.VISIBLE);
			resultViewHolder.label.setText(item.label);
			resultViewHolder.label.setTextColor(textColor);
			// A new white drawable with rounded corners and a 2 px border in the label's colour is
			// built on every bind, because the border colour changes from item to item.
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.WHITE);
			background.setStroke(2, textColor);
			background.setCornerRadius(5);
			resultViewHolder.label.setBackgroundDrawable(background);
		} else {
			// The badge is hidden unless both the label and its colour are non-empty.
			resultViewHolder.label.setVisibility(View.GONE);
		}
		
		// The source and the time are set on every bind, so reused rows never show stale values.
		resultViewHolder.source.setText(getNewsItem(position).src);
		resultViewHolder.time.setText(StringUtils.commentTime(getNewsItem(position).tm));
		return convertView;

	}

}
