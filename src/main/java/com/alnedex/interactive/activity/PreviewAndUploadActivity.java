/*
 * Shows a captured camera frame for cropping, uploads the crop to a recognition server and acts on
 * the server's reply. onCreate reads the "type" and "fromType" extras and starts InitBitmapTask,
 * which decodes, rotates, mirrors and fits the original bytes from the interactive manager, then
 * sets up the crop view. confirm drives a small state machine kept in currentImgType. From the
 * waiting state it posts UPLOADING to mHandler and calls uploadPortrait, which builds the request
 * URL and runs UploadTask next to a simulated progress timer. The reply goes to canculateResult,
 * which dispatches to loadSource, checkRss, checkPt or checkActImg; these post result states to
 * mHandler and, one second later, open another screen or return a result, unless isFinish is
 * already set.
 */
package com.alnedex.interactive.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.camera.util.CameraUtil;
import com.alnedex.interactive.InteractiveManager;
import com.alnedex.interactive.controller.InteractiveDatapool;
import com.alnedex.interactive.controller.MultipartEntity;
import com.alnedex.interactive.model.KaTvResult;
import com.alnedex.newpiflow.activity.RssInfoListActivity;
import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.kayika.ui.views.CropImageView;
import com.alnedex.xiaozhi.kayika.ui.views.LoadingProgressView;
import com.alnedex.xiaozhi.kayika.ui.views.OnFinishDrawListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PreviewAndUploadActivity extends Activity {

	private InteractiveManager interactiveManager;
	private CropImageView cropIv;
	private TextView cropText;
	private Button mButtonOk;
	private View buttonSpace;
	private Button mButtonNo;
	private LoadingProgressView loadingProgressView;

	/**
	 * Holds one of the IMAGE_TYPE constants; confirm reads it to choose what a press does, while
	 * confirm and mHandler both write it.
	 */
	private int currentImgType;
	public static final int IMAGE_TYPE_WAITING = -1;
	public static final int IMAGE_TYPE_UPLOADING = 0;
	public static final int IMAGE_TYPE_UPLOAD_FALSE = 1;
	public static final int IMAGE_TYPE_DISCERN_FALSE = 2;
	public static final int IMAGE_TYPE_DISCERN_SUCCEED = 3;
	public static final int IMAGE_TYPE_NET_ERROR = 4;
	public static final int IMAGE_TYPE_NO_NET_ERROR = 5;

	/**
	 * Read from the "type" extra, default 1; 1 selects the auto-confirming landscape crop, and 2
	 * and 3 are also sent to the server as the type query value.
	 */
	private int type;
	private int fromType;
	private String id;
	/**
	 * Set only in finish(); the delayed runnables and UploadTask.onPostExecute check it so nothing
	 * is launched or processed once the activity is closing.
	 */
	private boolean isFinish = false;
	/**
	 * Created on the thread that builds the activity, so every state message below updates views
	 * on the UI thread; message codes are the IMAGE_TYPE constants.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Locks the crop view and hides its overlay, grid and hint so the region being
			// uploaded cannot change; currentImgType was already set by confirm.
			case IMAGE_TYPE_UPLOADING:
				loadingProgressView.setVisibility(View.VISIBLE);
				loadingProgressView.startUpload(0);
				cropIv.setOnTouchable(false);
				cropIv.setOverlayVisible(false);
				cropIv.setGridVisible(false);
				cropText.setVisibility(View.GONE);
				break;
			case IMAGE_TYPE_DISCERN_FALSE:
				currentImgType = IMAGE_TYPE_DISCERN_FALSE;
				// Type 1 only relabels the OK button, while other types also reveal the No button
				// so the user can cancel instead of retrying.
				if (type == 1) {
					loadingProgressView.showDiscernFalse();
					mButtonOk.setText(R.string.camera_err_re_ka2);
					mButtonOk
							.setBackgroundResource(R.drawable.yc_interactive_button_bg_selector);
					mButtonOk.setPadding(0, 0, 0, 0);
					mButtonOk.setTextColor(Color.parseColor("#000000"));
					mButtonOk.setClickable(true);
				} else {
					loadingProgressView.showDiscernFalse();
					mButtonOk.setText(R.string.camera_err_re_up);
					mButtonOk
							.setBackgroundResource(R.drawable.yc_interactive_button_bg_selector);
					mButtonOk.setPadding(0, 0, 0, 0);
					mButtonOk.setTextColor(Color.parseColor("#000000"));
					buttonSpace.setVisibility(View.VISIBLE);
					mButtonNo.setVisibility(View.VISIBLE);
					mButtonOk.setClickable(true);
				}
				break;
			// All buttons are hidden on success because the caller opens the next screen, or
			// finishes, after a delay.
			case IMAGE_TYPE_DISCERN_SUCCEED:
				currentImgType = IMAGE_TYPE_DISCERN_SUCCEED;
				loadingProgressView.showDiscernSuccess();
				mButtonOk.setVisibility(View.GONE);
				buttonSpace.setVisibility(View.GONE);
				mButtonNo.setVisibility(View.GONE);
				mButtonOk.setClickable(true);
				break;
			case IMAGE_TYPE_NO_NET_ERROR:
			case IMAGE_TYPE_NET_ERROR:
				// Both network failures are stored as DISCERN_FALSE, so the next OK press follows
				// that retry-or-finish branch in confirm.
				currentImgType = IMAGE_TYPE_DISCERN_FALSE;
				loadingProgressView.showNetError();
				if (type == 1) {
					mButtonOk.setText(R.string.camera_err_re_ka2);
					mButtonOk
							.setBackgroundResource(R.drawable.yc_interactive_button_bg_selector);
					mButtonOk.setPadding(0, 0, 0, 0);
					mButtonOk.setTextColor(Color.parseColor("#000000"));
				} else {
					mButtonOk.setText(R.string.camera_err_re_up);
					mButtonOk
							.setBackgroundResource(R.drawable.yc_interactive_button_bg_selector);
					mButtonOk.setPadding(0, 0, 0, 0);
					mButtonOk.setTextColor(Color.parseColor("#000000"));
					buttonSpace.setVisibility(View.VISIBLE);
					mButtonNo.setVisibility(View.VISIBLE);
					mButtonOk.setClickable(true);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras have defaults, so launching without them gives type 1 and fromType 0.
		type = getIntent().getIntExtra("type", 1);
		fromType = getIntent().getIntExtra("fromType", 0);
		setContentView(R.layout.yc_interactive_preview_upload);
		cropIv = (CropImageView) findViewById(R.id.CropImageView);
		cropText = (TextView) findViewById(R.id.camera_crop_text);
		mButtonOk = (Button) findViewById(R.id.confirm_ok);
		buttonSpace = (View) findViewById(R.id.confirm_space);
		mButtonNo = (Button) findViewById(R.id.confirm_no);
		loadingProgressView = (LoadingProgressView) findViewById(R.id.camera_loading_layout);
		// The manager supplies the original image bytes below and is released in onDestroy.
		interactiveManager = InteractiveManager.newInstance(this);
		// For type 1 the crop view reports when it finishes drawing, and confirm(null) then starts
		// the upload without a tap; confirm treats a null view as an OK press.
		if (type == 1) {
			cropIv.setOnFinishDrow(new OnFinishDrawListener() {

				@Override
				public void onFinishDraw() {
					confirm(null);
				}
			});
		}
		// Decoding runs off the UI thread; the crop view is only given its drawable in
		// InitBitmapTask.onPostExecute.
		InitBitmapTask task = new InitBitmapTask();
		task.execute(interactiveManager.getOrignalData());

		currentImgType = IMAGE_TYPE_WAITING;
	}

	/**
	 * Despite its name, scales the bitmap to the device height and crops the centre to the device
	 * width, returning null for a null bitmap or if cropping fails.
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		int w = DeviceConfig.getDeviceWidth();
		int h = DeviceConfig.getDeviceHeight();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Cross-multiplication compares the two aspect ratios in integers. Example: a 1080x1920
		// device and a 3000x4000 bitmap give 4320000 against 5760000, so the scale-and-crop branch
		// runs.
		if (w * height != h * width) {
			// Keeps the bitmap's aspect at the device height. Continuing the example: 1920 * 3000
			// / 4000 = 1440.
			int widthScale = (h * width / height);
			Bitmap bitmapScale = null;
			try {
				bitmapScale = Bitmap.createScaledBitmap(bitmap, widthScale, h,
						true);
				// Centres the crop: (1440 - 1080) / 2 = 180, so a 1080x1920 region is cut from x =
				// 180. If the scaled width is below w, the region overruns the bitmap,
				// createBitmap throws and the catch returns null.
				int offsetX = Math.abs((widthScale - w) / 2);
				Bitmap bitmapCut = Bitmap
						.createBitmap(bitmapScale, offsetX, 0, w, h);
				bitmapScale.recycle();
				return bitmapCut;
			} catch (Exception e) {
				return null;
			}

		} else {

			// Same aspect ratio, so a plain resize to the screen size is enough.
			return Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
	}

	/**
	 * 取消点击事件
	 * 
	 * @param v
	 */
	public void cancle(View v) {
		finish();
	}

	/**
	 * 确认点击事件
	 * 
	 * @param v
	 */
	public void confirm(View v) {
		// A null view comes from the crop view's draw callback; any view other than the OK button
		// closes the activity.
		if (v == null || v.getId() == R.id.confirm_ok) {

			switch (currentImgType) {
			case IMAGE_TYPE_WAITING:
				currentImgType = IMAGE_TYPE_UPLOADING;
				// The first automatic type-1 confirm leaves the button clickable and clears once;
				// every other upload start disables it to block a duplicate upload.
				if (type == 1 && once) {
					once = false;
				} else {
					mButtonOk.setClickable(false);
				}
				mHandler.sendEmptyMessage(IMAGE_TYPE_UPLOADING);
				uploadPortrait();
				break;
			case IMAGE_TYPE_UPLOADING:
				// A press while the upload is running closes the activity.
				finish();
				break;
			case IMAGE_TYPE_DISCERN_FALSE:
			case IMAGE_TYPE_NO_NET_ERROR:
				// Type 1 simply closes; other types restore crop mode and the green upload button
				// so the user can adjust the region and upload again.
				if (type == 1) {
					finish();
				} else {
					currentImgType = IMAGE_TYPE_WAITING;
					loadingProgressView.setVisibility(View.GONE);
					cropIv.setOnTouchable(true);
					cropIv.setGridVisible(true);
					mButtonOk
							.setBackgroundResource(R.drawable.yc_interactive_button_bg_selector_green);
					mButtonOk.setText(R.string.camera_upload);
					mButtonOk.setTextColor(Color.parseColor("#ffffff"));
					mButtonOk.setPadding(0, 0, 0, 0);
					cropText.setVisibility(View.VISIBLE);
				}
				break;
			case IMAGE_TYPE_NET_ERROR:
				finish();
				break;
			}
		} else {
			finish();
		}
	}

	/**
	 * Cleared by the first type-1 upload in confirm; afterwards the OK button is disabled while
	 * uploading, as for other types.
	 */
	private boolean once = true;

	/**
	 * Parses the reply into a KaTvResult; an empty h5 counts as a failed recognition. A
	 * JSONException is only logged, and then no result state is posted.
	 */
	private void loadSource(String inMsg) {
		try {
			JSONObject js = new JSONObject(inMsg);
			final KaTvResult cr = KaTvResult.parse(js);
			if (StringUtils.isEmpty(cr.getH5())) {
				mHandler.sendEmptyMessageDelayed(IMAGE_TYPE_DISCERN_FALSE, 200);
			} else {
				// The 200 ms state message updates the UI first; history is saved only when both
				// title and image URL are present, and the web page opens 1000 ms later with
				// request code 678.
				mHandler.sendEmptyMessageDelayed(IMAGE_TYPE_DISCERN_SUCCEED,
						200);
				if (StringUtils.isNotEmpty(cr.getTitle())
						&& StringUtils.isNotEmpty(cr.getImgurl())) {
					InteractiveDatapool.getInstance(this).saveHistory(cr, this);
				}
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isFinish) {
							Intent intent = new Intent(
									PreviewAndUploadActivity.this,
									WebActivity.class);
							intent.putExtra("page", 1);
							intent.putExtra("KEY_ISADUPDATE", false);
							intent.putExtra("from", 4);
							intent.putExtra("web_url", cr.getH5());
							intent.putExtra("title", cr.getTitle());
							startActivityForResult(intent, 678);
						}
					}
				}, 1000);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 上传头像
	 */
	private void uploadPortrait() {
		boolean isOK = true;
		// Network type 0 is treated as offline: the error state is posted and no request is built.
		if (NetWorkUtil.getNetWorkType(this) == 0) {
			isOK = false;
			mHandler.sendEmptyMessage(IMAGE_TYPE_NO_NET_ERROR);
		}
		if (isOK) {
			// A random UUID serves as the request id in the query string.
			String BOUNDARY = UUID.randomUUID().toString();
			StringBuilder sb = new StringBuilder(String.valueOf(InteractiveDatapool
					.getInstance(this).getHost()))
					.append("?request_id=")
					.append(BOUNDARY)
					.append("&mcode=alnedex")
					.append("&type=");
			LogTools.showLogB("CameraSwitchViewGroup:" + type);
			// Types 2 and 3 are passed through; any other value is sent as 1.
			if (type == 1) {
				sb.append(1);
			} else if (type == 2) {
				sb.append(2);
			} else if (type == 3) {
				sb.append(3);
			} else {
				sb.append(1);
			}

			// The cropped bitmap is taken once for this null check and again for the upload; a
			// null crop is reported as a failed recognition.
			if (cropIv.getCroppedBitmap(1) == null) {
				mHandler.sendEmptyMessage(IMAGE_TYPE_DISCERN_FALSE);
			} else {
				UploadProcessListener processListener = new UploadProcessListener() {

					@Override
					public void process(int total, int process) {
						// With the timer's total of 100, the percentage equals process, e.g. 45
						// becomes 45; total must be non-zero.
						int percent = process * 100 / total;
						loadingProgressView.setUploadProgress(percent);
					}
				};
				UploadTask uploadTask = new UploadTask(sb.toString(),
						processListener);
				uploadTask.execute(cropIv.getCroppedBitmap(1));
				// Displayed progress comes only from this timer and the final 100 set by
				// startProgress, not from bytes sent.
				startProgress(processListener, 1);
			}
		}
	}

	/**
	 * Empty replies are ignored. Type 1 goes to loadSource. For types 2 and 3, fromType 0 tries a
	 * positive num as an RSS id, then a non-empty h5 page, else reports failure; fromType 1 does
	 * the same for type 2 and passes type 3 to checkActImg.
	 */
	private void canculateResult(String data) {
		if (StringUtils.isNotEmpty(data)) {
			switch (type) {
			case 1:
				loadSource(data);
				break;
			case 2:
			case 3:
				try {
					JSONObject js = new JSONObject(data.toString());
					final KaTvResult cr = KaTvResult.parse(js);
					final String h5 = cr.getH5();
					if (fromType == 0) {
						if (StringUtils.isNotEmpty(cr.getNum())
								&& Integer.parseInt(cr.getNum()) > 0) {
							checkRss(cr);
						} else if (StringUtils.isNotEmpty(h5)) {
							checkPt(cr, h5);
						} else {
							mHandler.sendEmptyMessageDelayed(
									IMAGE_TYPE_DISCERN_FALSE, 200);
						}
					} else if (fromType == 1) {
						if (type == 1) {
							loadSource(data);
						} else if (type == 2) {
							if (StringUtils.isNotEmpty(cr.getNum())
									&& Integer.parseInt(cr.getNum()) > 0) {
								checkRss(cr);
							} else if (StringUtils.isNotEmpty(h5)) {
								checkPt(cr, h5);
							} else {
								mHandler.sendEmptyMessageDelayed(
										IMAGE_TYPE_DISCERN_FALSE, 200);
							}
						} else if (type == 3) {
							checkActImg(cr);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * A positive num is returned to the caller as the "id" extra with result code 888, and the
	 * activity closes 1000 ms after the success state; otherwise failure is posted.
	 */
	private void checkActImg(KaTvResult cr) {
		Intent intent = new Intent();
		if (StringUtils.isNotEmpty(cr.getNum())
				&& Integer.parseInt(cr.getNum()) > 0) {
			mHandler.sendEmptyMessageDelayed(IMAGE_TYPE_DISCERN_SUCCEED, 200);
			if (StringUtils.isNotEmpty(cr.getTitle())
					&& StringUtils.isNotEmpty(cr.getImgurl())) {
				InteractiveDatapool.getInstance(this).saveHistory(cr, this);
			}
			intent.putExtra("id", Integer.parseInt(cr.getNum()));
			setResult(888, intent);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1000);
		} else {
			mHandler.sendEmptyMessageDelayed(IMAGE_TYPE_DISCERN_FALSE, 200);
		}
	}

	/**
	 * Always shows success, saves history when title and image URL exist, then opens h5 in
	 * WebActivity after 1000 ms unless already finishing.
	 */
	private void checkPt(final KaTvResult cr, final String h5) {
		mHandler.sendEmptyMessageDelayed(IMAGE_TYPE_DISCERN_SUCCEED, 200);
		if (StringUtils.isNotEmpty(cr.getTitle())
				&& StringUtils.isNotEmpty(cr.getImgurl())) {
			InteractiveDatapool.getInstance(this).saveHistory(cr, this);
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isFinish) {
					Intent intent = new Intent(PreviewAndUploadActivity.this,
							WebActivity.class);
					intent.putExtra("page", 1);
					intent.putExtra("KEY_ISADUPDATE", false);
					intent.putExtra("from", 4);
					intent.putExtra("web_url", h5);
					intent.putExtra("title", cr.getTitle());
					startActivityForResult(intent, 678);
				}
			}
		}, 1000);
	}

	/**
	 * Result code 679 from a screen opened here also closes this activity; any other code returns
	 * to the current state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 679) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up RSS entries for num and uses the first; an empty list or an id of 61, 62 or 63
	 * counts as failure, which is posted without the 200 ms delay used elsewhere.
	 */
	private void checkRss(final KaTvResult cr) {
		int wid = Integer.parseInt(cr.getNum());
		final List<RssInfo> findRssById = SourceManager.getInstance(this, "PreviewAndUploadActivity")
				.findRssById(wid);
		if (findRssById.size() > 0 && findRssById.get(0).getId() != 61
				&& findRssById.get(0).getId() != 62
				&& findRssById.get(0).getId() != 63) {
			mHandler.sendEmptyMessageDelayed(IMAGE_TYPE_DISCERN_SUCCEED, 200);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isFinish) {
						Intent intent = new Intent(
								PreviewAndUploadActivity.this,
								RssInfoListActivity.class);
						intent.putExtra("RssInfoId", findRssById.get(0)
								.getId());
						intent.putExtra("from", 3);
						startActivityForResult(intent, 678);
					}
				}
			}, 1000);
		} else {
			mHandler.sendEmptyMessage(IMAGE_TYPE_DISCERN_FALSE);
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void finish() {
		// The flag is set before the superclass call so pending delayed work sees it.
		isFinish = true;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (interactiveManager != null) {
			interactiveManager.destroy();
		}
	}

	/*
	 * 1 开始假的进度条 0 停止假的进度条，并显示完成进度 2 加载完成
	 */
	public void startProgress(UploadProcessListener processListener, int type) {
		if (type == 1) {
			time = new TimeCount(25 * 1000, 1 * 1000, processListener);
			time.start();
		} else if (type == 0) {
			if (time != null) {
				time.cancel();
			}
			processListener.process(100, 100);
		} else if (type == 2) {
			if (time != null) {
				time.cancel();
			}
			processListener.process(100, 100);
		}
	}

	TimeCount time;

	/**
	 * Simulates upload progress: each tick adds a random 0 to 19 while the value is below 80, so
	 * it stops between 80 and 98, e.g. 75 + 19 = 94.
	 */
	class TimeCount extends CountDownTimer {
		int total = 100;
		int process = 0;
		private UploadProcessListener processListener;

		public TimeCount(long millisInFuture, long countDownInterval,
				UploadProcessListener processListener) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			this.processListener = processListener;
		}

		/**
		 * Does nothing, so the bar stays at its last value until the upload result arrives.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			Random random = new Random();
			if (process < 80) {
				process += random.nextInt(20);
			}
			LogTools.showLogH("process = " + process);
			processListener.process(total, process);
		}
	}

	interface StreamLictener {
		public void progress(int progress);
	}

	/**
	 * 上传图片
	 */
	public class UploadTask extends AsyncTask<Bitmap, Void, String> {
		private String url;
		private UploadProcessListener processListener;

		public UploadTask(String url, UploadProcessListener processListener) {
			this.url = url;
			this.processListener = processListener;
		}

		@Override
		protected String doInBackground(Bitmap... params) {
			// A null bitmap yields a null result, which onPostExecute handles as a network error.
			if (params[0] == null) {
				return null;
			}
			// 以50%质量压缩为JPEG
			Bitmap bmp = params[0];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			StringBuilder data = new StringBuilder();
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// Allows 15 seconds to connect and 10 seconds between reads.
			httpclient.getParams().setParameter(
					"http.connection.timeout", 15000);
			httpclient.getParams().setParameter(
					"http.socket.timeout", 10000);
			HttpPost httppost = new HttpPost(url);
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart(isBm, null);
			httppost.setEntity(reqEntity);
			LogTools.showLogB("request " + httppost.getRequestLine());
			try {
				HttpResponse response = httpclient.execute(httppost);
				LogTools.showLogB("response code "
						+ response.getStatusLine().getStatusCode());
				if (200 == response.getStatusLine().getStatusCode()) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(response.getEntity()
									.getContent(), "utf-8"));
					String inResponse = "";
					// readLine drops line breaks, so a multi-line body is joined into one string
					// before JSON parsing.
					while ((inResponse = in.readLine()) != null) {
						data.append(inResponse);
					}
					if (isBm != null) {
						isBm.close();
					}
				} else {
					return null;
				}
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				return null;
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				return null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
			LogTools.showLogB("response123 " + data.toString());
			return data.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtils.isEmpty(result)) {
				startProgress(processListener, 0);
				if (NetWorkUtil.getNetWorkType(PreviewAndUploadActivity.this) != 0) {
					if (NetWorkUtil.getNetWorkType(PreviewAndUploadActivity.this) == 4) {
						InteractiveDatapool.getInstance(
								PreviewAndUploadActivity.this).changeHost();
					} else {
						InteractiveDatapool.getInstance(
								PreviewAndUploadActivity.this).changeHost1();
					}
				}
				mHandler.sendEmptyMessageDelayed(IMAGE_TYPE_NET_ERROR, 200);
			} else {
				startProgress(processListener, 2);
				if (!isFinish) {
					canculateResult(result);
				}
			}
		}
	}

	private static String pathPhoto;
	private static String pathTv;

	public static interface UploadProcessListener {
		public void process(int total, int process);
	}

	/**
	 * Decodes the original bytes, applies the "orientation" extra (default 90) and the optional
	 * "mMirror" flip, then fits the image to the screen.
	 */
	public class InitBitmapTask extends AsyncTask<byte[], Void, Drawable> {

		public InitBitmapTask() {
			LogTools.showLogH("InitBitmapTask");
		}

		@Override
		protected Drawable doInBackground(byte[]... params) {
			LogTools.showLogH("doInBackground " + (params == null));
			if (params[0] == null) {
				return null;
			}
			byte[] data = params[0];
			Bitmap bitmap = CameraUtil.downSample(data, 1);
			final int mOrientation = getIntent().getIntExtra("orientation", 90);
			boolean mMirror = getIntent().getBooleanExtra("mMirror", false);
			LogTools.showLogH("mOrientation:" + mOrientation + "   mMirror:"
					+ mMirror);
			// Skips the extra bitmap copy when there is neither rotation nor mirroring.
			if (mOrientation != 0 || mMirror) {
				Matrix m = new Matrix();
				if (mMirror) {
					m.setScale(-1, 1);
				}
				// preRotate after setScale means points are rotated first and then mirrored
				// horizontally.
				m.preRotate(mOrientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), m, false);
			}

			bitmap = centerSquareScaleBitmap(bitmap);

			Drawable drw = new BitmapDrawable(getResources(), bitmap);
			// Bounds match the screen, the size centerSquareScaleBitmap produced.
			drw.setBounds(0, 0, DeviceConfig.getDeviceWidth(),
					DeviceConfig.getDeviceHeight());

			return drw;
		}

		@Override
		protected void onPostExecute(Drawable drw) {
			super.onPostExecute(drw);
			if (drw != null) {
				LogTools.showLogH("onPostExecute（）");
				if (type == 1) {
					cropIv.setDrawable(
							drw,
							DensityUtils.px2dp(PreviewAndUploadActivity.this,
									DeviceConfig.getDeviceWidth() * 9 / 10),
							DensityUtils
									.px2dp(PreviewAndUploadActivity.this,
											DeviceConfig.getDeviceWidth() * 9
													/ 10 * 11 / 16));
					cropIv.setOverlayVisible(false);
					cropIv.setGridVisible(false);
					mButtonOk.setVisibility(View.VISIBLE);
					buttonSpace.setVisibility(View.GONE);
					mButtonNo.setVisibility(View.GONE);
					cropText.setVisibility(View.GONE);
				} else {
					cropIv.setDrawable(
							drw,
							DensityUtils.px2dp(PreviewAndUploadActivity.this,
									DeviceConfig.getDeviceWidth() * 6 / 10),
							DensityUtils
									.px2dp(PreviewAndUploadActivity.this,
											DeviceConfig.getDeviceWidth() * 6
													/ 10 * 16 / 11));
					cropIv.setOverlayVisible(false);
					mButtonOk
							.setBackgroundResource(R.drawable.yc_interactive_button_bg_selector_green);
					mButtonOk.setText(R.string.camera_upload);
					mButtonOk.setTextColor(Color.parseColor("#ffffff"));
					mButtonOk.setPadding(0, 0, 0, 0);
					mButtonOk.setVisibility(View.VISIBLE);
					buttonSpace.setVisibility(View.VISIBLE);
					mButtonNo.setVisibility(View.VISIBLE);
					cropText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
