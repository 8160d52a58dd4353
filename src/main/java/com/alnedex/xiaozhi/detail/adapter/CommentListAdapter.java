/*
 * ListView adapter for the comments of one news item. setComments supplies the list, and getView
 * binds each Comment into a recycled row held by CommentViewHolder, attaching fresh like and
 * avatar listeners on each bind. Those listeners call back into the adapter: praiseComment sends
 * the praise with the news id, and showTip shows a small popup above the like icon that
 * DismissTipTask closes a second later. The popup and its view are created once and then reused.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.RandomIconPicker;
import com.alnedex.xiaozhi.widget.CircleImageView;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	/**
	 * Package-private so the listener classes in this package can reach it for toasts, resources
	 * and screen launches.
	 */
	Context context;

	protected LayoutInflater inflater;

	private List<Comment> comments;

	/**
	 * Supplies the news id sent with each praise; may be null.
	 */
	private FlowNewsinfo newsInfo;

	/**
	 * Built on the first showTip call and reused by later ones.
	 */
	private PopupWindow tipPopup = null;
	
	private View tipView = null;

	public CommentListAdapter(Context context, FlowNewsinfo newsInfo) {
		this.context = context;
		this.newsInfo = newsInfo;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference; the caller has to notify the list of the change for rows to
	 * redraw.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;	
		// getView runs only for positions below getCount, which is 0 while comments is null, so
		// the list is set by the time this runs.
		final Comment comment = comments.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_comment_item, null);
			holder = new CommentViewHolder();
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.alivc_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.alivc_user_name);

			if (comment.uName != null) {
				holder.nameView.setText(comment.uName);
			}
			holder.timeView = (TextView) convertView
					.findViewById(R.id.alivc_user_create_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.alivc_user_comment);
			holder.likeCountView = (TextView) convertView
					.findViewById(R.id.alivc_list_item_zan_count);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.alivc_user_comment_list_item_zan);
			holder.divider = convertView.findViewById(R.id.comment_divider);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// Reset first because a recycled row may have been the last one, whose divider is hidden
		// below.
		holder.divider.setVisibility(View.VISIBLE);
		// A null or empty image url gets a random built-in icon instead of a network load; the
		// default head drawable is the placeholder while a load runs.
		if (holder != null && holder.avatar != null && null != comment.uHurl
				&& !comment.uHurl.equalsIgnoreCase("")) {
			GlideImageLoader
					.getInstance(context).loadImageLoader(context,
							holder.avatar, comment.uHurl, "",
							R.drawable.icon_default_head);
		} else {
			holder.avatar.setImageResource(RandomIconPicker
					.getRandomIconRes());
		}

		// A comment without a user name shows the R.string.youke text.
		if (null != comment.uName) {
			holder.nameView.setText(comment.uName);
		} else {
			holder.nameView.setText(context.getResources().getString(
					R.string.youke));
		}
		holder.timeView.setText(StringUtils.commentTime(comment.tm));
		holder.contentView.setText(comment.content);
		// Adds 10.5 px of extra spacing and scales line height by 1.1.
		holder.contentView.setLineSpacing(
				(float) 10.5,
				(float) 1.1);
		holder.likeCountView.setText(StringUtils.getNum((comment.like)));
		// Uses the same iup value 2 that CommentLikeTouchListener sets after a praise.
		final boolean isPraised = comment.iup == 2 ? true : false;

		if (isPraised) {
			holder.likeIcon
					.setBackgroundResource(R.drawable.alivc_user_zan_selected);
		} else {
			holder.likeIcon
					.setBackgroundResource(R.drawable.alivc_user_comment_bottom_zan);
		}

		// Listeners are bound again on every call because the holder's views are reused for other
		// comments.
		holder.likeIcon.setOnTouchListener(new CommentLikeTouchListener(this, comment, holder));

		holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));

		// Hides the divider under the last row; with 5 comments only position 4 matches.
		if (getCount() == position+1) {
			holder.divider.setVisibility (View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * type and cid go unchanged to CommentManager.updatePraise; without a newsInfo the news id
	 * sent is 0.
	 */
	public void praiseComment(int type, long cid) {
		long nid = 0;
		if (newsInfo != null) {
			nid = newsInfo.id;
		}
		CommentManager.getInstance(context.getApplicationContext(),
				"NewsDetailCommentAdapter")
				.updatePraise(nid, type, cid, new CommentPraiseCallback(this));
	}

	/**
	 * Does nothing when showTip has never run.
	 */
	final void dismissTip() {
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

	/**
	 * Needs a laid-out anchor: the y offset of minus its height plus 18 dp lifts the popup from
	 * below the view to above it, e.g. a 60 px icon at 3x density gives -114.
	 */
	void showTip(View v) {
		if (tipPopup == null) {
			tipView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_tip_popup, null);
			int width = ViewGroup.LayoutParams.WRAP_CONTENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			tipPopup = new PopupWindow(tipView, width, height);
			tipPopup.setFocusable(true);
			tipPopup.setAnimationStyle(R.style.Popup_Animation);
		}

		tipPopup.showAsDropDown(v, 0, -(v.getHeight() + DensityUtils.dp2px(context, 18)));
        // The Handler binds to the calling thread's looper; the touch listener runs on the UI
        // thread, so the dismiss runs there after 1000 ms.
        new Handler().postDelayed(new DismissTipTask(this), 1000);
	}
}
