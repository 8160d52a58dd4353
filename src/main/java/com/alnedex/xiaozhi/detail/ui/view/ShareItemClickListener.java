/*
 * Handles taps on the share grid. It redraws the panel's adapter and reports the tapped position
 * to the ShareSelectListener. For positions 0 to 3 it then closes the panel's dialog only when the
 * matching app package is installed, so a tap on an uninstalled target keeps the panel open.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.xiaozhi.common.AppInstallChecker;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePanel panel;
    final ShareSelectListener listener;

    ShareItemClickListener(SharePanel panel, ShareSelectListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws the grid for every tap, before the listener runs.
        panel.shareAdapter.notifyDataSetChanged();
        // The listener is told every position, including those whose dialog stays open.
        listener.onShareSelected(position);
        switch (position) {
            /** 微信好友 */
            case 0: {
                // Positions 0 and 1 check the WeChat package and 2 and 3 the QQ package. The
                // dialog is null-checked because it is only assigned once SharePanel.show runs.
                boolean isWxInstall = AppInstallChecker.isAppInstalled(panel.context, "com.tencent.mm");
                if (isWxInstall && panel.dialog != null ) {
                    panel.dialog.dismiss();
                }
            }
            break;

            /** 微信朋友圈 */
            case 1:
            {
                boolean isWxInstall = AppInstallChecker.isAppInstalled(panel.context, "com.tencent.mm");
                if (isWxInstall && panel.dialog != null) {
                    panel.dialog.dismiss();
                }
            }
            break;

            /** QQ */
            case 2:
            {
                boolean isQqInstall = AppInstallChecker.isAppInstalled(panel.context, "com.tencent.mobileqq");
                if (isQqInstall && panel.dialog != null) {
                    panel.dialog.dismiss();
                }
            }
            break;

            /** QQ空间 */
            case 3:
            {
                boolean isQqInstall = AppInstallChecker.isAppInstalled(panel.context, "com.tencent.mobileqq");
                if (isQqInstall && panel.dialog != null) {
                    panel.dialog.dismiss();
                }
            }
            // Position 4, Sina Weibo, and any other position leave the dialog open.
            break;
        }

    }
}
