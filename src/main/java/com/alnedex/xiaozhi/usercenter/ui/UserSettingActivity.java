/*
 * Settings screen for font size, push messages, image loading mode, cache clearing, update checks
 * and the about page. The labels come from two string arrays, indexed by values read from
 * SettingsPreferences. Choices come back through listener objects built with this activity, and
 * updateFontSizeText is public so the font label can be refreshed from outside. The cache size
 * label is recomputed each time the activity resumes.
 */
package com.alnedex.xiaozhi.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.FileUtil;
import com.alnedex.core.utils.Utils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.update.UpdateControl;

import unnamed.DialogUtils;
import unnamed.ImageLoader2;
import unnamed.FontSizeDialog;
import unnamed.SettingsPreferences;
import unnamed.PushCheckedChangeListener;
import unnamed.LoadImageChoiceListener;
import unnamed.ClearCacheConfirmListener;
import unnamed.FontSizeChangeListener;

public class UserSettingActivity extends BaseTitleActivity implements
		View.OnClickListener {

	/**
	 * Holds the activity itself; cleared in onDestroy.
	 */
	private Context context;

	private RelativeLayout fontSizeLayout;
	private TextView fontSizeText;

	private RelativeLayout pushMsgLayout;
	private CheckBox pushMsgCheckBox;

	private RelativeLayout loadImgLayout;
	private TextView loadImgText;

	private RelativeLayout clearCacheLayout;

	private TextView cacheSizeText;

	private RelativeLayout updateLayout;

	private RelativeLayout aboutLayout;

	private TextView currentVersionText;

	/**
	 * Stored preference indexes must fall inside these arrays, or the label lookups throw.
	 */
	private String[] loadImgTypes;
	private String[] fontSizeNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_center_setting);
		this.context = this;
		// Loaded before initViews and initSettings, because initSettings indexes them.
		loadImgTypes = getResources().getStringArray(
				R.array.setting_load_img_types);

		fontSizeNames = getResources().getStringArray(
				R.array.news_detail_news_size);

		initViews();

		initSettings();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any failure while measuring or formatting the cache is printed, and the label keeps its
		// previous text.
		try {
			long cacheSize = ImageLoader2
					.getCacheSize(getApplicationContext());
			cacheSizeText.setText(getString(R.string.setting_cache_size,
					FileUtil.FormetFileSize(cacheSize)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		setTitle(R.string.setting);

		setLeftButtonImage(R.drawable.header_back_selector);

		fontSizeLayout = (RelativeLayout) findViewById(R.id.font_size_layout);
		fontSizeLayout.setOnClickListener(this);
		fontSizeText = (TextView) findViewById(R.id.font_size_tv);

		pushMsgLayout = (RelativeLayout) findViewById(R.id.push_msg_layout);
		pushMsgLayout.setOnClickListener(this);
		pushMsgCheckBox = (CheckBox) findViewById(R.id.push_msg_cb);

		loadImgLayout = (RelativeLayout) findViewById(R.id.load_img_layout);
		loadImgLayout.setOnClickListener(this);
		loadImgText = (TextView) findViewById(R.id.load_img_tv);

		clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
		cacheSizeText = (TextView) findViewById(R.id.cache_size_id);
		clearCacheLayout.setOnClickListener(this);

		updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
		updateLayout.setOnClickListener(this);

		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);

		currentVersionText = (TextView) findViewById(R.id.setting_current_version);
		currentVersionText.setText("V"
				+ Utils.getAppVersionName(context).substring(0, 5));
	}

	private void initSettings() {
		updateFontSizeText();
		// Checked before the listener is attached, so restoring the stored value does not fire
		// PushCheckedChangeListener.
		pushMsgCheckBox.setChecked(SettingsPreferences.isPushEnabled(context));
		pushMsgCheckBox
				.setOnCheckedChangeListener(new PushCheckedChangeListener(this));
		loadImgText.setText(loadImgTypes[SettingsPreferences.getLoadImageMode(this)]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.font_size_layout:
			showFontSizeDialog();
			break;
		case R.id.push_msg_layout:
			// Tapping the row flips the box, which fires the change listener just like a direct
			// tap.
			pushMsgCheckBox.setChecked(pushMsgCheckBox.isChecked() ? false
					: true);
			break;
		case R.id.load_img_layout:
			// The dialog opens with the stored mode preselected; LoadImageChoiceListener receives
			// the choice.
			DialogUtils.showSingleChoiceDialog(this,
					getString(R.string.setting_load_img), loadImgTypes,
					SettingsPreferences.getLoadImageMode(this),
					new LoadImageChoiceListener(
							this));
			break;
		case R.id.clear_cache_layout:
			// Clearing happens only after confirmation, through ClearCacheConfirmListener.
			DialogUtils.showConfirmDialog(this, "提示",
					"是否清除缓存",
					new ClearCacheConfirmListener(
							this));
			break;
		case R.id.update_layout:
			// Registers with UpdateControl under the simple class name; onDestroy unregisters that
			// same name.
			UpdateControl.getInstance(context,
					UserSettingActivity.class.getSimpleName()).checkUpdate(true, this);
			break;
		case R.id.about_layout:
			startActivity(new Intent(this, UserAboutUsActivity.class));
			break;
		default:
			break;
		}
	}

	private void showFontSizeDialog() {
		new FontSizeDialog(this,
				new FontSizeChangeListener(
						this)).createDialog()
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.context = null;
		// Releases the update registration made in onClick, using the same simple-name key.
		UpdateControl.getInstance(context,
				UserSettingActivity.class.getSimpleName())
				.unRegister(UserSettingActivity.class.getSimpleName());
	}

	public void updateFontSizeText() {
		// Font label looked up from the stored index in fontSizeNames.
		fontSizeText.setText(fontSizeNames[SettingsPreferences.getFontSizeIndex(context)]);

	}
}
