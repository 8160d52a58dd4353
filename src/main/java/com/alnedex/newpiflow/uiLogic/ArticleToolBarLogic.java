/*
 * Builds and runs the bottom toolbar of an article detail page. initToolbarView inflates the
 * toolbar stub once and seeds the comment count from a value stored per article. It also registers
 * two notification observers and a static ArticleFoot callback that keep that count current, and
 * it sends every toolbar tap through handleTouchUpEvent. The count field comm is the shared state:
 * each path that changes it writes it to the badge text and stores it under "commNum" plus the
 * article id. release removes both observers, and the host page forwards onStop and onResume to
 * close the comment dialog and end its loading state.
 */
package com.alnedex.newpiflow.uiLogic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.newpiflow.PiFlowAplication;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.articleDetail.ArticleFoot;
import com.alnedex.newpiflow.widget.articleDetail.ArticlePage;
import com.alnedex.newpiflow.widget.comment.HotCommentView;
import com.alnedex.newpiflow.widget.other.CommentDialog;
import com.alnedex.se.CommentManager;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.event.Event;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ArticleToolBarLogic implements ICanReleaseLogic {

	private ImageView loadingImg;

	/**
	 * Comment count shown on the badge: raised to the caller's count at init, increased by
	 * addComm, or replaced outright by CHANGE_NUM_COMM notifications and footer callbacks.
	 */
	private int comm;
	/**
	 * A value of 1 disables commenting, so the comment button shows the no-comment label and a tap
	 * only shows a toast. A value of 0 opens the comment dialog.
	 */
	private int iscomm;
	private ArrayList<Comment> hotComments = null;

	private ImageView settingTv = null;
	private ImageView shareTv = null;
	private TextView favorTv = null;
	private TextView commentTv = null;
	private ImageView backToMainIv = null;

	private CommentDialog.Builder commentDialogBuilder;
	private CommentDialog commentDialog;
	/**
	 * Time of the last tap that got through; any tap within 500 ms of it is dropped by
	 * handleTouchUpEvent.
	 */
	private long lastClickToobarTime;

	private Observer mUserContractAgreedEventObserver;
	private Observer mCommNumObserver;
	
	private FlowNewsinfo newsinfo;
	
	private PiflowInfoManager piflowInfoManager;

	private View lineView;
	private View container;
	private View parentView;

	private CommentManager commentManager;

	/**
	 * Set only from the comment dialog's loading callback, so when onResume sees it true the
	 * builder that reported the task exists.
	 */
	private boolean hasResguest;
	public ArticleToolBarLogic(PiflowInfoManager infoManager, CommentManager commentManager) {
		piflowInfoManager = infoManager;
		this.commentManager = commentManager;
	}
	/**
	 * Once the stub has been inflated it is no longer found by id, so a second call does nothing
	 * and the observers are not registered twice.
	 */
	public void initToolbarView(View parentView, FlowNewsinfo newsinfo, int comment, int isComm, final ToolBarListener commListener, boolean showMainIcon, Banner banner) {
		ViewStub toolbar_vs = (ViewStub) parentView.findViewById(R.id.detail_bottom_toolbar_vs);
		if(toolbar_vs != null) {
			View view = toolbar_vs.inflate();
			this.newsinfo = newsinfo;
			this.parentView = parentView;
			// The stored count is used unless the caller passes a larger one. For example, stored
			// 12 with comment 9 shows 12, while comment 15 shows 15.
			comm = Tools.getInformain("commNum" + newsinfo.getId(), 0, parentView.getContext());
			if (comment>comm) {
				comm = comment;
			}
			iscomm = isComm;
			final Context context = parentView.getContext();
			// The callback is registered through a static ArticleFoot setter. Each call replaces
			// the count, shows and stores it, and resets the badge to its normal background.
			ArticleFoot.setChangeToolBarCommNumInterface(new ArticleFoot.ChangeToolBarCommNumInterface() {
				@Override
				public void changeToolBarCommNum(int commNum) {//改变底部工具栏评论条数
					comm = commNum;
					ArticleToolBarLogic.this.changeToolBarCommNum();
					favorTv.setBackgroundResource(R.drawable.comment_count_back_normal);
				}
			});

			// Fires after a comment is submitted. The Bundle must carry "id", and when it matches
			// this article its comment fields go to addComm together with the toolbar listener.
			mUserContractAgreedEventObserver = new Observer() {
				@Override
				public void update(Observable observable, Object data) {
					// 更新UI界面

					///根据articleid 改变评论条数
					String updateNewsId =  ((Bundle)data).getString("id");
					LogTools.showLog("ArticlePage", "newsinfo.getId():" + newsinfo.getId());
					if(updateNewsId.equals(newsinfo.getId())){
						String commid = ((Bundle)data).getString("commid");
						String content = ((Bundle)data).getString("content");
						String name = ((Bundle)data).getString("name");
						String headurl = ((Bundle)data).getString("headurl");

						addComm(commid, content, name, headurl, commListener);
					}
				}
			};
			NContext.getInstance().getNotificationCenter().addObserver("CHANGE_UI_AGTER_COMM", mUserContractAgreedEventObserver);

			// This second observer is kept in its own field so releaseObserver can remove it
			// from CHANGE_NUM_COMM.
			mCommNumObserver = new Observer() {
				@Override
				public void update(Observable observable, Object data) {
					// The "commNum" extra must be a decimal string, or parseInt throws. The parsed
					// number replaces the count without comparing it to the current one.
					String commNum = ((Bundle)data).getString("commNum");
					comm = Integer.parseInt(commNum);
					favorTv.setText("" + comm);

					Tools.setInformain("commNum" + newsinfo.getId(), comm, parentView.getContext());
				}
			};
			NContext.getInstance().getNotificationCenter().addObserver(Event.CHANGE_NUM_COMM, mCommNumObserver);

			container = parentView.findViewById(R.id.detail_toolbarContainer_main_group);
			lineView = parentView.findViewById(R.id.detail_toolbarContainer_topline);
			commentTv = (TextView) parentView.findViewById(R.id.detail_comment_tv);
			if(iscomm == 1) {
				commentTv.setText(R.string.detail_no_comment_name);
			} else {
				commentTv.setText(R.string.detail_comment_name);
			}
			favorTv = (TextView) parentView.findViewById(R.id.detail_favor_tv);
			// Placeholder background and empty text until changeToolBarCommNum fills in the count.
			// changeToolbarTheme at the end then sets the day or night badge drawable.
			favorTv.setBackgroundResource(R.drawable.comm_no_network_night);
			favorTv.setText("");
			changeToolBarCommNum();
			shareTv = (ImageView) parentView.findViewById(R.id.detail_share_tv);//分享按钮

			settingTv = (ImageView) parentView.findViewById(R.id.detail_setting_tv);//设置按钮

			backToMainIv = (ImageView) parentView.findViewById(R.id.detail_toolbarContainer_back_to_main);
			// The back-to-main icon is only ever made visible here, so without showMainIcon it
			// keeps the visibility from the layout.
			if(showMainIcon){
				backToMainIv.setVisibility(View.VISIBLE);
			}
			// Sizes are px converted from dp, so the text scales with screen density.
			commentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 14.5f));//评论
			favorTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 8));//评论数
			// One listener serves the five buttons and the toolbar root, and the view id picks the
			// action.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					handleTouchUpEvent(context, newsinfo, view.getId(), commListener, banner);
				}
			};
			commentTv.setOnClickListener(onClickListener);//评论
			favorTv.setOnClickListener(onClickListener);//评论数
			shareTv.setOnClickListener(onClickListener);//分享
			settingTv.setOnClickListener(onClickListener);//设置
			backToMainIv.setOnClickListener(onClickListener);//返回主页
			// Taps on the toolbar background fall into the default branch and only restart the 500
			// ms window.
			view.setOnClickListener(onClickListener);
			// Applies the page's current static theme, so a toolbar created in night mode matches
			// the page.
			changeToolbarTheme(ArticlePage.theme);
		}
	}

	/**
	 * Used by init and the footer callback. It shows comm and stores it under the article's key,
	 * which the next initToolbarView reads back.
	 */
	private void changeToolBarCommNum() {
		favorTv.setText("" + comm);
		Tools.setInformain("commNum" + newsinfo.getId(), comm, parentView.getContext());
	}

	/**
	 * 底部标准处理
	 * @param context
	 * @param newsinfo
	 * @param viewId
	 */
	private void handleTouchUpEvent(final Context context, final FlowNewsinfo newsinfo, final int viewId, final ToolBarListener commListener, final Banner banner) {
		// Taps within 500 ms of the last accepted one return early. abs also drops a tap when the
		// clock has moved back by up to 500 ms. For example, last 10000 and now 10400 give 400, so
		// the tap is ignored.
		long nowClickToobarTime = System.currentTimeMillis();
		long time = nowClickToobarTime - lastClickToobarTime;
		if(Math.abs(time) <= 500) {
			return;
		}
		
		switch (viewId) {
		case R.id.detail_comment_tv:
			if(iscomm == 0) {
				// A new builder and dialog are created on every tap and replace the fields that
				// onStop and onResume use.
				commentDialogBuilder = new CommentDialog.Builder(context, newsinfo.getId(), commentManager);
				commentDialogBuilder.setInterfaceUpdteCommentContent(new CommentDialog.Builder.InterfaceUpdteCommentContent() {
					@Override
					public void  interfaceUpdteCommentContentMethod(String commentContent) {
					}

					@Override
					public void reguestLoadingTask() {
						hasResguest = true;//记录评论按钮 关闭加载状态位置
					}
				});

				commentDialog = commentDialogBuilder.create();
				Window window = commentDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				// Pins the dialog to the bottom edge at x 0, y 0 with the full device width.
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.x = 0;
				lp.y = 0;
				lp.width = DeviceConfig.getDeviceWidth();

				// The keyboard is requested first and the dialog is shown 500 ms later on the
				// shared handler. Any exception thrown by show is swallowed.
				commentDialogBuilder.showKeyBoard();
				NContext.getInstance().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							commentDialog.show();
						} catch (Exception e) {
						}
					}
				}, 500);
				piflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_B, context.getString(R.string.comm));
			} else {//禁用评论；
				ToastTools.showToast(context, R.string.comm_enable_commenting);
			}
			break;
		case R.id.detail_favor_tv:
			// Opens the more-comments screen by an implicit action. The extras carry the article
			// fields, banner, current count, comment flag and theme.
			Intent intent = new Intent("com_alnedex_piflow_morecomment_start");
			intent.putExtra("id", newsinfo.getId());
			intent.putExtra("title", newsinfo.getTitle());
			intent.putExtra("src", newsinfo.getSrc());
			intent.putExtra("tm", newsinfo.getTime());
			intent.putExtra("type", newsinfo.getType());
			intent.putExtra("banner", banner);
			intent.putExtra("comm", comm);
			intent.putExtra("isComm", iscomm);
			intent.putExtra("mode", ArticlePage.theme);

			// Hot comments are attached only when the shared HotCommentView holds some under the
			// hot title; the list sent is a copy of those hot comments.
			if(HotCommentView.hotComments != null && HotCommentView.hotComments.size()>0 && HotCommentView.hotTitle != null && HotCommentView.hotTitle.equals(context.getResources().getString(R.string.comment_hot))) {
				hotComments = new ArrayList<Comment>(HotCommentView.hotComments);
				intent.putParcelableArrayListExtra("commentContent", hotComments);
			}
			context.startActivity(intent);
			piflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_B, context.getString(R.string.go_comm_detail));
			break;
		case R.id.detail_share_tv:
			if(Math.abs(time) > 500) {
				lastClickToobarTime = nowClickToobarTime;
				if(commListener != null) {
					// The listener is optional. Without one, only the click statistic is recorded.
					commListener.toolbarClickShareBtn();
				}
				piflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_B, context.getString(R.string.detail_share_name));
			}
			break;

		case R.id.detail_setting_tv:
			if(Math.abs(time) > 500) {
				if(commListener != null) {
					commListener.toolbarClickSettingBtn();
				}
				lastClickToobarTime = nowClickToobarTime;
				piflowInfoManager.clickFunction(PiflowInfoManager.PAGE.PAGE_B, context.getString(R.string.more_setting));
			}
			break;
		case R.id.detail_toolbarContainer_back_to_main:
			// The context must be an Activity whose application is a PiFlowAplication, or the
			// casts throw.
			Activity activity = (Activity)context;
			PiFlowAplication app = (PiFlowAplication)activity.getApplication();
			app.exit();
			break;
		default:
			break;
		}
		// Every tap that passed the 500 ms check restarts the window, whichever branch ran.
		lastClickToobarTime = nowClickToobarTime;
	}

	/**
	 * commentDialog is only assigned right after commentDialogBuilder, so the builder is non-null
	 * here. The keyboard is hidden before the dialog is dismissed.
	 */
	public void onStop() {
		if(commentDialog != null) {
			commentDialogBuilder.hideBoard();
			commentDialog.dismiss();
		}
	}

	/**
	 * 进入弹窗提交评论，加载最近一页热门评论，失败不用刷新
	 * @param commid
	 * @param commContent
	 * @param userName
	 * @param headLogoPath
	 */
	public void addComm(final String commid, final String commContent, final String userName, final String headLogoPath, final ToolBarListener commListener) {
		// The count goes up at once, but the badge and stored value are only updated in the
		// success callbacks. onFailure just logs.
		comm = comm+1;
		//获取最新一页评论
		commentManager.getHotComments(newsinfo.getId(), newsinfo.getType(), new DownloadCallback<List<Comment>>(){
			// Both success overloads do the same thing. They show and store the count, then pass
			// the fetched list and the count to the listener with hasComment true.
			@Override
			public void onSuccess(final List<Comment> commentList) {
				LogTools.showLogB("获取热门评论成功："+commentList.size());
				changeComNum(comm);
				if(commListener != null) {
					commListener.toolbarSubmitComm(commentList, comm, true);
				}
			}

			@Override
			public void onSuccess(final List<Comment> commentList, String pageTitle) {
				LogTools.showLogB("获取热门评论成功："+commentList.size()+" title:"+pageTitle);
				changeComNum(comm);
				if(commListener != null) {
					commListener.toolbarSubmitComm(commentList, comm, true);
				}
			}
			
			@Override
			public void onFailure(String msg) {
				LogTools.showLogB("获取热门评论失败：");
			}
		});
	}
	/**
	 * Behaves like changeToolBarCommNum but takes the count as a parameter. addComm passes comm,
	 * so the result is the same.
	 */
	private void changeComNum(int comm) {
		favorTv.setText("" + comm);
		Tools.setInformain("commNum" + newsinfo.getId(), comm, parentView.getContext());
	}
	
	/**
	 * These fields are the only references to the observers registered in initToolbarView, so
	 * replacing them before this runs would leave those registrations in place.
	 */
	private void releaseObserver() {
		NContext.getInstance().getNotificationCenter().removeObserver("CHANGE_UI_AGTER_COMM", mUserContractAgreedEventObserver);
		NContext.getInstance().getNotificationCenter().removeObserver(Event.CHANGE_NUM_COMM, mCommNumObserver);
	}

	///mode 模式 0： 日间 1：夜间
	public void changeToolbarTheme(int mode) {
		// Does nothing before initToolbarView has inflated the stub. Modes other than 0 and 1
		// leave the colours unchanged.
		if (container!= null) {
			if(mode == 0) {
				container.setBackgroundColor(Color.parseColor("#F7F7F7"));
				lineView.setBackgroundColor(Color.parseColor("#e2e5e8"));
				commentTv.setBackgroundResource(R.drawable.comm_show_edit_buttom_back);
				commentTv.setTextColor(Color.parseColor("#999999"));
				favorTv.setBackgroundResource(R.drawable.ya_detail_favor_selector_day);
				shareTv.setImageResource(R.drawable.ya_detail_share_selector_day);
				settingTv.setImageResource(R.drawable.ya_detail_setting_selector_day);
				backToMainIv.setImageResource(R.drawable.detail_toolbarcontainer_back_to_main_day_selector);
			} else if(mode == 1) {
				container.setBackgroundColor(Color.parseColor("#373737"));
				lineView.setBackgroundColor(Color.parseColor("#555555"));
				commentTv.setTextColor(Color.parseColor("#e3e3e3"));
				commentTv.setBackgroundResource(R.drawable.comm_show_edit_buttom_back_blank);
				favorTv.setBackgroundResource(R.drawable.ya_detail_favor_selector_night);
				shareTv.setImageResource(R.drawable.ya_detail_share_selector_night);
				settingTv.setImageResource(R.drawable.ya_detail_setting_selector_night);
				backToMainIv.setImageResource(R.drawable.detail_toolbarcontainer_back_to_main_night_selector);
			}
		}
	}

	@Override
	public void release() {
		releaseObserver();
	}
	/**
	 * Callbacks to the host page. Every call site in this class checks the listener for null
	 * first.
	 */
	public static interface ToolBarListener {
		public void toolbarClickShareBtn();
		public void toolbarSubmitComm(List<Comment> commentList, int comment, boolean hasComment);
		public void toolbarClickSettingBtn();
	}
	/**
	 * The flag is never cleared, so each later resume cancels again on the latest builder.
	 */
	public void onResume() {
		if(hasResguest)
			commentDialogBuilder.cancelLoadingTask();
	}
}
