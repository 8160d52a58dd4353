package com.alnedex.xiaozhi.kayika.ui.views;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1: writes the latest upload percent into the text of the layout now shown
 * (1 portrait, 2 landscape, 3 reverse landscape).
 */
class LoadingProgressHandler extends Handler {

    final LoadingProgressView progressView;

    LoadingProgressHandler(LoadingProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 is handled; any other message is dropped.
        if (msg.what != 1) {
            return;
        }
        // The text is built fresh for each message from the progress last stored, followed by a
        // percent sign.
        String text = "上传中" + LoadingProgressView.getProgress(progressView) + "%";
        switch (LoadingProgressView.getCurrentLayout(progressView)) {
            case 1:
                LoadingProgressView.getPortraitText(progressView).setText(text);
                break;
            case 2:
                LoadingProgressView.getLandscapeText(progressView).setText(text);
                break;
            case 3:
                LoadingProgressView.getAntiText(progressView).setText(text);
                break;
            // Any other layout value leaves every text unchanged.
            default:
                break;
        }
    }
}
