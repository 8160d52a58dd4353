/*
 * Handles a tap in the feedback-type list. It takes the label at the tapped position from the
 * builder's items, passes it to the builder's listener, then dismisses the dialog. That listener
 * must not be null.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.view.View;
import android.widget.AdapterView;

class FeedbackTypeClickListener implements AdapterView.OnItemClickListener {

    final FeedbackTypeDialogBuilder builder;
    final UserFeedBackDialog dialog;

    FeedbackTypeClickListener(FeedbackTypeDialogBuilder builder, UserFeedBackDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.listener.onTypeSelected(builder.items.get(position));
        dialog.dismiss();
    }
}
