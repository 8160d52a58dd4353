/*
 * Builds the profile header above a tabbed pager: avatar, name, follow and fan counts, a follow
 * toggle and an edit button. onViewCreated reads the user_id argument, binds the views, registers
 * HeaderUserObserver for USER_INFO_CHANGE, passes the pager to setupPager and calls
 * refreshUserInfo. The header is filled from two sources, HeaderUserInfoCallback after a network
 * fetch and the observer after a local change, and both end in setUserInfo. The avatar load in
 * setUserInfo then produces the blurred background through HeaderImageLoadListener and
 * BlurBitmapTask. onDestroy removes the observer this fragment registered.
 */
package com.alnedex.taopikesdk.myself.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.se.NContext;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.myself.FansActivity;
import com.alnedex.taopikesdk.myself.FollowActivity;
import com.alnedex.taopikesdk.myself.fragment.base.BasePagerFragment;
import com.alnedex.taopikesdk.widget.FollowCheckedView;
import com.alnedex.xiaozhi.main.ui.PagerSlidingTabStrip;
import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Observer;

/**
 * headerView部分Fragment
 */
public class PagerHeaderFragment extends BasePagerFragment implements
		View.OnClickListener {
	private ScrollableLayout scrollableLayout;
	/**
	 * Kept so that onDestroy removes the same instance that was registered.
	 */
	private Observer userObserver;
	private TextView nameText;
	private CircleImageView headImage;
	/**
	 * Package-visible so that HeaderScrollListener can translate it.
	 */
	RelativeLayout headerLayout;
	/**
	 * Receives the blurred avatar from BlurBitmapTask.
	 */
	ImageView headerBgImage;

	/**
	 * Package-visible for HeaderUserInfoCallback, which replaces the "0" counts.
	 */
	TextView followText, fansText;
	FollowCheckedView followCheckedView;
	private TextView infoButton;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.fragment_myself, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The arguments must be set. A missing user_id key yields null, and refreshUserInfo then
		// does nothing.
		String id = getArguments().getString("user_id");
		userId=id;
		// 注册通知，刷新用户信息
		userObserver = new HeaderUserObserver(this);
		NContext.getInstance().getNotificationCenter()
				.addObserver("USER_INFO_CHANGE", userObserver);

		ViewPager viewPager = (ViewPager) view.findViewById(ResourceIds2.viewpager);

		// RelativeLayout，整个headerView布局
		headerLayout = (RelativeLayout) view.findViewById(ResourceIds2.imageHeader);

		// 使用ImageView来模拟整个headerView的背景
		headerBgImage = (ImageView) view.findViewById(ResourceIds2.header_bg_img);

		// CircleImageView,用户头像
		headImage = (CircleImageView) view.findViewById(ResourceIds2.person_head_url);
		nameText = (TextView) view.findViewById(ResourceIds2.person_name_text);

		// 显示用户关注数
		followText = (TextView) view.findViewById(ResourceIds2.person_follow_text);
		// The count shows "0" until HeaderUserInfoCallback replaces it.
		followText.setText(getString(StringResIds.follow, "0"));
		followText.setOnClickListener(this);

		// 显示用户粉丝数
		fansText = (TextView) view.findViewById(ResourceIds2.person_fans_text);
		fansText.setText(getString(StringResIds.fans, "0"));
		fansText.setOnClickListener(this);

		// FollowCheckedView，关注，取消关注，只存在与不是我的界面（某个用用户的界面）
		followCheckedView = (FollowCheckedView) view
				.findViewById(ResourceIds2.person_follow_ctv);
		followCheckedView.setOnClickListener(this);

		//头像，昵称编辑按钮，自己的界面才有的
		infoButton = (TextView) view.findViewById(ResourceIds2.person_info_btn);
		// Both the edit button and the follow toggle start out clickable. refreshUserInfo then
		// hides whichever one does not apply to this user.
		infoButton.setOnClickListener(this);

		// 可滑动的布局，整个左右滑动的内容的布局
		scrollableLayout = (ScrollableLayout) view.findViewById(ResourceIds2.scrollableLayout);

		// 滑动监听
		scrollableLayout.setOnScrollListener(new HeaderScrollListener(this));

		// tab
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view
				.findViewById(ResourceIds2.pagerStrip);

		// 给可滑动的布局对象设置ViewPager和tab
		setupPager(viewPager, tabs, scrollableLayout);

		// 刷新用户信息（非本地获取，网络获取）
		refreshUserInfo();

	}

	/**
	 * Chooses which action the header offers, then requests the user's details. With a null userId
	 * nothing happens, so the counts stay at "0" and both buttons keep their layout visibility.
	 * When userId matches the logged-in user's userid, the follow toggle is hidden but keeps its
	 * space (INVISIBLE) and the edit button appears. For any other user, or when no user is logged
	 * in, the toggle shows and the edit button leaves the layout (GONE).
	 */
	private void refreshUserInfo() {
		if (null != userId) {
			// 判断当前用户ID是否是当前登陆用户ID，只有自己才能编辑用户信息
			if (PushNotifier.getUser2(getActivity()) != null
					&& userId.equals(PushNotifier.getUser2(getActivity()).userid)) {
				followCheckedView.setVisibility(View.INVISIBLE);
				infoButton.setVisibility(View.VISIBLE);
			} else {
				followCheckedView.setVisibility(View.VISIBLE);
				infoButton.setVisibility(View.GONE);
			}
			// 从服务器获取用户基本信息（昵称，头像，已关注数，粉丝数，是否关注该用户）
			TopicApi.getInstance().getUserInfo(getActivity(),
					new HeaderUserInfoCallback(this), userId);
		}
	}

	/**
	 * 设置显示用户基本信息
	 * @param name 昵称
	 * @param headUrl 头像地址
	 */
	final void setUserInfo(final String name, final String headUrl) {
		// 设置用户昵称显示
		nameText.setText(name);

		// 显示用户头像
		if (StringUtils.isNotEmpty(headUrl)) {
			// An empty or null URL skips the load, so the previous avatar and blurred background
			// stay. Otherwise the image loads with myself_setting_defaultman as the default
			// drawable, and HeaderImageLoadListener turns the loaded bitmap into the blurred
			// headerBgImage.
			GlideImageLoader.getInstance(getActivity())
					.loadImageLoader(getActivity(), headImage, headUrl,
							DrawableResIds.myself_setting_defaultman,true,new HeaderImageLoadListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id. The counts open the follow or fan list for userId, the toggle
		// flips the follow state, and the edit button opens the user info screen. Any other id
		// does nothing.
		int viewId = v.getId();
		Intent intent;
		if (viewId == ResourceIds2.person_follow_text) {
			// 关注，进入用户关注的列表
			intent = new Intent(getActivity(), FollowActivity.class);
			// Passes userId under the same user_id key that this fragment reads from its own
			// arguments.
			intent.putExtra("user_id", userId);
			startActivity(intent);
		} else if (viewId == ResourceIds2.person_fans_text) {
			// 粉丝
			intent = new Intent(getActivity(), FansActivity.class);
			intent.putExtra("user_id", userId);
			startActivity(intent);
		} else if (viewId == ResourceIds2.person_follow_ctv) {
			// 跟随，点击取消关注，关注
			followCheckedView.toggleFollow();
		} else if (viewId == ResourceIds2.person_info_btn) {
			// 个人编辑界面
			ActivityLauncher.startUserInfo(getActivity());
		}
	}

	@Override
	public void onDestroy() {
		// Removes the observer under the same key and instance added in onViewCreated, so the
		// notification center stops calling into this destroyed fragment.
		NContext
				.getInstance()
				.getNotificationCenter()
				.removeObserver("USER_INFO_CHANGE",
						userObserver);
		super.onDestroy();
	}

}
