/*
 * Lets a signed-in user view and change their profile: the nickname, the avatar, and the wx, wb
 * and qq bindings, plus logout and a row that opens the phone-binding screen. initData reads the
 * current User from PiAccountManager and fills the views. It also subscribes one observer to two
 * notification names, which onDestroy removes again. A new avatar travels from the gallery or
 * camera, through the system crop activity, to a background thread that posts a multipart upload,
 * and the result returns as message 4 or 5 on handler. A nickname must pass four local checks
 * before modifyNickName is called while the loading dialog shows.
 */
package com.alnedex.xiaozhi.user.info.ui;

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

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.model.user.ThirdLoginInfo;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.alnedex.xiaozhi.user.info.ui.view.ResizeLayout;
import com.alnedex.xiaozhi.user.info.ui.view.ThirdBindCheckedView;
import com.alnedex.xiaozhi.user.third.ThirdLoginManager;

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
import java.util.Observer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UserInfoActivity extends BaseTitleActivity implements View.OnClickListener {
    /** 通过相机拍摄的头像的文件 */
    private File tempPhotoFile;
    /** 保存头像步骤成功时的消息类型 */
    private final int uploadSuccessWhat = 4;
    /** 保存头像步骤失败时的消息类型 */
    private final int uploadFailWhat = 5;
    /** 包含头像的控件 */
    private FrameLayout avatarLayout;
    /** 显示头像的ImageView控件 */
    ImageView avatarImage;
    /** 显示当前用户昵称的控件 */
    TextView nicknameText;
    /** 包含昵称控件的 RelativeLayout */
    RelativeLayout nicknameLayout;
    /** 显示当前用户昵称的 EditText 控件 */
    EditText nicknameEdit;
    /** 保存用户昵称的 Button 控件 */
    private Button saveNicknameButton;
    /** 显示当前用户注册时手机号的控件 */
    private TextView phoneText;
    private FrameLayout phoneLayout;
    private ThirdBindCheckedView phoneBindCheckedView;
    private ImageView phoneArrow;
    /** 显示微信绑定情况的ThirdBindCheckedView控件 */
    private FrameLayout wxLayout;
    private ThirdBindCheckedView wxBindCheckedView;
    private ImageView wxArrow;
    /** 显示微博绑定情况的ThirdBindCheckedView控件 */
    private FrameLayout wbLayout;
    private ThirdBindCheckedView wbBindCheckedView;
    private ImageView wbArrow;
    /** 显示QQ绑定情况的ThirdBindCheckedView控件 */
    private FrameLayout qqLayout;
    private ThirdBindCheckedView qqBindCheckedView;
    /** 显示退出登录的 Button 控件 */
    Button logoutButton;

    /** 管理账户的管理器 */
    PiAccountManager accountManager;
    /** 管理第三方登录的管理器 */
    ThirdLoginManager thirdLoginManager;
    /** 通知中心 */
    private NotificationCenter notificationCenter;
    /** 收到更新用户信息通知而被调用的 Observer  */
    private Observer userChangeObserver;
    /** 当前用户 */
    User currentUser;
    /** 显示进度的 Dialog */
    Dialog loadingDialog;

    CommonLog log9 = LogFactory.createLog();

    /** 供上传头像的线程调用 */
    static void startHeadImageUpload(UserInfoActivity activity, File file) throws IOException {
        activity.uploadHeadImage(file);
    }

    /** 供外部更新第三方登录情况 */
    static void applyThirdLoginState(UserInfoActivity activity, User user) {
        activity.updateThirdLoginState(user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes into the views that
        // initViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        setTitle(R.string.user_info_title);
        initViews();
        initData();
    }

    /** 初始化控件 */
    private void initViews(){
        setBackIcon(R.drawable.back_btn);
        avatarLayout = (FrameLayout) findViewById(R.id.user_info_avatar_layout);
        // The layout is registered for a context menu and also given a click listener that calls
        // showContextMenu, so both a tap and a long press open the avatar menu.
        registerForContextMenu(avatarLayout);
        avatarLayout.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.user_info_avatar);
        nicknameText = (TextView) findViewById(R.id.nickname_text);
        nicknameText.setOnClickListener(this);
        nicknameLayout = (RelativeLayout) findViewById(R.id.user_info_nickname_layout);
        nicknameEdit = (EditText) findViewById(R.id.user_nickname_edit);
        saveNicknameButton = (Button) findViewById(R.id.user_save_nickname);
        saveNicknameButton.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.user_info_phone_text);
        phoneLayout = (FrameLayout) findViewById(R.id.user_info_phone_layout);
        phoneLayout.setOnClickListener(this);
        phoneBindCheckedView = (ThirdBindCheckedView) findViewById(R.id.user_info_phone_bindcheckview);
        wxLayout = (FrameLayout) findViewById(R.id.user_info_wx_layout);
        wxLayout.setOnClickListener(this);
        wxBindCheckedView = (ThirdBindCheckedView) findViewById(R.id.user_info_wx_bindcheckview);
        wbLayout = (FrameLayout) findViewById(R.id.user_info_wb_layout);
        wbLayout.setOnClickListener(this);
        wbBindCheckedView = (ThirdBindCheckedView) findViewById(R.id.user_info_wb_bindcheckview);
        qqLayout = (FrameLayout) findViewById(R.id.user_info_qq_layout);
        qqLayout.setOnClickListener(this);
        qqBindCheckedView = (ThirdBindCheckedView) findViewById(R.id.user_info_qq_bindcheckview);
        phoneArrow = (ImageView) findViewById(R.id.user_info_phone_arrow);
        wxArrow = (ImageView) findViewById(R.id.user_info_wx_arrow);
        wbArrow = (ImageView) findViewById(R.id.user_info_wb_arrow);
        logoutButton = (Button) findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);

        ((ResizeLayout) findViewById(R.id.user_info_layout)).setOnSoftKeyboardListener(new UserInfoPanelListener(this));

        // Created once here and reused each time saveNickName shows it.
        loadingDialog = DialogHelper.createLoadingDialog(this, getString(R.string.bind_dialog_message));
    }

    /** 初始化管理器，获取当前用户，为控件设置数据 */
    private void initData(){
        // Both managers are registered under this class's name, which is the same key onDestroy
        // passes to unRegister.
        accountManager = PiAccountManager.getInstance(getApplicationContext(), UserInfoActivity.class.getName());
        thirdLoginManager = ThirdLoginManager.getInstance(this, UserInfoActivity.class.getName());

        currentUser = accountManager.getUser();
        // With no user, the views keep their layout defaults and only the notification observer is
        // set up.
        if (currentUser != null) {
            if (StringUtils.isNotEmpty(currentUser.nickName)) {
                nicknameText.setText(currentUser.nickName);
            }
            if (currentUser != null && StringUtils.isNotEmpty(currentUser.headurl)) {
                // Loads headurl centre-cropped and also passes the avatar drawable. When there is
                // no headurl, that same drawable is set directly.
                GlideImageLoader.getInstance(this).loadImageLoaderAll(this, avatarImage, currentUser.headurl, "centerCrop", R.drawable.avatar);
            } else {
                avatarImage.setImageResource(R.drawable.avatar);
            }
            // The user holds no phone number to show; the phone row opens the bind-phone screen
            // and the third-party rows show what is bound.
            phoneText.setVisibility(View.GONE);
            updateThirdLoginState(currentUser);
        }
        // Unbinding answers USER_INFO_CHANGE and binding LOGIN_STATE_CHANGE; both redraw the rows.
        notificationCenter = NContext.getInstance().getNotificationCenter();
        userChangeObserver = new UserInfoObserver(this);
        notificationCenter.addObserver("USER_INFO_CHANGE", userChangeObserver);
        notificationCenter.addObserver("LOGIN_STATE_CHANGE", userChangeObserver);
    }

    /** 更新第三方登录情况 */
    private void updateThirdLoginState(User me){
        // A row counts as bound exactly when its ThirdLoginInfo is non-null. onClick reads these
        // checked states to decide between unbinding and logging in.
        wxBindCheckedView.setChecked(me.wxThirdLoginInfo != null);
        wbBindCheckedView.setChecked(me.wbThirdLoginInfo != null);
        qqBindCheckedView.setChecked(me.qqThirdLoginInfo != null);
    }

    @Override
    protected boolean canFinish() {
        // Closes the keyboard opened for the nickname edit, whether or not the base class then
        // allows the screen to finish.
        KeyBoardUtils.closeKeybord(nicknameEdit, this);
        return super.canFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_avatar_layout:
                // Opens the menu that onCreateContextMenu builds.
                v.showContextMenu();
                break;

            case R.id.logout_btn:
                // This method does not finish the activity itself; instead the activity is handed
                // to LogoutCallback.
                accountManager.logout(this, new LogoutCallback(this)); //注销用户
                break;
            case R.id.nickname_text:
                // Tapping the nickname text moves focus into nicknameEdit and opens the keyboard.
                // saveNickName reads the edit field, not this text view.
                nicknameEdit.requestFocus();
                KeyBoardUtils.openKeybord(nicknameEdit, this);
                break;

            case R.id.user_info_phone_layout:
                // The phone row always opens UserBindPhoneActivity, whatever the state of its
                // check view.
                startActivity(new Intent(this, UserBindPhoneActivity.class));
                break;

            case R.id.user_info_wx_layout:
                // The same type index is used in all three rows: 0 is wx, 1 is wb and 2 is qq, for
                // both showUnbindDialog and thirdLoginManager.login. A checked row offers
                // unbinding, and an unchecked row starts a login that binds it.
                if (wxBindCheckedView.isChecked()) {
                    showUnbindDialog(0);
                    break;
                }

                thirdLoginManager.login(this, 0);
                break;

            case R.id.user_info_wb_layout:
                if (wbBindCheckedView.isChecked()) {
                    showUnbindDialog(1);
                    break;
                }

                thirdLoginManager.login(this, 1);
                break;

            case R.id.user_info_qq_layout:
                if (qqBindCheckedView.isChecked()) {
                    showUnbindDialog(2);
                    break;
                }
                thirdLoginManager.login(this, 2);
                break;

            case R.id.user_save_nickname:
                saveNickName();
                break;
        }
    }

    /**
     * 校验昵称并提交昵称到服务器
     */
    private void saveNickName() {
        String nN = nicknameEdit.getText().toString().trim();

        // The checks run in the order empty, sensitive words, characters, length, so only the
        // first one that fails is reported.
        if (StringUtils.isEmpty(nN)) {
            ToastUtils.showShort(this, R.string.nick_name_not_empty);
            return;
        }

        // The sensitive-word pattern comes from a string resource. find() rejects the name on a
        // match anywhere inside it, not only on a whole-string match.
        String regex = getString(R.string.nickname_contain_sensitive);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(nN);
        if (matcher.find()) {
            ToastUtils.showShort(this, R.string.nickname_is_invalid);
            return;
        }

        // Any character outside this class rejects the name, such as an inner space, '_' or '!'.
        // For example "ab_c" fails here while "ab12" passes.
        Pattern fPattern = Pattern.compile("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]");
        Matcher fMatcher = fPattern.matcher(nN);
        if (fMatcher.find()) {
            ToastUtils.showShort(this, R.string.nickname_is_invalid_1);
            return;
        }

        if (nN.length() > 10) {
            ToastUtils.showShort(this, R.string.nick_name_length);
            return;
        }

        loadingDialog.show();
        if (accountManager.getUser() != null) {
            // Sends the user's ltk together with the trimmed name, and NickUpdateCallback receives
            // both the activity and that name.
            accountManager.modifyNickName(accountManager.getUser().ltk, nN, new NickUpdateCallback(this, nN));
        }
    }

    /** 弹出第三方账号解绑 Dialog */
    private void showUnbindDialog(int thirdLoginType) {
        // The message names the account type through ThirdLoginInfo.getTypeName, and
        // AvatarClickListener receives the same type index for the confirm action.
        DialogHelper.showConfirmDialog(this, getString(R.string.unbind_dialog_name),
                getString(R.string.unbind_dialog_message, ThirdLoginInfo.getTypeName(this, thirdLoginType)),
                new AvatarClickListener(this, thirdLoginType));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 1, 2 and 3 are the ones onContextItemSelected switches on; choosing 3 (cancel)
        // only closes the menu.
        menu.add(0, 1, 0, R.string.upload_photo_gallery);
        menu.add(0, 2, 0, R.string.upload_photo_camera);
        menu.add(0, 3, 0, R.string.cancel);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                openGallery();
                break;
            case 2:
                openCamera();
                break;
            case 3:
                break;
            default:
                break;
        }
        // Returns true for every item, including cancel and unknown ids, so the menu event is
        // treated as handled here.
        return true;
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume(), so anything in the base resume that reads lastPageId
        // already sees USER_INFO.
        lastPageId = PageJumpType.USER_INFO;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes every registration that initData made, using the same keys and notification
        // names.
        accountManager.unRegister(UserInfoActivity.class.getName());
        thirdLoginManager.unRegister(UserInfoActivity.class.getName());
        if (userChangeObserver != null) {
            notificationCenter.removeObserver("USER_INFO_CHANGE", userChangeObserver);
            notificationCenter.removeObserver("LOGIN_STATE_CHANGE", userChangeObserver);
        }
        super.onDestroy();
    }

    private void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 2 marks a gallery pick in onActivityResult. If the picker cannot be
            // started, the failure is only logged.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
            log9.e("gallery()" + e.getMessage());
        }

    }

    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without external storage, EXTRA_OUTPUT is not set, and onActivityResult then shows
            // error_sdcard instead of cropping.
            if (SDCardUtils.sdCardExist()) {
                tempPhotoFile = new File(getExternalCacheDir(), "temp_photo.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
            }
            // Request code 1 marks a camera shot in onActivityResult.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            log9.e("camera()" + e.getMessage());
        }

    }

    /** 将选中的图片裁剪为 120x120 的头像 */
    private void cropImage(Uri uri) {
        // Asks a crop activity for a square 120x120 JPEG. With return-data set, the bitmap also
        // comes back in the "data" extra, which request code 3 reads in onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        File photoFile = new File(getExternalCacheDir(), "temp_photo.jpg");
        // Output goes to the same temp_photo.jpg path that the camera wrote and that the crop
        // result handler writes again.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The platform SDK gets a binding's authorisation result through the manager.
        thirdLoginManager.handleActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues the avatar chain. Codes 2 (gallery) and 1 (camera) both lead to
        // cropImage, and code 3 (crop) saves the image and uploads it. A cancelled step ends the
        // chain with nothing changed.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri);
                }
            } else if (requestCode == 1) {
                if (SDCardUtils.sdCardExist()) {
                    cropImage(Uri.fromFile(tempPhotoFile));
                } else {
                    ToastUtils.showShort(this, getString(R.string.error_sdcard));
                }

            } else if(requestCode == 3) {
                if ( data != null ) {
                    // The cropped bitmap from the "data" extra is written over temp_photo.jpg. A
                    // failed save is only printed, and the upload thread still starts with that
                    // file.
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    File tempFile = new File(getExternalCacheDir(), "temp_photo.jpg");
                    try {
                        BitmapUtils.saveBitmap(tempFile, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Android does not allow network I/O on the main thread, so the upload runs on
                    // a new plain Thread and reports back through handler.
                    new Thread(new AvatarSaveRunnable(this, tempFile)).start();
                }
            }
        }
    }

    /** 上传头像请求&处理状态码 */
    private void uploadHeadImage(File file) throws IOException {
        String TWO_HYPHENS = "--";
        // A fresh random UUID per upload serves as the multipart boundary, and the same value is
        // used in the header and in every delimiter.
        String BOUNDARY = UUID.randomUUID().toString();
        String LINE_ED = "\r\n";
        String CHARSET = "UTF-8";
        String CONTENT_TYPE = "multipart/form-data";
        StringBuilder uploadURL = new StringBuilder(URLUtils.getURL("uhead"));
        uploadURL.append("?");
        Map<String, Object> params = new HashMap<String, Object>();
        MustParam mustParam = MustParam.getInstance(this);
        mustParam.mappingParams(params);
        // 公共参数
        for (String key : params.keySet()) {
            // Each shared parameter is appended as key=URL-encoded value followed by '&'. For
            // example, {a: "x y"} yields the uhead URL + "?a=x+y&", trailing '&' included. Every
            // value must be non-null, because toString() is called on each one.
            uploadURL.append(key).append("=").append(URLEncoder.encode(params.get(key).toString(), "UTF-8")).append("&");
        }
        URL url = new URL(uploadURL.toString());
        HttpURLConnection responseCode = (HttpURLConnection) url.openConnection();
        // Limits the wait for response data to 5000 ms; no connect timeout is set here.
        responseCode.setReadTimeout(5000);
        responseCode.setDoInput(true);// 允许输入流
        responseCode.setDoOutput(true);// 允许输出流
        responseCode.setUseCaches(false);// 不允许使用缓存
        responseCode.setRequestMethod("POST");// 请求方式
        responseCode.setRequestProperty("connection", "keep-alive");// 长连接
        responseCode.setRequestProperty("Charsert", "UTF-8");
        responseCode.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
        DataOutputStream outStream = new DataOutputStream(responseCode.getOutputStream());
        // With a null file, the body consists only of the closing boundary line.
        if (file != null) {

            // 处理文件上传
            StringBuilder fileSB1 = new StringBuilder();
            // The part header is "--" + boundary, then a disposition line naming the form field
            // file and the file name, then type and length lines, and finally an empty line that
            // ends the headers.
            fileSB1.append(TWO_HYPHENS).append(BOUNDARY).append(LINE_ED);
            fileSB1.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"").append(LINE_ED);
            fileSB1.append("Content-Type: application/octet-stream; charset=").append(CHARSET).append(LINE_ED);
            fileSB1.append("Content-Length:").append(file.length()).append(LINE_ED);
            fileSB1.append(LINE_ED);
            outStream.write(fileSB1.toString().getBytes());

            // 读取文件
            InputStream fileInStream = new FileInputStream(file);
            int bytes = 0;
            byte[] bufferOut = new byte[1024];
            // Copies the file in chunks of up to 1024 bytes, writing only the count that each read
            // returned.
            while ((bytes = fileInStream.read(bufferOut)) != -1) {
                outStream.write(bufferOut, 0, bytes);
            }
            fileInStream.close();
            // The CRLF ends the part data before the closing delimiter.
            outStream.write(LINE_ED.getBytes());
        }
        // 处理请求结束标志
        byte[] end_data = (TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_ED).getBytes();
        outStream.write(end_data);
        outStream.flush();
        // Completes the request and blocks until the status line arrives.
        int uploadCode = responseCode.getResponseCode();
        log9.i("return code :" + uploadCode);
        // A status other than 200 skips reading the body and posts message 5.
        if (uploadCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = responseCode.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb = sb.append(line);
            }
            inputStream.close();
            reader.close();
            log9.i("response :" + sb);
            try {
                JSONObject obj = new JSONObject(sb.toString());
                // Success needs both HTTP 200 and a JSON code of 200. The new headurl is then
                // stored through accountManager before message 4 is posted.
                if (obj.getInt("code") == HttpURLConnection.HTTP_OK) {
                    accountManager.setHeadUrl(obj.getString("headurl"), getApplicationContext());
                    Message msg = handler.obtainMessage(uploadSuccessWhat, null);
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(uploadFailWhat);
                }
            } catch (Exception e) {
                // Any parse error, including a missing code or headurl key, is turned into message
                // 5.
                handler.sendEmptyMessage(uploadFailWhat);
            }
        } else {
            handler.sendEmptyMessage(uploadFailWhat);
        }
        outStream.close();
        responseCode.disconnect();
    }

    /**
     * As a field initializer, it is created when the activity is constructed, before onCreate, and
     * is bound to the Looper of the constructing thread, normally the main thread. Messages posted
     * from the upload thread therefore run AvatarMessageCallback on the main thread.
     */
    Handler handler = new Handler(new AvatarMessageCallback(this));

}
