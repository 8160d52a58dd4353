/*
 * Bridge object whose @JavascriptInterface methods a page in a WebView can call to open login,
 * share content, close the hosting activity with a slide transition, copy text, open links and
 * read device and account details. getInfo hands its JSON back through the Handler given to the
 * constructor, as a message with what = GETINFO_SUCCESS, since bridge calls arrive on a WebView
 * thread rather than the handler's. mActivity and mContext refer to the same activity.
 */
package com.alnedex.xiaozhi.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.KaManager;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.ui.view.SharePanel;
import com.alnedex.xiaozhi.user.info.ui.UserLoginActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {
	private CommonLog log = LogFactory.createLog();
	public Context mContext;
	public  boolean cameraIsOpen = false;
	public  Activity mActivity;
	public  SourceManager sm;

	Handler mHandler;

	String TAG = WebAppInterface.class.getSimpleName().toString();

	private PiAccountManager accountManager;

	/** Instantiate the interface and set the context */
	public WebAppInterface(Activity activity, Handler handler) {
		mActivity = activity;
		mContext = activity;
		mHandler = handler;
		sm = SourceManager.getInstance(mActivity, null);
	}
	@JavascriptInterface
	public void userLogin(){//用户登录

		// Opens login only when no user is signed in; an existing user leaves the page as it is.
		accountManager = PiAccountManager.getInstance(mActivity, "KayikaWebAppInterface");
		
		User user = accountManager.getUser();
		if (user == null) {
			Intent intent = new Intent(mActivity, UserLoginActivity.class);
			mActivity.startActivity(intent);

		}
		
	}
	
	@JavascriptInterface
	public void share(String title,String summary,String logourl,String shareurl,int type){
		// 如果logourl为空，则使用默认图标
		Log.i(TAG, "H5官方空间0.微信，1.朋友圈，2.QQ，3.QQ空间，4.微博 。 分享类型type=="+type);
		if(StringUtils.isNotEmpty(shareurl)){
		}
		// Falls back to the built-in LogoUrl when the page passes no logo; type selects the share
		// target, with the codes listed in the log line above.
		String image = LogoUrl;
		if(StringUtils.isNotEmpty(logourl)){
			image=logourl;
		}


		ArrayList<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add(image);
		ShareHelper.shareContent(mActivity,type,title, summary, shareurl, imageUrlList);
	}
	
	private String LogoUrl = "http://203.0.113.10:18080/97/icon?id=5296809321674849597";
	
	@JavascriptInterface
	public void pop(){//返回到上一层
		Log.i(TAG, "H5官方空间返回按钮");
		// overridePendingTransition right after finish replaces the default close animation with a
		// slide to the right.
		mActivity.finish();
		mActivity.overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);

	}
	
	
	@JavascriptInterface
	public void getActivityRemind(String remind){
	  // Only a non-empty remind string closes the activity; empty or null does nothing.
	  if(StringUtils.isEmpty(remind)){
		  
	  }else{
		  String[] remins = remind.split(",");
		  
		  mActivity.finish();
		  mActivity.overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);

	  }
	}
	
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	@JavascriptInterface
	public  void isFocusZone(String  id){
		Log.d(TAG, "isFocusZone,id=="+id);
		ArrayList focusList = new ArrayList() ;
		// The answer arrives later through FocusCheckCallback, which holds this bridge, the id and
		// the empty list.
		KaManager.getInstance(mContext.getApplicationContext(),"WebAppInterface").getFocousActive(new FocusCheckCallback(this, id,focusList), 1);
	}
		
	public void onResult() {
		cameraIsOpen = false;
	}
	
	@JavascriptInterface
	public void getInfo() {
		
		// Each field defaults to an empty string, so the JSON always carries all four keys even
		// when a value is missing.
		String imei = "";
		String uid = "";
		String version = "";
		String headurl = "";
		
		if (StringUtils.isNotEmpty(DeviceConfig.imei)) {
			imei = DeviceConfig.imei;
		}
		
		if (StringUtils.isNotEmpty(MustParam.getInstance(mContext).getUid())) {
			uid = MustParam.getInstance(mContext).getUid();
		}
		
		if (StringUtils.isNotEmpty(MustParam.getInstance(mContext).getSrc())) {
			version = MustParam.getInstance(mContext).getSrc();
		}
		
		accountManager = PiAccountManager.getInstance(mActivity, "KayikaWebAppInterface");
		User user = accountManager.getUser();
		if (user != null && StringUtils.isNotEmpty(user.headurl)) {
			headurl = user.headurl;
		}

		JSONObject js = new JSONObject();
		try {
			js.put("imei", imei);
			js.put("uid", uid);
			js.put("version", version);
			js.put("headurl", headurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = js.toString();
		log.d("客户端获取小知版本及账户信息 成功：" + data);
		
		// The handler receives the JSON string as msg.obj with what = GETINFO_SUCCESS (5).
		Message msg = new Message();
		msg.what = GETINFO_SUCCESS;
		msg.obj = data;
		mHandler.sendMessage(msg);
		
	}
	
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public void copy(String value) {
		if (!StringUtils.isEmpty(value)) {
			// android.content.ClipboardManager came with API level 11; levels above 11 use it, and
			// the rest use the older android.text.ClipboardManager.
			if (Build.VERSION.SDK_INT > 11) {
				ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				 clip.setText(value);
			} else {
				android.text.ClipboardManager clip = (android.text.ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
				clip.setText(value);

			}
		}
	}
	
	@JavascriptInterface
	public void openUrl(String url) {
		if (!StringUtils.isEmpty(url)) {
			// mContext is the activity from the constructor, so the view intent starts without a
			// new-task flag.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			mContext.startActivity(intent);	
		}
	}
	
	public final static int GETINFO_SUCCESS = 5;
	
	
	@JavascriptInterface
	public void shareDialog(final String imgurl, final String title, final String content, final String url) {
		log.i("web show share Dialog");
		// ShareItemListener receives the image, title, content and link so the panel's choice can
		// share them.
		new SharePanel(mContext,
				new ShareItemListener(this, imgurl, title, content,
						url)).show().show();
	}
	
}
