/*
 * Shows one post's detail screen: the images from the launching intent, the author block, a topic
 * link and a scrolling danmaku layer, plus a comment entry and a "more" menu. onCreate binds
 * views, then initAll parses the intent, builds the handler, fills the author info, images and an
 * initial danmaku list, and only then attaches click listeners. Each onResume stamps resumeTime
 * and asks XiaobaoManager for barrages through one cached callback, and requests go out only
 * within five minutes of that stamp. The public static methods read and write the private state of
 * the activity passed to them (barrage, checked ids, loading flag, barrage time, handler, views),
 * and each setter returns the value it stored.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.user.User;
import com.alnedex.se.model.xiaobao.Barrage;
import com.alnedex.se.model.xiaobao.BarrageDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.common.ImageBlurUtil;
import com.alnedex.xiaozhi.widget.CircleImageView;
import com.alnedex.xiaozhi.widget.PictureBrowse;
import com.alnedex.xiaozhi.xiaobao.widget.DanmakuViews;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoEditDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


@SuppressLint("HandlerLeak")
public class XiaobaoDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Page size passed to every barrage request made by loadBarrage.
	 */
	private static int pageSize = 30;
	private Context context;
	private XiaobaoEditDialog editDialog = null;
    private EditDialogHelper inputDialogHelper = null;	
	
	private String tag = XiaobaoDetailActivity.class.getSimpleName();
	/**
	 * Replaced in showCommentDialog only when the logged-in user has a non-empty ltk, and returned
	 * by getUid.
	 */
	private String ltk = "uid";// 用户ltk，取自当前登录用户
	private String headUrl = "";// 用户头像，取自当前登录用户
	
	
	private TextView commentText; // 底部评论输入入口
	private TextView userNameView;// 发布者名称
	private TextView timeView;    // 发表时间
	private TextView topicView; 	 // 话题
	private PictureBrowse pictureBrowse; // 小宝图片
	private DanmakuViews danmakuViews;   // 弹幕view  
	private CircleImageView headView;    // 用户头像  
	private ImageButton backButton;      // 返回
	private ImageButton moreButton;   	 // 更多    
	private DetailPopup morePopup;       // 更多 弹出框
	private Button danmuControlButton;    // 弹幕开关
	/**
	 * True between onPause and onResume, and read through isPaused.
	 */
	private boolean paused = false;
	/**
	 * Holds the user's choice from the toggle button. onPause stops the view without touching it,
	 * so onResume restarts danmaku only if the user left them on.
	 */
	private boolean danmuEnabled = true;
	/**
	 * Wall-clock time of the last onResume, which loadBarrage measures its window from.
	 */
	private long resumeTime = 0;// onResume 时的时间
	/**
	 * Keyed by image index so that each image is blurred only once; onDestroy recycles every entry
	 * and then nulls the map.
	 */
	private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();// 模糊背景缓存
	private String danmuHint = ""; // 弹幕提示语
	
	private ImageView bgImageView; 
	private ImageView headBgImageView; 
	/************************* 数据定义 *********************************/
	private XiaobaoDetail detail;// 小宝详情 
	private Barrage barrage;     // 弹幕信息 
	private Handler handler;     // 消息处理
	private XiaobaoManager manager;
	/************************* 数据定义 end *********************************/
	
	private long barrageTime = 0;// 请求弹幕的时间参数
	
	private DownloadCallback barrageCallback;// 弹幕请求回调

	/**
	 * Set in initAll from a preference flag, only for posts with more than four images, and
	 * cleared on the first focus gain.
	 */
	private boolean showMask;
	private boolean loadingFlag = false;
	

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.activity_xiaobao_detail);

		manager = XiaobaoManager.getInstance(context.getApplicationContext(), tag);
			
		bindViews();
		// initAll writes into the bound views, so it must run after bindViews; listeners are
		// attached only after the data is in place.
		initAll();
		bindListeners();

	}
	
	// 获得焦点后延时执行遮罩任务
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires once: the flag is cleared before DetailMaskTask is posted 500 ms later, so later
        // focus changes do nothing.
        if (showMask && hasFocus) {
            showMask = false;
            handler.postDelayed(new DetailMaskTask(this), 500);
        }
    }
	
	
	/**
	 * 绑定界面元素
	 */
	private void bindViews() {
		commentText = (TextView) findViewById(R.id.textview);
		bgImageView = (ImageView) findViewById(R.id.image_bg);
		pictureBrowse = (PictureBrowse) findViewById(R.id.xiaobao_detail_image);
		danmakuViews = (DanmakuViews) findViewById(R.id.danmakuViews);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		danmuControlButton = (Button) findViewById(R.id.danmu_control_bt);
		moreButton = (ImageButton) findViewById(R.id.more);
		headView = (CircleImageView) findViewById(R.id.user_headview);
		userNameView = (TextView) findViewById(R.id.user_name);
		timeView = (TextView) findViewById(R.id.user_info_time);
		topicView = (TextView) findViewById(R.id.xiaobao_info_topic);
		headBgImageView = (ImageView) findViewById(R.id.xiaobao_detail_head_img);
	}	

	// 绑定数据 
	private void initAll() {		
		parseIntent(); 
		initHandler();
		bindUserInfo();
		initImages();
		initDanmaku();
		if (detail != null && detail.imgs != null && detail.imgs.size() > 4) {
            showMask = PrefsUtils.getFlag(this, "key_show_xb_detail_mask");
        }

	}
	
	/**
	 * 解析传过来的 小宝的详细数据
	 */
	private void parseIntent() {
		// If the extras lack a "xiaobao_detail" entry, the null result of the lookup replaces this
		// empty instance.
		detail = new XiaobaoDetail();
		if (getIntent() != null && getIntent().getExtras() != null) {
			detail = (XiaobaoDetail) getIntent().getExtras().getSerializable("xiaobao_detail");
			if(detail != null){
				// Gives the received detail a DetailItemHandler bound to this activity.
				detail.handler = new DetailItemHandler(this);
			}
		}
	}
	
	/**
	 * 初始化消息处理
	 */
	private void initHandler() {
		handler = new DetailHandler(this);
	}
	
	private void bindUserInfo() {
		// Name and avatar are filled only when anony is 0; otherwise the layout defaults stay.
		if (detail.anony == 0) {
			if (StringUtils.isNotEmpty(detail.headurl))
				GildeImageLoader.loadImage(context, headView, detail.headurl, "centerCrop", R.drawable.news_icon_nick);
			if (StringUtils.isNotEmpty(detail.name))
				userNameView.setText(detail.name);
		}
		timeView.setText(StringUtils.commentTime(detail.time));// 小宝的创建时间
		if (StringUtils.isNotEmpty(detail.topic))
			topicView.setText("#" + detail.topic);
	}
	
	// 加载 详情页面的 数据
	private void initImages() {
		// 布局展现 详情 
		pictureBrowse.setDatas(detail, false);
		// 布局的点击事件调用
		pictureBrowse.setOnImageClickListener(new DetailImageClickListener(this));
	}
	
	
	// 展示弹幕内容  
	private void initDanmaku() {
		danmuHint = getResources().getString(R.string.xiaobao_danmu_hint);
		danmakuViews.setAddTime(2 * 1000);
		barrage = new Barrage();
		// Starts the view with four entries (i runs from 1 to 4), each carrying the hint text and
		// uid "testuid". The same list becomes barrage.data.
		List<BarrageDetail> danmus = new ArrayList();
		for(int i = 1;i<5;i++){
			BarrageDetail barrageDetail = new BarrageDetail();
			barrageDetail.barrage = danmuHint;
			barrageDetail.uid = "testuid";
			danmus.add(barrageDetail);
		}
		barrage.data = danmus;
		danmakuViews.setData((danmus));
		
		// With more than one image the view is limited to 4 danmaku views, otherwise to 6.
		if (detail.imgs.size() > 1)
			danmakuViews.setMaxViewsCount(4);
		else
			danmakuViews.setMaxViewsCount(6);
		danmakuViews.start();
	}
	
	// 更多菜单
	private void showMoreMenu() {
		// The popup is built once from the detail as it is at first use, and then reused.
		if (morePopup == null)
			morePopup = new DetailPopup(context, detail, true);
		morePopup.show();
	}
	
	// 评论框 
	private void showCommentDialog() {
		// Registers under the key "getUser", reads the current user, then unregisters that same
		// key.
		PiAccountManager mPiAccountManager = PiAccountManager.getInstance(context.getApplicationContext(), "getUser"); 
		User user=mPiAccountManager.getUser();
		mPiAccountManager.unRegister("getUser");
		if (user != null) {  //  用户信息 
			if (StringUtils.isNotEmpty(user.ltk)){  
				ltk=user.ltk;
			}
			if (StringUtils.isNotEmpty(user.headurl)) {
				headUrl = user.headurl;// 评论用户的 图片头像 
			}
		}
    	// The helper and its dialog are created on first use and reused afterwards, with prepare
    	// run before every show.
    	if (inputDialogHelper == null || editDialog == null) {
			inputDialogHelper = new EditDialogHelper(context, new CommentDialogCallback(this),
					new CommentInputCallback(this), 1, 20, "有感，来一弹！", true);
            editDialog = inputDialogHelper.getDialog();
        }
        inputDialogHelper.prepare();
        editDialog.show();
	}
	
	
	//背景图片模糊化
	private void blurBackground(final ImageView blurView, final int id) {
		// On a cache miss, for example the first call for index 2, the method builds blurView's
		// drawing cache, blurs it through ImageBlurUtil with 12 and true, and stores the result
		// under 2. Later calls for 2 reuse that bitmap.
		Bitmap fuzzyBitmap = bitmapCache.get(id);
		if (fuzzyBitmap == null) {
			blurView.buildDrawingCache();
			fuzzyBitmap = ImageBlurUtil.blurBitmap(blurView.getDrawingCache(), 12,
					true);
			bitmapCache.put(id, fuzzyBitmap);
		}
		// The result always goes to bgImageView, whichever view was blurred, and the header gets
		// its fixed background.
		bgImageView.setImageBitmap(fuzzyBitmap);
		headBgImageView.setBackgroundResource(R.drawable.bg_xiaobao_detail_head);
	}
	
	// 绑定点击事件
	private void bindListeners() {
		commentText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		danmuControlButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		topicView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.more:
			showMoreMenu();
			break;
		case R.id.danmu_control_bt:
			// Toggles on the view's running state and keeps danmuEnabled and the button label in
			// step with it.
			if (danmakuViews.isRunning()) {
				danmuEnabled = false;
				danmakuViews.pause();
				danmuControlButton.setText("开启弹幕");
			} else {
				danmuEnabled = true;
				danmakuViews.start();
				danmuControlButton.setText("暂停弹幕");
			}
			break;
		case R.id.textview:
			showCommentDialog();
			break;
		case R.id.xiaobao_info_topic:
			Intent intent = new Intent(context, XiaobaoTopicDetailActivity.class);
			Bundle bundle = new Bundle();
			// Hands the current detail to XiaobaoTopicDetailActivity under the "xiaobao_detail"
			// key.
			bundle.putParcelable("xiaobao_detail", detail);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	

	// 去掉 checkId 在列表中的弹幕
	public List<BarrageDetail> filterBarrages(List<BarrageDetail> barrages,
			List<String> checkedIds) {
		// With no ids to check, the input list is returned untouched.
		if (checkedIds == null || checkedIds.size() == 0) {
			return barrages;
		}

		// Removes items in place and returns the same list. After a removal, i steps back so the
		// element shifted into slot i is checked too. Example: checkIds [a, b, a] with checkedIds
		// [a] removes at i=0, keeps b at i=0, removes at i=1, and leaves [b]. Empty checkIds and
		// empty ids never match.
		for (int i = 0; i < barrages.size(); i++) {
			if (StringUtils.isEmpty(barrages.get(i).checkId)) {
				continue;
			}
			for (int j = 0; j < checkedIds.size(); j++) {
				if (StringUtils.isEmpty(checkedIds.get(j))) {
					continue;
				}
				if (barrages.get(i).checkId.equals(checkedIds.get(j))) {
					barrages.remove(i);
					i--;
					break;
				}
			}
		}
		return barrages;
	}
	
	@Override
	protected void onDestroy() {
		// 释放bitmap
		HashMap<Integer, Bitmap> map = bitmapCache;
		// Every cached blur bitmap is recycled before the map is dropped.
		for (Integer key : map.keySet()) {
			if (map.get(key) != null) {
				map.get(key).recycle();
			}
		}
		bitmapCache = null;

		// pictureBrowse is released and nulled after the bitmaps, before super.onDestroy.
		pictureBrowse.release();
		pictureBrowse = null;
		System.gc();
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		// Stops the scrolling without changing danmuEnabled.
		pauseDanmu();
		paused = true;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// resumeTime must be set before loadBarrage, because its five-minute window is measured
		// from this value; set first, the request made on resume always passes the check.
		resumeTime = System.currentTimeMillis();
		paused = false;
		loadBarrage(barrageTime); 
		if (danmuEnabled)
			resumeDanmu();
		super.onResume();
	}
	
	
	@Override
	protected void onStop() {
        if (inputDialogHelper != null) {
            inputDialogHelper.release();
        }
		super.onStop();
	}
	
	/**
	 * Written through setCheckedIds and read back with getCheckedIds; filterBarrages takes a list
	 * of this kind as its second argument.
	 */
	private List<String> checkedIds;
	
	// 供外部类访问的方法
	public static Barrage setBarrage(XiaobaoDetailActivity context,
			Barrage barrage) {
		context.barrage = barrage;
		return barrage;
	}

	public static XiaobaoDetail getDetail(XiaobaoDetailActivity context){
		return context.detail;
	} 
	
	public static List setCheckedIds(
			XiaobaoDetailActivity context, List checkedIds) {
		context.checkedIds = checkedIds;
		return checkedIds;
	}
	
	public static boolean setLoading(XiaobaoDetailActivity context,
			boolean loading) {
		context.loadingFlag = loading;
		return loading;
	}

	public static long getBarrageTime(XiaobaoDetailActivity context) {
		return context.barrageTime;
	}

	public static long setBarrageTime(XiaobaoDetailActivity context,
			long danmuTime) {
		context.barrageTime = danmuTime;
		return danmuTime;
	}
	
	public static Barrage getBarrage(XiaobaoDetailActivity context) {
		return context.barrage;
	}

	public static List getCheckedIds(XiaobaoDetailActivity context) {
		return context.checkedIds;
	}

	public static boolean isLoading(XiaobaoDetailActivity context) {
		return context.loadingFlag;
	}

	public static DanmakuViews getDanmakuViews(XiaobaoDetailActivity context){
		return context.danmakuViews;
	}

	public static String getUid(XiaobaoDetailActivity context) {
		return context.ltk;
	}

	public static String getHeadUrl(XiaobaoDetailActivity context) {
		return context.headUrl;
	}

	public static boolean isPaused(XiaobaoDetailActivity context) {
		return context.paused;
	}

	public static Handler getHandler(XiaobaoDetailActivity context){
		return context.handler;
	}

	public static XiaobaoManager getManager(XiaobaoDetailActivity context) {
		return context.manager;
	}
	
	/**
	 * 按时间请求弹幕，仅在 onResume 后五分钟内请求
	 * @param curTime
	 */
	private void loadBarrage(long curTime) {
		// Example: a call 200000 ms after onResume sends the request, while one at 300001 ms sends
		// nothing.
		long delta = System.currentTimeMillis() - resumeTime;
		if (delta <= 300000) {
			// 创建弹幕的请求（里面 成功 或者 失败的回调）
			if (barrageCallback == null) {
				barrageCallback = new BarrageCallback(this, curTime);
			}
			// 从服务端获取弹幕
			manager.getBarrage(barrageCallback, pageSize, detail.id);
		}
	}
	
	
	/**
	 * 
	 * <p>
	 * 弹幕开启时，从暂停状态返回需要重新开始
	 */
	private void resumeDanmu() {
		// Restarts only when the view is stopped and the user has danmaku enabled, then shows the
		// pause label.
		if (!danmakuViews.isRunning()
				&& danmuEnabled) {
			danmakuViews.start();
			danmuControlButton.setText("暂停弹幕");
		}
	}
	/**
	 * 
	 * <p>
	 * 暂停弹幕
	 */
	private void pauseDanmu() {
		// Acts only on a running view, so a second call changes nothing.
		if (danmakuViews.isRunning()) {
			danmakuViews.pause();
			danmuControlButton.setText("开启弹幕");
		}
	}
	

	
	
	/**
	 * 按时间请求弹幕
	 * @param danmuTime
	 */
	public static void loadBarrageFor(XiaobaoDetailActivity context, long danmuTime) {
		// Lets code holding the activity trigger the private request, with its five-minute window.
		context.loadBarrage(danmuTime);
	}

	/**
	 * 
	 * <p>
	 * 弹幕开启时，从暂停状态返回需要重新开始
	 * @param context
	 */
	public static void resumeDanmuFor(XiaobaoDetailActivity context) {
		context.resumeDanmu();
	}

	public static void blurBackgroundFor(XiaobaoDetailActivity context,
			ImageView currentImagView, int currentIndex) {
		context.blurBackground(currentImagView, currentIndex);
	}
	
	public static CommonLog getLog(XiaobaoDetailActivity context) {
		return context.log;
	}
	
}
