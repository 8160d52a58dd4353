/*
 * A row that shows one comment. setComment finds the child views by id, places a
 * CommentItemCheckAllTextVew in the content frame at its laid-out size, and shows the expand label
 * when the text is collapsed. It then fills in the nickname, time and like count, and loads the
 * avatar. Tapping the expand label re-lays out the full text and re-adds it at its new size.
 * praise and changeTheme use the child view fields, so they depend on setComment having run.
 */
package com.alnedex.newpiflow.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.widget.iv.PiImageView;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.user.User;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

/**
 * 评论更多Item  view
 */

public class CommentItemView extends RelativeLayout {
	// 用户名
	private TextView tvNick;
	// 评论时间
	private TextView tvTime;
	// 展开全部
	private TextView checkAllTv;
	//评论
	private FrameLayout frameLayout;
	/**
	 * Created once and reused on every rebind, so it always belongs to the same content frame.
	 */
	private CommentItemCheckAllTextVew allTextVew;
	private View line;
	//点赞数
	private TextView praiseTv;



	private Comment comment;

	// 当前头像地址
	private String headUrl;


	public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentItemView(Context context) {
		super(context);
	}

	/**
	 * Only stores the comment, without updating any view, so praise compares against it.
	 */
	public void setComment(Comment comment) {
		this.comment = comment;
	}

	/**
	 * 通过Comment对象为View赋值
	 */
	public void setComment(final Comment comment, ImageLoader imageLoader ,
			int width , int height , PiAccountManager accountManager ) {
		this.comment = comment;
		
		// Lookups run on each bind, so the layout must contain these ids.
		tvNick = (TextView) findViewById(R.id.nick_tv);
		tvTime = (TextView) findViewById(R.id.time_tv);
		checkAllTv = (TextView) findViewById(R.id.collapsible_isShow);
		frameLayout = (FrameLayout)findViewById(R.id.content_layout);
		line = findViewById(R.id.no_use_line);
		praiseTv = (TextView)findViewById(R.id.praise_tv);
		
		//评论文本
		if(allTextVew == null){
			allTextVew = new CommentItemCheckAllTextVew(getContext(),
					getResources().getDimensionPixelSize(R.dimen.comment_content_size));
		}
		
		boolean isShow = allTextVew.setText(comment.getContent(),
				getResources().getDimensionPixelOffset(R.dimen.comment_item_content_width),
				comment);
		
		// The frame child gets exactly the layout's width and height, so any change to the text
		// needs new params.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(allTextVew.getRectWidth(),allTextVew.getRectHeight());
		
			// The reused text view may already be a child here; adding a view that still has a
			// parent throws, so the frame is cleared first.
			frameLayout.removeAllViews();
			frameLayout.addView(allTextVew, params);
		showIsShow(isShow);

		//展开全部
		checkAllTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// INVISIBLE keeps the label's space, so the row layout does not shift when the
				// text expands.
				v.setVisibility(INVISIBLE);
				allTextVew.modifyNoCaculate();
				// The full-text layout is taller, so the view is re-added with params built from
				// the new height.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(allTextVew.getRectWidth(),allTextVew.getRectHeight());
					frameLayout.removeAllViews();
					frameLayout.addView(allTextVew, params);
			}
		});
		
		
		TextViewTools.setTextViewSizeByComplexUnitPx(getContext(), tvNick, 12f);
		TextViewTools.setTextViewSizeByComplexUnitPx(getContext(), tvTime, 12f);
		TextViewTools.setTextViewSizeByComplexUnitPx(getContext(), praiseTv, 12f);
		
		if (StringUtils.isEmpty(comment.getuName())) {
			tvNick.setText(R.string.comment_unknow_user);
		} else {
			tvNick.setText(comment.getuName());
		}

		//时间显示
		if("-2" == StringUtils.commentTime(comment.getTm())){
			tvTime.setText(R.string.comm_time);
		}else{
			tvTime.setText(StringUtils.commentTime(comment.getTm()));
		}

		//点赞
		if(comment.getLike() == 0 ){
			// Both branches give the count followed by the suffix; for example, a like count of 5
			// shows "5" plus comm_praise_text.
			praiseTv.setText(new StringBuffer().append("0").append(getResources().getString(R.string.comm_praise_text)));
		}else{
			praiseTv.setText(new StringBuffer().append(comment.getLike()).append(getResources().getString(R.string.comm_praise_text)));
		}
		
		
		User user = accountManager.isLogin(getContext());
		// Reset on each bind, so a late image response for a previous comment no longer matches
		// and is ignored.
		headUrl = null;
		final PiImageView headView = (PiImageView) findViewById(R.id.headimg_iv);
		// The default icon is set first, so a reused row never keeps the previous avatar while
		// loading or when there is no URL.
		headView.setImageResource(R.drawable.user_icon_comment_normal);
		// The signed-in user's own comment, matched by nickname, uses the account portrait instead
		// of the comment's URL.
		if(user != null && user.getNickName().equals(comment.getuName())){
			final PiImageView ivHead = (PiImageView) findViewById(R.id.headimg_iv);
			ivHead.setFourCorners(true);
			accountManager.setPortrait(ivHead, 
					user.getHeadurl(), getContext());
		}else if (StringUtils.isNotEmpty(comment.getuHurl()) && null != imageLoader) {
			LogTools.showLog("update", "uhurl:" + comment.getuHurl());
			headUrl = comment.getuHurl();
			final String url = headUrl;
			
			final PiImageView ivHead = (PiImageView) findViewById(R.id.headimg_iv);
			ivHead.setFourCorners(true);
			
			// Requested at a maximum of 200 by 200.
			imageLoader.get(comment.getuHurl(), 
					new ImageLoader.ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (!url.equals(headUrl)) {
								return;
							}
							ivHead.setImageResource(R.drawable.user_icon_comment_normal);
						}

						@Override
						public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
							if (url.equals(headUrl) && null != imageContainer && null != imageContainer.getBitmap()) {
								ivHead.setImageBitmap(imageContainer.getBitmap());
							}
						}

						@Override
						public void onProgress(int howmuch, int total) {

						}
					}, 200 ,200);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// With comment cleared, praise does nothing until the row is bound again.
		this.comment = null;
	}
	
	
	/**
	 * 切换主题
	 */
	public void changeTheme(int theme){
		if(1 == theme){
			if(line != null)
				line.setBackgroundColor(getResources().getColor(R.color.hot_comment_line_night));
			tvNick.setTextColor(getResources().getColor(R.color.hot_comment_title_night));
			tvTime.setTextColor(getResources().getColor(R.color.hot_comment_night));
			praiseTv.setTextColor(getResources().getColor(R.color.hot_comment_title_night));
		}else{
			if(line != null)
				line.setBackgroundColor(getResources().getColor(R.color.detail_toolbar_line_day_color));
			tvNick.setTextColor(getResources().getColor(R.color.hot_comment_title));
			tvTime.setTextColor(getResources().getColor(R.color.hot_comment));
			
			praiseTv.setTextColor(getResources().getColor(R.color.hot_comment_title));
		}
	}

	/**
	 * 更新是否显示更多
	 */
	public void showIsShow(boolean isShow){
		if(isShow){
			checkAllTv.setVisibility(VISIBLE);
		}else{
			// INVISIBLE rather than GONE, so the row keeps the same height whether or not the
			// label is shown.
			checkAllTv.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * 点赞数更新，显示数量加一
	 */
	public void praise(String commId){
		// commId must be non-null. The stored count is not changed, so repeated calls keep showing
		// the count plus one; for example, 7 likes always show 8.
		if(null != comment && null != praiseTv && commId.equals(comment.getId())){
			int newdiggs = comment.getLike()+1;
			praiseTv.setText(new StringBuffer().append(newdiggs).append(getResources().getString(R.string.comm_praise_text)));
		}
	}


}
