package com.alnedex.xiaozhi.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.analytics.PageTracker;
import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.model.user.User;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.user.third.ThirdLoginManager;
import com.umeng.fb.FeedbackAgent;

import java.util.Observer;

/**
 * 功 能: 我 类型: ClassName: UserFragment
 */

public class UserFragment extends BaseFragment {
	private View rootView;
	private ImageView avatarImage;
	private TextView nicknameText;
	private TextView accountText;
	private TextView badgeText;
	ImageView redDotImage;
	private RelativeLayout accountLayout;
	private RelativeLayout favoriteLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout historyLayout;
	private RelativeLayout cacheLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout logoutLayout;
	private ImageButton weiboLoginButton;
	private ImageButton qqLoginButton;
	private ImageButton wechatLoginButton;
	private TextView loginHintText;
	PiAccountManager accountManager;
	private NotificationCenter notificationCenter;
	private Observer userInfoObserver;
	private Observer loginStateObserver;
	private Observer newMessageObserver;
	User currentUser;
	FeedbackAgent feedbackAgent;
	CommonLog log3 = LogFactory.createLog();
	ThirdLoginManager thirdLoginManager;
	private final String readPointKey = "msg_read_point";
	Handler handler = null;
	private UserFragmentClickListener menuClickListener = null;

	/**
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_main, null);
		bindViews(rootView);
		initData();
		return rootView;
	}

	/**
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void bindViews(View parent) {
		// The listener is created once and kept, so views bound again after a view rebuild share
		// the same instance.
		if (menuClickListener == null) {
			menuClickListener = new UserFragmentClickListener(this);
		}
		avatarImage = (ImageView) parent.findViewById(R.id.avatar);
		nicknameText = (TextView) parent.findViewById(R.id.nickname);
		accountText = (TextView) parent.findViewById(R.id.account);
		badgeText = (TextView) parent.findViewById(R.id.badge);
		redDotImage = (ImageView) parent.findViewById(R.id.red_dot);
		accountLayout = (RelativeLayout) parent.findViewById(R.id.account_layout);
		accountLayout.setOnClickListener(menuClickListener);
		favoriteLayout = (RelativeLayout) parent.findViewById(R.id.likes_layout);
		favoriteLayout.setOnClickListener(menuClickListener);
		historyLayout = (RelativeLayout) parent.findViewById(R.id.browse_layout);
		historyLayout.setOnClickListener(menuClickListener);
		cacheLayout = (RelativeLayout) parent.findViewById(R.id.cache_layout);
		cacheLayout.setOnClickListener(menuClickListener);
		shareLayout = (RelativeLayout) parent.findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(menuClickListener);
		messageLayout = (RelativeLayout) parent.findViewById(R.id.msg_layout);
		messageLayout.setOnClickListener(menuClickListener);
		aboutLayout = (RelativeLayout) parent.findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(menuClickListener);
		logoutLayout = (RelativeLayout) parent.findViewById(R.id.logout_layout);
		logoutLayout.setOnClickListener(menuClickListener);
		parent.findViewById(R.id.jifen_button).setOnClickListener(menuClickListener);
		parent.findViewById(R.id.search_button).setOnClickListener(menuClickListener);
		parent.findViewById(R.id.feedback_button).setOnClickListener(menuClickListener);
		parent.findViewById(R.id.setting_button).setOnClickListener(menuClickListener);
		weiboLoginButton = (ImageButton) parent.findViewById(R.id.share_type_two);
		weiboLoginButton.setOnClickListener(new UserTypeTwoClickListener(this));
		qqLoginButton = (ImageButton) parent.findViewById(R.id.share_type_zero);
		qqLoginButton.setOnClickListener(new UserTypeZeroClickListener(this));
		wechatLoginButton = (ImageButton) parent.findViewById(R.id.share_type_one);
		wechatLoginButton.setOnClickListener(new UserTypeOneClickListener(this));
		loginHintText = (TextView) parent.findViewById(R.id.login_type_tv);
	}

	private void initData() {
		initFeedback();
		accountManager = PiAccountManager.getInstance(getActivity()
				.getApplicationContext(), UserFragment.class.getName());
		currentUser = accountManager.getUser();
		updateUserView();
		notificationCenter = NContext.getInstance().getNotificationCenter();
		userInfoObserver = new UserInfoObserver(this);
		loginStateObserver = new UserRefreshObserver(this);
		this.newMessageObserver = new UserRedPointObserver(this);
		thirdLoginManager = ThirdLoginManager.getInstance(getActivity(),
				UserFragment.class.getName());
		// Registered here and removed in onDestroy. The same observer instances must be kept in
		// these fields so that removal matches what was added.
		notificationCenter.addObserver("USER_INFO_CHANGE", this.userInfoObserver);
		notificationCenter.addObserver("LOGIN_STATE_CHANGE", this.loginStateObserver);
		notificationCenter.addObserver("NEW_MESSAGE", this.newMessageObserver);
	}

	private void initFeedback() {
		this.feedbackAgent = new FeedbackAgent(getActivity());
		this.feedbackAgent.sync();
		this.feedbackAgent.openAudioFeedback();
		this.feedbackAgent.openFeedbackPush();
		// The user info update runs off the main thread.
		new Thread(new UpdateUserInfoTask(this)).start();
	}

	final void updateUserView() {
		// Observers and the background task may call this after the activity is gone, so the view
		// is updated only while the activity is alive.
		if (getActivity() == null || getActivity().isFinishing()) {
			log3.i("Activity is null !!!");
		} else {
			// The user is re-read from the account manager on every call, so the view always
			// reflects the current login state and never a cached copy.
			this.currentUser = this.accountManager.getUser();
			log3.i("user: " + this.currentUser);
			// Signed out: show the login hint and the three third-party login buttons, and hide
			// the avatar, nickname, account and the logout row. The signed-in branch sets the
			// exact opposite.
			if (this.currentUser == null) {
				this.accountText.setVisibility(View.GONE);
				this.loginHintText.setVisibility(View.VISIBLE);
				this.avatarImage.setVisibility(View.GONE);
				this.weiboLoginButton.setVisibility(View.VISIBLE);
				this.qqLoginButton.setVisibility(View.VISIBLE);
				this.wechatLoginButton.setVisibility(View.VISIBLE);
				this.nicknameText.setVisibility(View.GONE);
				this.accountText.setVisibility(View.GONE);
				this.logoutLayout.setVisibility(View.GONE);
			} else {
				this.accountText.setVisibility(View.VISIBLE);
				this.loginHintText.setVisibility(View.GONE);
				this.avatarImage.setVisibility(View.VISIBLE);
				this.weiboLoginButton.setVisibility(View.GONE);
				this.qqLoginButton.setVisibility(View.GONE);
				this.wechatLoginButton.setVisibility(View.GONE);
				this.nicknameText.setVisibility(View.VISIBLE);
				this.accountText.setVisibility(View.VISIBLE);
				this.logoutLayout.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(this.currentUser.nickName)) {
					this.nicknameText.setText(this.currentUser.nickName);
				} else {
					this.nicknameText.setText(R.string.user_no_name);
				}
				// The null check always passes on this branch. The avatar falls back to the
				// default drawable when headurl is empty.
				if (this.currentUser != null
						&& !TextUtils.isEmpty(this.currentUser.headurl)) {
					GlideImageLoader.getInstance(getActivity()).loadImageLoaderAll(getActivity(),
							this.avatarImage, this.currentUser.headurl, "fitXY",
							R.drawable.btn_topic_item_topic_btn_bg_default);
				} else {
					this.avatarImage
							.setImageResource(R.drawable.btn_topic_item_topic_btn_bg_default);
				}
			}
		}
	}

	/**
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The red dot is recomputed on every resume from the unread push state, so it stays
		// correct after visiting the message page.
		if (PushNotifier.hasUnreadMessages(getActivity().getApplicationContext())) {
			this.redDotImage.setVisibility(View.VISIBLE);
		} else {
			this.redDotImage.setVisibility(View.GONE);
		}
		// The start of the page view is paired with onPageEnd in onPause.
		PageTracker.onPageStart("UserFragment");
	}

	/**
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd("UserFragment");
	}

	/**
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Each observer is removed only if it was created, which covers a fragment destroyed
		// before initData ran.
		if (this.notificationCenter != null && this.userInfoObserver != null) {
			this.notificationCenter.removeObserver("USER_INFO_CHANGE",
					this.userInfoObserver);
		}
		if (this.notificationCenter != null && this.loginStateObserver != null) {
			this.notificationCenter.removeObserver("LOGIN_STATE_CHANGE",
					this.loginStateObserver);
		}
		if (this.notificationCenter != null && this.newMessageObserver != null) {
			this.notificationCenter.removeObserver("NEW_MESSAGE", this.newMessageObserver);
		}
		// handler is never assigned in this class, so the null check guards against it still being
		// null.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null); // 删除队列中的所有消息
		}
		super.onDestroy();
	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		// Unregisters with the same class-name key that was passed to getInstance in initData.
		this.accountManager.unRegister(UserFragment.class.getName());
		thirdLoginManager.unRegister(UserFragment.class.getName());
		super.onDestroyView();
	}

	/**
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

}
