/*
 * Runs the get code button cycle of the bind phone screen through messages. Message 11 shows a
 * success toast and starts a once per second countdown on the button, 12 is one tick, and 13
 * restores the button after a failed request. Message 5 forwards a finished subscription sync as a
 * notification_rss_view notification.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.os.Handler;
import android.os.Message;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.xiaozhi.R;

class BindPhoneCountdownHandler extends Handler {
    final UserBindPhoneActivity bindPhoneActivity;

    BindPhoneCountdownHandler(UserBindPhoneActivity bindPhoneActivity) {
        this.bindPhoneActivity = bindPhoneActivity;
    }

    /**
     * Seconds left in the countdown. It is shared across ticks and set back to 60 when the
     * countdown ends or fails, so the next request starts from 60.
     */
    private int countdownSeconds = 60;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 5: // 订阅同步成功
                NContext.getInstance().getNotificationCenter().postNotification("notification_rss_view", null);
                break;

            case 11: // 获取验证码成功
                ToastUtils.showShort(bindPhoneActivity, R.string.get_code_success);
                sendEmptyMessage(12); // 进入倒计时
                break;


            case 12: // 倒计时中
            {
                // Starting from 60, the first tick shows 59s and the tick that reaches 0 shows 0s.
                // One more tick a second later resets the count and re-enables the button, about
                // 60 seconds in all.
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    bindPhoneActivity.updateGetCodeButton(2, String.format("%ss", countdownSeconds));
                    sendEmptyMessageDelayed(12, 1000);
                } else // 倒计时结束
                {
                    countdownSeconds = 60;
                    bindPhoneActivity.getCodeButton.setEnabled(true);
                    bindPhoneActivity.updateGetCodeButton(3, bindPhoneActivity.getString(R.string.get_code));
                }
            }
            break;

            case 13: // 获取验证码失败
                countdownSeconds = 60;
                bindPhoneActivity.getCodeButton.setEnabled(true);
                bindPhoneActivity.updateGetCodeButton(4, bindPhoneActivity.getString(R.string.get_code));
                break;

        }

    }
}
