/*
 * Callback interface receiving an int type; SharePanel's grid passes it the tapped position.
 */
package com.alnedex.xiaozhi.detail.ui.view;

public interface ShareSelectListener {
    void onShareSelected(int type);
}
