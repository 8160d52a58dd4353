package com.alnedex.xiaozhi.kayika.ui.views;

/**
 * Told once, after CropImageView has drawn its picture and crop frame for the first time.
 */
public interface OnFinishDrawListener {

    void onFinishDraw();
}
