/*
 * Backs the more menu of a web page view that holds a single URL. show2 builds the menu dialog
 * once, with H5MenuListener for item clicks and DismissClickListener for closing, and refreshes
 * its adapter on each show. Those listeners call back into the package-private view and h5Dialog
 * fields.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.content.Context;
import android.text.ClipboardManager;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.StartOtherActivity;
import com.alnedex.xiaozhi.detail.CommentCallback;
import com.alnedex.xiaozhi.detail.ui.view.MoreH5DialogBuilder;
import com.alnedex.xiaozhi.detail.ui.view.MoreBottomDialogH5;
import com.alnedex.xiaozhi.detail.ui.view.SelectionDialog;

public class H5MorePresenter {

	private CommonLog log = LogFactory.createLog();
	private Context context = null;
	CommentCallback view = null;

	MoreBottomDialogH5 h5Dialog = null;
	private MoreH5DialogBuilder dialog = null;

	private String url = null;

	public H5MorePresenter(Context context, CommentCallback view, String url) {

		this.context = context;
		this.view = view;
		this.url = url;

	}

	public void show2() {
		// The builder and the dialog are rebuilt together if either is missing, so h5Dialog always
		// comes from the current builder.
		if (null == dialog || null == h5Dialog) {
			dialog = new MoreH5DialogBuilder(context, new H5MenuListener(this), new DismissClickListener(this));
			h5Dialog = dialog.createDialog();
		}

		dialog.initAdapter();
		h5Dialog.show();
	}

	final void openInBrowser() {

		if (!StringUtils.isEmpty(url)) {
			StartOtherActivity.openbrowser(context, url);
		}else{
			log.i("url is null");
		}
	}

	public void copyUrl() {

		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The android.text ClipboardManager's setText stores the URL as plain text.
		clipboardManager.setText(url);
		ToastUtils.showLong(context, context.getResources().getString(R.string.copy_url_ok));
	}

	public void showFeedbackDialog() {
		// A new dialog is made on each call, and any selection in it reloads the page through
		// H5RetryListener.
		SelectionDialog dialog = new SelectionDialog(context, new H5RetryListener(this));
		dialog.createDialog().show();
	}

	public void release() {

		// Drops the reference to the screen callback that the menu listeners read.
		if (null != view) {
			view = null;
		}
	}

}
