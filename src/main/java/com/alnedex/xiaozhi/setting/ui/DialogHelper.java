/*
 * Builds the app's dialogs and a toast shown near the top of the screen. createDialog checks that
 * the context is a live Activity and makes a themed dialog that can be cancelled.
 * showConfirmDialogFull and showListDialog put a layout into it and wrap the listeners so that a
 * tap dismisses the dialog first. They then show the dialog at 80% of screen width through
 * showWidthAdjusted. The builders return null when the context is null, not an Activity, or
 * finishing, so callers must check the result.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.setting.choice.ChoiceAdapter;

public class DialogHelper {

    /**
     * 在顶部显示一个Toast，time毫秒后取消
     */
    public synchronized static void showToast(Context context, String msg, long time) {

        View layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        // The text spans the full device width, so the toast runs across the screen.
        android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceConfig.getDeviceWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setLayoutParams(layoutParams);
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        Toast toast = new Toast(context);
        // Placed 42 dp below the top edge, converted to pixels for the device.
        int statusHeight = DensityUtils.dp2px(context, 42);
        toast.setGravity(Gravity.TOP, 0, statusHeight);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // The toast is cancelled after time ms. A time longer than LENGTH_SHORT does not extend
        // it, since the toast is already gone. The Handler binds to the calling thread's Looper,
        // so this must run on such a thread.
        new ToastCancelHandler(toast).sendEmptyMessageDelayed(1, time);
    }

    /**
     * 创建一个统一样式的{@link Dialog}对象
     */
    private static Dialog createDialog(Context context, int theme) {
        if (context == null) {
            LogFactory.createLog().i("context is null !!!");
            return null;
        }
        
        try {
            // A context that is not an Activity throws ClassCastException here; it is caught and
            // turned into a null result. A finishing Activity also gives null.
            if (context == null || ((Activity) context).isFinishing()) {
                LogFactory.createLog().i("Activity is finish !!!");
                return null;
            }
        } catch (ClassCastException e) {
            LogFactory.createLog().e("ClassCastException e: " + e.toString());
            return null;
        }
        
        Dialog dialog = new Dialog(context, theme);
        // Back and touches outside both cancel the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /** 显示按比例调整宽度的{@link Dialog} **/
    private static void showWidthAdjusted(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080 px wide screen gives 864 px. The height stays as the theme sets it,
        // and the attributes are applied before show so the first layout uses them.
        int dialogWidth = (int) (DeviceConfig.getDeviceWidth() * 0.8);
        params.width = dialogWidth;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * 创建一个带提示消息的对话框
     * 
     * @param message 提示消息
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        // Applies the same Activity checks as createDialog. The dialog is returned unshown, and
        // touches outside do not close it.
        if (context == null) {
            return null;
        }
        
        try {
            if (context == null || ((Activity) context).isFinishing()) {
                return null;
            }
        } catch (ClassCastException e) {
            LogFactory.createLog().e("ClassCastException e: " + e.toString());
            return null;
        }

        Dialog dialog = new Dialog(context, R.style.HalfTransparentDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.modal_dialog, null);
        TextView messageView = (TextView) view.findViewById(R.id.modal_dialog_message);
        messageView.setText(message);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 显示一个确认对话框
     * 
     * @param message 提示消息
     * @param l 按钮点击回调
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, View.OnClickListener l) {
        // Confirm gets id 102 and cancel gets 101. The empty texts keep the layout's own button
        // labels.
        return showConfirmDialogFull(context, title, message, l, 102, 101, "", "");
    }

    public static Dialog showConfirmDialogWithText(Context context, String title, String message, View.OnClickListener l,
            String confirmText, String cancelText) {
        return showConfirmDialogFull(context, title, message, l, 102, 101, confirmText, cancelText);
    }

    public static Dialog showConfirmDialogFull(Context context, String title, String message, View.OnClickListener l,
            int confirmId, int cancelId, String confirmText, String cancelText) {

        Dialog dialog = createDialog(context, R.style.HalfTransparentDialog);
        if (null == dialog) {
            LogFactory.createLog().i("Dialog is null !!!");
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        TextView messageView = (TextView) view.findViewById(R.id.confirm_dialog_message);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        Button confirmBt = (Button) view.findViewById(R.id.confirm);
        // The ids are replaced so the single listener l, shared by both buttons, can tell them
        // apart by v.getId().
        confirmBt.setId(confirmId);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmBt.setText(confirmText);
        }

        if (null != dialog) {
            // The wrapper dismisses the dialog before forwarding the click to l, which may be
            // null.
            confirmBt.setOnClickListener(new DismissClickListener(dialog, l));
        }

        Button cancelBt = (Button) view.findViewById(R.id.cancel);
        cancelBt.setId(cancelId);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBt.setText(cancelText);
        }
        cancelBt.setOnClickListener(new DismissClickListener(dialog, l));

        dialog.setContentView(view);

        // The dialog is already showing when returned.
        showWidthAdjusted(dialog);

        return dialog;

    }

    public static Dialog showListDialog(Context context, String title, String[] items, int selectedIndex,
            OnIndexSelectedListener listener) {
        Dialog dialog = createDialog(context, R.style.HalfTransparentDialog);

        if (null == dialog) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_choice_dialog, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        ListView list = (ListView) view.findViewById(R.id.list_view);

        // selectedIndex marks the current option; tapping an option selects it, closes the dialog
        // and reports the index to listener, if there is one.
        ChoiceAdapter adapter = new ChoiceAdapter(context, items, selectedIndex);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new OptionItemClickListener(adapter, dialog, listener));

        dialog.setContentView(view);

        showWidthAdjusted(dialog);

        return dialog;

    }

    /**
     * 取消对话框
     */
    public static void dismissDialog(Dialog dialog) {
        // Null or hidden dialogs are skipped, so a second call does nothing.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
