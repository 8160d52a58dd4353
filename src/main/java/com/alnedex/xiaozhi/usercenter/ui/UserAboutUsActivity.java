/*
 * Shows the about-us screen: the app uid and a shortened version label. Long-pressing the uid or
 * the logo is handled by separate listener classes, which get this activity and can call
 * copyToClipboard to copy text and show a success toast.
 */
package com.alnedex.xiaozhi.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.config.Const;
import com.alnedex.core.config.MustParam;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;

import unnamed.LogoLongClickListener;
import unnamed.UidLongClickListener;

public class UserAboutUsActivity extends BaseTitleActivity {

	private TextView uidView; // app uid
	private ImageView logoView;

	public static TextView getUidView(UserAboutUsActivity activity) {
		return activity.uidView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		setTitle(R.string.setting_about);
		setLeftButtonImage(R.drawable.header_back_selector);

		uidView = (TextView) findViewById(R.id.app_uid);
		String uid = MustParam.getInstance(this).getUid();
		uidView.setText(uid);
		// The listener receives the uid value read here, so later changes to the text view's
		// content do not affect it.
		uidView.setOnLongClickListener(new UidLongClickListener(this, uid));

		logoView = (ImageView) findViewById(R.id.logo_img);
		logoView.setOnLongClickListener(new LogoLongClickListener(this));

		// 应用中显示的版本号再截取一下
		String version = Const.VERSION.substring(0, 5);
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_us_version) + "V"+version);
	}

	/**
	 * Uses the older android.text ClipboardManager API; nothing is copied once the activity is
	 * finishing.
	 */
	public void copyToClipboard(String copyTxt) {
		if (this == null || isFinishing()) {
			return;
		}
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(copyTxt);
		ToastUtils.showLong(this, getResources().getString(R.string.copy_success));
	}
}
