/*
 * Portrait camera screen that shows a one-time introduction on first launch and the card layout
 * afterwards. A switch menu picks capture type 1 or 2, which goes both to the frame view and to
 * the container's takePicture. When capture ends it opens PreviewAndUploadActivity with the chosen
 * type and caller type. If this screen was started from the H5 flow, the preview's result is
 * passed back with code 999 and the screen closes. The network type is read on create and on
 * resume; value 2 turns on the frame's warning.
 */
package com.alnedex.interactive.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alnedex.interactive.widget.camera.CameraContainer;
import com.alnedex.interactive.widget.camera.CameraContainer.TakePictureListener;
import com.alnedex.interactive.widget.camera.RahmenView;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.kayika.ui.views.CameraSwitchViewGroup;
import com.alnedex.xiaozhi.kayika.ui.views.OnCameraSwitchListener;

public class CameraAty extends Activity implements OnClickListener, TakePictureListener {

	public static final String TAG = "CameraAty";
	
	/**
	 * Values of the "fromType" extra; only TYPE_FROM_H5_ACTIVITY makes onActivityResult relay the
	 * result and finish, and a missing extra counts as the default.
	 */
	public static final int TYPE_FROM_DEFAULT = 0;
	public static final int TYPE_FROM_H5_ACTIVITY = 1;
	
	private CameraSwitchViewGroup camSwitch;
	private ViewStub introduce;
	private View kaLayout;
	private ImageView preView;
	private RahmenView rahmen;
	// 快门按钮
	private ImageButton mCameraShutterButton;

	// Preview classes
	private CameraContainer mContainer;
	// 保存路径
	private String mSaveRoot;
	//网络类型
	private int netWorkType;
	
	private int fromType;
	//第一次打开相机应用
	private boolean firstOpen;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.yc_interactive_camera);
		fromType = getIntent().getIntExtra("fromType", CameraAty.TYPE_FROM_DEFAULT);
		
		// Defaults to true, so an install that has never stored the flag is treated as a first
		// open.
		firstOpen = Tools.getBooleanInformain("FIRST_OPEN_CAMERA_KA", true, this);
		
		// initView must run before setRootPath, because mContainer is only looked up inside
		// initView.
		initView();
		mSaveRoot = "test";
		mContainer.setRootPath(mSaveRoot);
		
		netWorkType = NetWorkUtil.getNetWorkType(CameraAty.this);
		// 2G网络
		if(netWorkType == 2){
			rahmen.show2GWarn(true);
		}
	}
	/**
	 * 初始化板块
	 */
	private void initView(){
		kaLayout = findViewById(R.id.camera_ka_layout);
		//第一次打开相机应用，先拍卡，之后正常
		if(firstOpen){
			introduce = (ViewStub)findViewById(R.id.camera_go_in);
			introduce.inflate();
			introduce.setVisibility(View.VISIBLE);
			
			firstOpen = false;
			Tools.setBooleaninformain("FIRST_OPEN_CAMERA_KA", firstOpen, this);
		}else {
			kaLayout.setVisibility(View.VISIBLE);
		}
		
		mContainer = (CameraContainer) findViewById(R.id.container);
		rahmen = (RahmenView) findViewById(R.id.camera_rahmen);
		preView = (ImageView) findViewById(R.id.container_preview);
		
		camSwitch = (CameraSwitchViewGroup)findViewById(R.id.camera_switch_menu);
		camSwitch.setOnCameraSwitchListener(new OnCameraSwitchListener() {
			
			@Override
			public void onCameraSwitch(int seleter) {
				// Any selector other than 1 or 2 leaves the frame type and warning unchanged.
				switch (seleter) {
				case 1:
					if(netWorkType == 2){
						rahmen.show2GWarn(true);
					}
					rahmen.changeType(1);
					break;
				case 2:
					if(netWorkType == 2){
						rahmen.show2GWarn(true);
					}
					rahmen.changeType(2);
					break;
				}
			}
		});
			
		mCameraShutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
		mCameraShutterButton.setOnClickListener(this);
	}
	/**
	 * Valid only after the introduction stub was inflated, because introduce is assigned only on
	 * the first-open path.
	 */
	public void takeKa(View v){
		introduce.setVisibility(View.GONE);
		kaLayout.setVisibility(View.VISIBLE);
	}
	public void back(View v){
		this.finish();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_shutter_camera:
			// Shutter and touch stay disabled during capture; onTakePictureEnd re-enables the
			// button, and touch comes back only in onResume after returning from the preview.
			mCameraShutterButton.setClickable(false);
			mContainer.setOnTouchable(false);
			mContainer.takePicture(this,camSwitch.getSwitchType());
			break;
		}
	}

	@Override
	public void onAnimtionEnd(Bitmap bm) {}

	@Override
	public void onTakePictureEnd() {
		mCameraShutterButton.setClickable(true);
		
		Intent intent = new Intent(this,PreviewAndUploadActivity.class);
		intent.putExtra("type", camSwitch.getSwitchType());
		intent.putExtra("fromType", fromType);
		// Request code 777 is not checked in onActivityResult, so any returning activity triggers
		// the same handling.
		startActivityForResult(intent, 777);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the H5 caller, the preview's data is forwarded with result code 999 whatever
		// resultCode was; default callers stay on the camera for another shot.
		if(fromType == CameraAty.TYPE_FROM_H5_ACTIVITY){
			setResult(999, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshed on each resume so the switch listener's 2G check uses the current network, but
		// the warning itself is shown again only when the type is switched.
		netWorkType = NetWorkUtil.getNetWorkType(CameraAty.this);
		
		preView.setVisibility(View.GONE);
		mContainer.setOnTouchable(true);
	}
	/**
	 * 获取预览时的角度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		// Maps display rotation to preview angle, e.g. ROTATION_0 gives 90 and ROTATION_90 gives
		// 0; any other value leaves 0.
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}
	public Bitmap myShot(Activity activity) {  
		// 获取windows中最顶层的view  
		View view = activity.getWindow().getDecorView();  
		view.buildDrawingCache();  
		// 获取状态栏高度  
		Rect rect = new Rect();   
		view.getWindowVisibleDisplayFrame(rect);  
		// The top of the visible frame is the status bar height, e.g. a 1920-pixel-high screen
		// with top 72 gives a bitmap of height 1848 starting at y = 72.
		int statusBarHeights = rect.top;  
		Display display = activity.getWindowManager().getDefaultDisplay();   
		// 获取屏幕宽和高  
		int widths = display.getWidth();   
		int heights = display.getHeight();   
		// 允许当前窗口保存缓存信息  
		view.setDrawingCacheEnabled(true);   
		// 去掉状态栏  
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, widths,  
		heights - statusBarHeights);   
		// 销毁缓存信息  
		view.destroyDrawingCache();   
		return bmp;  
	}
}
