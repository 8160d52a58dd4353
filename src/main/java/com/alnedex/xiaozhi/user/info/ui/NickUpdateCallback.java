/*
 * Applies a nickname change after the request succeeds. On success it dismisses the loading
 * dialog, saves the nickname it was built with to the local account, shows it, posts
 * USER_INFO_CHANGE, and clears the edit field and keyboard. On failure it dismisses the dialog and
 * shows the returned message.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.widget.Toast;

import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;

/**
 * 昵称修改回调
 */
class NickUpdateCallback extends DownloadCallback
{

    /**
     * 用户信息界面
     */
    final UserInfoActivity userInfoActivity;

    /**
     * 修改的用户昵称
     */
    final String nickname;


    /**
     * 修改昵称回调
     */
    NickUpdateCallback(UserInfoActivity userInfoActivity, String nickname)
    {
        this.userInfoActivity = userInfoActivity;
        this.nickname = nickname;
    }

    /**
     * 更新成功回调
     */
    @Override
	public void onSuccess(Object obj)
	{
		// The Result content is not checked; reaching onSuccess alone counts as accepted.
		Result result = (Result) obj;
		handleNickUpdated(result);

	}

	public void handleNickUpdated(Result res) {

		DialogHelper.dismissDialog(userInfoActivity.loadingDialog); // 关闭Loading面板
		userInfoActivity.log9.i("upnick success");
		userInfoActivity.accountManager.setNick(nickname, userInfoActivity.getApplicationContext()); // 更新本地缓存昵称
		userInfoActivity.nicknameText.setText(nickname); // 更新界面昵称显示
		NContext.getInstance().getNotificationCenter()
				.postNotification("USER_INFO_CHANGE", null);

		// The edit field is cleared only on a live screen, while the keyboard hide below runs
		// either way.
		if (!userInfoActivity.isFinishing()) {
			userInfoActivity.nicknameEdit.setText("");
			KeyBoardUtils.closeKeybord(userInfoActivity.nicknameEdit, userInfoActivity);
		}

		KeyBoardUtils.hideSoftKeyboard(userInfoActivity);
	}

	/**
	 * 修改昵称失败时回调提示
	 */
	@Override
	public void onFailure(String strMsg)
	{
		DialogHelper.dismissDialog(userInfoActivity.loadingDialog);
		// strMsg is shown as it is, so its text reaches the user directly.
		ToastUtils.show(userInfoActivity, strMsg, Toast.LENGTH_SHORT);
		if (!userInfoActivity.isFinishing())
		{
			userInfoActivity.log9.i("upnick fail");
		}
	}
}
