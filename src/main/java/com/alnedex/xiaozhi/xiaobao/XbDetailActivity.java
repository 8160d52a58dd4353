/*
 * Shows one xiaobao post with its header, title, body, like and comment counts and a paged comment
 * list. onCreate sets the layout, context and inflater, then runs initViews and then initData,
 * which needs both. initData takes the detail from the intent, creates the handler and binds each
 * section. It then builds the adapter and requests the first comment page through
 * XiaobaoActionHelper. Request results for comments, likes and favourites arrive on the
 * XbDetailHandler; updateFooterStatus turns on footer paging only after a full page. onDestroy
 * unregisters from XiaobaoManager under the same tag, releases the helper and drops pending
 * handler messages.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.model.xiaobao.BarrageDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.detail.ui.view.PullToRefreshView;
import com.alnedex.xiaozhi.widget.CircleImageView;
import com.alnedex.xiaozhi.widget.NonScrollableListView;
import com.alnedex.xiaozhi.xiaobao.widget.XbDetailView;

import java.util.ArrayList;
import java.util.List;


/**
 * 
 * @ClassName: XbDetailActivity 
 * @Description: 显示小报的详情 
 */
@SuppressLint("HandlerLeak")
public class XbDetailActivity extends BaseActivity implements View.OnClickListener {
   
    /**
     * Key passed to XiaobaoManager.getInstance in initData and to unRegister in onDestroy, so both
     * calls use the same value.
     */
    private String tag = "xbDetailActivity.class";
    
    private CommonLog log = LogFactory.createLog();
    
    /**上下文*/
    Context context;
    /**布局加载器*/
    private LayoutInflater inflater;
    
    /**返回*/
    private ImageButton backButton;
    /**分享*/
    private ImageButton shareButton;
    /**用户头像*/
    private CircleImageView avatar;
    /**用户名*/
    private TextView nameText;
    /**时间*/
    private TextView timeText;
    /**城市*/
    private TextView cityText;
    /**话题标题*/
    private TextView titleText;
    /**话题详情布局*/
    private XbDetailView detailView;
    /**评论的顶部额外层*/
    private View headerView;
    /**评论列表*/
    private NonScrollableListView commentList;
    /**点赞回复*/
    RelativeLayout upLayout;
    /**点赞回复数量*/
    private TextView likeCountText;
    /**评论回复数量*/
    private TextView commentCountText;
    /**评论评论布局*/
    private RelativeLayout commentLayout;
    /**举报布局*/
    private RelativeLayout reportLayout;
    /**说点什么评论*/
    private RelativeLayout bottomLayout;
    /**关闭sv*/
    private ScrollView scrollView;
    /**底部分隔*/
    private LinearLayout bottomBar;
    /**收藏*/
    private TextView favoriteText;
    /**中间主题*/
    private RelativeLayout titleLayout;

    /** 下拉刷新，刷新头包括进度条和文字描述 */
    PullToRefreshView refreshView;
    
    /**评论adapter*/
    BarrageAdapter commentAdapter;
    /**评论集合*/
    List<BarrageDetail> barrageList;
    
    /**列表没有更多*/
    private TextView noMoreText;
    
    /**小报会话管理*/
    private XiaobaoManager xiaobaoManager;
    /** 当前页号 */
    int page = 1;
    /**小报操作类管理*/
    private XiaobaoActionHelper xiaobaoHelper;
    /** 小报详情 */
    XiaobaoDetail detail;
    /**处理请求结果的消息*/
    private Handler handler;
    /**来自话题*/
    boolean fromTopic = false;
    
    /** 初始化控件 */
    private void initViews() {
        // Must run after setContentView, because findViewById needs the inflated layout. It must
        // also run after the inflater field is set, because headerView below is inflated with it.
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        shareButton = (ImageButton) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        avatar = (CircleImageView) findViewById(R.id.user_avatar);
        nameText = (TextView) findViewById(R.id.user_name);
        timeText = (TextView) findViewById(R.id.user_time);
        cityText = (TextView) findViewById(R.id.user_city);
        titleText = (TextView) findViewById(R.id.detail_title);
        detailView = (XbDetailView) findViewById(R.id.xiaobao_comment_detail);
        upLayout = (RelativeLayout) findViewById(R.id.item_bottom_bar_like);
        upLayout.setOnClickListener(this);
        reportLayout = (RelativeLayout) findViewById(R.id.item_bottom_bar_report);
        reportLayout.setOnClickListener(this);
        commentList = (NonScrollableListView) findViewById(R.id.barrage_listview);
        refreshView = (PullToRefreshView) findViewById(R.id.loading_scrollview);
        // Pull-down refresh is switched off, and footer loading starts disabled. Footer loading is
        // turned on only by updateFooterStatus once a full page of comments has arrived.
        refreshView.setPullRefreshHeaderEnable(false);
        refreshView.setOnHeaderRefreshListener(new XbDetailHeaderRefreshListener(this));
        refreshView.disableFooterRefresh();
        // Inflated with no parent. initAdapter attaches it as the list header before the adapter
        // is set.
        headerView = inflater.inflate(R.layout.item_xiaobao_detail_comment, null);
        likeCountText = (TextView) findViewById(R.id.item_bottom_bar_like_count);
        commentCountText = (TextView) findViewById(R.id.item_bottom_bar_report_count);
        scrollView = (ScrollView) findViewById(R.id.xiaobao_comment_sv);
        commentLayout = (RelativeLayout) findViewById(R.id.item_bottom_bar_comment);
        commentLayout.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
        titleLayout = (RelativeLayout) findViewById(R.id.head_bar);
        bottomBar = (LinearLayout) findViewById(R.id.xiao_bao_detail_comment_bar);
        favoriteText = (TextView) findViewById(R.id.act_favorite_iv);
        favoriteText.setOnClickListener(this);
        noMoreText = (TextView) findViewById(R.id.item_xb_no_more);
    }

    /**
     * 获取评论列表
     */
    void loadComments(int page) {
        // Two things start at once. XbDetailDelayedRefresh is posted on refreshView to run 300 ms
        // later. The barrage request for the given page is sent with the handler, so its result
        // comes back as a handler message.
        refreshView.postDelayed(new XbDetailDelayedRefresh(this),
                300L);
        // detail.id is always read here, so detail must be non-null by this point; initData
        // replaces a null detail before readIntent, and readIntent keeps it when no detail is passed.
        xiaobaoHelper.requestBarrages(handler, detail.id, page);
    }

    /**
     * 控制刷新尾的显示
     */
    void updateFooterStatus(List<BarrageDetail> barrages) {
        // Before initAdapter has run the adapter is null, and the footer state is left as it is.
        if(commentAdapter != null){
            // A page of exactly 10 comments counts as full. For example, 10 items enable footer
            // loading and set a new footer listener. Seven items, an empty list or null disable
            // the footer and show the "no more" text.
            if(barrages != null && barrages.size() == 10){
                refreshView.enableFooterRefresh();
                refreshView.setOnFooterRefreshListener(new XbDetailFooterRefreshListener(this));
            } else {
                // 取消尾刷新
                refreshView.disableFooterRefresh();
                // 显示没有更多的反馈
                noMoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 数据初始化 */
    private void initData() {
        // The order of the steps below matters. readIntent runs before the bind steps so they show
        // the passed detail. initHandler runs before loadComments, which passes the handler.
        // initAdapter runs before loadComments so updateFooterStatus finds a non-null adapter.
        xiaobaoManager = XiaobaoManager.getInstance(context, tag);
        xiaobaoHelper = XiaobaoActionHelper.getInstance(context);
        //保证mXiaobaoDetail不能为空
        if(detail == null){
            // This placeholder stays in place when the intent carries no "xiaobao_detail",
            // so the bind steps below always have a detail.
            detail = new XiaobaoDetail();
        }
        //从意图中取出小报详情
        readIntent();
        //handler初始化
        initHandler();
        // 顶部头像名字等等
        bindHeader();
        // 绑定标题
        bindTitle();
        // 绑定小报详情
        bindDetailView();
        // 适配器
        initAdapter();
        // 加载评论列表
        loadComments(page);
        // 绑定点赞
        bindLikeState();
    }
    /**handler消息*/
    private void initHandler() {
        // Created after readIntent and before loadComments; onClick passes it to the like and
        // favourite requests.
        handler = new XbDetailHandler(this);
    }

    /**  取出意图中的小报详情*/
    private void readIntent() {
        // from_topic defaults to false when the extra is absent.
        if (getIntent() != null) {
            fromTopic = getIntent().getBooleanExtra("from_topic", false);
            if(getIntent().getExtras() != null){
                // Only a non-null extra replaces the current detail. The new detail's handler
                // field is then set to a XiaobaoDetailHandler bound to this activity.
                XiaobaoDetail extraDetail = (XiaobaoDetail) getIntent().getExtras().getSerializable("xiaobao_detail");
                if(extraDetail != null){
                    detail = extraDetail;
                    detail.handler = new XiaobaoDetailHandler(this);
                }
            }
        }
    }
    
    /** 顶部头像名字等等 */
    private void bindHeader() {
        // Empty name, time or city leave the layout's default text. The city view is made visible
        // only when a city is present.
        if(StringUtils.isNotEmpty(detail.name)){
            nameText.setText(detail.name);
        }
        if(StringUtils.isNotEmpty(StringUtils.commentTime(detail.time))){
            timeText.setText(StringUtils.commentTime(detail.time));
        }
        if(StringUtils.isNotEmpty(detail.city)){
          cityText.setVisibility(View.VISIBLE);
          cityText.setText(detail.city);
        } 
        
        // The avatar is loaded whatever headurl holds, with a centerCrop scale and options from
        // ImageOptionsFactory.
        GildeImageLoader.loadImage(context, avatar, detail.headurl, "centerCrop", ImageOptionsFactory.create());
    }

    /** 绑定标题 */
    private void bindTitle() {
        // The binder gets the context and detail. bind fills titleText and attaches
        // XbDetailTitleListener for clicks on the title.
        XiaobaoTitleBinder binder = new XiaobaoTitleBinder(context, detail);
        binder.bind(titleText, new XbDetailTitleListener(this));
    }

    /** 绑定详情 */
    private void bindDetailView() {
        detailView.showDetail(detail);
    }
    
    /** 初始化适配器 */
    private void initAdapter() {
        // An existing list is kept, so the adapter always receives a non-null list.
        if(barrageList == null){
            barrageList = new ArrayList<BarrageDetail>();
        }
        commentAdapter = new BarrageAdapter(context, barrageList);
        // The header is added before setAdapter is called on the list.
        if(headerView != null){
            commentList.addHeaderView(headerView);
        }
        commentList.setAdapter(commentAdapter);
    }
    
    /** 绑定点赞状态评论数量等 */
    void bindLikeState() {
        Drawable drawable = null; 
        // Not liked shows the gray icon. Liked shows the green icon and makes the like row
        // unclickable, so a liked post cannot be liked again from here.
        if(!detail.uped){
            drawable= getResources().getDrawable(R.drawable.like_gray); 
        } else {
            drawable= getResources().getDrawable(R.drawable.like_green); 
            upLayout.setClickable(false);
        }
        // setCompoundDrawables draws by the drawable's bounds, so they are set to its minimum size
        // here. Without bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeCountText.setCompoundDrawables(drawable, null, null, null);

        // Both counts go through StringUtils.getNum before display.
        commentCountText.setText(StringUtils.getNum(detail.commnum));
        likeCountText.setText(StringUtils.getNum(detail.up));
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. The ids are the ones given listeners in
        // initViews.
        switch (v.getId()) {
        //返回
        case R.id.back:
            finish();
            // Uses the same exit animation as the back key in onKeyDown.
            overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_bottom);
            break;
        // 分享
        case R.id.share:
            if(xiaobaoHelper != null){
                xiaobaoHelper.share(detail);
            }
            break;
        // 点赞 点赞与取消点赞
        case R.id.item_bottom_bar_like:
                if(xiaobaoHelper != null){
                    // The like row is disabled before the request goes out, so repeated taps send
                    // only one like. The result returns on the handler.
                    upLayout.setClickable(false);
                    xiaobaoHelper.like(handler, detail.id, 1);
                }
            break;
        // 举报
        case R.id.item_bottom_bar_report:
            // The detail is passed to XiaobaoReportActivity under the key "XiaobaoDetail", which
            // differs from the "xiaobao_detail" key read in readIntent.
            Intent intentRepost = new Intent();
            Bundle repostBundle = new Bundle();
            repostBundle.putSerializable("XiaobaoDetail", detail);
            intentRepost.putExtras(repostBundle);
            intentRepost.setClass(context,XiaobaoReportActivity.class);
            context.startActivity(intentRepost);
            overridePendingTransition(R.anim.scale_enter_center, R.anim.left_out_100dp);
            break;
        // 评论
        case R.id.item_bottom_bar_comment:
            // Tapping comment only moves focus from the refresh container to the comment list.
            refreshView.clearFocus();
            commentList.requestFocus();
            break;
        // 收藏
        case R.id.act_favorite_iv:
            if(xiaobaoHelper != null){
                // The result of the favourite request is delivered to the same handler as likes
                // and comments.
                xiaobaoHelper.collect(handler, detail.id);
            }
            break;
        default:
            break;
        }
    } 
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	// Layout first, then context and inflater, then views, then data. initData binds into
    	// views that initViews must already have found.
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_xiaobao_detail);

        context = this;
        inflater = LayoutInflater.from(context);
        initViews();
        initData();
    }
    @Override
    protected void onDestroy() {
        // Uses the same tag as registration in initData.
        xiaobaoManager.unRegister(tag);
        xiaobaoHelper.release();
        // Clears any messages or callbacks still queued on this handler so none are handled after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is handled here. It closes the screen with
        // the same animation as the back button; held or repeated presses go to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.anim_hold, R.anim.slide_out_bottom);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
