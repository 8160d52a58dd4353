/*
 * Callback that receives the label of the feedback category picked in FeedbackTypeDialogBuilder's
 * dialog.
 */
package com.alnedex.xiaozhi.setting.ui;

public interface OnFeedbackTypeSelectedListener {

    void onTypeSelected(String feedbackType);

}
