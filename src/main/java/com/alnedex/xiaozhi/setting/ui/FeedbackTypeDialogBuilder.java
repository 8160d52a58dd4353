/*
 * Builds a dialog that lists four fixed feedback categories, read from string resources. A tap
 * goes through FeedbackTypeClickListener, which hands the chosen label to listener and closes the
 * dialog.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeDialogBuilder {

    /**
     * Package-visible so that FeedbackTypeClickListener can read the listener and the items.
     */
    OnFeedbackTypeSelectedListener listener;
    List<String> items;

    private Context context;
    private ListView listView;

    public FeedbackTypeDialogBuilder(Context context, OnFeedbackTypeSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        // The order items are added in is the order of list positions.
        items = new ArrayList<String>();
        items.add(this.context.getResources().getString(R.string.advice_and_reports));
        items.add(this.context.getResources().getString(R.string.cant_register));
        items.add(this.context.getResources().getString(R.string.video_play_error));
        items.add(this.context.getResources().getString(R.string.cant_keep_login));
    }

    /**
     * Each call builds a new dialog and returns it unshown; the caller shows it.
     */
    @SuppressLint("InflateParams") public UserFeedBackDialog buildDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final UserFeedBackDialog dialog = new UserFeedBackDialog(context, R.style.Theme_FeedbackTypeDialog);

        View layout = layoutInflater.inflate(R.layout.feedback_type_dialog, null);
        listView = (ListView) layout.findViewById(R.id.feedback_type_list);
        listView.setOnItemClickListener(new FeedbackTypeClickListener(this, dialog));
        listView.setAdapter(new StringListAdapter(context, items));

        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window w = dialog.getWindow();
        // The window is fixed at 260 by 208 dp; at density 3 that is 780 by 624 px.
        w.setLayout(DensityUtils.dp2px(context, 260), DensityUtils.dp2px(context, 208));
        w.setGravity(Gravity.CENTER);
        return dialog;
    }

}
