/*
 * Handles the send button in both input modes of UserFeedbackActivity. In feedback mode the text
 * becomes a user reply, and the list is redrawn and synced. In contact mode the text is stored
 * under the key that matches the selected contact type label, and the screen returns to feedback
 * mode.
 */
package com.alnedex.xiaozhi.setting;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alnedex.xiaozhi.R;

/** Listener for send/save button click. */
class ReplySendClickListener implements View.OnClickListener {
    final UserFeedbackActivity activity;

    ReplySendClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.inputEdit.getText().toString();
        // The field is cleared before the empty check, so blank input is simply discarded.
        activity.inputEdit.getEditableText().clear();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!activity.isContactInputMode) {
            activity.conversation.addUserReply(content);
            Message msg = new Message();
            activity.handler.sendMessage(msg);
            activity.refreshReplies();
        } else {
            // The label is compared with the four contact type strings in turn. If none matches,
            // nothing is saved, but the contact text is still refreshed and contact mode still
            // ends.
            if (activity.context.getResources().getString(R.string.feedback_contact_type_qq)
                    .equals(activity.contactLabel.getText())) {
                activity.saveContact("qq", content);
            } else if (activity.context.getResources().getString(R.string.feedback_contact_type_email)
                    .equals(activity.contactLabel.getText())) {
                activity.saveContact("email", content);
            } else if (activity.context.getResources().getString(R.string.feedback_contact_type_tel)
                    .equals(activity.contactLabel.getText())) {
                activity.saveContact("phone", content);
            } else if (activity.context.getResources().getString(R.string.feedback_contact_type_plain)
                    .equals(activity.contactLabel.getText())) {
                activity.saveContact("plain", content);
            }
            activity.refreshContactText();
            activity.hideContactInput();
        }
    }
}
