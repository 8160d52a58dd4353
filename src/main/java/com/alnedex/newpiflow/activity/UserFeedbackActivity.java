/*
 * Collects free-text feedback and optional contact details and sends them through
 * PiflowInfoManager.updateUserFeedback. A shared callback handles each reply. Text that cannot be
 * sent is stored under FEEDBACK_STR_KEY with Tools.setInformain and restored into the editor on
 * the next launch; a successful send clears it. The flags isSending, isDestroyed and
 * isTouchKeycodeBack tie the loading dialog, toasts and finishing to the activity's state. init
 * must run initMembers, then initViews, then initData, because initData writes into the editor
 * that initViews looks up.
 */
package com.alnedex.newpiflow.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.other.SendLoadingDialog;
import com.alnedex.newpiflow.widget.other.SlidingLayout;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.core.utils.TextViewTools;

public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reference length for the counter in the text watcher: the counter shows typed length minus
     * this value.
     */
    private static final int MAX_TEXT_NUM = 1000;
    /**
     * Preference key holding the unsent draft, written on failure and on success and read back in
     * initData.
     */
    private static final String FEEDBACK_STR_KEY = "FEEDBACK_STR_KEY";

    private ImageView mGoBackIV;
    private TextView mSendIV;

    private TextView mNum;
    private TextView mTips;
    private EditText mFeedbackET;
    private EditText mContactInfoET;
    private PiflowInfoManager infoManager;
    private String feedbackStr;
    private boolean isDestroyed;
    private boolean isSending;
    private SendLoadingDialog sendLoadingDialog;
    /**
     * Set when back is pressed while the sending dialog is up, and reset each time the dialog is
     * newly shown; a successful reply then leaves the screen open instead of finishing.
     */
    private boolean isTouchKeycodeBack;

    private ImageView backImg;
    private TextView backTv;
    /**
     * One callback instance serves every send, so replies to earlier requests land here too.
     */
    private DownloadCallback<String> callback = new DownloadCallback<String>() {
        @Override
        public void onSuccess(String t) {
            sendLoadingDialogDismiss();
            isSending = false;
            // Clearing both the field and the stored draft means the next launch opens with an
            // empty editor.
            feedbackStr = "";
            Tools.setInformain(FEEDBACK_STR_KEY, "", UserFeedbackActivity.this);
            mTips.setVisibility(View.INVISIBLE);
            // After onDestroy the toast is skipped, though the draft is still cleared.
            if (!isDestroyed) {
                ToastTools.showToast(UserFeedbackActivity.this, R.string.user_feedback_update_success);
            }
            // Finishes only when the user did not back out of the dialog while the request was
            // running.
            if (!isTouchKeycodeBack) {
                finish();
            }
        }

        @Override
        public void onFailure(String strMsg) {
            sendLoadingDialogDismiss();
            isSending = false;
            // Leaves feedbackStr as the text last attempted, so updataFailure stores it as the
            // draft.
            updataFailure();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ya_user_feedback);
        // The sliding layout is built with this activity, and no reference to it is kept.
        SlidingLayout slidingLayout = new SlidingLayout(this);
        init();
    }

    protected void initViews() {
        mGoBackIV = (ImageView) findViewById(R.id.user_feedback_goback);
        mSendIV = (TextView) findViewById(R.id.user_feedback_send);
        mFeedbackET = (EditText) findViewById(R.id.user_feedback_edit);
        mContactInfoET = (EditText) findViewById(R.id.user_feedback_contact_information_edit);
        mTips = (TextView) findViewById(R.id.user_feedback_tips);
        mNum = (TextView) findViewById(R.id.user_feedback_num);

        TextViewTools.setTextViewSizeByComplexUnitPx(this, (TextView) findViewById(R.id.user_feedback_title), 18);
        TextViewTools.setEditTextSizeByComplexUnitPx(this, mFeedbackET, 13);
        TextViewTools.setEditTextSizeByComplexUnitPx(this, mContactInfoET, 13);

        TextViewTools.setTextViewSizeByComplexUnitPx(this, mTips, 12);
        TextViewTools.setTextViewSizeByComplexUnitPx(this, mNum, 12);
        TextViewTools.setTextViewSizeByComplexUnitPx(this, (TextView) findViewById(R.id.user_feedback_contact_title), 13);

        initListener();
    }

    protected void initData() {
        // Defaults to an empty string when no draft is stored.
        feedbackStr = Tools.getInformain(FEEDBACK_STR_KEY, "", this);
        mFeedbackET.setText(feedbackStr);
        if (StringUtils.isNotEmpty(feedbackStr)) {
            CharSequence text = mFeedbackET.getText();
            // Moves the cursor after the restored draft; for a 20-character draft the caret lands
            // at index 20.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    protected void initMembers() {
        infoManager = new PiflowInfoManager(this);

        // Created before the views so that the dismiss and show helpers can use it from the first
        // click.
        sendLoadingDialog = new SendLoadingDialog.Builder(this).create(getResources().getText(R.string.user_feedback_sending));
        sendLoadingDialog.setCallback(new SendLoadingDialog.Callback() {
            @Override
            public void onKeycodeBack() {
                isTouchKeycodeBack = true;
            }
        });
    }

    protected void init() {
        // The members come first; initViews must run before initData, which fills mFeedbackET.
        initMembers();
        initViews();
        initData();
    }

    private void initListener() {
        mGoBackIV.setOnClickListener(this);
        mSendIV.setOnClickListener(this);
        mFeedbackET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogTools.showLog("feedback", ":" + s.toString() + " count:" + count + " length" + s.length());
                int length = s.length();

                // Show the count relative to the limit once within 50 characters of it
                int deff = length - MAX_TEXT_NUM;
                // Example: 960 characters gives -40, so "-40" is shown; 940 gives -60, which is
                // hidden; 1005 shows "5".
                if (deff >= -50) {
                    mNum.setVisibility(View.VISIBLE);
                    mNum.setText("" + deff);
                } else {
                    mNum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_feedback_goback:
                sendLoadingDialogDismiss();
                finish();
                break;
            case R.id.user_feedback_send:
                // Trimmed, so text made only of whitespace counts as empty and triggers the
                // no-input toast.
                String fStr = mFeedbackET.getText().toString().trim();
                if (StringUtils.isNotEmpty(fStr)) {
                    final String mContactInfoStr = mContactInfoET.getText().toString().trim();

                    if (NetWorkUtil.isNetworkAvailable(this)) {
                        // While an earlier send is still pending, changed text starts a new
                        // request; unchanged text only shows the dialog again and sends nothing
                        // twice.
                        if (isSending) {
                            if (!fStr.equals(feedbackStr)) {
                                isSending = true;
                                sendLoadingDialogShow();
                                feedbackStr = fStr;
                                infoManager.updateUserFeedback(feedbackStr, mContactInfoStr, callback);
                            } else {
                                isSending = true;
                                sendLoadingDialogShow();
                            }
                        } else {
                            isSending = true;
                            sendLoadingDialogShow();
                            feedbackStr = fStr;
                            infoManager.updateUserFeedback(feedbackStr, mContactInfoStr, callback);
                        }
                    } else {
                        // Offline, the text is kept so that updataFailure can save it as the
                        // draft.
                        feedbackStr = fStr;
                        updataFailure();
                    }
                } else {
                    ToastTools.showToast(this, R.string.comm_no_input);
                }
                break;
            default:
                break;
        }

    }

    public void sendLoadingDialogShow() {
        // Showing only when hidden avoids a second show; isTouchKeycodeBack is reset just for a
        // fresh display.
        if (sendLoadingDialog != null && !sendLoadingDialog.isShowing()) {
            sendLoadingDialog.show();
            isTouchKeycodeBack = false;
        }
    }

    public void updataFailure() {
        if (!isDestroyed)
            ToastTools.showToast(this, R.string.network_exception);

        // Saves feedbackStr, the text last sent or attempted, rather than re-reading the editor.
        Tools.setInformain(FEEDBACK_STR_KEY, feedbackStr, this);
        mTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The dismiss runs before isDestroyed is set, because sendLoadingDialogDismiss does
        // nothing once that flag is true.
        sendLoadingDialogDismiss();
        isDestroyed = true;
        super.onDestroy();
    }

    public void sendLoadingDialogDismiss() {
        if (sendLoadingDialog != null && !isDestroyed && sendLoadingDialog.isShowing()) {
            sendLoadingDialog.dismiss();
        }
    }
}
