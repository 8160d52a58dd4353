package com.alnedex.xiaozhi.xiaobao;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 图片多的小报详情第一次打开时的引导遮罩, 点一下关闭, 之后不再显示
 */
class DetailMaskTask implements Runnable {

	static final String KEY = "key_show_xb_detail_mask";

	final XiaobaoDetailActivity activity;

	DetailMaskTask(XiaobaoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		showMask(activity, KEY, com.alnedex.xiaozhi.R.string.xiaobao_detail_mask_hint);
	}

	/** 显示一次遮罩并记下 key */
	static void showMask(Activity activity, String key, int textId) {
		if (activity.isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		TextView mask = new TextView(activity);
		mask.setBackgroundColor(0xB0000000);
		mask.setTextColor(Color.WHITE);
		mask.setTextSize(18);
		mask.setGravity(Gravity.CENTER);
		mask.setText(textId);
		mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(mask);
		dialog.show();
		PrefsUtils.setFlag(activity, key, false);
	}
}
