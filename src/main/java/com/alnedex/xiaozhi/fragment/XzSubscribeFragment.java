/*
 * Shows a news feed as a pull-to-refresh list backed by blockLists, a list of rows that each hold
 * one block. pullData asks PiflowInfoManager for the first or the next page with callback objects,
 * and appendBlocks merges blocks into blockLists and redraws the adapter. The canRequest flag lets
 * only one refresh or load-more be queued at a time. It is cleared when a request is posted and
 * set again in onLoadFinished. The static accessors at the end expose private state to the
 * receivers and helper classes, and both receivers and the cache loader are tied to the lifecycle
 * callbacks.
 */
package com.alnedex.xiaozhi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.CleanupRunnable;
import unnamed.AlterClickListener;
import unnamed.FirstPageCallback;
import unnamed.FlowNewsAdapter;
import unnamed.JumpSubscribeClickListener;
import unnamed.LoadAnimationListener;
import unnamed.LoadCacheTask;
import unnamed.LoadMoreRunnable;
import unnamed.NetworkRetryRunnable;
import unnamed.NextPageCallback;
import unnamed.RefreshClickListener2;
import unnamed.RefreshRunnable;

/**
 * @ClassName: XzSubscribeFragment
 * @Description:  新闻展示页
 * 
 */
@SuppressLint("ValidFragment")
public class XzSubscribeFragment extends Fragment implements XListView.IXListViewListener {
	
	
		private XListView listView;//xListView插件
		private FrameLayout loadFrameLayout;
		private ImageView loadImage;
		private TextView refreshText;//刷新提示
		private FlowNewsAdapter adapter;
		private Button jumpButton;//跳转添加订阅的按钮
		//自定义提示内容
		private View alterView;
		RelativeLayout alterLayout;
		private CommonLog log = LogFactory.createLog();
		/** 接口管理器 **/
		protected PiflowInfoManager piflowInfoManager;
		/** 文章列表数据 **/
		private ArrayList<ArrayList<FlowNewsBlock>> blockLists = new ArrayList<ArrayList<FlowNewsBlock>>();
		/**
		 * Post-incremented on each next-page request, so every such request sends the current
		 * value and then raises it by one.
		 */
		protected int pageIndex = 1;
		/**
		 * Stays 0 until the first pause, and onResume uses that to refresh at once.
		 */
		private long lastPauseTime = 0;
		/**
		 * Stays false from the moment a request is posted until onLoadFinished runs, so extra pull
		 * gestures are ignored meanwhile.
		 */
		private boolean canRequest = true;
		private Handler handler;
		public AnimationDrawable loadingAnimation;//加载的图片动画
		private String refreshTime = "";
		SimpleDateFormat timeFormat;//获取时间的格式
	    public ObjectSaveUtils objectSaveUtils;
	    XzSubscribeFragment$MyBroadcastReceiver broadcastReceiver;
	    XzSubscribeFragment$MyReceiver networkReceiver;//网络监听
	    /**
	     * These four fields are written by MyBroadcastReceiver. pendingNewsInfo is read and
	     * cleared in onResume.
	     */
	    FlowNewsinfo pendingNewsInfo;
	    int  position, itemPosition;
		String className;
		
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// The manager is obtained under the tag "XzSubscribeFragment", the same tag unRegister
			// uses in onDestroy.
			piflowInfoManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), "XzSubscribeFragment");
		}
		
		@Override
		@SuppressLint("SimpleDateFormat")
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			handler = new Handler();
			// This format produces the time label that stopListViewLoading passes to the list
			// header.
			timeFormat = new SimpleDateFormat("HH:mm:ss");
	        broadcastReceiver = new XzSubscribeFragment$MyBroadcastReceiver(this);
			networkReceiver = new XzSubscribeFragment$MyReceiver(this);
			objectSaveUtils = new ObjectSaveUtils(getActivity());
	        IntentFilter actionFilter = new IntentFilter("xiaozhi_flowNewsblock_broadcast");
	        // This receiver is registered in onCreate, not with the views, so it lives until
	        // onDestroy and survives view recreation.
	        getActivity().registerReceiver(broadcastReceiver, actionFilter);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			View rootView = inflater.inflate(R.layout.fragment_recommend_listview, null);
			alterView = inflater.inflate(R.layout.xlistview_alter, null);
			alterLayout = (RelativeLayout) alterView.findViewById(R.id.text_alter_id);
			//xlistview插件
			listView = (XListView) rootView.findViewById(R.id.xListView);
			loadFrameLayout = (FrameLayout) rootView.findViewById(R.id.load_framelayout_id);
			loadImage = (ImageView) rootView.findViewById(R.id.load_image_id);
			loadImage.setBackgroundResource(R.anim.loading_xiaozhi);
			loadingAnimation = (AnimationDrawable)loadImage.getBackground();
			
		    // blockLists is a field that outlives the view, so the fade animation only starts when
		    // no data has arrived yet.
		    if(blockLists.size()==0){
		         startLoadingAnimation();
		    }
			
			refreshText = (TextView)rootView.findViewById(R.id.refresh_image_id);
			refreshText.setOnClickListener(new RefreshClickListener2(this));
			 
			jumpButton = (Button)rootView.findViewById(R.id.jumpaddsubscribe_id);
			jumpButton.setVisibility(View.VISIBLE);
			jumpButton.setOnClickListener(new JumpSubscribeClickListener(this));
			
			// The loading frame acts as the empty view and is shown while the adapter has no rows.
			listView.setEmptyView(loadFrameLayout);
			listView.addHeaderView(alterView);
			// Mirrors MyReceiver's online and offline states for the first drawing, before any
			// connectivity broadcast arrives.
			if(NetWorkUtil.isNetworkAvailable(getActivity())){
				loadingAnimation.start();
				refreshText.setText(R.string.loading_error_text);
				Drawable drawable= getResources().getDrawable(R.drawable.user_center_no_data);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		        refreshText.setCompoundDrawables(null, drawable, null, null);
		        alterLayout.setVisibility(View.GONE);
			}else{
				refreshText.setText(R.string.network_exception);
				Drawable drawable= getResources().getDrawable(R.drawable.news_icon_without_comment);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		        refreshText.setCompoundDrawables(null, drawable, null, null);
		        loadImage.setVisibility(View.GONE);
		        refreshText.setVisibility(View.VISIBLE);
		        alterLayout.setVisibility(View.VISIBLE);
			}
			alterView.setOnClickListener(new AlterClickListener(this));
			return rootView;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			//listview的基本设置
			adapter = new FlowNewsAdapter(getActivity(), blockLists,"XzSubscribeFragment");
			listView.setAdapter(adapter);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.setXListViewListener(this);
			Date curDate = new Date();
			refreshTime = timeFormat.format(curDate);
			//缓存数据的读取
	        new LoadCacheTask(XzSubscribeFragment.this,null).execute(new String[0]);
			// This is registered only here, after onCreateView, because MyReceiver touches
			// refreshText, listView and alterLayout.
			registerNetworkReceiver();
		}
	
		@Override
		public void onDestroy() {
			super.onDestroy();
	        // Cleanup runs on its own thread and is started before both receivers are
	        // unregistered.
	        new Thread(new CleanupRunnable(XzSubscribeFragment.this)).start();
	       getActivity().unregisterReceiver(broadcastReceiver);
	       getActivity().unregisterReceiver(networkReceiver);
	       piflowInfoManager.unRegister("XzSubscribeFragment");
		}
	
		/**
		 * 向服务器请求数据 
		 * @param pageOpType
		 */
		private  synchronized void pullData(int pageOpType) {
			log.i("pull: " + pageOpType);
			// pageOpType 1 always asks for page 1 through FirstPageCallback. Any other value asks
			// for page pageIndex through NextPageCallback.
			if (pageOpType == 1) {
				piflowInfoManager.getFlows(new FirstPageCallback(this), 1, pageOpType, 2);
			} else {
				piflowInfoManager.getFlows(new NextPageCallback(this), pageIndex ++, pageOpType, 2);
			}
		}
		
	
		/**
		 * 往blockList中增加数据
		 * @param blocks 将被添加的数据
		 * @param pull  是否在列表头部添加（如下拉刷新）
		 */
		private synchronized void appendBlocks(ArrayList<FlowNewsBlock> blocks, boolean pull) {
			// Turns each block into a one-block row. Rows of type 1 go to the front, and a later
			// type-1 block replaces a type-1 row already there. Other types are appended in order.
			// For example, blocks A(2), B(1), C(1), D(2) give [A], then [B,A], then [C,A], then
			// [C,A,D].
			ArrayList<ArrayList<FlowNewsBlock>> contexts = new ArrayList<ArrayList<FlowNewsBlock>>();
			for (int i = 0; i < blocks.size(); i ++) {
				FlowNewsBlock block = blocks.get(i);
				// Blocks with no news infos are dropped, so every row's block has at least one
				// news info. This is why reading get(0).get(0) below is possible.
				if (block.getNewsinfos() == null || block.getNewsinfos().size() == 0) {
					continue;
				}
				ArrayList<FlowNewsBlock> lists = new ArrayList<FlowNewsBlock>();
				if (block.getType() == 1) {
					lists.add(block);
					if (contexts.size() > 0) {
						FlowNewsBlock fBlock = contexts.get(0).get(0);
						if (fBlock.getType() == 1) {
							if (lists.size() > 0)
								contexts.set(0, lists);
						} else {
							if (lists.size() > 0)
								contexts.add(0, lists);
						}
					} else {
						if (lists.size() > 0)
							contexts.add(0, lists);
					}
				} else {
					lists.add(block);
					if (lists.size() > 0)
						contexts.add(lists);
				}
			}
			
			// On a pull, the old front row of type 1 is removed before the new rows are put in
			// front. It is dropped even when the new data has no type-1 row.
			if (pull) {
				if (blockLists.size() > 0 && blockLists.get(0).get(0).getType() == 1) {
					blockLists.remove(0);
				}
				blockLists.addAll(0, contexts);
			} else {
				blockLists.addAll(contexts);
			}
			// With rows present, the list is shown and both placeholders are hidden. With none,
			// only the refresh hint is left.
			if (blockLists.size() > 0) {
				loadImage.setVisibility(View.GONE);
				refreshText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				loadImage.setVisibility(View.GONE);
				refreshText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
		
		public void addFlowNews(FlowNews flowNews, boolean pull) {
			appendBlocks(flowNews.getNewsBlocks(), pull);
		}
		
		public void scrollToTopAndRefresh() {
			if (listView != null && adapter != null && blockLists != null && blockLists.size() > 0) {
				// onLoadFinished runs first so canRequest is true again. Otherwise a request still
				// in flight would make refreshIfNetworkAvailable skip.
				listView.smoothScrollToPositionFromTop(1, 0);
				XzSubscribeFragment.this.onLoadFinished();
				refreshIfNetworkAvailable();
			}
		}
	
		@Override
		public void onLoadMore() {
			// The load-more is posted with a 1000 ms delay, and only when the network is up and no
			// other request is pending.
			if (NetWorkUtil.isNetworkAvailable(getActivity()) && canRequest) {
				canRequest = false;
				handler.postDelayed(new LoadMoreRunnable(this), 1000);
			}
		}
	
		@Override
		public void onRefresh() {
			if (NetWorkUtil.isNetworkAvailable(getActivity()) && canRequest) {
				canRequest = false;
				handler.postDelayed(new RefreshRunnable(this), 1000);
			}
		}
		
		public void onLoadFinished() {
			// Stops here when the activity is gone or finishing, so late callbacks leave the views
			// untouched and canRequest stays as it is.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			loadingAnimation.stop();
			loadImage.clearAnimation();
			canRequest = true;
			if (listView != null) {
				stopListViewLoading();
			}
			
			Date curDate = new Date();
			refreshTime = timeFormat.format(curDate);
		}
		
		private void stopListViewLoading() {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(refreshTime);
		}

		/**
		 * @Title: onPause
		 * @Description: onPause()的时候调用 
		 */
		@Override
		public void onPause() {
			super.onPause();
			// 保存退出的时间
			lastPauseTime = new Date().getTime();
		}

		/**
		 * @Title: onResume
		 * @Description:onRume()的时候调用 
		 */
		@Override
		public void onResume() {
			super.onResume();
			if(NetWorkUtil.isNetworkAvailable(getActivity())){
				// Refreshes only when the pause lasted over 600000 ms, ten minutes. A pause at
				// 12:00:00 and resume at 12:11:00 gives 660000, which refreshes. The first resume,
				// with lastPauseTime still 0, always refreshes.
				if (lastPauseTime != 0) {
					long cur = new Date().getTime();
						long dur = 600000;
					if (cur > 0 && (cur - lastPauseTime) > dur) {
						refreshIfNetworkAvailable();
					}
				} else {
					refreshIfNetworkAvailable();
				}
			}
			// The receiver has already copied the counts into the data, so redrawing shows them.
			// Clearing the field avoids a second redraw on the next resume.
			if (pendingNewsInfo != null) {
				adapter.notifyDataSetChanged();
				pendingNewsInfo = null;
			}
		}
		
		    /**
			 * @Title: startLoadingAnimation
			 * @Description: 加载动画效果 
			 */
			private void startLoadingAnimation(){
				// The alpha goes only from 0.9 to 1.0 over 50 seconds, so the image barely changes
				// while LoadAnimationListener receives the animation events.
				AlphaAnimation animation = new AlphaAnimation(0.9f, 1.0f);
		        animation.setDuration(50000);
		        loadImage.startAnimation(animation);
		        animation.setAnimationListener(new LoadAnimationListener(XzSubscribeFragment.this));
			}
			
		private void registerNetworkReceiver() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Priority 1000 orders this receiver early among ordered-broadcast receivers for the
			// same action.
			filter.setPriority(1000);
			getActivity().registerReceiver(networkReceiver, filter);
		}
		
		private void refreshIfNetworkAvailable() {
			if (NetWorkUtil.isNetworkAvailable(getActivity()) && canRequest) {
				canRequest = false;
				handler.postDelayed(new NetworkRetryRunnable(this), 1000);
			}
		}

		/**
		 * These static accessors give the receivers and helper classes in other packages access to
		 * the fragment's private fields and methods.
		 */
		public static ArrayList<ArrayList<FlowNewsBlock>> getBlockLists(XzSubscribeFragment fragment) {
			return fragment.blockLists;
		}

		public static void requestData(XzSubscribeFragment fragment, int pageOpType) {
			fragment.pullData(pageOpType);
		}

		public static void addBlocks(XzSubscribeFragment fragment, ArrayList<FlowNewsBlock> blocks, boolean pull) {
			fragment.appendBlocks(blocks, pull);
		}

		/**
		 * Returns the value it was given, not the field's earlier value.
		 */
		public static boolean setCanRequest(XzSubscribeFragment fragment, boolean canRequest) {
		    fragment.canRequest = canRequest;
		    return canRequest;
		}

		public static TextView getRefreshText(XzSubscribeFragment fragment) {
			return fragment.refreshText;
		}

		public static ImageView getLoadImage(XzSubscribeFragment fragment) {
			return fragment.loadImage;
		}

		public static void playLoadingAnimation(XzSubscribeFragment fragment) {
			fragment.startLoadingAnimation();
		}

		public static CommonLog getLog(XzSubscribeFragment fragment) {
		    return fragment.log;
		}

		public static XListView getListView(XzSubscribeFragment fragment) {
		    return fragment.listView;
		}

		public static String getRefreshTime(XzSubscribeFragment fragment) {
		    return fragment.refreshTime;
		}
}
