/*
 * Lets the user compose a post from pictures chosen earlier. Picture paths from the intent become
 * XiaobaoImg entries shown in an editable PictureBrowse, while the topic, image text and anonymous
 * flag are gathered through dialogs and listener objects bound to this activity. A topic, topicId
 * and type can arrive in a "xiaobao_detail" Parcelable, and a non-empty topic locks the topic
 * view. Sending checks the account, topic and images, builds one ImgModel per image and hands
 * PictureBrowse's bitmaps to ImageUploadTask; a visible progress layout blocks further sends. Both
 * back paths go through a confirm dialog, and static methods expose private fields to code outside
 * the class.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.base.uploadimg.ImgModel;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoImg;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.widget.PictureBrowse;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoEditDialog;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoKindSelectView;

import java.util.ArrayList;
import java.util.List;


/**
 * 发小宝界面
 */
@SuppressLint("HandlerLeak")
public class    XiaobaoEditActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static so that getPicTempPath can return it without an instance; initImages sets it each
	 * time an editor is created.
	 */
	private static String picTempPath;
	
	private Context context;
	
	private XiaobaoEditDialog contentDialog = null;
	private XiaobaoEditDialog topicDialog = null;
	private EditDialogHelper contentDialogHelper = null;
	private EditDialogHelper topicDialogHelper = null;
	
	/** 编辑文字时按类型 0、1 使用的提示 */ 
	private String contentHint = ""; 
	private String topicHint = "";
	
	/**发送按钮点击的时间*/ 
	private long lastSendTime;
	private PictureBrowse pictureBrowse;
	private CommonLog log = LogFactory.createLog();
	
	private ImageButton backButton;
	private TextView sendView;
	private RelativeLayout anonymousLayout;
	private CheckBox anonymousCheckBox;
	private RelativeLayout progressLayout;
	private TextView topicView;
	private Handler handler;
	
	private boolean showMask;
	/************************** 数据定义 ****************************************/
	private List<String> selectedPictures = new ArrayList<String>();
	/**
	 * Rebuilt on each submit that passes validation, and read through getImgModels.
	 */
	private ArrayList<ImgModel> imgModels;
	/**
	 * Starts empty; parseIntent copies topic fields into it, and initImages may replace it with
	 * the object PictureBrowse returns.
	 */
	private XiaobaoDetail detail = new XiaobaoDetail();
	private String topicInput = "";
	private String contentText = "";
	
	private XiaobaoKindSelectView kindSelectView;
	
	/************************** 数据定义 end ****************************************/
	// 页面加载完成  的属性设定 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_xiaobao_edit);
		bindViews();
		bindListeners();
		
		// parseIntent needs topicView, so it runs after bindViews, and initImages needs the
		// picture list that parseIntent fills.
		parseIntent();
		initImages();
		
		contentHint = context.getResources().getString(R.string.xiaobao_edit_suishibao_hint);
		topicHint = context.getResources().getString(R.string.xiaobao_edit_suidicao_hint);
		
		// Read once here; onWindowFocusChanged consumes it on the first focus gain.
		showMask = PrefsUtils.getFlag(this, "key_show_xb_edit_mask");
	}
	

	// 监听 返回键 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			// Back presses go to the confirm dialog instead of super.onKeyDown.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 解析传过来的 小宝的详细数据
	 */
	private void parseIntent() {
		// 解析选中的图片
		if (getIntent() != null
				&& getIntent().getStringArrayListExtra("intent_selected_picture") != null) {
			selectedPictures = getIntent().getStringArrayListExtra("intent_selected_picture");
		}
		
		// Only topic, topicId and type are copied from the passed detail. A non-empty topic also
		// shows as "#topic#" and stops taps on the topic view.
		if (getIntent().getExtras() != null) {
			XiaobaoDetail detail1 = null;
			Parcelable parcelable = getIntent().getExtras().getParcelable("xiaobao_detail");
			if (parcelable != null && parcelable instanceof XiaobaoDetail) {
				detail1 = (XiaobaoDetail) parcelable;
			}
			if (detail1 != null) {
				if (StringUtils.isNotEmpty(detail1.topic)) {
					detail.topic = detail1.topic;
					topicView.setText("#" + detail.topic + "#");
					topicView.setClickable(false);
				}
				detail.topicId = detail1.topicId;
				detail.type  = detail1.type;
			}
		}
	}
	
	/**
	 * 绑定界面元素
	 */
	private void bindViews() {
		kindSelectView = (XiaobaoKindSelectView) findViewById(R.id.xiaobao_edit_kind);
		pictureBrowse = (PictureBrowse) findViewById(R.id.xiaobao_detail_image);
		backButton = (ImageButton) findViewById(R.id.back_btn);// 左侧返回
		sendView =  (TextView) findViewById(R.id.send); // 发送
		anonymousLayout =  (RelativeLayout) findViewById(R.id.niming_layout);
		anonymousCheckBox =  (CheckBox) findViewById(R.id.niming_checkbox);
		topicView = (TextView) findViewById(R.id.xiaobao_edit_topic);
		progressLayout = (RelativeLayout) findViewById(R.id.progressbar_layout);
		// Keeps the progress overlay above the other views.
		progressLayout.bringToFront();
	}
	
	/**
	 *   绑定各种布局的监听
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		anonymousLayout.setOnClickListener(this);
		sendView.setOnClickListener(this);
		topicView.setOnClickListener(this);
		kindSelectView.setOnKindSelectListener(new KindSelectListener(this));
		anonymousCheckBox.setOnCheckedChangeListener(new AnonymousCheckListener(this));
	}
	
	/**
	 * 处理 界面的 点击事件  
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:// 左上角 的返回
			confirmExit();
			break;
		case R.id.send: // 发送
			// Times come from SystemClock.currentThreadTimeMillis, which is the thread's CPU time.
			// A send happens only when more than 500 has passed since lastSendTime and the
			// progress layout is GONE. A blocked tap stores the current time, so each blocked tap
			// restarts the 500 window. Both sides of the non-short-circuit & are evaluated.
			if (SystemClock.currentThreadTimeMillis() - lastSendTime > 500& progressLayout.getVisibility()==View.GONE) {  
				submit(); // 上传中或连续点击时不发送
			} else {
				lastSendTime = SystemClock.currentThreadTimeMillis();
			}
			break;
		case R.id.xiaobao_edit_topic:
			// An empty topic passes "", which showTopicDialog then replaces with the last typed
			// topicInput.
			if (StringUtils.isNotEmpty(detail.topic)) {
				showTopicDialog(detail.topic);
			} else {
				showTopicDialog("");
			}
			break;
		case R.id.niming_layout:
			anonymousCheckBox.performClick();
			break;
		default:
			break;
		}
	}
	
	/*
	 * 编辑话题对话框显示
	 */
	private void showTopicDialog(String content) {
		// Skipped while the dialog is showing; otherwise a new helper and dialog are built every
		// time, prefilled with content or else topicInput.
		if (topicDialog == null || !topicDialog.isShowing()) {
			String value = (StringUtils.isEmpty(content)) ? topicInput : content; 
			topicDialogHelper = new EditDialogHelper(context, new TopicDialogCallback(this),  
					new TopicInputCallback(this), 1, 10, "编辑话题", value, "请输入话题", true);
			topicDialog = topicDialogHelper.getDialog();
			topicDialogHelper.prepare();
			topicDialog.show();
		}
	}

	/*
	 * 用户退出对话框显示
	 */
	private void confirmExit() {
		LoadingDialogHelper.showConfirm(context, "退出编辑？", "当前编辑撤销后不可恢复，是否继续退出？",  
				new ExitConfirmListener(this));
	}
	

	/**
	 * 发送小宝
	 */
	private void submit() {
		// Stops silently when checkAccount returns null.
		if (NewsShareHelper.checkAccount(context) == null) {
			return;
		}
		
		if(detail==null||StringUtils.isEmpty(detail.topic)){
			ToastUtils.showShort(context, "请输入话题");
			return;
		}
		
		// Example: a post with a topic but no images shows the toast and builds nothing.
		if (detail.imgs==null||detail.imgs.size()==0 ) {
			ToastUtils.showShort(context, "未选择照片");
			return;
		}
		
		imgModels = new ArrayList<ImgModel>();
		// ImgModel indexes follow image positions. A null entry ends submit without a message and
		// leaves imgModels partly filled.
		for(int i=0;i<detail.imgs.size();i++){
			if(detail.imgs.get(i)!=null){
				ImgModel imgModel = new ImgModel();
				imgModel.imgIndex=i;
				if (StringUtils.isNotEmpty(detail.imgs.get(i).imgDsc) ) {
					imgModel.imgDsc = detail.imgs.get(i).imgDsc;
				}
				if (StringUtils.isNotEmpty(detail.imgs.get(i).url) ) {
					imgModel.path = (detail.imgs.get(i).url.contains("file://")) ? detail.imgs.get(i).url.replace("file://", "") : "";
				}
				imgModels.add(imgModel);
			}else{
				return;
			}
		}
		// The bitmaps are kept in the field so that releaseBitmaps can recycle them later.
		if(pictureBrowse.getBitmaps()!=null){
			bitmaps = pictureBrowse.getBitmaps();
			uploadImages(bitmaps);			
		}
	}
	
	private Bitmap[] bitmaps;
	/**
	 * 发出小宝
	 * @param bitmaps
	 */
	private void uploadImages(Bitmap[] bitmaps){
		// run() is called directly, on the caller's thread.
		new ImageUploadTask(this, bitmaps).run();
	}
	
	// 初始化选中的图片
	private void initImages() {
		picTempPath = buildPicTempPath();
		handler = new EditHandler(this);
		// Each path becomes an XiaobaoImg whose imgIndex is its position, so two paths give
		// indexes 0 and 1.
		if (selectedPictures != null && selectedPictures.size() != 0) {
			List<XiaobaoImg> imgList = new ArrayList<XiaobaoImg>();
			for(int i=0;i<selectedPictures.size();i++){
				XiaobaoImg img = new XiaobaoImg();
				img.imgIndex = i;
				img.url = selectedPictures.get(i);
				imgList.add(img);
			}
			detail.imgs = imgList;
			//初始化图片
			pictureBrowse.setDatas(detail, true);
			
			//初始化图片说明编辑
			pictureBrowse.setOnImageDesEditListener(new ImageDescEditListener(this));
			
			// detail is replaced by the object PictureBrowse returns; submit and the accessors use
			// that object afterwards.
			detail = pictureBrowse.getDetail();
			
			if (StringUtils.isNotEmpty(detail.topic)) {
				topicView.setClickable(false);
				// Shown without the "#" marks that parseIntent adds.
				topicView.setText(detail.topic);
			}
		}
	}
	
	/*
	 * 编辑文字对话框显示
	 */
	private void showContentDialog(String content) {
		if (contentDialog == null || !contentDialog.isShowing()) {
			String value = (StringUtils.isEmpty(content)) ? contentText : content;
			String hint = ""; 
			// Type 0 uses contentHint, type 1 uses topicHint, and any other type gets an empty
			// hint.
			if(detail.type == 0){
				hint = contentHint;
			} else if(detail.type == 1){
				hint = topicHint;
			}
			contentDialogHelper = new EditDialogHelper(context, new ContentDialogCallback(this),  
					new ContentInputCallback(this, content), 20,  
					"编辑文字", value, hint);
			contentDialog = contentDialogHelper.getDialog();
			contentDialogHelper.prepare();
			contentDialog.show();
		}
	}
	
	/*
	 * 图片临时文件路径
	 */
	public static String getPicTempPath(){
		return picTempPath;
	}
	
	/*
	 * Bitmap资源释放
	 */
	public void releaseBitmaps(){
		// Returns at once before the first upload, when no bitmaps are held.
		if(bitmaps==null||bitmaps.length==0){
			return;
		}
		for(Bitmap bitmap:bitmaps){
			if(bitmap!=null){
				bitmap.recycle();
			}
		}
		// Clearing the field makes a second call return at once.
		bitmaps=null;
	}
	
	@Override
	protected void onDestroy() {
		releaseBitmaps();
		super.onDestroy();
	}
	
	/**
	 * 获取图片路径
	 */
	public String buildPicTempPath(){
		// Built from SDCardUtils' card path and ends with a slash.
		String path = SDCardUtils.getSDCardPath() + "/xiaozhi/pic_temp/";
		return path;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Records PageJumpType.SEND_XIAOBAO in lastPageId before super.onResume runs.
		lastPageId = PageJumpType.SEND_XIAOBAO;
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// Both dialog helpers are released when the screen stops; showTopicDialog and
		// showContentDialog build new ones the next time they show.
		if (contentDialogHelper != null) {
			contentDialogHelper.release();
		}
		if (topicDialogHelper != null) {
			topicDialogHelper.release();
		}
		super.onStop();
	}


	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// One-shot: the flag is cleared, then EditMaskTask is posted 500 ms later through the
		// EditHandler built in initImages.
		if (showMask && hasFocus) {
			showMask = false;
			handler.postDelayed(new EditMaskTask(this), 500);
		}
	}
	/**************************************************** 供外部类访问的方法 **************************************************/
	public static PictureBrowse getPictureBrowse(XiaobaoEditActivity context){
		return context.pictureBrowse;
	}

	public static RelativeLayout getProgressLayout(
			XiaobaoEditActivity context) {
		return context.progressLayout;
	}

	public static Handler getHandler(XiaobaoEditActivity context) {
		return context.handler;
	}

	public static ArrayList getImgModels(XiaobaoEditActivity context) {
		return context.imgModels;
	}

	public static TextView getTopicView(XiaobaoEditActivity context) {
		return context.topicView;
	}

	public static XiaobaoDetail getDetail(XiaobaoEditActivity context) {
		return context.detail;
	}

	public static void showContentDialogFor(XiaobaoEditActivity context,
			String content) {
		context.showContentDialog(content);
	}

	// 修改变量的值 
	public static String setTopicInput(XiaobaoEditActivity context,
			String topicInput) {
		context.topicInput = topicInput;
		return topicInput;
	}

	public static String setContentText(XiaobaoEditActivity context,
			String content) {
		context.contentText = content;
		return content;	
	}
	
	public static CheckBox getAnonymousCheckBox(
			XiaobaoEditActivity context) {

		return context.anonymousCheckBox;

	}

	public static Context getContext(XiaobaoEditActivity context) {
		return context.context;
	}

}
