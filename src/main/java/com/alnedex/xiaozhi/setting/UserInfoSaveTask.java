package com.alnedex.xiaozhi.setting;

/** Background task to save Umeng user info. */
class UserInfoSaveTask implements Runnable {
    final UserFeedbackActivity activity;

    UserInfoSaveTask(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Pushes the contacts saved by saveContact to the service off the main thread.
        activity.feedbackAgent.updateUserInfo();
    }
}
