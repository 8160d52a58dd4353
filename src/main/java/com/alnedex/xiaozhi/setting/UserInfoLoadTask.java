package com.alnedex.xiaozhi.setting;

/** Background task that updates the Umeng user info. */
class UserInfoLoadTask implements Runnable {
    final UserFeedbackActivity activity;

    UserInfoLoadTask(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on a worker thread; activity fields are read without synchronization.
        activity.feedbackAgent.updateUserInfo();
    }
}
