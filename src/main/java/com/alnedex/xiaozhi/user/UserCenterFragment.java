/*
 * Shows the user-centre screen: a header with avatar and nickname (or a login button when no one
 * is signed in), a message button with a red-dot badge, and rows that each open another activity.
 * After the view exists, onViewCreated wires every clickable view to onClick, then initAccount
 * reads the current user from PiAccountManager and registers three observers on the shared
 * NotificationCenter. The static helpers let those observers and other classes holding the
 * fragment refresh the header or reach the badge. onResume re-adds the new-message observer that a
 * message-button click removes, and onDestroy detaches every observer and unregisters from the
 * account manager under the same class-name key used at creation.
 */
package com.alnedex.xiaozhi.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.setting.UserFeedbackActivity;
import com.alnedex.xiaozhi.setting.UserSettingActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserCollectActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserCommentActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserInterestActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserMessageActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserReadingActivity;
import com.alnedex.xiaozhi.user.info.ui.UserInfoActivity;
import com.alnedex.xiaozhi.user.info.ui.UserLoginActivity;
import com.alnedex.xiaozhi.user.info.ui.view.TranslucentButton;
import com.alnedex.xiaozhi.user.ka.kabao.ui.kabaoActivity;
import com.alnedex.xiaozhi.kaquan.ui.UserKaActivity;

import java.util.Observer;

@SuppressLint("ValidFragment")
public class UserCenterFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
	private CommonLog log = LogFactory.createLog();

	private ImageView redPointImage;  //信息界面的小红点
	private ImageView headImage;  //头像
	private TranslucentButton nicknameButton;   //用户昵称
	private ImageButton msgButton;   //信息按钮
	private FrameLayout kaLayout;  //卡劵列
	private FrameLayout kaPackageLayout;   //卡包列
	private FrameLayout interestLayout;   //兴趣列
	private FrameLayout commentLayout;   //评论列
	private FrameLayout readLayout;   //阅读记录列
	private FrameLayout collectLayout;   //收藏列
	private FrameLayout feedbackLayout;    //反馈列
	private FrameLayout settingLayout;     //设置列
	
	/**
	 * Last user read from the account manager, or null when logged out; onClick uses it to choose
	 * between the login and profile screens, so it must be refreshed by updateUserView after any
	 * account change.
	 */
	private User user;
	private PiAccountManager accountManager;
	private NotificationCenter notificationCenter;
	private Observer logoutObserver;
	private Observer userInfoObserver;
	private Observer newMessageObserver;
	
	/**
	 * Set from outside through setHasNewMessage and cleared when the message button is tapped.
	 */
	private boolean hasNewMessage;

	/**
	 * 初始化帐户信息，即用户信息是否登录过
	 */
	private void initAccount() {
		// The fragment's class name is the registration key; onDestroy passes the same string to
		// unRegister, so the two must stay in step.
		accountManager = PiAccountManager.getInstance(getActivity().getApplicationContext(),
				UserCenterFragment.class.getName());
		user = accountManager.getUser();
		// Runs before any observer is registered, so the header reflects the stored account even
		// if no change event ever arrives.
		updateUserView();
		notificationCenter = NContext.getInstance().getNotificationCenter();
		userInfoObserver = new UserInfoChangeObserver(this);
		logoutObserver = new LogoutObserver(this);
		newMessageObserver = new NewMessageObserver(this);
		notificationCenter.addObserver("USER_INFO_CHANGE", userInfoObserver);
		notificationCenter.addObserver("LOGOUT", logoutObserver);
		notificationCenter.addObserver("NEW_MESSAGE", newMessageObserver);
	}

	/**
	 * 
	 * @param convertView
	 *            布局
	 */
	private void bindViews(View convertView) {
		// Must run before initAccount, because updateUserView writes into headImage and
		// nicknameButton and would fail on null fields.
		headImage = (ImageView) convertView.findViewById(R.id.head_img);  //头像
		headImage.setOnClickListener(this);
		nicknameButton = (TranslucentButton) convertView.findViewById(R.id.nickname_tv);   //用户昵称
		nicknameButton.setOnClickListener(this);
		msgButton = (ImageButton) convertView.findViewById(R.id.msg_btn);  //信息按钮
		msgButton.setOnClickListener(this);
		redPointImage = (ImageView) convertView.findViewById(R.id.msg_red_point_img);
		commentLayout = (FrameLayout) convertView.findViewById(R.id.comment_layout);  //评论
		commentLayout.setOnClickListener(this);
		readLayout = (FrameLayout) convertView.findViewById(R.id.read_layout);   //阅读记录
		readLayout.setOnClickListener(this);
		collectLayout = (FrameLayout) convertView.findViewById(R.id.collect_layout);  //收藏列
		collectLayout.setOnClickListener(this);
		kaLayout = (FrameLayout) convertView.findViewById(R.id.ka_layout);   //卡劵
		kaLayout.setOnClickListener(this);
		kaPackageLayout = (FrameLayout) convertView.findViewById(R.id.ka_package_layout);  //卡包
		kaPackageLayout.setOnClickListener(this);
		interestLayout = (FrameLayout) convertView.findViewById(R.id.interest_layout);   //兴趣
		interestLayout.setOnClickListener(this);
		feedbackLayout = (FrameLayout) convertView.findViewById(R.id.feedback_layout);  //反馈列
		feedbackLayout.setOnClickListener(this);
		settingLayout = (FrameLayout) convertView.findViewById(R.id.setting_layout);
		settingLayout.setOnClickListener(this);
	}

	/**
	 * Rebuilds the header from whatever user the account manager holds now, so one call covers
	 * login, logout and profile edits.
	 */
	private void updateUserView() {
		// Skipped while detached or finishing, since the dp conversions and the image loader both
		// need a live activity.
		if (getActivity() != null && !getActivity().isFinishing()) {
			user = accountManager.getUser();
			log.i("user: " + user);
			// Logged out: the nickname view is restyled as a pill-shaped login button with 30dp
			// horizontal and 7dp vertical padding and the default avatar.
			if (user == null) {
				nicknameButton.setText(R.string.login);
				nicknameButton.setTextSize(13.3f);
				nicknameButton.setBackgroundResource(R.drawable.user_center_login_btn);
				nicknameButton.setPadding(DensityUtils.dp2px(getActivity(), 30),
						DensityUtils.dp2px(getActivity(), 7), DensityUtils.dp2px(getActivity(), 30),
						DensityUtils.dp2px(getActivity(), 7));
				headImage.setImageResource(R.drawable.user_center_head_default);
			} else {
				// An empty nickname leaves the text and size from the previous state in place.
				if (StringUtils.isNotEmpty(user.nickName)) {
					nicknameButton.setText(user.nickName);
					nicknameButton.setTextSize(15f);
				}
				// Removes the login-button background that the logged-out branch may have set
				// earlier.
				nicknameButton.setBackgroundDrawable(null);
				if (user != null && !TextUtils.isEmpty(user.headurl)) {
					// Loads the avatar URL scaled with fitXY, showing the default avatar as the
					// placeholder.
					GildeImageLoader.getInstance(getActivity()).loadImageLoaderAll(getActivity(), headImage,
							user.headurl, "fitXY", R.drawable.user_center_head_default);
				} else {
					headImage.setImageResource(R.drawable.user_center_head_default);
				}
			}
		} else {
			log.i("Activity is null !!!");
		}
	}

	/**
	 * Static entry points taking the fragment explicitly, for classes that hold a reference to it
	 * rather than being inner classes.
	 */
	public static void refreshUserInfo(UserCenterFragment user) {
		user.updateUserView();
	}
	/**
	 * Returns the flag it was given, so a caller can set and test it in one expression.
	 */
	public static boolean setHasNewMessage(UserCenterFragment user,boolean b){
		user.hasNewMessage=b;
		return b;
	}
	public static ImageView getRedPointImage(UserCenterFragment user){
		return user.redPointImage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.head_img:
		case R.id.nickname_tv:
			if (user == null) {
				intent = new Intent(getActivity(), UserLoginActivity.class);
			} else {
				intent = new Intent(getActivity(), UserInfoActivity.class);
			}
			getActivity().startActivity(intent);
			break;
		case R.id.msg_btn:
			// Hides the badge only if it was flagged, then stops listening for new messages while
			// the message screen is in front; onResume subscribes again when the user comes back.
			if(hasNewMessage){
				hasNewMessage=false;
				redPointImage.setVisibility(View.GONE);
			}
			if (newMessageObserver != null) {
				notificationCenter.removeObserver("NEW_MESSAGE", newMessageObserver);
			}
			intent = new Intent(getActivity(), UserMessageActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.comment_layout://评论列
			intent = new Intent(getActivity(), UserCommentActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.read_layout: //阅读记录列
			intent = new Intent(getActivity(), UserReadingActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.collect_layout: //收藏列
			intent = new Intent(getActivity(), UserCollectActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ka_layout:	//卡劵列
			intent = new Intent(getActivity(), UserKaActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ka_package_layout:	//卡包列
			   intent = new Intent(getActivity(), kabaoActivity.class);
			   getActivity().startActivity(intent);
			break;
		case R.id.interest_layout:	//兴趣列
			intent = new Intent(getActivity(), UserInterestActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.feedback_layout: //反馈列
			intent = new Intent(getActivity(), UserFeedbackActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.setting_layout: //设置列
			intent = new Intent(getActivity(), UserSettingActivity.class);
			getActivity().startActivity(intent);
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with the container as parent supplies its layout params without attaching,
		// and returns the inflated root.
		return inflater.inflate(R.layout.fragment_user_center, container, false);
	}

	/**
	 * Every observer is removed before super.onDestroy, so the notification centre keeps no
	 * reference to a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		notificationCenter.removeObserver("USER_INFO_CHANGE", userInfoObserver);
		notificationCenter.removeObserver("LOGOUT", logoutObserver);
		notificationCenter.removeObserver("NEW_MESSAGE", newMessageObserver);
		accountManager.unRegister(UserCenterFragment.class.getName());
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (newMessageObserver != null) {
			notificationCenter.addObserver("NEW_MESSAGE", newMessageObserver);
		}
	}

	/**
	 * Returning true consumes touches that no child handled, so taps on empty parts of the page do
	 * not reach views behind this fragment.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(this);
		// Binding must precede initAccount, which renders into the bound views.
		bindViews(view);
		initAccount();
	}
}
