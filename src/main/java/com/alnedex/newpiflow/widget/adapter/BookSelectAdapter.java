/*
 * Binds a list of RssByType categories to rows that show the category name, and highlights the row
 * whose name equals RssBookActivity.getCurrentBookType() with an icon, a line and the highlight
 * text colour. getView reads the current type on every bind, so after that value changes the
 * caller must call notifyDataSetChanged for the highlight to move. getDrawableFromString picks the
 * highlighted row's icon from its name.
 */
package com.alnedex.newpiflow.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.newpiflow.activity.RssBookActivity;
import com.alnedex.core.utils.TextViewTools;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.util.List;

/**
 * 功能：适配器（书籍下载弹窗下各类型书籍所用的适配器）
 */
public class BookSelectAdapter extends BaseAdapter {
	
	//组件
	private Context context;
	//数据源
	private List<RssByType> rssByTypeLists;
	//布局转化器
	private LayoutInflater inflater;
	
	/**
	 * 方法功能：构造方法（获取数据源，布局器，组件对象）
	 * @param context
	 * @param mode
	 * @param rssByTypeLists
	 * @param inflater
	 */
	public BookSelectAdapter(Context context, int mode, List<RssByType> rssByTypeLists, LayoutInflater inflater) {
		super();
		this.inflater = inflater;
		// The list is kept by reference without a null check, so getCount and getView need a
		// non-null list.
		this.rssByTypeLists = rssByTypeLists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return rssByTypeLists.size();
	}



	@Override
	public Object getItem(int position) {
		return null;
	}



	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * 创建控件组与引用
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row looks up its views and sets the name size to 15 through TextViewTools once;
		// a recycled row reuses the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yb_rssinfo_book_select_item, null);
			holder = new ViewHolder();
			holder.ivBookSelect = (ImageView) convertView.findViewById(R.id.img_search_book_iv);
			holder.tvBookSelect = (TextView) convertView.findViewById(R.id.text_search_book_iv);
			holder.viewBookSelectLine = convertView.findViewById(R.id.view_selected_list_line);
			
			TextViewTools.setTextViewSizeByComplexUnitPx(context, holder.tvBookSelect, 15);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RssByType rssByType = rssByTypeLists.get(position);
		
		holder.tvBookSelect.setText(rssByType.getName());
		
		/**
		 * 方法功能：点亮当前点击的分类类型
		 */
		if (RssBookActivity.getCurrentBookType().equals(rssByType.getName())) {
			holder.ivBookSelect.setVisibility(View.VISIBLE);
			holder.ivBookSelect.setImageDrawable(getDrawableFromString(rssByType.getName()));
			holder.viewBookSelectLine.setVisibility(View.VISIBLE);
			holder.tvBookSelect.setTextColor(Color.parseColor("#71cbff"));
		} else {
			//影藏背景图
			holder.ivBookSelect.setVisibility(View.GONE);
			holder.viewBookSelectLine.setVisibility(View.GONE);
			holder.tvBookSelect.setTextColor(Color.parseColor("#b8b8b8"));
		}
		
		return convertView;
	}
	
	/**
	 * Keeps the three looked-up views of one row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		/** @Description: 图片 */
		ImageView ivBookSelect;
		/** @Description: 标签列表 */
		TextView tvBookSelect;
		/** @Description: 分割线 */
		View viewBookSelectLine;
	}

	/**
	 * 方法功能：将文字转换成背景图片
	 * @param str	文字数据
	 * @return
	 */
	public Drawable getDrawableFromString(String str) {
		// Names are compared exactly, one after another, against a fixed set; any name not in the
		// set gets rssinfo_default, and a null name throws NullPointerException at the first
		// equals.
		if (str.equals("财经")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_finance);
		} else if (str.equals("两性")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_both);
		} else if (str.equals("汽车")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_car);
		} else if (str.equals("文化")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_cultrue);
		} else if (str.equals("时尚")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_fashion);
		} else if (str.equals("女性")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_female);
		} else if (str.equals("军事")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_affairs);
		} else if (str.equals("健康")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_health);
		} else if (str.equals("科技")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_science);
		} else if (str.equals("搞笑")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_laugh);
		} else if (str.equals("美图")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_pictures);
		} else if (str.equals("体育")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_physical);
		} else if (str.equals("读书")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_read);
		} else if (str.equals("游戏")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_game);
		} else if (str.equals("娱乐")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_fun);
		} else if (str.equals("时事")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_time);
		} else if (str.equals("美食")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_food);
		} else if (str.equals("旅游")) {
			return context.getResources().getDrawable(R.drawable.rssinfo_tour);
		} else {
			return context.getResources().getDrawable(R.drawable.rssinfo_default);

		}
	}
}
