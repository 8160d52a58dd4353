package com.alnedex.xiaozhi.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.R;

/**
 * 用户协议对话框: shows the user protocol with an "accept" check box, a refuse and a confirm
 * button. It cannot be dismissed by back or by a touch outside, and the confirm listener runs only
 * while the protocol is checked, so the app does not go on before the protocol is accepted.
 */
public class UserProtocolDialog extends Dialog {

    private CommonLog log = LogFactory.createLog();

    private CheckedTextView protocolCheckView;
    private Button cancelButton;
    private Button confirmButton;
    private View.OnClickListener confirmListener;

    public UserProtocolDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_protocol);
        // Back and outside touches do nothing, so the dialog closes only through the listeners the
        // caller gives.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        protocolCheckView = (CheckedTextView) findViewById(R.id.ctv_protocol);
        cancelButton = (Button) findViewById(R.id.btn_protocol_cancel);
        confirmButton = (Button) findViewById(R.id.btn_protocol_confirm);

        protocolCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolCheckView.toggle();
                // The confirm button's enabled state follows the check box on every tap.
                confirmButton.setEnabled(protocolCheckView.isChecked());
            }
        });
        // Starts matching the check state the layout gives.
        confirmButton.setEnabled(protocolCheckView.isChecked());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未勾选同意协议时不能继续
                if (!protocolCheckView.isChecked()) {
                    log.i("user protocol is not accepted !!!");
                    return;
                }
                // With no confirm listener set, a checked confirm does nothing. This code never
                // dismisses the dialog itself.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    /**
     * Calling setChecked on the returned view does not update the confirm button's enabled state.
     */
    public CheckedTextView getProtocolCheckView() {
        return protocolCheckView;
    }

    /**
     * Runs when the user refuses the protocol.
     */
    public void setCancelListener(View.OnClickListener listener) {
        // The refuse button runs only the caller's listener; the dialog does not close itself
        // here.
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Runs when the user confirms with the protocol checked.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
