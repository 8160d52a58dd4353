package com.alnedex.xiaozhi.detail.ui;

import android.content.Intent;
import android.net.Uri;

import com.alnedex.xiaozhi.detail.ui.view.MoreH5ItemCallback;

/**
 * Cells of the older H5 page's more dialog, in the order of more_bottom_share_wechat: open in the
 * browser, font size, copy the address, reload.
 */
class MoreDialogItemListener implements MoreH5ItemCallback {
	private final NewsDetailH5 activity;

	MoreDialogItemListener(NewsDetailH5 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		// The dialog closes before any action, whichever cell is chosen.
		NewsDetailH5.getMoreDialog(activity).dismiss();
		switch (index) {
		case 0:
			String url = NewsDetailH5.getWebView(activity).getUrl();
			// A page without an address yet opens nothing.
			if (url != null) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					// When no app can view the address, the case is only logged.
					activity.log.e("no browser: " + e);
				}
			}
			break;
		case 1:
			activity.showSizeDialog();
			break;
		case 2:
			activity.copyLink();
			break;
		case 3:
			NewsDetailH5.getWebView(activity).reload();
			break;
		default:
			break;
		}
	}
}
