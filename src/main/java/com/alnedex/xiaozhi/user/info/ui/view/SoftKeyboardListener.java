/*
 * Callbacks that ResizeLayout fires from onMeasure to report soft keyboard visibility.
 */
package com.alnedex.xiaozhi.user.info.ui.view;

/**
 * 用来监听软键盘的状态
 */

public interface SoftKeyboardListener {
    public void onKeyboardShown();
    public void onKeyboardHidden();
}
