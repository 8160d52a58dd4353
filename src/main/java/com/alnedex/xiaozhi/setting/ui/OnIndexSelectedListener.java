/*
 * Callback that receives the zero-based position picked in DialogHelper.showListDialog's list.
 */
package com.alnedex.xiaozhi.setting.ui;

/**
 * 点击回调
 */
public interface OnIndexSelectedListener {

    void onIndexSelected(int index);

}
