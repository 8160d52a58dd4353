/*
 * Shows a captured or stored image for cropping, uploads the cropped bitmap and routes the
 * server's JSON reply to the matching result step. onCreate either restores the type, rotation and
 * source from the shared PreviewStore or reads them from the intent and writes them back into the
 * store; it then loads the image bytes and starts watching the network. startUpload builds the
 * request URL, crops the bitmap and posts the upload to a separate HandlerThread while a 25-second
 * timer runs. handleResponse then picks a path by uploadType, reply code, fromType and id, and
 * every UI change after a reply goes through uiHandler messages and delayed tasks.
 */
package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.config.MustParam;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.kayika.ui.views.CropImageView;
import com.alnedex.xiaozhi.kayika.ui.views.KayikaNetRemindDialog;
import com.alnedex.xiaozhi.kayika.ui.views.LoadingProgressView;
import com.alnedex.xiaozhi.service.Location;
import com.alnedex.xiaozhi.service.LocationHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class KayikaPreViewUploadActivity extends Activity implements View.OnClickListener {
	private static final String TAG = KayikaPreViewUploadActivity.class.getName();

	/**
	 * handleResponse checks fromType only against these two values; any other source gets no
	 * result handling for types 2 and 3.
	 */
	private static final int FROM_HISTORY = 0x00;
	private static final int FROM_CAMERA = 0x01;

	/**
	 * Upload type, sent as the URL's type parameter; handleResponse handles 1, 2 and 3 and ignores
	 * any other value.
	 */
	int uploadType = 0;
	private HandlerThread uploadThread;
	CropImageView cropImageView;
	private Bitmap previewBitmap;
	private ImageButton backButton;
	ImageButton closeButton;
	TextView cropText, cancelText, confirmText, discernFailText;
	LoadingProgressView loadingView;
	LinearLayout confirmLayout;
	private Handler workerHandler;
	private NetworkMonitor networkMonitor;

	/**
	 * Screen state: retryUpload sets 1, showConfirmState and the record path set 3, and onClick
	 * acts only on 2 and 3.
	 */
	int uiState = 0;

	private NetRemindDialogBuilder netRemindBuilder;
	private KayikaNetRemindDialog netRemindDialog;

	private int uploadProgress = 0;
	int rotationType = 1;// 正确旋转角度
	private int fromType = 0;// 来源
	private int pendingIndex;
	boolean finished = false;
	private PiflowInfoManager piflowInfoManager;
	PreviewStore previewStore;
	private boolean fromRecord;
	private UploadTimer uploadTimer;
	/**
	 * Every result step posts to this handler, so its message codes and the delays used with them
	 * decide the order of UI changes.
	 */
	Handler uiHandler = new UploadHandler(this);

	//缩放图片，以手机屏幕长宽为缩放比例，保持原图不变形
	public static Bitmap scaleToDevice(Bitmap ben) {
		Bitmap retBitmap = null;
		if (ben != null) {
			int screenW = DeviceConfig.getDeviceWidth();
			int screenH = DeviceConfig.getDeviceHeight();
			int bBitmapW = ben.getWidth();
			int bBitmapH = ben.getHeight();
			// Cross-multiplying compares the aspect ratios without division. For a 1080x1920
			// screen and a 1000x1000 bitmap, 1,080,000 differs from 1,920,000, so the bitmap is
			// scaled to the screen height (w1 = 1920) and a 1080-wide strip is cut from x = (1920
			// - 1080) / 2 = 420, which centres it.
			if (screenW * bBitmapH != screenH * bBitmapW) {
				int w1 = screenH * bBitmapW / bBitmapH;
				try {
					Bitmap bitmap1 = Bitmap.createScaledBitmap(ben, w1, screenH, true);
					retBitmap = Bitmap.createBitmap(bitmap1, Math.abs((w1 - screenW) / 2), 0, screenW, screenH);
					if (bitmap1 != null && retBitmap != bitmap1) bitmap1.recycle();// 释放bitmap的native像素数组
				} catch (Exception e) {
					return retBitmap;
				}
			} else {
				retBitmap = Bitmap.createScaledBitmap(ben, screenW, screenH, true);
			}
			// The input is recycled once a different bitmap has been produced, so callers must not
			// use the bitmap they passed in after this returns.
			if (ben != null && retBitmap != ben) ben.recycle();//释放bitmap的native像素数组
		}
		return retBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		previewStore = PreviewStore.getInstance(this);
		piflowInfoManager = PiflowInfoManager.getInstance(getApplicationContext(), "KayikaPreViewUploadActivity");
		Intent intent = getIntent();
		fromRecord = false;
		// Coming back from the web record page reuses the values saved in PreviewStore and opens
		// straight into the confirm state.
		if(intent.hasExtra("is_fragment_kayika_web_recor") && intent.getBooleanExtra("is_fragment_kayika_web_recor", false)) {
			if(previewStore.getPreviewBitmap() == null || previewStore.getPreviewBitmap().isRecycled()){
				// finish does not stop the rest of onCreate, so return right after it.
				finish();
				return;
			}

			uploadType = previewStore.getType();
			rotationType = previewStore.getRotationType();
			fromType = previewStore.getFromType();

			uiState = 3;// 确认状态
			fromRecord = true;
		}else {
			uploadType = getIntent().getIntExtra("type", 1);
			rotationType = getIntent().getIntExtra("rotationtype", 1);
			fromType = getIntent().getIntExtra("fromType", FROM_HISTORY);

			// Writing the intent values into the store lets a later return from the record page
			// restore the same type, rotation, source, mirror and orientation.
			previewStore.setType(uploadType);
			previewStore.setRotationType(rotationType);
			previewStore.setFromType(fromType);
			previewStore.setMirror(getIntent().getBooleanExtra("mMirror", false));
			previewStore.setOrientation(getIntent().getIntExtra("orientation", 90));


			if(uploadType == 1) {
				piflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_A, getString(R.string.ka_tv));
			}else {
				piflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_A, getString(R.string.ka_pt));
			}

		}

		setContentView(R.layout.activity_kayika_preview_upload);
		initViews();

		networkMonitor = new NetworkMonitor(this, KayikaPreViewUploadActivity.this);
		// On both entry paths the image comes from PreviewStore's bytes, not from the intent.
		new LoadImageTask(this).execute(previewStore.getImageBytes());

		cropImageView.setOnFinishDrow(new FinishDrawListener(this));
	}

	private void initViews() {
		closeButton = (ImageButton) findViewById(R.id.activity_kayika_preview_upload_close);
		discernFailText = (TextView) findViewById(R.id.activity_kayika_preview_upload_discern_fail_text);
		confirmLayout = (LinearLayout) findViewById(R.id.activity_kayika_preview_upload_confirm_layout);
		cancelText = (TextView) findViewById(R.id.activity_kayika_preview_upload_reka_text);
		confirmText = (TextView) findViewById(R.id.activity_kayika_preview_upload_rerecon_text);
		cropText = (TextView) findViewById(R.id.camera_crop_text);
		loadingView = (LoadingProgressView) findViewById(R.id.camera_loading_layout);
		cropImageView = (CropImageView) findViewById(R.id.activity_kayika_preview_upload_cropimageview);
		// Touch and the crop overlay stay off until showConfirmState turns them on.
		cropImageView.setOnTouchable(false);
		cropImageView.setOverlayVisible(false);
		backButton = (ImageButton) findViewById(R.id.activity_kayika_preview_upload_back);
		backButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Each call builds a new dialog for the given message resource, centred and sized to its
	 * content.
	 */
	void showRemindDialog(int resId) {
		netRemindBuilder = new NetRemindDialogBuilder(this, resId);
		//网络不可用时，弹出dialog
		netRemindDialog = netRemindBuilder.create();
		netRemindDialog.setOnKeyListener(new DialogKeyListener(this));
		Window window = netRemindDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		netRemindDialog.show();
	}

	void handleResponse(String response) {
		// An empty response is ignored and sends no message.
		if (StringUtils.isNotEmpty(response)) {
			switch (uploadType) {
			case 1:
				handleTypeOneResponse(response);
				break;
			case 2:
			case 3:
				try {
					JSONObject json = new JSONObject(response.toString());
					KayikaItem item = KayikaItem.fromJson(json);
					String url = item.getUrl();
					if (item.getCode() == 1) {
						// Code 1 sends message 2 after 100 ms and runs ShowResultTask after 300
						// ms, so the message is handled before the task.
						uiHandler.sendEmptyMessageDelayed(2, 100);
						uiHandler.postDelayed(new ShowResultTask(this, item), 300);
					} else {
						// For the history source, a positive numeric id goes to the RSS lookup;
						// otherwise a non-empty URL opens that result, and anything else sends
						// message 2.
						if (fromType == FROM_HISTORY) {
							// Integer.parseInt throws NumberFormatException, not JSONException, on
							// a non-numeric id; a separate catch below handles it.
							if (StringUtils.isNotEmpty(item.getId()) && Integer.parseInt(item.getId()) > 0) {
								handleRssResult(item);
							} else {
								if (StringUtils.isNotEmpty(url)) {
									handleResultWithUrl(item, url);
								} else {
									uiHandler.sendEmptyMessageDelayed(2, 200);
								}
							}
						} else if (fromType == FROM_CAMERA) {
							if (uploadType == 1) {
								handleTypeOneResponse(response);
							} else if (uploadType == 2) {
								if (StringUtils.isNotEmpty(item.getId()) && Integer.parseInt(item.getId()) > 0) {
									handleRssResult(item);
								} else {
									if (StringUtils.isNotEmpty(url)) {
										handleResultWithUrl(item, url);
									} else {
										uiHandler.sendEmptyMessageDelayed(2, 200);
									}
								}
							} else if (uploadType == 3) {
								// Type 3 from the camera hands the id back to the caller through
								// the activity result.
								handleUploadResult(item);
							}
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only logged and sends no message, unlike a non-numeric
					// id, which sends message 2 at once.
					e.printStackTrace();
				} catch (NumberFormatException e) {
					// This catch also covers the parseInt calls inside handleRssResult and
					// handleUploadResult, because they run within this try.
					e.printStackTrace();
					uiHandler.sendEmptyMessage(2);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Code 1 maps to state 6 and any other code to state 4; HandleTypeTask receives that state 300
	 * ms later, after the 100 ms message.
	 */
	private void handleTypeOneResponse(String response) {
		int state = 0;
		try {
			JSONObject json = new JSONObject(response);
			KayikaItem item = KayikaItem.fromJson(json);
			if (item.getCode() == 1) {
				state = 6;
				uiHandler.sendEmptyMessageDelayed(2, 100);
			} else {
				state = 4;
				uiHandler.sendEmptyMessageDelayed(3, 100);
				// An item is saved to history only when it has both a title and a name;
				// handleUploadResult and handleResultWithUrl use the same rule.
				if (StringUtils.isNotEmpty(item.getTitle()) && StringUtils.isNotEmpty(item.getName())) {
					KayikaManager.getInstance(KayikaPreViewUploadActivity.this).saveItem(item, KayikaPreViewUploadActivity.this);
				}
			}
			uiHandler.postDelayed(new HandleTypeTask(this, state, item), 300);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleUploadResult(KayikaItem item) {
		Intent data = new Intent();
		// A positive id is passed back with result code 888 and the activity finishes 500 ms
		// later; an empty or non-positive id sends message 2.
		if (StringUtils.isNotEmpty(item.getId()) && Integer.parseInt(item.getId()) > 0) {
			uiHandler.sendEmptyMessageDelayed(3, 200);
			if (StringUtils.isNotEmpty(item.getTitle()) && StringUtils.isNotEmpty(item.getName())) {
				KayikaManager.getInstance(KayikaPreViewUploadActivity.this).saveItem(item, KayikaPreViewUploadActivity.this);
			}
			data.putExtra("id", Integer.parseInt(item.getId()));
			setResult(888, data);
			uiHandler.postDelayed(new FinishResultTask(this), 500);
		} else {
			uiHandler.sendEmptyMessageDelayed(2, 200);
		}
	}

	private void handleRssResult(KayikaItem item) {
		int rssId = Integer.parseInt(item.getId());
		List<RssInfo> rssInfoList = SourceManager.getInstance(KayikaPreViewUploadActivity.this, "PreviewAndUploadActivity").findRssById(rssId);
		// The first match is used only when its id is not 61, 62 or 63; an empty lookup or one of
		// those ids sends message 2 at once.
		if (rssInfoList.size() > 0 && rssInfoList.get(0).getId() != 61 && rssInfoList.get(0).getId() != 62 && rssInfoList.get(0).getId() != 63) {
			uiHandler.sendEmptyMessageDelayed(3, 200);
			uiHandler.postDelayed(new HandleRssTask(this, rssInfoList), 500);
		} else {
			uiHandler.sendEmptyMessage(2);
		}
	}

	private void handleResultWithUrl(KayikaItem item, String url) {
		uiHandler.sendEmptyMessageDelayed(3, 200);
		if (StringUtils.isNotEmpty(item.getTitle()) && StringUtils.isNotEmpty(item.getName())) {
			KayikaManager.getInstance(KayikaPreViewUploadActivity.this).saveItem(item, KayikaPreViewUploadActivity.this);
		}
		uiHandler.postDelayed(new HandleResultTask(this, url, item), 500);
	}

	private void startUpload() {
		String requestId = UUID.randomUUID().toString();
		StringBuilder builder = new StringBuilder(KayikaManager.getInstance(KayikaPreViewUploadActivity.this).getUploadUrl() + "?request_id=" + requestId + "&mcode=inveno&type=");
		// Any type other than 1, 2 or 3 is sent as type 1.
		if (uploadType == 1) {
			builder.append(1);
		} else if (uploadType == 2) {
			builder.append(2);
		} else if (uploadType == 3) {
			builder.append(3);
		} else {
			builder.append(1);
		}

		String uid = MustParam.getInstance(KayikaPreViewUploadActivity.this).getUid();
		// The coordinates stay "0" when LocationHelper has no location.
		String lon = "0";
		String lat = "0";
		Location location = LocationHelper.getInstance().getLocation();
		if (location != null) {
			lat = location.getLat();
			lon = location.getLon();
		}

		String ssid = "";
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info != null) {
			ssid = info.getSSID();
			// getSSID may wrap the name in double quotes, so they are stripped before
			// URL-encoding; a network named home is sent as home.
			if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.subSequence(1, ssid.length() - 1).toString();
			}
			try {
				ssid = URLEncoder.encode(ssid, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		builder.append("&uid=").append(uid).append("&lon=").append(lon).append("&lat=").append(lat).append("&ssid=").append(ssid);

		try {
			// Cropping uses the rotation taken from the intent or from PreviewStore; a
			// RuntimeException or a null result sends message 2 and nothing is uploaded.
			previewBitmap = cropImageView.getCroppedBitmap(rotationType);
		} catch (RuntimeException e) {
			uiHandler.sendEmptyMessage(2);
			return;
		}
		if (previewBitmap == null) {
			// 裁剪图片为空
			uiHandler.sendEmptyMessage(2);
		} else {
			UploadCallback callback = new UploadCallback(KayikaPreViewUploadActivity.this);
			// The upload runs on its own HandlerThread, off the UI thread, and finish() quits this
			// thread's looper.
			uploadThread = new HandlerThread("abc");
			uploadThread.start();
			workerHandler = new Handler(uploadThread.getLooper());
			workerHandler.post(new UploadTask(this, previewBitmap, builder.toString(), callback));
			// State 1 starts the 25-second timer, ticking every second, which reports to the same
			// callback that UploadTask receives.
			updateUploadState(callback, 1);
		}
	}

	/**
	 * 检查网络后重新上传，恢复loading状态
	 */
	void retryUpload() {
		// Network type 0 shows the no-network dialog and leaves the screen as it is; otherwise the
		// screen moves to state 1 and the upload starts again.
		if (NetWorkUtil.getNetWorkType(KayikaPreViewUploadActivity.this) == 0) {
			showRemindDialog(R.string.dialog_kayika_net_remind_no_net);
		} else {
			uiState = 1;
			closeButton.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.GONE);
			startUpload();
			// Message 0 is sent after startUpload, so it comes after any message 2 that
			// startUpload sent on a crop failure.
			uiHandler.sendEmptyMessage(0);
			discernFailText.setVisibility(View.GONE);
			cropText.setVisibility(View.GONE);
		}
	}

	/**
	 * 进入裁剪确认状态，等待用户点击确认
	 */
	void showConfirmState() {
		uiState = 3;// 确认状态
		closeButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		cropImageView.setOnTouchable(true);
		cropImageView.setOverlayVisible(true);
		cancelText.setBackgroundColor(Color.parseColor("#494949"));
		cancelText.setText("取消");
		cancelText.setVisibility(View.VISIBLE);
		confirmText.setBackgroundColor(Color.parseColor("#2b659c"));
		confirmText.setText("确定");
		confirmText.setVisibility(View.VISIBLE);
		confirmLayout.setVisibility(View.VISIBLE);
		discernFailText.setVisibility(View.GONE);
		cropText.setVisibility(View.VISIBLE);
	}

	/**
	 * 根据上传状态启动或停止上传计时器
	 */
	public void updateUploadState(UploadProgressListener listener, int state) {
		// State 1 starts a new timer; 0 and 2 cancel any running timer and set the progress to
		// full, since 100 * 256 / 256 = 100; any other value does nothing.
		if (state == 1) {
			uploadTimer = new UploadTimer(this, 25000, 1000, listener);
			uploadTimer.start();
		} else if (state == 0) {
			if (uploadTimer != null) {
				uploadTimer.cancel();
			}
			listener.setProgress((100 * 256 / 256), 100);
		} else if (state == 2) {
			if (uploadTimer != null) {
				uploadTimer.cancel();
			}
			listener.setProgress((100 * 256 / 256), 100);
		}
	}

	@Override
	public void finish() {
		finished = true;
		// Quitting the looper drops any posts still queued on the upload thread, but a task that
		// is already running is not interrupted.
		if (uploadThread != null) {
			Looper looper = uploadThread.getLooper();
			if (looper != null)
				looper.quit();
		}
		super.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_kayika_preview_upload_back:
		case R.id.activity_kayika_preview_upload_close:
			// Back, close and cancel act the same way: the shared PreviewStore is cleared and the
			// activity finishes.
			PreviewStore.getInstance(KayikaPreViewUploadActivity.this).clear();
			finish();
			break;
		case R.id.activity_kayika_preview_upload_reka_text:
			PreviewStore.getInstance(KayikaPreViewUploadActivity.this).clear();
			finish();
			break;
		case R.id.activity_kayika_preview_upload_rerecon_text:
			// From state 2 the confirm button opens crop confirmation, and from state 3 it retries
			// the upload; in any other state it does nothing.
			if (uiState == 2) {
				showConfirmState();
			} else if (uiState == 3) {
				retryUpload();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check keeps the bitmap from being recycled a second time.
		if (previewBitmap != null) {
			if (!previewBitmap.isRecycled()) {
				previewBitmap.recycle();
			}
		}
		previewBitmap = null;
	}

	@Override
	public void onPause() {
		// The network monitor runs only between onResume and onPause.
		networkMonitor.disable();
		super.onPause();
	}

	@Override
	public void onResume() {
		networkMonitor.enable();
		super.onResume();
	}

}
