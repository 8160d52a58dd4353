/*
 * Shows the signed-in user's nickname and portrait, lets a user who did not sign in through a
 * third party change either one, and logs the user out. A tap on the head area opens a context
 * menu. A gallery pick (request 2) or a camera shot (request 1) is passed to the system crop
 * screen (request 3). The cropped bitmap is saved to the external cache and handed to
 * UploadPortraitTask on a new thread. Nickname edits go to the account manager with a
 * ModifyNickNameCallback. uploadPortrait sends its outcome through the handler as message 4 or 5.
 * The three account managers are obtained under this class's name in initUserInfo and released
 * under the same name in onDestroy.
 */
package com.alnedex.xiaozhi.usercenter.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.config.MustParam;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.account.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.thirdpartylogin.TencentAccountManager;
import com.alnedex.xiaozhi.thirdpartylogin.WeiboAccountManager;
import com.alnedex.xiaozhi.usercenter.view.ResizeLayout;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.DialogUtils;
import unnamed.ImageLoader2;
import unnamed.NickNameKeyboardListener;
import unnamed.ModifyNickNameCallback;
import unnamed.UploadHandlerCallback;
import unnamed.UploadPortraitTask;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseTitleActivity implements
		View.OnClickListener {

	/**
	 * Logs the upload's HTTP status and response body.
	 */
	private CommonLog log = LogFactory.createLog();

	private PiAccountManager accountManager;
	private TencentAccountManager tencentAccountManager;
	private WeiboAccountManager weiboAccountManager;

	private FrameLayout headLayout;
	private ImageView headImage;

	private EditText nickNameEdit;
	private Button nickNameSubmitButton;
	private RelativeLayout nickNameEditLayout;

	private TextView nickNameText;

	private FrameLayout weiboBindLayout;
	private FrameLayout weixinBindLayout;
	private FrameLayout qqBindLayout;

	private Button logOutButton;

	/**
	 * Camera output target, assigned only when an SD card is present; the request-1 branch of
	 * onActivityResult reads it again.
	 */
	private File tempPhotoFile;

	private User user;

	private Dialog loadingDialog;

	/**
	 * Message codes that uploadPortrait sends: 4 after the server answers code 200 and the head
	 * URL is stored, 5 for any other status, code or parse error.
	 */
	private final int uploadSuccessWhat = 4;
	private final int uploadFailureWhat = 5;
	/**
	 * Built during field initialisation, so it uses the Looper of the thread creating the
	 * activity; messages sent from the upload thread are delivered there.
	 */
	private Handler handler = new Handler(new UploadHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_info);

		setTitle(R.string.user_info);

		initViews();

		initUserInfo();
	}

	private void initViews() {

		setLeftButtonImage(R.drawable.header_back_selector);

		headLayout = (FrameLayout) findViewById(R.id.head_layout);
		// Needed so that showContextMenu in onClick builds its menu through onCreateContextMenu.
		registerForContextMenu(headLayout);
		headLayout.setOnClickListener(this);

		headImage = (ImageView) findViewById(R.id.head_img);

		nickNameText = (TextView) findViewById(R.id.nick_name_tv);
		nickNameText.setOnClickListener(this);

		nickNameEditLayout = (RelativeLayout) findViewById(R.id.nick_name_edt_layout);
		nickNameEdit = (EditText) findViewById(R.id.nick_name_edt);
		nickNameSubmitButton = (Button) findViewById(R.id.nick_name_submit_btn);
		nickNameSubmitButton.setOnClickListener(this);

		weixinBindLayout = (FrameLayout) findViewById(R.id.wx_bind_layout);
		weixinBindLayout.setOnClickListener(this);
		weiboBindLayout = (FrameLayout) findViewById(R.id.wb_bind_layout);
		weiboBindLayout.setOnClickListener(this);
		qqBindLayout = (FrameLayout) findViewById(R.id.qq_bind_layout);
		qqBindLayout.setOnClickListener(this);

		logOutButton = (Button) findViewById(R.id.log_out_btn);
		logOutButton.setOnClickListener(this);

		ResizeLayout resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);
		resizeLayout.setOnSoftKeyboardListener(new NickNameKeyboardListener(this));

		// 初始化提交修改昵称对话框
		loadingDialog = DialogUtils.createLoadingDialog(this, "昵称修改中...");
	}

	private void initUserInfo() {
		// Each manager is keyed by this class name; onDestroy must unregister with the same
		// string.
		accountManager = PiAccountManager.getInstance(getApplicationContext(),
				UserInfoActivity.class.getName());
		tencentAccountManager = TencentAccountManager.getInstance(this,
				UserInfoActivity.class.getName());
		weiboAccountManager = WeiboAccountManager.getInstance(this,
				UserInfoActivity.class.getName());
		// With no user, the nickname and portrait keep their layout defaults.
		user = accountManager.getUser(this);
		if (null != user) {
			if (StringUtils.isNotEmpty(user.getNickName())) {
				nickNameText.setText(user.getNickName());
			}
			if (null != user && StringUtils.isNotEmpty(user.getHeadurl())) {
				// The default icon is also the loader's placeholder, so an empty URL and a pending
				// load look the same.
				ImageLoader2.getInstance(this).displayImage(this, headImage, user.getHeadurl(),
						"centerCrop", R.drawable.news_icon_nick);
			} else {
				headImage.setImageResource(R.drawable.news_icon_nick);
			}
		}

	}

	// 返回前关闭软键盘
	@Override
	protected boolean onBackClick() {
		// Closes the keyboard before the base class handles the back action.
		KeyBoardUtils.closeKeybord(nickNameEdit, this);
		return super.onBackClick();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout:
			// Third-party logins cannot change the portrait here, so the tap does nothing.
			if (!accountManager.isThirdLogin()) {
				v.showContextMenu();
			}
			break;
		case R.id.nick_name_tv:
			if (!accountManager.isThirdLogin()) {
				// Focus comes first so the keyboard opens for this field; the same third-party
				// rule blocks nickname edits.
				nickNameEdit.requestFocus();
				KeyBoardUtils.openKeybord(nickNameEdit, this);
			}
			break;
		case R.id.nick_name_submit_btn:
			submitNickName();
			break;
		case R.id.log_out_btn:
			// Logs out and finishes this screen, then posts LOGOUT with no payload for any other
			// observers.
			accountManager.logout(this);
			UserInfoActivity.this.finish();
			NContext.getInstance().getNotificationCenter()
					.postNotification("LOGOUT", null);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交修改昵称
	 */
	private void submitNickName() {
		String nkName = nickNameEdit.getText().toString();
		// Empty input only shows a toast; nothing is sent.
		if (StringUtils.isEmpty(nkName)) {
			ToastUtils.showShort(this, R.string.user_info_nick_name_noinput);
		} else {
			KeyBoardUtils.hideSoftKeyboard(this);
			// The dialog is shown before the asynchronous call; the callback gets the submitted
			// name.
			loadingDialog.show();
			accountManager.modifyNickName(nkName, new ModifyNickNameCallback(this, nkName));
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 1 and 2 route to the gallery and the camera in onContextItemSelected; id 3
		// (cancel) falls through to its default branch.
		menu.add(0, 1, 0, R.string.user_center_info_phote_galarey);
		menu.add(0, 2, 0, R.string.user_center_info_phote_camera);
		menu.add(0, 3, 0, R.string.cancel);
	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			pickImageFromGallery();
			break;
		case 2:
			captureImage();
			break;

		default:
			break;
		}
		// True for every item, cancel included, so the selection is always consumed here.
		return true;
	}

	/**
	 * 从相册选取照片
	 */
	private void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 2 sends the result to the crop branch of onActivityResult.
		startActivityForResult(intent, 2);
	}

	/**
	 * 直接从相机获取照片
	 */
	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without an SD card no EXTRA_OUTPUT is set, and the request-1 result shows a toast
		// instead of cropping.
		if (SDCardUtils.sdCardExist()) {
			// 指定相机拍摄照片保存地址
			tempPhotoFile = new File(getExternalCacheDir(), "temp_photo.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempPhotoFile));
		}

		startActivityForResult(intent, 1);
	}

	/**
	 * Request codes: 1 camera, 2 gallery, 3 crop. resultCode is checked only for the camera, so a
	 * cancelled pick still reaches the other branches when data is present.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			if (data != null) {
				Uri uri = data.getData();
				cropImage(uri);
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			if (SDCardUtils.sdCardExist()) {
				cropImage(Uri.fromFile(tempPhotoFile));
			} else {
				ToastUtils.showShort(this, "没有SD卡");
			}
		} else if (requestCode == 3) {
			if (data != null) {

				// The crop screen returns the bitmap in the "data" extra because return-data is
				// true. It overwrites the same temp_photo.jpg used for the camera output. A save
				// failure is only printed, and the upload still starts.
				Bitmap photo = (Bitmap) data.getParcelableExtra("data");
				final File tmpFile = new File(getExternalCacheDir(),
						"temp_photo.jpg");
				try {
					BitmapUtils.saveBitmap(tmpFile, photo);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Started on its own thread because uploadPortrait does blocking network I/O.
				new Thread(new UploadPortraitTask(this, tmpFile)).start();

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void cropImage(Uri inUri) {
		// Implicit crop action: 1:1 aspect, scaled to 120x120, JPEG, with the result coming back
		// under request 3.
		Intent innerIntent = new Intent("com.android.camera.action.CROP");
		innerIntent.setDataAndType(inUri, "image/*");
		innerIntent.putExtra("crop", "true");
		innerIntent.putExtra("aspectX", 1);
		innerIntent.putExtra("aspectY", 1);
		innerIntent.putExtra("outputX", 120);
		innerIntent.putExtra("outputY", 120);
		innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				getExternalCacheDir(), "temp_photo.jpg")));
		innerIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		innerIntent.putExtra("noFaceDetection", true);
		innerIntent.putExtra("return-data", true);
		startActivityForResult(innerIntent, 3);
	}

	/**
	 * 上传文件
	 * 
	 * @param uploadFile
	 * @throws IOException
	 */
	private void uploadPortrait(File uploadFile) throws IOException {
		// A random UUID boundary makes it unlikely the delimiter appears inside the file bytes.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		final String PREFIX = "--";
		final String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型

		// Query built from MustParam's map, with each value URL-encoded as UTF-8 and a trailing
		// '&' left on. For example {a=1, b="x y"} gives "?a=1&b=x+y&", though HashMap order is not
		// fixed.
		StringBuilder actionUrl = new StringBuilder(URLUtils.getURL("uhead"));
		actionUrl.append("?");
		Map<String, Object> params = new HashMap<String, Object>();
		MustParam.getInstance(this).mappingParams(params);
		for (String key : params.keySet()) {
			actionUrl.append(key).append("=")
					.append(URLEncoder.encode(params.get(key).toString(), "UTF-8")).append("&");
		}
		
		LogTools.showLogB("upportrait url:" + actionUrl.toString());
		URL uploadUrl = new URL(actionUrl.toString());

		HttpURLConnection conn = (HttpURLConnection) uploadUrl
				.openConnection();
		// 5000 ms limit on reading the response.
		conn.setReadTimeout(5 * 1000); // 读取超时
		conn.setDoInput(true); // 允许输入
		conn.setDoOutput(true); // 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", "UTF-8");
		// The boundary here must match the delimiters written into the body below.
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
				+ BOUNDARY);

		DataOutputStream outStream = new DataOutputStream(
				conn.getOutputStream());

		// 获得上传的文件，如果不需要上传FILE，直接写PREFIX + BOUNDARY + LINE_END,即可
		if (uploadFile != null) {
			// Part layout: "--boundary", CRLF, a disposition with field name file and the file
			// name, a content type, a content length, a blank line, the raw bytes, then CRLF.
			StringBuilder sb1 = new StringBuilder();
			sb1.append(PREFIX);
			sb1.append(BOUNDARY);
			sb1.append(LINE_END);

			sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ uploadFile.getName() + "\"" + LINE_END);
			sb1.append("Content-Type: application/octet-stream; charset="
					+ "UTF-8" + LINE_END);
			LogTools.showLogB("write length:" + uploadFile.length() + " filename:" + uploadFile.getName());
			sb1.append("Content-Length:" + uploadFile.length() + LINE_END);
			
			sb1.append(LINE_END);
			outStream.write(sb1.toString().getBytes());

			InputStream is = new FileInputStream(uploadFile);
			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies the file 1024 bytes at a time until read returns -1.
			while ((len = is.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			is.close();
			outStream.write(LINE_END.getBytes());
			
		}

		// 写入结束边界
		outStream.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());

		outStream.flush();

		// Blocks until the request is sent and the status line is read.
		int resp_code = conn.getResponseCode();
		log.i("return code :" + resp_code);
		// Success needs HTTP 200, a JSON body whose code is 200, and a headurl key.
		if (resp_code == 200) {
			InputStream in = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in));
			StringBuilder sb = new StringBuilder();
			String str = null;
			while ((str = reader.readLine()) != null) {
				sb = sb.append(str);
			}
			in.close();
			reader.close();
			log.i("response :" + sb);
			try {
				JSONObject res = new JSONObject(sb.toString());
				if (res.getInt("code") == 200) {
					// The new URL is stored in the account manager before the success message is
					// sent.
					accountManager.setHeadUrl(res.getString("headurl"), getApplicationContext());
					Message msg = handler
							.obtainMessage(uploadSuccessWhat,null);
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(uploadFailureWhat);
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(uploadFailureWhat);
			}
		} else {
			handler.sendEmptyMessage(uploadFailureWhat);
		}

		// Reached only when no IOException was thrown; IOExceptions propagate to the caller as the
		// throws clause declares.
		outStream.close();
		conn.disconnect();
	}

	@Override
	protected void onDestroy() {
		// Same keys that initUserInfo used to obtain the managers.
		accountManager.unRegister(UserInfoActivity.class.getName());
		tencentAccountManager.unRegister(UserInfoActivity.class.getName());
		weiboAccountManager.unRegister(UserInfoActivity.class.getName());

		super.onDestroy();
	}

}
