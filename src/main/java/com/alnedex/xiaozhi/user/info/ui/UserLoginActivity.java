/*
 * Shows the login screen with a phone number and a verification code. Text watchers and
 * updateLoginButton enable the login button only for a non-empty phone, a non-empty code and a
 * checked agreement. updateVerifyButton and LoginCountdownHandler run the code request and
 * countdown cycle through verifyState. A phone login goes through accountManager.addAccount to
 * LoginAccountCallback, and the three icons hand off to ThirdLoginManager, whose results return in
 * onActivityResult. The screen closes itself once a user exists, which it checks in onStart and on
 * USER_INFO_CHANGE.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.user.info.UserInputValidator;
import com.alnedex.xiaozhi.user.third.ThirdLoginManager;

import java.util.Observer;

/**
 * 用户登录界面
 */
public class UserLoginActivity extends BaseTitleActivity implements View.OnClickListener
{

	/**
	 * 电话号码输入框
	 */
    private EditText phoneInput;

	/**
	 * 验证码输入框
	 */
    EditText passwordInput; // validationCode

	/**
	 * 验证码获取按钮
	 */
    Button verifyCodeButton;

	/**
	 * 登陆服务
	 */
	PiAccountManager accountManager;

	/**
	 * 登陆成功后同步订阅
	 */
	SourceManager sourceManager;

	/**
	 * 验证码发送状态
	 */
	int verifyState;

	/**
	 * 同意条款选择框
	 */
	private CheckedTextView agreementCheck;

	/**
	 * 条款
	 */
	private TextView agreementText;

	/**
	 * 登陆按钮
	 */
	Button loginButton;

	/**
	 * 更新验证码按钮状态
	 */
	Handler countdownHandler;

	/**
	 * 用户信息变更时检查登陆状态
	 */
	private Observer loginStateObserver;

	/**
	 * 收到用户状态变更消息通知登陆页面
	 */
	private NotificationCenter notificationCenter;

	/**
	 * 第三方登陆按钮
	 */
	private ImageButton thirdPartyButton2;

	/**
	 * 第三方登陆按钮
	 */
	private ImageButton thirdPartyButton0;

	/**
	 * 第三方登陆按钮
	 */
	private ImageButton thirdPartyButton1;




	/**
	 * 开始初始化界面
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(R.string.activity_login_title);
		setBackIcon(R.drawable.btn_fanhui_selector);
		// Views must exist before initManagers, because the handler and observer created there act
		// on them.
		initViews();
		initManagers();
	}

	/**
	 * 初始化组件
	 */
	private void initViews()
	{
		phoneInput = (EditText) findViewById(R.id.edit_input_phone);
		phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(this));

		passwordInput = (EditText) findViewById(R.id.edit_input_password);
		passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));

		verifyCodeButton = (Button) findViewById(R.id.btn_verify_code);
		// This activity is the click handler for every control; onClick dispatches on the view id.
		verifyCodeButton.setOnClickListener(this);

		agreementCheck = (CheckedTextView) findViewById(R.id.check_agreement);
		agreementCheck.setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.text_agreement);
		agreementText.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		thirdPartyButton2 = (ImageButton) findViewById(R.id.third_party_login_icon2);
		thirdPartyButton2.setOnClickListener(this);

		thirdPartyButton0 = (ImageButton) findViewById(R.id.third_party_login_icon0);
		thirdPartyButton0.setOnClickListener(this);
		thirdPartyButton1 = (ImageButton) findViewById(R.id.third_party_login_icon1);
		thirdPartyButton1.setOnClickListener(this);


	}

	/**
	 * 初始化变量
	 */
	@SuppressLint("HandlerLeak")
    private void initManagers()
	{
		// Each manager is obtained with this class name as a key and released with the same key in
		// onDestroy.
		accountManager = PiAccountManager.getInstance(this, UserLoginActivity.class.getName());
		sourceManager = SourceManager.getInstance(getApplicationContext(), UserLoginActivity.class.getName());
		thirdLoginManager = ThirdLoginManager.getInstance(this, UserLoginActivity.class.getName());
		countdownHandler = new LoginCountdownHandler(this);
		loginStateObserver = new LoginStateObserver(this);
		notificationCenter = NContext.getInstance().getNotificationCenter();
		// The observer is registered with the shared notification center here and removed again in
		// onDestroy.
		notificationCenter.addObserver("USER_INFO_CHANGE", loginStateObserver);
	}

	/**
	 * 根据发送验证码状态更新验证码按钮状态
	 * 1. 正在请求
	 * 2. 发送冷却中
	 * 3. 正常
	 * 4. 失败
	 */
	final void updateVerifyButton(int state, String msg)
	{
		// verifyState is recorded for every state, including ones with no case, and
		// LoginPhoneTextWatcher only toggles the button while it is 0.
		verifyState = state;
		switch (state)
		{
			case 1:
				verifyCodeButton.setEnabled(false);
				break;
			case 2:
				verifyCodeButton.setEnabled(false);
				break;
			case 3:
				verifyCodeButton.setEnabled(true);
				break;
			case 4:
				verifyCodeButton.setEnabled(true);
				ToastUtils.showLong(this, R.string.error_network);
				break;
			default:
				break;
		}
		// The label is set for every state, so callers always pass the text to show.
		verifyCodeButton.setText(msg);
	}

	/**
	 * 更新登录按钮状态
	 */
	final void updateLoginButton()
	{
		// For example, an 11 digit phone, an empty code and a checked box leave the button
		// disabled; typing one code character enables it.
		loginButton.setEnabled((phoneInput.getText().length() > 0) && (passwordInput.length() > 0) && agreementCheck.isChecked());
	}

	/**
	 * 点击事件处理
	 * @param v the view that was clicked.
	 */
	@Override
	public void onClick(View v)
	{

		// Every click except the agreement checkbox needs a network connection. Without one, a
		// toast shows and nothing else runs, even for opening the agreement page.
		if (v.getId() != R.id.check_agreement && !NetWorkUtil.isNetworkAvailable(this))
		{
			ToastUtils.showShort(this, R.string.no_net_tip);
			return;
		}
		switch (v.getId())
		{

			case R.id.btn_login: // 登陆
				doLogin();
				break;

			case R.id.btn_verify_code: // 获取验证码
			{
				String phone = phoneInput.getText().toString();
				// An invalid phone stops here, before any request is made.
				if (UserInputValidator.validatePhone(this, phone))
				{
					// State 1 disables the button and shows the loading text until
					// LoginVerifyCodeCallback reports back.
					updateVerifyButton(1, getString(R.string.loading));
					accountManager.getVerifyCode(	phone,new LoginVerifyCodeCallback(this));
					verifyCodeButton.setEnabled(false);
				}
			}
			break;

			case R.id.check_agreement: // 勾选用户协议
				// The checkbox is toggled by hand and then rechecks the login button, since no
				// watcher covers it.
				agreementCheck.setChecked(!agreementCheck.isChecked());
				updateLoginButton();
				break;

			case R.id.text_agreement: // 查看用户协议内容
				Intent intent = new Intent(this, UserAgreementWebActivity.class);
				startActivity(intent);
				break;

			case R.id.third_party_login_icon2: // 第三方登录
				thirdLoginManager.login(this, 2);
				break;

			case R.id.third_party_login_icon0: // 第三方登录
				thirdLoginManager.login(this, 0);
				break;

			case R.id.third_party_login_icon1: // 第三方登录
				thirdLoginManager.login(this, 1);
				break;
		}
	}

	/**
	 * Set in initManagers; it is null until onCreate has run.
	 */
	private ThirdLoginManager thirdLoginManager;

	private void doLogin()
	{
		// The keyboard is hidden even when validation then fails.
		KeyBoardUtils.hideSoftKeyboard(this);
		String phone = phoneInput.getText().toString();
		String code = passwordInput.getText().toString();

		// The request runs only if both the phone check and the non-empty code check pass.
		if (UserInputValidator.validatePhone(this, phoneInput.getText().toString()) && UserInputValidator.validateNotEmpty(this, passwordInput.getText().toString()))
		{
			// LoginAccountCallback restores this label only on failure; on success the screen
			// closes.
			loginButton.setText(R.string.logging);
			accountManager.addAccount(phone, code, new LoginAccountCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Third-party login results arrive here and are passed on to the manager.
		thirdLoginManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Closes at once whenever the screen starts while a user is already signed in.
		User user = accountManager.getUser();
		if(user != null){
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		accountManager.unRegister(UserLoginActivity.class.getName());
		sourceManager.unRegister(UserLoginActivity.class.getName());
		thirdLoginManager.unRegister(UserLoginActivity.class.getName());
		// Removes the observer added in initManagers, so later USER_INFO_CHANGE posts no longer
		// reach this screen.
		notificationCenter.removeObserver("USER_INFO_CHANGE", loginStateObserver);
		super.onDestroy();
	}
}
