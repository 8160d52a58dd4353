/*
 * Binds a phone number to the account in two steps: first it requests a verification code for the
 * typed number, then it submits the number and code through PiAccountManager.addAccount. The text
 * watchers and callbacks created here each receive this activity, and updateGetCodeButton and
 * updateBindButton are the methods that change the two buttons. Both managers are obtained under
 * this class's name and unregistered under the same name in onDestroy.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.SourceManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.user.info.UserInputValidator;

public class UserBindPhoneActivity extends BaseTitleActivity implements View.OnClickListener {

    PiAccountManager accountManager;
    SourceManager sourceManager;
    private EditText phoneEdit;
    EditText verifyCodeEdit;
    Button getCodeButton;
    Button bindButton;
    /** 获取验证码按钮的当前状态 */
    int state;

    private String phoneNumber;
    private String password;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_bind_phone_activity);
        setTitle(R.string.bind_phone_title);
        setBackIcon(R.drawable.back_btn);
        initViews();
        initAccountManagers();
    }

    /** 初始化控件 */
    private void initViews(){
        phoneEdit = (EditText) findViewById(R.id.user_bind_phone_num);
        phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
        verifyCodeEdit = (EditText) findViewById(R.id.user_bind_verify_edit);
        verifyCodeEdit.addTextChangedListener(new BindPhoneCodeWatcher(this));
        getCodeButton = (Button) findViewById(R.id.user_bind_get_verify_code);
        getCodeButton.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.user_bind_button);
        bindButton.setOnClickListener(this);
    }

    /** 初始化PiAccountManager&Handler */
    @SuppressLint("HandlerLeak")
    private void initAccountManagers(){
        accountManager = PiAccountManager.getInstance(this, UserBindPhoneActivity.class.getName());
        sourceManager = SourceManager.getInstance(getApplicationContext(), UserBindPhoneActivity.class.getName());
        handler = new BindPhoneCountdownHandler(this);
    }

    /** 更新获取验证码按钮的状态&显示的文字 */
    final void updateGetCodeButton(int state, String text) {
        // States 1 and 2 disable the button, while 3 and 4 enable it again, and 4 also shows
        // verify_error. Any other value only stores the state and sets the text. The text is
        // applied in every case.
        this.state = state;
        switch (state) {
            case 1:
                getCodeButton.setEnabled(false); // 不允许点击
                break;
            case 2:
                getCodeButton.setEnabled(false); // 不允许点击
                break;
            case 3:
                getCodeButton.setEnabled(true); // 允许点击重新获取验证码
                break;
            case 4:
                getCodeButton.setEnabled(true); // 允许点击重新获取验证码
                ToastUtils.showShort(this, R.string.verify_error);
                break;
        }
        getCodeButton.setText(text);
    }

    /** 校验号码和验证码并更改绑定手机号按钮的点击状态 */
    final void updateBindButton(){
        // Enabled only when both fields are non-empty. This is only a length check; the phone
        // format is checked later, in bindPhone.
        bindButton.setEnabled(phoneEdit.getText().length() > 0 && verifyCodeEdit.length() > 0);
    }

    @Override
    public void onClick(View v) {
        // Every click except one on title_left_img needs a network connection. Without one, a
        // toast is shown and nothing else runs.
        if (v.getId() != R.id.title_left_img && !NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, R.string.common_result_network);
            return;
        }

        switch (v.getId()) {
            case R.id.user_bind_get_verify_code:
                // The typed number is validated here and then sent.
                if (!UserInputValidator.validatePhone(this, phoneEdit.getText().toString())) {
                    break;
                }
                // Stored only after validation passes, so phoneNumber holds the number the code
                // was last requested for.
                phoneNumber = phoneEdit.getText().toString();
                // State 1 disables the button while this request is pending, so a second code
                // cannot be requested at the same time.
                updateGetCodeButton(1, this.getString(R.string.get_code_outing));
                accountManager.getVerifyCode(phoneNumber, new BindPhoneCodeCallback(this));
                getCodeButton.setEnabled(false);
                break;

            case R.id.user_bind_button:
                bindPhone();
                break;
        }
    }

    /** 绑定手机号 */
    private void bindPhone(){
        KeyBoardUtils.hideSoftKeyboard(this); // 点击绑定手机号的时候隐藏键盘
        // The checks short-circuit: an invalid phone number shows only its own toast, and the code
        // field is not checked.
        if (!UserInputValidator.validatePhone(this, phoneEdit.getText().toString())
                || !UserInputValidator.validateNotEmpty(this, verifyCodeEdit.getText().toString())) {
            return;
        }

        bindButton.setText(R.string.bind_phone_outing);
        phoneNumber = phoneEdit.getText().toString();
        // The verification code is passed to addAccount as the password argument.
        password = verifyCodeEdit.getText().toString();
        accountManager.addAccount(phoneNumber, password, new BindPhoneBindCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same key that was given to getInstance in initAccountManagers.
        accountManager.unRegister(UserBindPhoneActivity.class.getName());
        sourceManager.unRegister(UserBindPhoneActivity.class.getName());
        super.onDestroy();
    }

}
