package com.alnedex.taopikesdk.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;

/**
 * The topic screens' dialogs: a loading message, a two-button question and the photo source
 * choice. A button tap closes its dialog and is then passed on, so the listener tells the buttons
 * apart by view id (left_btn, right_btn; linear_galareg_linear, linear_camera_linear).
 */
public class DialogHelper {

    /** Built but not shown; the caller shows it and ends it with dismissDialog. */
    public static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = newDialog(context, Layout.dialog_loading);
        ((TextView) dialog.findViewById(ResourceIds2.loading_content_tv)).setText(message);
        // A tap outside does not close it, but the back key still can, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a question with a left (cancel) and a right (confirm) button; null texts keep the
     * layout's own words.
     */
    public static Dialog createCommonDialog(Context context, String title, String content,
                                            View.OnClickListener listener, String leftText, String rightText) {
        Dialog dialog = newDialog(context, Layout.dialog_common);
        ((TextView) dialog.findViewById(ResourceIds2.title_tv)).setText(title);
        ((TextView) dialog.findViewById(ResourceIds2.summary_tv)).setText(content);
        Button left = (Button) dialog.findViewById(ResourceIds2.left_btn);
        Button right = (Button) dialog.findViewById(ResourceIds2.right_btn);
        // TextUtils.isEmpty treats null and empty text alike, so either keeps the layout's own
        // words.
        if (!TextUtils.isEmpty(leftText)) {
            left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            right.setText(rightText);
        }
        // Each button gets its own wrapper around the one shared listener. A null listener just
        // closes the dialog.
        left.setOnClickListener(new DialogButtonListener(dialog, listener));
        right.setOnClickListener(new DialogButtonListener(dialog, listener));
        dialog.show();
        return dialog;
    }

    /** Shows the choice between the gallery and the camera. */
    public static Dialog createPhotoDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = newDialog(context, Layout.dialog_photo);
        // Either row closes the dialog first; the caller then tells them apart by the tapped
        // view's id.
        dialog.findViewById(ResourceIds2.linear_galareg_linear).setOnClickListener(new DialogButtonListener(dialog, listener));
        dialog.findViewById(ResourceIds2.linear_camera_linear).setOnClickListener(new DialogButtonListener(dialog, listener));
        dialog.show();
        return dialog;
    }

    /** Safe to call with null or with a dialog that is no longer showing. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds the dialog without showing it; the create methods decide whether to show it.
     */
    private static Dialog newDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because the window refuses new features once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout's root layout_ attributes are dropped and the
        // dialog window sizes it.
        dialog.setContentView(LayoutInflater.from(context).inflate(layout, null));
        return dialog;
    }
}
