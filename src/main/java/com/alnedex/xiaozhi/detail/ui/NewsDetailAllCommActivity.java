/*
 * Shows every comment for one news item in a list that loads more pages when pulled up. onCreate
 * reads the news summary from the intent, builds the title header and the list, and then requests
 * page 1 through CommentManager. Each page that arrives goes through appendComments, which moves
 * the page counter forward. Posting a comment inserts it at the top of the list and raises the
 * comment count before the server update is sent, and the back key broadcasts that count. Static
 * helpers expose private fields and methods, given an activity instance, to the listener and
 * callback objects built here with a reference to the activity.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.detail.ui.view.CommentDialog;
import com.alnedex.xiaozhi.detail.ui.view.CommentDialogBuilder;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailHeader;
import com.alnedex.core.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;


/**
 * 
 * @Description: 所有评论页面
 * 
 */
public class NewsDetailAllCommActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * 要查看所有评论的新闻的id
	 */
	private long newsId;
	
	/**
	 * 页数
	 */
	private int page = 1;
	
	/**
	 * 新闻的摘要信息
	 */
	private FlowNewsinfo newsInfo;

	/**
	 * 评论list适配器
	 */
	private CommentAdapter adapter;
	
	/**
	 * 评论list对象
	 */
	private XListView listView;
	
	/**
	 * 评论listview标题
	 */
	private RelativeLayout allCommTitleLayout;
	
	/**
	 * 评论弹出框
	 */
	private CommentDialog commentDialog = null;
	
	/**
	 * 底部弹出框的帮助类
	 */
	private CommentDialogBuilder bottomDialogHelper = null;
	
	/**
	 * 评论集合
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	
	/**
	 * 评论管理类
	 */
	private CommentManager commentManager;
	
	/**
	 * 是否打开评论弹出框
	 */
	private boolean openCommDialog = false;
	
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 详情页顶部日期等内容的布局
	 */
	private View titleLayout;
	
	/**
	 * 顶部header
	 */
	private NewsDetailHeader header;
	
	/**
	 * 新闻的标题
	 */
	private TextView titleView;
	/**
	 * 新闻的来源
	 */
	private TextView srcView;
	/**
	 * 新闻的发布时间
	 */
	private TextView timeView;
	/**
	 * 底部评论提交入口
	 */
	private TextView commentEntryView;
	/**
	 * 加载动画的img
	 */
	private ImageView loadingImage;
	/**
	 * 刷新屏幕的view
	 */
	private TextView refreshView;
	/**
	 * 动画
	 */
	public AnimationDrawable loadingAnim;
	/**
	 * 网络是否可用
	 */
	private boolean networkAvailable = true;
	
	/**
	 * Created in onCreate after the views are set up; onLoadMore posts the delayed page load
	 * through it.
	 */
	private Handler handler;
	
	/**
	 * Spacer inside the inflated title layout; initTitleHeader makes it visible.
	 */
	private View intervalView;
	
	/**
	 * The static helpers below take an activity and forward to its private methods or return its
	 * private fields.
	 */
	public static void accessSendCommNumBroadcast(NewsDetailAllCommActivity activity) {
		activity.sendCommNumBroadcast();
	}
	
	public static void accessSendComment(NewsDetailAllCommActivity activity, String commentStr) {
		activity.sendComment(commentStr);
	}
	
	/**
	 * The raw List is forwarded without a check, so its elements must be Comment objects or the
	 * adapter will fail later.
	 */
	public static void accessAppendComments(NewsDetailAllCommActivity activity, List list) {
		activity.appendComments(list);
	}
	
	public static boolean isNetworkAvailable(NewsDetailAllCommActivity activity) {
		return activity.networkAvailable;
	}
	
	public static ImageView getLoadingImage(NewsDetailAllCommActivity activity) {
		return activity.loadingImage;
	}
	
	public static TextView getRefreshView(NewsDetailAllCommActivity activity) {
		return activity.refreshView;
	}
	
	public static Handler getHandler(NewsDetailAllCommActivity activity) {
		return activity.handler;
	}
	
	public static void accessShowBottomDialog(NewsDetailAllCommActivity activity) {
		activity.showBottomDialog();
	}
	
	public static XListView getListView(NewsDetailAllCommActivity activity) {
		return activity.listView;
	}
	
	/**
	 * Returns the same log field as getLogger.
	 */
	public static CommonLog getLog(NewsDetailAllCommActivity activity) {
		return activity.log;
	}
	
	public static RelativeLayout getAllCommTitleLayout(NewsDetailAllCommActivity activity) {
		return activity.allCommTitleLayout;
	}
	
	public static CommonLog getLogger(NewsDetailAllCommActivity activity) {
		return activity.log;
	}
	
	public static void accessStopListRefresh(NewsDetailAllCommActivity activity) {
		activity.stopListRefresh();
	}
	
	/**
	 * 添加加载的评论
	 * @param cs
	 */
	private void appendComments(List<Comment> cs){
		// The counter advances only after a page arrives, so loadComments asks for page 1, then 2,
		// and so on. An empty list still advances it.
		page ++;
		comments.addAll(cs);
		// The adapter always gets the whole accumulated list, not just the new page, and is then
		// told to redraw.
		adapter.setComments(comments);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 发表评论
	 * @param conmmentStr
	 */
	private void sendComment(String conmmentStr){
		// The toast and the local insert come before the server call, so the comment appears at
		// once whatever the update's outcome.
		ToastUtils.showShort(this, getResources().getString(R.string.comment_send_ok));
		// addLocalComment also raises newsInfo.cnum, which sendCommNumBroadcast sends out later.
		addLocalComment(conmmentStr);
		commentManager.updateComment(newsId, 0, conmmentStr, new UpdateCommentCallback(NewsDetailAllCommActivity.this));
	}

	/**
	 * 解析intent获取新闻摘要对象
	 */
	private void parseIntent(){
		Intent intent = getIntent();
		Bundle bd = intent.getExtras();
		// With no extras at all, the activity finishes.
		if (bd == null) {
			finish();
		} else {
			if(bd != null){
				// The Bundle needs FlowNewsinfo's class loader to unparcel the summary.
				bd.setClassLoader(FlowNewsinfo.class.getClassLoader());
				newsInfo = (FlowNewsinfo) bd.getParcelable("extra_info");
				// When true, initListView opens the comment dialog as soon as the list is built.
				openCommDialog = getIntent().getBooleanExtra("isOpenCommDialog", false);
			}
			if (newsInfo == null) {
				finish();
			} else {
				newsId = newsInfo.id;
			}
		}
	}
	
	/**
	 * 初始化标题头布局
	 */
	@SuppressLint({ "InflateParams", "InflateParams" })
	private void initTitleHeader(){
		header = (NewsDetailHeader) findViewById(R.id.comment_all_header);
		header.setLeftClickListener(new HeaderLeftClickListener(NewsDetailAllCommActivity.this));
		
		header.hideRightButton();
		header.setTitleText(getResources().getString(R.string.news_detail_all_comment));
		
		// Inflated with no parent because initListView adds it as the list's header view, so it
		// scrolls with the comments.
		titleLayout = LayoutInflater.from(NewsDetailAllCommActivity.this).inflate(R.layout.layout_detail_title, null);
		titleView = (TextView) titleLayout.findViewById(R.id.news_detail_title);
		srcView = (TextView) titleLayout.findViewById(R.id.news_detail_src);
		timeView = (TextView) titleLayout.findViewById(R.id.news_detail_time);
		allCommTitleLayout = (RelativeLayout) titleLayout.findViewById(R.id.mAllCommTitle);
		intervalView = titleLayout.findViewById(R.id.news_detail_interval);
		intervalView.setVisibility(View.VISIBLE);
		// Each text is set only when non-empty; otherwise the layout's default text stays.
		if(!TextUtils.isEmpty(newsInfo.title)){
			titleView.setText(newsInfo.title);
		}
		if(!TextUtils.isEmpty(newsInfo.src)){
			srcView.setText(newsInfo.src);
		}
		if(!TextUtils.isEmpty(newsInfo.getTime())){
			timeView.setText(newsInfo.getTime());
		}
		
		// The title size is 18dp converted to pixels, so it is applied in pixel units.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(NewsDetailAllCommActivity.this, 18.0F));
	}

	/**
	 * 初始化评论列表相关的view
	 */
	private void initListView() {
		loadingImage = (ImageView) findViewById(R.id.load_image_id);
		// The loading frames are set as the background so that getBackground returns the
		// AnimationDrawable cast on the next step.
		loadingImage.setBackgroundResource(R.anim.loading_xiaozhi);
		
		loadingAnim = (AnimationDrawable) loadingImage.getBackground();
		
		refreshView = (TextView) findViewById(R.id.refresh_image_id);
		refreshView.setOnClickListener(new AllCommRefreshClickListener(NewsDetailAllCommActivity.this));
		// networkAvailable is sampled in onCreate before this runs. When offline, the spinner is
		// hidden and the refresh view shows the network error text instead.
		if(networkAvailable){
			loadingAnim.start();
		} else {
			loadingImage.setVisibility(View.GONE);
			refreshView.setText(R.string.network_exception);
			refreshView.setVisibility(View.VISIBLE);
		}
		
		adapter = new CommentAdapter(NewsDetailAllCommActivity.this, newsInfo);
		
		listView = (XListView) findViewById(R.id.comment_all_list);
		
		listView.addHeaderView(titleLayout);
		listView.setAdapter(adapter);
		// Only pull-up loading is enabled, which is why onRefresh does nothing.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		
		commentEntryView = (TextView) findViewById(R.id.detail_comment_tv);
		commentEntryView.setOnClickListener(new CommentEntryClickListener(NewsDetailAllCommActivity.this));
		// Set from the intent's isOpenCommDialog extra in parseIntent.
		if(openCommDialog){
			showBottomDialog();
		}
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The next page request runs 500 ms later on the main thread, through the handler created
		// in onCreate.
		handler.postDelayed(new LoadMoreRunnable(NewsDetailAllCommActivity.this), 500);
	}
	
	private void stopListRefresh() {
		// Ends both the refresh and the load-more states of the list.
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void showBottomDialog(){
		// The builder and the dialog are created together on first use and then reused. If either
		// one is missing, both are rebuilt.
		if (bottomDialogHelper == null || commentDialog == null) {
			bottomDialogHelper = new CommentDialogBuilder(NewsDetailAllCommActivity.this, new BottomDialogCallback(NewsDetailAllCommActivity.this));
			commentDialog = bottomDialogHelper.createDialog();
		}
		// The keyboard is opened before the dialog is shown.
		bottomDialogHelper.openKeyboard();
		commentDialog.show();
	}

	private void sendCommNumBroadcast(){
		// Carries the current cnum, which addLocalComment raises by one for each comment posted
		// here; for example, 12 becomes 14 after two posts.
		Intent intent = new Intent("xiaozhi_comm_num_broadcast");
		intent.putExtra("comm_num", newsInfo.cnum);
		sendBroadcast(intent);
	}
	
	/**
	 * 加载评论
	 */
	public void loadComments() {
		// page is the next page to fetch. Only appendComments advances it, so a call that gets no
		// result will request the same page again.
		commentManager.getAllComments(String.valueOf(newsId), page, new AllCommentsCallback(
				NewsDetailAllCommActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_comment_activity);
		// The network state is read once here, before initListView uses it.
		networkAvailable = NetWorkUtil.isNetworkAvailable(NewsDetailAllCommActivity.this);
		context = NewsDetailAllCommActivity.this;
		// parseIntent must run before both init methods, because they read newsInfo.
		parseIntent();
		initTitleHeader();
		initListView();
		
		// handler and commentManager are created only after the views exist. loadComments below
		// needs commentManager.
		handler = new Handler();
		commentManager = CommentManager.getInstance(this.getApplicationContext(), NewsDetailAllCommActivity.class.getName());
		newsId = newsInfo.id;
		// The first request, for page 1.
		loadComments();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters with the same class-name key that getInstance used in onCreate.
		commentManager.unRegister(NewsDetailAllCommActivity.class.getName());
	}
	
	/**
	 * 添加本地评论到评论列表，更新新闻摘要评论数
	 */
	public void addLocalComment(String content){
		Comment comment = new Comment();
		comment.content = content;
		// tm is stored in seconds, for example 5,432 ms becomes 5.
		comment.tm = System.currentTimeMillis()/1000;
		comment.iup = 1;
		// Inserted at index 0 so the new comment sits above all loaded pages.
		comments.add(0, comment);
		adapter.setComments(comments);
		adapter.notifyDataSetChanged();
		
		newsInfo.cnum ++ ;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isClick = false;
    	// A back press broadcasts the updated count, finishes, and consumes the event. Every other
    	// key gets the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
    		sendCommNumBroadcast();
    		finish();
    		isClick = true;
    	} else {
    		isClick = super.onKeyDown(keyCode, event);
    	}
		return isClick;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The builder exists only after showBottomDialog has run, hence the null check.
		if (bottomDialogHelper != null) {
			bottomDialogHelper.closeKeyboard();
		}
	}
}
