/*
 * Maps each tapped view id on UserFragment's page to one action, mostly starting an activity from
 * the fragment's host activity, and ignores unknown ids. Being signed in means
 * fragment.currentUser is non-null. The share panel gets this object, so the channel the user
 * picks comes back through onShareSelected.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.view.View;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.myself.MessageActivity;
import com.alnedex.taopikesdk.myself.ScoreActivity;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.ShareHelper;
import com.alnedex.xiaozhi.common.StartOtherActivity;
import com.alnedex.xiaozhi.detail.ui.view.SharePanel;
import com.alnedex.xiaozhi.detail.ui.view.ShareSelectListener;
import com.alnedex.xiaozhi.setting.UserAboutUsActivity;
import com.alnedex.xiaozhi.setting.UserFeedbackActivity;
import com.alnedex.xiaozhi.setting.UserSettingActivity;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;
import com.alnedex.xiaozhi.user.biz.ui.UserCollectActivity;
import com.alnedex.xiaozhi.user.biz.ui.UserFootMarkActivity;
import com.umeng.fb.FeedbackAgent;

/**
 * Routes clicks on the user page's buttons; score, footmark and message need a signed-in user and
 * otherwise open the third-party login screen. The share row's panel reports the chosen channel
 * back here.
 */
class UserFragmentClickListener implements View.OnClickListener, ShareSelectListener {

	/**
	 * Supplies the host activity, the signed-in user and the account manager; most branches use
	 * getActivity() directly, so taps must arrive while the fragment is attached.
	 */
	final UserFragment fragment;

	UserFragmentClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Without a user the account row does nothing, while the score, footmark and message
			// rows open the login screen instead.
			case R.id.account_layout:
				if (fragment.currentUser != null) {
					ActivityLauncher.startPersonalDetails(fragment.getActivity(), fragment.currentUser.userid);
				}
				break;
			case R.id.jifen_button: {
				if (fragment.currentUser != null) {
					Intent scoreIntent = new Intent(fragment.getActivity(),
							ScoreActivity.class);
					fragment.getActivity().startActivity(scoreIntent);
				} else {
					StartOtherActivity.startUserThridLoginActivity(fragment.getActivity());
				}
			}
			break;
			// The likes row opens the collection screen whether or not a user is signed in.
			case R.id.likes_layout: {
				Intent intent = new Intent(fragment.getActivity(),
						UserCollectActivity.class);
				fragment.getActivity().startActivity(intent);
			}
			break;
			case R.id.browse_layout: {
				if (fragment.currentUser != null) {
					Intent intent = new Intent(fragment.getActivity(),
							UserFootMarkActivity.class);
					fragment.getActivity().startActivity(intent);
				} else {
					StartOtherActivity.startUserThridLoginActivity(fragment.getActivity());
				}
			}
			break;
			case R.id.search_button:
				SubscribeNavigator.openSearch(fragment.getActivity());
				break;
			// The feedback screen gets the id of FeedbackAgent's default conversation as its
			// "conversation_id" extra.
			case R.id.feedback_button: {
				Intent intent = new Intent(fragment.getActivity(),
						UserFeedbackActivity.class);
				FeedbackAgent agent = new FeedbackAgent(fragment.getActivity());
				intent.putExtra("conversation_id", agent.getDefaultConversation().getId());
				fragment.getActivity().startActivity(intent);
			}
			break;
			case R.id.setting_button: {
				Intent intent = new Intent(fragment.getActivity(), UserSettingActivity.class);
				fragment.getActivity().startActivity(intent);
			}
			break;
			case R.id.msg_layout:
				if (fragment.currentUser != null) {
					Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
					fragment.getActivity().startActivity(intent);
				} else {
					StartOtherActivity.startUserThridLoginActivity(fragment.getActivity());
				}
				break;
			case R.id.cache_layout:
				// The cache call gets the application context, and the success toast is shown
				// right after it returns.
				GlideImageLoader.deleteImgCache(fragment.getActivity().getApplicationContext());
				ToastUtils.showShort(fragment.getActivity(), R.string.clear_cache_success);
				break;
			case R.id.share_layout:
				new SharePanel(fragment.getActivity(), this).show().show();
				break;
			case R.id.about_layout:
				fragment.getActivity().startActivity(new Intent(fragment.getActivity(), UserAboutUsActivity.class));
				break;
			case R.id.logout_layout:
				// Logout goes through the fragment's account manager, and a UserLogoutCallback
				// built with the fragment receives the outcome.
				fragment.accountManager.logout(fragment.getActivity(), new UserLogoutCallback(fragment));
				break;
			default:
				break;
		}

	}

	/**
	 * Shares the app name and the about-share text through ShareHelper on the channel type the
	 * panel reported, with the last two arguments null.
	 */
	@Override
	public void onShareSelected(int shareType) {
		ShareHelper.shareContent(fragment.getActivity(), shareType, fragment.getString(R.string.app_name),
				fragment.getString(R.string.about_share_text), null, null);
	}
}
