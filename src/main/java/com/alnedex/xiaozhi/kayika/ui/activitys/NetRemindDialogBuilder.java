package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.kayika.ui.views.KayikaNetRemindDialog;

/**
 * Builds the network reminder: one message and "OK".
 */
class NetRemindDialogBuilder {

	final Context context;
	final int messageId;

	NetRemindDialogBuilder(Context context, int messageId) {
		this.context = context;
		this.messageId = messageId;
	}

	KayikaNetRemindDialog create() {
		// The dialog's content is set before any findViewById, since the views come from that
		// layout.
		final KayikaNetRemindDialog dialog = new KayikaNetRemindDialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_common);
		((TextView) dialog.findViewById(R.id.title_tv)).setText(messageId);
		// Only the title carries the message; the summary and left button are hidden so one
		// message and a single button remain.
		dialog.findViewById(R.id.summary_tv).setVisibility(View.GONE);
		dialog.findViewById(R.id.left_btn).setVisibility(View.GONE);
		TextView ok = (TextView) dialog.findViewById(R.id.right_btn);
		ok.setText(R.string.kayika_introduce_confirm);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK only closes the dialog; nothing else follows from it.
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
