/*
 * Drives the user-center screen: it shows the signed-in user's nickname and head image, or a login
 * button, and opens one activity for each menu entry. onViewCreated makes the root view swallow
 * touches, then runs bindViews and then initData, and that order matters because initData calls
 * updateUserInfo, which writes into the bound views. initData registers three observers on the
 * shared NotificationCenter under "USER_INFO_CHANGE", "LOGOUT" and "NEW_MESSAGE", and onDestroy
 * removes them. The message button takes the "NEW_MESSAGE" observer off while the message screen
 * is open, and onResume adds it back. The static helpers at the end reach private state from
 * outside the class.
 */
package com.alnedex.xiaozhi.usercenter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.model.account.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.kabao.ui.kabaoActivity;
import com.alnedex.xiaozhi.kaquan.ui.UserKaActivity;
import com.alnedex.xiaozhi.thirdpartylogin.ui.UserLoginActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserCollectActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserCommentActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserFeedbackActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserInfoActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserInterestActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserMessageActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserReadingActivity;
import com.alnedex.xiaozhi.usercenter.ui.UserSettingActivity;
import com.alnedex.xiaozhi.usercenter.view.TranslucentButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Observer;

import unnamed.ImageLoader2;
import unnamed.LogoutObserver;
import unnamed.NewMessageObserver;
import unnamed.UserInfoChangeObserver;

@SuppressLint("ValidFragment") public class UserCenterFragment extends Fragment implements View.OnClickListener,View.OnTouchListener{

	private TranslucentButton nicknameView;//昵称
	private ImageView headImage;
	private FrameLayout commentLayout;//评论
	private FrameLayout readLayout;//阅读
	private FrameLayout collectLayout;//收藏
	private FrameLayout kaLayout;//卡券
	private FrameLayout  kaPackageLayout;//卡包
	private FrameLayout interestLayout;//兴趣
	private FrameLayout feedbackLayout;//客服与反馈
	private FrameLayout settingLayout;//设置

	private ImageButton msgButton;//消息按钮
	/**
	 * Red dot on the message button; this class only hides it, while other code reaches it through
	 * getMsgRedPoint.
	 */
	private ImageView msgRedPoint;
	
	private CommonLog log = LogFactory.createLog();
	/**
	 * Obtained with this class's name as its key; onDestroy unregisters with the same name.
	 */
	private PiAccountManager accountManager;
	/**
	 * Null means nobody is logged in; onClick uses this cached value to choose between the login
	 * screen and the profile screen.
	 */
	private User user;
	/**
	 * The three observers are each built with this fragment and stay attached to the notification
	 * center until onDestroy.
	 */
	private Observer userInfoObserver;
	private Observer logoutObserver;
	private Observer newMessageObserver;
	private NotificationCenter notificationCenter;
	
	protected ImageLoader imageLoader; /*图片加载类*/
	protected DisplayImageOptions displayOptions;
	
	
	/**
	 * Set from outside through setHasNewMessage; cleared when the message button is tapped.
	 */
	private boolean hasNewMessage;
	
	/**
	 * Runs after bindViews, because updateUserInfo below writes into nicknameView and headImage;
	 * the observers are registered only after the first refresh.
	 */
	private void initData(){
		/*获取图片加载工具*/
		imageLoader = ImageLoader.getInstance();
		/*设置图片下载选项*/
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.images_default)
				.showImageForEmptyUri(R.drawable.images_default)
				.showImageOnFail(R.drawable.images_default)
				.resetViewBeforeLoading(true)
				.delayBeforeLoading(1000)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
		
		accountManager = PiAccountManager.getInstance(getActivity()
				.getApplicationContext(), UserCenterFragment.class
				.getName());
		user = accountManager.getUser(getActivity());

		updateUserInfo();

		// Observers are added last, so a notification can only trigger a refresh after the views
		// and the account manager exist.
		notificationCenter = NContext.getInstance()
				.getNotificationCenter();
		userInfoObserver = new UserInfoChangeObserver(this);
		logoutObserver = new LogoutObserver(this);
		newMessageObserver = new NewMessageObserver(this);
		notificationCenter.addObserver("USER_INFO_CHANGE",
				userInfoObserver);
		notificationCenter.addObserver("LOGOUT", logoutObserver);
		notificationCenter.addObserver("NEW_MESSAGE",
				newMessageObserver);
	}
	
	/**
	 * Looks up every view in the inflated layout and makes this fragment the click listener for
	 * all of them except the red dot.
	 */
	private void bindViews(View view){
		headImage = (ImageView) view.findViewById(R.id.head_img);
		headImage.setOnClickListener(this);
		nicknameView = (TranslucentButton) view.findViewById(R.id.nickname_tv);
		nicknameView.setOnClickListener(this);
		msgButton = (ImageButton) view.findViewById(R.id.msg_btn);
		msgButton.setOnClickListener(this);
		msgRedPoint = (ImageView) view.findViewById(R.id.msg_red_point_img);
		commentLayout = (FrameLayout) view.findViewById(R.id.comment_layout);
		commentLayout.setOnClickListener(this);
		readLayout = (FrameLayout) view.findViewById(R.id.read_layout);
		readLayout.setOnClickListener(this);
		collectLayout = (FrameLayout) view.findViewById(R.id.collect_layout);
		collectLayout.setOnClickListener(this);
		kaLayout = (FrameLayout) view.findViewById(R.id.ka_layout);
		kaLayout.setOnClickListener(this);
		kaPackageLayout = (FrameLayout) view.findViewById(R.id.ka_package_layout);
		kaPackageLayout.setOnClickListener(this);
		interestLayout = (FrameLayout) view.findViewById(R.id.interest_layout);
		interestLayout.setOnClickListener(this);
		feedbackLayout = (FrameLayout) view.findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);
		settingLayout = (FrameLayout) view.findViewById(R.id.setting_layout);
		settingLayout.setOnClickListener(this);
	}
	
	/**
	 * 更新用户中心个人信息
	 */
	private void updateUserInfo() {
		// Also reached through callUpdateUserInfo, possibly after the fragment is detached or its
		// activity is finishing; in that case it only logs.
		if (getActivity() != null && !getActivity().isFinishing()) {
			user = accountManager.getUser(getActivity());
			log.i("user: " + user);
			// 判断用户是否登录，是否要显示登录
			if (user == null) {// 没登录
				nicknameView.setText(R.string.login);
				nicknameView.setTextSize(13.3f);
				nicknameView.setBackgroundResource(R.drawable.user_center_login_btn);
				nicknameView.setPadding(DensityUtils.dp2px(getActivity(), 30), DensityUtils.dp2px(getActivity(), 7), 
						DensityUtils.dp2px(getActivity(), 30), DensityUtils.dp2px(getActivity(), 7));
				
				headImage.setImageResource(R.drawable.user_center_head_default);
			} else {// 登录了
				// An empty nickname leaves the label with whatever text it already had.
				if (StringUtils.isNotEmpty(user.getNickName())) {
					nicknameView.setText(user.getNickName());
					nicknameView.setTextSize(15f);
				}
				// Drops the login-button background; the padding set in the logged-out branch is
				// not reset here.
				nicknameView.setBackgroundDrawable(null);
				// 加载头像，失败时展示默认图片 user_center_head_default
				if (user!=null && !TextUtils.isEmpty(user.getHeadurl())) {
					// ImageLoader2 is given the "fitXY" mode and the default head drawable to show
					// if loading fails.
					ImageLoader2.getInstance(getActivity()).displayImage(getActivity(), headImage, 
							user.getHeadurl(), "fitXY", R.drawable.user_center_head_default);
				} else {
					headImage.setImageResource(R.drawable.user_center_head_default);
				}
			}
		} else {
			log.i("Activity is null !!!");
		}
	}

	/**
	 * All targets open with the hosting activity; a null activity here would throw.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.head_img:
		case R.id.nickname_tv:
			//修改个人信息
			if(user == null){
				intent = new Intent(getActivity(), UserLoginActivity.class);
			}else{
				intent = new Intent(getActivity(), UserInfoActivity.class);
			}
			getActivity().startActivity(intent);
			break;
		case R.id.msg_btn:
			// Hides the dot and stops listening for new messages while the message screen is open;
			// onResume registers the observer again on return.
			if(hasNewMessage){
				hasNewMessage = false;
				msgRedPoint.setVisibility(View.GONE);
			}
			if (newMessageObserver != null) {
				notificationCenter.removeObserver("NEW_MESSAGE",
						newMessageObserver);
			}
			intent = new Intent(getActivity(), UserMessageActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.comment_layout: // 评论
			intent = new Intent(getActivity(), UserCommentActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.read_layout: // 阅读
			intent = new Intent(getActivity(), UserReadingActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.collect_layout: // 收藏
			intent = new Intent(getActivity(), UserCollectActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ka_layout: // 卡券
			intent = new Intent(getActivity(), UserKaActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ka_package_layout://卡包
			intent = new Intent(getActivity(),kabaoActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.interest_layout: // 兴趣
			intent = new Intent(getActivity(), UserInterestActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.feedback_layout: //客服与反馈
			intent = new Intent(getActivity(), UserFeedbackActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.setting_layout: // 设置
			intent = new Intent(getActivity(), UserSettingActivity.class);
			getActivity().startActivity(intent);
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// With attachToRoot false the layout is not attached to container, and the inflated
		// layout itself is returned.
		return inflater.inflate(R.layout.fragment_user_center, container, false);
	}
	
	/**
	 * Removes the same three observers registered in initData and releases the account manager
	 * under the key it was created with.
	 */
	@Override
	public void onDestroy() {
		notificationCenter.removeObserver("USER_INFO_CHANGE",userInfoObserver);
		notificationCenter.removeObserver("LOGOUT",logoutObserver);
		notificationCenter.removeObserver("NEW_MESSAGE",newMessageObserver);
		accountManager.unRegister(UserCenterFragment.class.getName());
		super.onDestroy();
	}
	/**
	 * Restores the "NEW_MESSAGE" observer removed by the message button; the null check skips this
	 * if initData has not created it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(newMessageObserver != null){
			notificationCenter.addObserver("NEW_MESSAGE", newMessageObserver);
		}
	}

	/**
	 * Set on the root view in onViewCreated; returning true means touches that no child handles
	 * end here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		//消费根布局上的所有触摸事件
		return true;
	}

	/**
	 * bindViews must come before initData, since initData immediately fills the views it binds.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		view.setOnTouchListener(this);
		bindViews(view);
		initData();
	}

	
	/**
	 * Static entry points that let other classes refresh the header or set the message flag on a
	 * given fragment.
	 */
	public static void callUpdateUserInfo(UserCenterFragment th){
		th.updateUserInfo();
	}
	/**
	 * Only stores the flag and returns the value passed in; it does not change the red dot, which
	 * callers show through getMsgRedPoint.
	 */
	public static boolean setHasNewMessage(UserCenterFragment th,boolean hasNewMessage){
		th.hasNewMessage = hasNewMessage;
		return hasNewMessage;
	}
	public static ImageView getMsgRedPoint(UserCenterFragment th){
		return th.msgRedPoint;
	}
}
