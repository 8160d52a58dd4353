/*
 * Callback interface taking one int position for a share selection.
 */
package com.alnedex.xiaozhi.detail.ui.view;

public interface ShareCallback {
    void onShareSelected(int position);
}
