/*
 * Builds and launches intents for the app's screens: news detail in native, web-view or H5 form,
 * photo galleries, comment details, search, login and the system browser. The public constants are
 * the intent extra keys and codes these helpers share with the activities they start.
 * getStartNewsDetailIntent picks the detail screen from the item's action, id and html, and
 * startNewsDetail launches it only when one was chosen.
 */
package com.alnedex.xiaozhi.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.alnedex.core.log.LogFactory;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.ui.NewsCommDetailActivity;
import com.alnedex.xiaozhi.detail.ui.NewsDetailActivity;
import com.alnedex.xiaozhi.detail.ui.NewsDetailH5Activity;
import com.alnedex.xiaozhi.detail.ui.NewsDetailWebViewActivity;
import com.alnedex.xiaozhi.detail.ui.PhotoViewActivity;
import com.alnedex.xiaozhi.search.SearchActivity;
import com.alnedex.xiaozhi.user.info.ui.UserLoginActivity;
import com.alnedex.xiaozhi.user.info.ui.UserThirdLoginActivity;

public class StartOtherActivity {
	public final static String EXTRA_NEWS_FROM = "extra_from";
	public final static String EXTRA_CLASS = "extra_class";

	/**
	 * Distinct codes 1 to 3 describing where a news open came from.
	 */
	public final static int EXTRA_NEWS_FROM_UNKNOWN = 1;
	public final static int EXTRA_NEWS_FROM_PUSH_SELFSERVER = 2;
	public final static int EXTRA_NEWS_FROM_PUSH_GETUI = 3;

	public final static String NEWS_PUSH_GETUI_TASKID = "news_push_getui_taskid";
	public final static String NEWS_PUSH_GETUI_MESSAGEID = "news_push_getui_messageid";
	
	public final static String NEWS_DETAIL = "extra_detail";

	public final static String NEWS_COMM = "isOpenCommDialog";

	public final static String NEWS_INFO = "extra_info";
	public final static String EXTRA_POSITION = "extra_position";

	public final static String IMAGES_ITEM = "extra_imagesitem";
	public final static String SEARCH_KEYWORD = "search_keyword";
	public final static String COMMENT_ITEM = "extra_comment";
	public final static String NEWS_PUSH_FLAG = "extra_news_push_flag";

	public static final String FLOWNEWS_BROADCAST_ACTION = "xiaozhi_flowNewsblock_broadcast";


	/***
	 *  打开新闻详情
	 * @param context
	 * @param flownewsinfo
     */
	public static void startNewsDetail(Context context, FlowNewsinfo flownewsinfo) {
		// A null intent means no screen fits the item, so nothing is started.
		Intent it = getStartNewsDetailIntent(context, flownewsinfo);
		if (it != null) {
			context.startActivity(it);
		}
	}
	
	public static Intent getStartNewsDetailIntent(Context context,
			FlowNewsinfo flownewsinfo) {
		if (context == null || flownewsinfo == null) {
			return null;
		}
		Intent it = null;
		int action = flownewsinfo.action;
		String weburl = flownewsinfo.html;
		long bebid = flownewsinfo.id;
		// The item is marked read before routing, even when no intent results.
		flownewsinfo.ifread = 1;
		// Routing by action: 0 needs a non-zero id, 2 needs a non-zero id and non-empty html, 1
		// needs only non-empty html. For other values a non-zero id opens the native detail,
		// otherwise non-empty html opens H5. Example: action 3, id 0, html set gives H5; action 2
		// with id 0 gives null.
		if (action == 0) { // 正常资讯
			if ( 0 != bebid) {
				it = new Intent(context, NewsDetailActivity.class);

				it.putExtra(NEWS_INFO, (Parcelable) flownewsinfo);
			}
		} else if (action == 2) { // webview
			if ( 0 != bebid && weburl != null && !weburl.equalsIgnoreCase("")) {
	            it = new Intent(context, NewsDetailWebViewActivity.class);
				it.putExtra(NEWS_INFO, (Parcelable) flownewsinfo);

			}
		} else if (action == 1) { // H5
			if (weburl != null && !weburl.equalsIgnoreCase("")) {

				it = new Intent(context, NewsDetailH5Activity.class);
				it.putExtra(NEWS_INFO, (Parcelable) flownewsinfo);

			}
		} else {
			if ( 0 != bebid) {
				it = new Intent(context, NewsDetailActivity.class);

				it.putExtra(NEWS_INFO, (Parcelable) flownewsinfo);

			} else {

				if ((weburl != null && !weburl.equalsIgnoreCase(""))) {
					it = new Intent(context, NewsDetailH5Activity.class);
					it.putExtra(NEWS_INFO, (Parcelable) flownewsinfo);
				}
			}
		}
		return it;
	}

	/**
	 * 图集详情页面
	 * @param context
	 * @param item
	 * @param pos
	 */
	public static void startPhotoView(Context context, FlowNewsinfo item, int pos) {
		if (context == null || item == null) {
			return;
		}
		Intent intent = new Intent(context, PhotoViewActivity.class);
		intent.putExtra(StartOtherActivity.NEWS_INFO, (Parcelable) item);
		intent.putExtra(IMAGES_ITEM, pos);
		// Lets the receiving side unmarshal the app's Parcelable with the app's class loader.
		intent.setExtrasClassLoader(context.getClassLoader());
		context.startActivity(intent);
	}


	/**
	 * 打开浏览器 跳转到相应的官网
	 * 
	 * @param ctx
	 * @param officialWebSite
	 */
	public static void openbrowser(Context ctx, String officialWebSite) {
		// Any failure, including no app able to open the link, is logged and shown as a short
		// toast instead of being thrown.
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			Uri content_url = Uri.parse(officialWebSite);
			intent.setData(content_url);
			ctx.startActivity(intent);
		} catch (Exception e) {
			LogFactory.createLog().e("Exception e: " + e.toString());
			Toast.makeText(ctx, R.string.activity_aboutus_not_opened,
					Toast.LENGTH_SHORT).show();
		}

	}


	/**
	 * 检查本地用户是否合法
	 * @param context
	 * @return
	 */
	public static User checkCurrentUser(Context context){
		// The instance is fetched and released under the same tag, so the registration ends with
		// this call.
		PiAccountManager piAccountManager = PiAccountManager.getInstance(context, "getUser");
		User user = piAccountManager.getUser();
		piAccountManager.unRegister("getUser");
		if(user == null){
			return  null;
		}else
			return user;
	}
	/**
	 * 启动登录界面
	 * @param context
	 */
	public static void startLogin(Context context){
		context.startActivity(new Intent(context, UserLoginActivity.class));

	}

	/**
	 * 跳转到评论详情
	 * @param context
	 * @param item
	 * @param comment
     */
	public static void startCommentDetail(Context context, FlowNewsinfo item, Comment comment) {
		// context must be an Activity, because the result comes back through
		// startActivityForResult with request code 100 and the cast fails otherwise.
		Intent intent = new Intent(context, NewsCommDetailActivity.class);
		intent.putExtra(COMMENT_ITEM, comment);
		intent.putExtra(NEWS_INFO, (Parcelable) item);
		((Activity)context).startActivityForResult(intent, 100);
	}

	/**
	 * 跳到新的搜索页面
	 * @param context
	 * @param keyword
     */
	public static void startNewSearch(Context context,String keyword) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra(SEARCH_KEYWORD,keyword);
		context.startActivity(intent);
	}
	
	public static void startUserThridLoginActivity(Context context){
		  Intent intent = new Intent(context, UserThirdLoginActivity.class);
		  context.startActivity(intent);
	}
}
