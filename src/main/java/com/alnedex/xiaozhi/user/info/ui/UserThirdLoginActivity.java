/*
 * Shows a screen of three third-party login options, each handing a login type to
 * ThirdLoginManager. The screen closes when a LOGIN_STATE_CHANGE notification arrives. The
 * manager's results come in through onActivityResult, and onDestroy releases both the manager and
 * the observer.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alnedex.se.NContext;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.user.third.ThirdLoginManager;

import java.util.Observer;

/**
 * 第三方登录界面
 */
public class UserThirdLoginActivity extends BaseTitleActivity {

    ThirdLoginManager thirdLoginManager;
    private NotificationCenter notificationCenter;
    private Observer loginObserver;


    /**
     * 开始初始化界面
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_third_login);
        // The manager is keyed by this class name, the same key passed to unRegister in onDestroy.
        thirdLoginManager = ThirdLoginManager.getInstance(this, UserThirdLoginActivity.class.getName());
        notificationCenter = NContext.getInstance().getNotificationCenter();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        thirdLoginManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thirdLoginManager.unRegister(UserThirdLoginActivity.class.getName());
        // Removes the observer added in initViews, so ThirdLoginFinishObserver is no longer
        // notified for this destroyed screen.
        notificationCenter.removeObserver("LOGIN_STATE_CHANGE", loginObserver);
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.activity_login_title));
        setBackIcon(R.drawable.btn_fanhui_selector);

        // The three option views start login types 2, 0 and 1 in that order, the same numbers
        // UserLoginActivity uses for its matching icons.
        findViewById(R.id.third_login_qq).setOnClickListener(new ThirdLoginOption2Listener(this));
        findViewById(R.id.third_login_weixin).setOnClickListener(new ThirdLoginOption0Listener(this));
        findViewById(R.id.third_login_weibo).setOnClickListener(new ThirdLoginOption1Listener(this));

        loginObserver = new ThirdLoginFinishObserver(this);
        notificationCenter.addObserver("LOGIN_STATE_CHANGE", loginObserver);
    }

}
