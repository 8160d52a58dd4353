/*
 * Shows one comment from the launching intent, with the title of its news item, and reports back
 * to the caller when it closes. onCreate reads the comment and news extras, then sets up the
 * header, finds the views and fills them. praiseComment sets the result code to 101 before sending
 * a like update. The back key returns the comment under the same extra key with that code, which
 * stays 0 otherwise. The popup helpers show a loading tip above a view and run CommentRefreshTask
 * one second later.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailHeader;
import com.alnedex.xiaozhi.widget.CircleImageView;

public class NewsCommDetailActivity extends BaseActivity {
	 Context context = null;
     private RelativeLayout header = null;
     Comment comment = null;
     
     private CircleImageView avatarView = null;
     private TextView nameView = null;
     private TextView timeView = null;
     ImageView likeIcon = null;
     TextView likeCountView = null;
     private TextView contentView = null;
     private TextView titleView = null;
     FlowNewsinfo newsInfo = null;
     private CommentManager commentManager = null;
     private int resultCode = 0;
     
     private PopupWindow popupWindow = null;
     private View popupView = null;
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_news_comm_detail);
          
          context = this;
          
          // Extras must be read before initViews, because bindData fills the views from comment
          // and newsInfo.
          readIntentExtras();
          
          initViews();  
          
     }

	

	private void readIntentExtras() {
		if(getIntent() != null) {
			// Either value is null when its extra is missing, and bindData then leaves every view
			// unfilled for a null comment.
			comment = getIntent().getParcelableExtra("extra_comment");
			newsInfo = getIntent().getParcelableExtra("extra_info");
		}
	}
          
     /**
     * init the Header, find the views and bind the comment data
     */
     private void initViews() {
           initHeader();
          
          findViews();
          
          bindData();
     }
     
     private void initHeader() {

           header = (NewsDetailHeader) findViewById(R.id.comm_detail_header);
           ((NewsDetailHeader) header).setLeftClickListener(new NewsCommClickListener(this));
           ((NewsDetailHeader) header).setTitleText(getResources().getString(R.string.comment_detail));
           ((NewsDetailHeader) header).hideRightButton();
     }
     
     private void findViews() {
    	  avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
          nameView = (TextView) findViewById(R.id.tv_name);
          timeView = (TextView) findViewById(R.id.tv_time);
          
          likeIcon = (ImageView) findViewById(R.id.icon_like);
          likeCountView = (TextView) findViewById(R.id.tv_like_count);
          contentView = (TextView) findViewById(R.id.tv_content);
          titleView = (TextView) findViewById(R.id.tv_news_title);
     }
     
     private void bindData() {
    	 if(comment != null) {
    		 // An empty avatar URL uses the default avatar drawable as background instead of
    		 // loading an image.
    		 if (!TextUtils.isEmpty(comment.uHurl)) {
    			 GlideImageLoader.getInstance(context).loadImageLoader(context, avatarView, comment.uHurl, "centerCrop", R.drawable.default_avatar);
    		 } else {
    			 avatarView.setBackgroundResource(R.drawable.default_avatar);
    		 }
    		 
    		 if (!TextUtils.isEmpty(comment.uName)) {
    			 nameView.setText(comment.uName);
    		 } else {
    			 nameView.setText(getResources().getString(R.string.default_name));
    		 }
    		 
    		 timeView.setText(StringUtils.commentTime(comment.tm));
    		 
    		 // An iup of exactly 2 counts as already liked, and any other value shows the
    		 // unpressed icon.
    		 boolean praised = comment.iup == 2;
    		 
    		 if (praised) {
    			 likeIcon.setBackgroundResource(R.drawable.icon_like_press);
    		 } else {
    			 likeIcon.setBackgroundResource(R.drawable.icon_like);
    		 }
    		 likeIcon.setOnClickListener(new CommentLikeClickListener(this));
    		 // Negative like counts show as 0, and other counts are formatted by
    		 // StringUtils.getNum.
    		 if(comment.like < 0) {
    			 likeCountView.setText(String.valueOf(0));
    		 } else {
    			 likeCountView.setText(StringUtils.getNum(comment.like));
    		 }
    		 
    		 if(!TextUtils.isEmpty(comment.content)) {
    			 contentView.setText(comment.content);
    		 } else {
    			 contentView.setText("");
    		 }
    		 
    		 // With news info but an empty title, the title view stays visible with no click
    		 // listener. With no news info, the title view is hidden.
    		 if(newsInfo != null) {
    			 if(!TextUtils.isEmpty(newsInfo.title)) {
    				titleView.setText(getResources().getString(R.string.comment_news) + newsInfo.title); 
    				titleView.setOnClickListener(new CommentNewsOpenListener(this));
    			 }
    		 } else {
    			 titleView.setVisibility(View.GONE);
    		 }
    	 }
     }
     
     /**
      * The result code becomes 101 before the update is sent, whatever the callback later
      * receives. Without newsInfo nothing is sent and the code keeps its value.
      */
     public void praiseComment(int iup, long uid) {
		commentManager = CommentManager.getInstance(
				getApplicationContext(),
				NewsCommDetailActivity.class.getName());
		if(newsInfo != null) {
			this.resultCode = 101;
			commentManager.updatePraise(
					newsInfo.id,
					iup, uid,
					new CommentCommitCallback(NewsCommDetailActivity.this));
			commentManager.unRegister(NewsCommDetailActivity.class.getName());
		}
	}
     
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is consumed, so each press sets the result and finishes
		// once. Other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
     
     @Override
     protected void onDestroy() {
          super.onDestroy();
     }

	/**
	 * The comment, possibly null, is returned under extra_comment with resultCode: 0 by default,
	 * or 101 after praiseComment ran with news info.
	 */
	public void finishWithResult() {
		 Intent data = new Intent();
		 data.putExtra("extra_comment", comment);
		 setResult(resultCode, data);
		 finish();
	}

	/**
	 * The popup is built on the first call and reused after that. It sits above parent because the
	 * drop-down is shifted up by the parent's height plus 18 dp. For example, a 120 px parent at
	 * density 2 gives an offset of about -156 px.
	 */
	final void showPopup(View parent) {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.popup_loading, null);
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setAnimationStyle(R.style.tipAnimation);
		}

		popupWindow.showAsDropDown(parent, 0, -(parent.getHeight() + DensityUtils.dp2px(context, 18.0F)));
		// Each call posts CommentRefreshTask one second later on a Handler bound to the calling
		// thread's looper.
		new Handler().postDelayed(new CommentRefreshTask(this), 1000);

	}
	
	/**
	 * Does nothing if showPopup has never run.
	 */
	final void dismissPopup() {
		if(popupWindow != null)
			popupWindow.dismiss();
	}
	
}
