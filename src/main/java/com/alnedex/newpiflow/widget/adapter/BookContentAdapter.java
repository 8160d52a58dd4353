/*
 * Binds a list of RssInfo items to rows that each show a name, a description and a
 * subscribe/unsubscribe button, and turns button taps into SDK subscribe or unsubscribe calls. The
 * constructor registers two observers with the shared notification centre, so when a subscription
 * is added or removed elsewhere the matching item's isSubs flag is updated and the list is
 * redrawn. A tap goes through BookContentItemClickListener, whose success callback restyles the
 * tapped button and flips the same flag, so a later getView for that item draws the same state.
 * The two observers are removed again in unregisterDataSetObserver.
 */
package com.alnedex.newpiflow.widget.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 功能：适配器（书籍下载弹窗内的内容进行点击订阅订阅/退订书籍所用的适配器）
 */
public class BookContentAdapter extends BaseAdapter {
	
	//组件
	private Context context;
	//数据源
	private List<RssInfo> rssInfoLists;
	//布局转化器
	private LayoutInflater inflater;
	
	//SDK对象
	private SourceManager sourceManager;
	//SDK对象
    private PiflowInfoManager mPiflowInfoManager;
	//订阅、退订监听
	private Observer addSubsObserver;
	/**
	 * Both observers are kept in fields so that the exact instances passed to addObserver can be
	 * handed to removeObserver later.
	 */
	private Observer deleteSubsObserver;
	
	/**
	 * 方法功能：构造方法（将数据源，布局器，context组件传入，同时初始化sourceManager，启动监听）
	 * @param context
	 * @param mode
	 * @param rssInfoLists
	 * @param inflater
	 * @param sourceManager
	 * @param mPiflowInfoManager
	 */
	public BookContentAdapter(final Context context, int mode, List<RssInfo> rssInfoLists, LayoutInflater inflater, SourceManager sourceManager, PiflowInfoManager mPiflowInfoManager) {
		super();
		
		this.inflater = inflater;
		// A null list is replaced by an empty one so getCount returns 0 instead of failing; a
		// non-null list is kept by reference, so the caller's later changes to it show after
		// notifyDataSetChanged.
		if (rssInfoLists != null) {
			this.rssInfoLists = rssInfoLists;
		} else {
			this.rssInfoLists = new ArrayList<RssInfo>();
		}
		
        this.context = context;
		this.sourceManager = sourceManager;
		this.mPiflowInfoManager = mPiflowInfoManager;
		/**
		 * 方法功能：添加订阅监听
		 */
		NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver = new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				RssInfo rssInfo1 = null;
				Bundle bundle = (Bundle)data;
				rssInfo1 = bundle.getParcelable("rssinfo");
				for (RssInfo rssInfo : BookContentAdapter.this.rssInfoLists) {
					if (rssInfo.getId() == rssInfo1.getId()) {
						rssInfo.setIsSubs(1);
						break;
					}
				}
				notifyDataSetChanged();
			}
		});
		
		/**
		 * 方法功能：添加取消订阅监听
		 */
		NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver = new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				RssInfo rssInfo1 = null;
				Bundle bundle = (Bundle)data;
				rssInfo1 = bundle.getParcelable("rssinfo");
				for (RssInfo rssInfo : BookContentAdapter.this.rssInfoLists) {
					if (rssInfo.getId() == rssInfo1.getId()) {
						rssInfo.setIsSubs(0);
						break;
					}
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * The list lets go of this adapter when it is given the next one or leaves the window, and the
	 * two listeners leave the notification centre with it.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Removal uses the same keys and the same observer instances that the constructor
		// registered.
		super.unregisterDataSetObserver(observer);
		NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
	}

	@Override
	public int getCount() {
		return rssInfoLists.size();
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
		// Only a freshly inflated row looks up its views and sets the title and description sizes
		// (15 and 13) through TextViewTools; a recycled row reuses the ViewHolder stored in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yb_rssinfo_book_content_item, null);
			holder = new ViewHolder();
			holder.ivBookSelectContent = (TextView) convertView.findViewById(R.id.tv_search_book_content);
			holder.tvBookSelectTitle = (TextView) convertView.findViewById(R.id.text_book_title);
			holder.tvBookSelectContent = (TextView) convertView.findViewById(R.id.text_book_content);
			holder.ivBookSelectLoading = (ImageView) convertView.findViewById(R.id.img_search_book_loading);
			
			TextViewTools.setTextViewSizeByComplexUnitPx(context, holder.tvBookSelectTitle, 15);
			TextViewTools.setTextViewSizeByComplexUnitPx(context, holder.tvBookSelectContent, 13);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RssInfo rssInfo = rssInfoLists.get(position);
		
		//订阅书籍 0：未订阅，1：订阅
		if (rssInfo.getIsSubs() == 0) {
			holder.ivBookSelectContent.setBackgroundResource(R.drawable.rssinfo_addbook);
			holder.ivBookSelectContent.setText(R.string.book_normal_tv);
			holder.ivBookSelectContent.setTextColor(Color.parseColor("#71cbff"));
		} else {
			holder.ivBookSelectContent.setBackgroundResource(R.drawable.rssinfo_deletebook);
			holder.ivBookSelectContent.setText(R.string.book_selector_tv);
			holder.ivBookSelectContent.setTextColor(context.getResources().getColor(R.color.rss_info_book_interest_normal_tv_color));
		}
		
		holder.tvBookSelectTitle.setText(rssInfo.getName());
		holder.tvBookSelectContent.setText(rssInfo.getItr());
		// The loading icon is hidden on every bind, and a new listener tied to this position's
		// item replaces the one a recycled row carried, so a tap acts on the item now shown in the
		// row.
		holder.ivBookSelectLoading.setVisibility(View.INVISIBLE);
		holder.ivBookSelectContent.setOnClickListener(new BookContentItemClickListener(rssInfo, holder.ivBookSelectLoading));
		return convertView;
	}
	
	/**
	 * Keeps the four looked-up views of one row so getView can skip findViewById when a row is
	 * recycled.
	 */
	static class ViewHolder {
		/** @Description: 订阅书籍 */
		TextView ivBookSelectContent;
		/** @Description: 标题 */
		TextView tvBookSelectTitle;
		/** @Description: 副标题 */
		TextView tvBookSelectContent;
		/** @Description: 加载中 */
		ImageView ivBookSelectLoading;
	}
	
	/**
	 * 点击订阅/退订按钮时，根据当前订阅状态调用SDK订阅或退订
	 */
	private class BookContentItemClickListener implements View.OnClickListener {
		private RssInfo rssInfo;
		private ImageView ivBookSelectLoading;
		
		public BookContentItemClickListener(RssInfo rssInfo, ImageView ivBookSelectLoading) {
			this.rssInfo = rssInfo;
			this.ivBookSelectLoading = ivBookSelectLoading;
		}
		
		@Override
		public void onClick(final View v) {
			// The loading icon is shown before the SDK call; both callbacks hide it again.
			ivBookSelectLoading.setVisibility(View.VISIBLE);
			LogTools.showLog("hui", "-------点击订阅内容--rssInfo--------" + rssInfo.getName());
			// The branch is chosen from the flag at tap time: 1 unsubscribes through deleteRss, 0
			// subscribes through addRss, and any other value makes no SDK call.
			if (rssInfo != null && 1 == rssInfo.getIsSubs()) {
				LogTools.showLog("hui", "-------点击订阅内容--rssInfo----onSuccess--0--" + rssInfo.getName());
				sourceManager.deleteRss(new DownloadCallback<Result>() {

					@Override
					public void onSuccess(Result t) {
                        ((TextView)v).setBackgroundResource(R.drawable.rssinfo_addbook);
                        ((TextView)v).setText(R.string.book_normal_tv);
                        ((TextView)v).setTextColor(Color.parseColor("#71cbff"));
						// After the SDK reports success, the tapped button (v, the TextView this
						// listener was set on) is restyled directly and the model flag is set to
						// 0, so the next getView for this item draws the same state without
						// waiting for a notification.
						rssInfo.setIsSubs(0);
						ivBookSelectLoading.setVisibility(View.INVISIBLE);
						LogTools.showLog("hui", "-------点击订阅内容--ivBookSelectLoading----INVISIBLE----");
						// The click is reported to PiflowInfoManager only when the adapter was
						// given one.
						if (mPiflowInfoManager != null){
						    mPiflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_B, context.getResources().getString(R.string.upload_rssinfo_unbook));
						}
					}

					@Override
					public void onFailure(String strMsg) {
						// On failure only the loading icon is hidden; the button and the flag keep
						// the state they had before the tap.
						ivBookSelectLoading.setVisibility(View.INVISIBLE);
					}
					
				}, rssInfo);
			} else {
				if (rssInfo != null && 0 == rssInfo.getIsSubs()) {
					LogTools.showLog("hui", "-------点击订阅内容--rssInfo----onSuccess--1--" + rssInfo.getName());
					sourceManager.addRss(new DownloadCallback<Result>() {

						@Override
						public void onSuccess(Result t) {
							LogTools.showLog("hui", "-------点击订阅内容--rssInfo----onSuccess---1-" + rssInfo.getName())
							;
                            ((TextView)v).setBackgroundResource(R.drawable.rssinfo_deletebook);
                            ((TextView)v).setText(R.string.book_selector_tv);
                            ((TextView)v).setTextColor(context.getResources().getColor(R.color.rss_info_book_interest_normal_tv_color));
							// Setting the flag to 1 keeps the model in step with the restyled
							// button, so a rebind shows the delete style.
							rssInfo.setIsSubs(1);
							ivBookSelectLoading.setVisibility(View.INVISIBLE);
							LogTools.showLog("hui", "-------点击订阅内容--ivBookSelectLoading----INVISIBLE----");
							if (mPiflowInfoManager != null){
							    mPiflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_B, context.getResources().getString(R.string.upload_rssinfo_book));
							}
						}

						@Override
						public void onFailure(String strMsg) {
							// As with unsubscribing, a failed subscribe only hides the loading
							// icon and leaves the flag at 0.
							ivBookSelectLoading.setVisibility(View.INVISIBLE);
						}
						
					}, rssInfo);
				}
			}
			
		}
	}
	
	
	
	/**
	 * 方法功能：删除数据源中的订阅书籍
	 * @param rssinfo
	 */
	private void deleteRssinfo(RssInfo rssinfo) {
		// Finds the first item with the given id and removes that object afterwards; removing
		// outside the for-each avoids a ConcurrentModificationException. With no match the list is
		// unchanged, and since notifyDataSetChanged is not called here, the list shows the removal
		// only at the next refresh.
		RssInfo r = null;
		for(RssInfo rssInfo : rssInfoLists) {
			if(rssInfo.getId() == rssinfo.getId()) {
				r = rssInfo;
				break;
			}
		}
		
		if(r != null) {
			rssInfoLists.remove(r);
		}
		
	}

}
