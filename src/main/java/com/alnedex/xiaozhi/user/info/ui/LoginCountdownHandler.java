/*
 * Drives the login screen's verification code button through messages. Message 11 shows a success
 * toast and starts a countdown, 12 ticks it once a second, and 13 restores the button after a
 * failed request. Message 5 forwards a finished subscription sync as notification_rss_view.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.os.Handler;
import android.os.Message;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.xiaozhi.R;

class LoginCountdownHandler extends Handler {
    /**
     * Shared across ticks, and set back to 60 when the countdown completes or fails.
     */
    private int countdownSeconds = 60;
    final UserLoginActivity loginActivity;

    LoginCountdownHandler(UserLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5: // 订阅同步成功
                NContext.getInstance().getNotificationCenter().postNotification("notification_rss_view", null);
                break;


            case 11: // 获取验证码成功
                ToastUtils.showShort(loginActivity, R.string.get_code_success);
                sendEmptyMessage(12); // 进入倒计时
                break;


            case 12: // 倒计时中
            {
                // Starting from 60, the first tick shows 59s and the sixtieth shows 0s. The next
                // tick, a second later, resets the count and re-enables the button.
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    loginActivity.updateVerifyButton(2, String.format("%ss", countdownSeconds));
                    sendEmptyMessageDelayed(12, 1000);
                } else // 倒计时结束
                {
                    countdownSeconds = 60;
                    loginActivity.verifyCodeButton.setEnabled(true);
                    loginActivity.updateVerifyButton(3, loginActivity.getString(R.string.get_code));
                }
            }
            break;

            case 13: // 获取验证码失败
                countdownSeconds = 60;
                loginActivity.verifyCodeButton.setEnabled(true);
                loginActivity.updateVerifyButton(4, loginActivity.getString(R.string.get_code));
                break;

        }
    }
}
