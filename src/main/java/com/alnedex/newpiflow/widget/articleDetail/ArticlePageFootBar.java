/*
 * Shows the bottom strip of an article page, which starts as a loading hint and is later switched
 * to a no-network hint or to a toolbar built by ArticleToolBarLogic. The loading hint is found
 * once at construction. The no-network hint is inflated from a ViewStub only when first needed,
 * and the toolbar logic is created only once the article detail arrives. Theme, stop, resume and
 * release calls are forwarded to whichever of these parts exist, so each call is null-checked and
 * does nothing before its part is created.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.alnedex.newpiflow.uiLogic.ArticleToolBarLogic;
import com.alnedex.newpiflow.widget.BottomNoNetHintView;
import com.alnedex.newpiflow.widget.newsdetail.BottomLoadingHintView;
import com.alnedex.se.CommentManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

/**
 * 文章页底部布局
 */
public class ArticlePageFootBar  extends FrameLayout implements IViewRelease{
	public final String TAG = "ArticlePageFootBar";
	
	private String id;
	
	private BottomLoadingHintView bottomLoadingHintView;
	private BottomNoNetHintView bottomNoNetHintView;

	private ArticleToolBarLogic articleToolBarLogic;
	
	public ArticlePageFootBar(Context context) {
		super(context);
		init();
	}

	public ArticlePageFootBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		initView();
	}
	
	private void initView() {
		// Inflates straight into this FrameLayout, so the hint views become its children and
		// findViewById can reach them.
		inflate(getContext(), R.layout.ya_detail_page_foot, this);
		
		bottomLoadingHintView = (BottomLoadingHintView) findViewById(R.id.detail_bottom_load_hint); 
	}
	
	public void initData(FlowNewsinfo newsinfo) {
		this.id = newsinfo.getId(); 
	}
	
	public void changeLoadingFailView() {
		bottomLoadingHintView.setDefaultState();
	}
	
	public void changeLoadingToToolBar(
			PiflowInfoManager  piflowInfoManager, 
			FlowNewsinfo newsinfo, 
			FlowNewsDetail detail,
			ArticleToolBarLogic.ToolBarListener commListener,
			boolean showMainIcon,
			Banner commentBanner) {
		
		LogTools.showLog(TAG, "changeLoadingToToolBar is contain:"+indexOfChild(bottomLoadingHintView));
		
		// removeViewInLayout detaches the hints without requesting a new layout pass before the
		// toolbar logic is handed this container.
		removeViewInLayout(bottomLoadingHintView);
		if (bottomNoNetHintView != null) {
			removeViewInLayout(bottomNoNetHintView);
		}
		
		// Only the comment count and the comment flag are read from the detail, so a null detail
		// throws here.
		initToolBar(piflowInfoManager, newsinfo, detail.getCommNum(), detail.getIscomm() , commListener ,showMainIcon,commentBanner);
	}
	
	public void changeLoadingToNoNet() {
		bottomLoadingHintView.setVisibility(View.GONE);
		initNoNetView();
	}
	
	public void changeViewToLoading() {
		bottomLoadingHintView.setVisibility(View.VISIBLE);
		bottomLoadingHintView.setLoadingState();
		if (bottomNoNetHintView != null) {
			bottomNoNetHintView.setVisibility(View.GONE);
		}
	}
	
	private void initToolBar(PiflowInfoManager  piflowInfoManager, FlowNewsinfo newsinfo, int comment, int isComm, ArticleToolBarLogic.ToolBarListener  commListener , boolean mainIcon, Banner ad) {
		// Each call builds a new toolbar logic object, which replaces any earlier reference.
		articleToolBarLogic = new ArticleToolBarLogic(piflowInfoManager, CommentManager.getInstance(getContext()));
		articleToolBarLogic.initToolbarView(this, newsinfo, comment, isComm, commListener, mainIcon, ad);
	}
	
	private void initNoNetView() {
		// ViewStub.inflate replaces the stub in the hierarchy, so later lookups return null and
		// the view inflated the first time is kept.
		ViewStub  viewStub = (ViewStub) findViewById(R.id.detail_bottom_not_net_vs);
		if (viewStub != null) {
			bottomNoNetHintView = (BottomNoNetHintView) viewStub.inflate();
		}
	}
	
	public void changeFootbarTheme(int theme) {
		if (articleToolBarLogic != null) {
			articleToolBarLogic.changeToolbarTheme(theme);
		}
	}
	
	public void dissMissComm() {
		if (articleToolBarLogic != null) {
			articleToolBarLogic.onStop();
		}
	}

	@Override
	public void release() {
		// The no-network hint and the toolbar may never have been created, so every release is
		// null-checked.
		if (bottomLoadingHintView != null) {
			bottomLoadingHintView.release();
		}
		
		if (bottomNoNetHintView != null) {
			bottomNoNetHintView.release();
		}
		
		if (articleToolBarLogic != null) {
			articleToolBarLogic.release();
		}
	}
	
	public void onResume() {
		if (articleToolBarLogic != null) {
			articleToolBarLogic.onResume();
		}
	}
}
