/*
 * Shows the settings screen and routes each row's tap through onClick. The rows open a selection
 * dialog that refreshes the font-size summary, toggle the checkbox bound to the push setting, pick
 * an image-loading mode, confirm an image cache clear, check for updates, or open the about
 * screen. Stored choices are read on create to fill the checkbox and labels, and the cache size is
 * recomputed on every resume.
 */
package com.alnedex.xiaozhi.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.AppUtils;
import com.alnedex.core.utils.FileUtil;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.detail.ui.view.SelectionDialog;
import com.alnedex.xiaozhi.detail.ui.view.ShareCallback;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.alnedex.xiaozhi.update.UpdateControl;

/**
 * User settings main screen.
 */
public class UserSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    TextView imageLoadText;
    TextView cacheSizeText;

    private RelativeLayout cacheClearRow;
    private TextView summaryText;
    private RelativeLayout autoPlayRow;
    private CheckBox autoPlayCheck;
    private RelativeLayout imageLoadRow;
    private RelativeLayout cacheRow;
    private RelativeLayout updateRow;
    private RelativeLayout aboutRow;
    private TextView versionText;

    Context context;
    /**
     * Indexed by GlideImageLoader.getLoadImgSetting, so that stored value must be a valid index
     * into this array.
     */
    String[] imageLoadOptions;
    /**
     * Indexed by SettingsPrefs.getFontSizeType in updateSummaryText; an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] summaryOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting);

        context = this;
        // Both arrays are loaded before initSettings, which indexes into them.
        imageLoadOptions = getResources().getStringArray(R.array.img_load_setting);
        summaryOptions = getResources().getStringArray(R.array.setting_font_size);

        initViews();
        initSettings();
    }

    private void initViews() {
        setTitle(R.string.app_setting);
        setBackIcon(R.drawable.title_back_selector);

        cacheClearRow = (RelativeLayout) findViewById(R.id.setting_cache_clear);
        cacheClearRow.setOnClickListener(this);

        summaryText = (TextView) findViewById(R.id.setting_summary);
        autoPlayRow = (RelativeLayout) findViewById(R.id.autoplay);
        autoPlayRow.setOnClickListener(this);
        autoPlayCheck = (CheckBox) findViewById(R.id.autoplay_check);
        imageLoadRow = (RelativeLayout) findViewById(R.id.setting_image_load);
        imageLoadRow.setOnClickListener(this);
        imageLoadText = (TextView) findViewById(R.id.setting_content);
        cacheRow = (RelativeLayout) findViewById(R.id.setting_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.setting_cache);
        cacheRow.setOnClickListener(this);
        updateRow = (RelativeLayout) findViewById(R.id.setting_update);
        updateRow.setOnClickListener(this);
        aboutRow = (RelativeLayout) findViewById(R.id.setting_about);
        aboutRow.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.setting_version);
        versionText.setText("V" + AppUtils.getAppVersionName(context).substring(0, 5));
    }

    private void initSettings() {
        updateSummaryText();
        // The stored state is set before the listener is attached, so this initial setChecked does
        // not fire NotificationSwitchListener.
        autoPlayCheck.setChecked(SettingsPrefs.isPushEnabled(context));
        autoPlayCheck.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        imageLoadText.setText(imageLoadOptions[GlideImageLoader.getLoadImgSetting(this)]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the label follows changes made while the screen was hidden. Any
        // exception is printed and the previous text stays.
        try {
            long cacheSize = GlideImageLoader.getImgCacheSize(getApplicationContext());
            cacheSizeText.setText(getString(R.string.setting_cache_size, FileUtil.FormetFileSize(cacheSize)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastPageId = PageJumpType.SETTING;
    }

    @Override
    public void onClick(View v) {
        boolean newChecked;
        switch (v.getId()) {
            // This row opens the SelectionDialog, whose callback only refreshes the summary text.
            case R.id.setting_cache_clear:
                showConfirmDialog();
                break;
            case R.id.autoplay:
                // Tapping the row flips the checkbox, which fires the change listener set in
                // initSettings just as a direct tap would.
                newChecked = !autoPlayCheck.isChecked();
                autoPlayCheck.setChecked(newChecked);
                break;
            case R.id.setting_image_load:
                // The current stored mode is passed in as the preselected item.
                DialogHelper.showListDialog(this,
                        getString(R.string.setting_load_img_title),
                        imageLoadOptions,
                        GlideImageLoader.getLoadImgSetting(this),
                        new ImageLoadSettingListener(this));
                break;
            case R.id.setting_clear_cache:
                // The cache clear itself happens only through CacheClearListener, once the user
                // confirms.
                DialogHelper.showConfirmDialogWithText(this,
                        getString(R.string.setting_clear_cache_msg),
                        getString(R.string.cache_clear_confirm),
                        new CacheClearListener(this),
                        getString(R.string.cancel),
                        getString(R.string.confirm));
                break;
            case R.id.setting_update:
                // The tag passed here is the same one onDestroy unregisters.
                UpdateControl.getInstance(context, this, "UserSettingActivity").checkUpdate(true, getApplicationContext());
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, UserAboutUsActivity.class));
                break;
        }
    }

    private void showConfirmDialog() {
        ShareCallback callback = new UserSettingRefreshCallback(this);
        new SelectionDialog(this, callback).createDialog().show();
    }

    /**
     * Called during setup and by UserSettingRefreshCallback after a dialog choice.
     */
    public void updateSummaryText() {
        summaryText.setText(summaryOptions[SettingsPrefs.getFontSizeType(context)]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
        UpdateControl.getInstance(context, this, "UserSettingActivity").unRegister("UserSettingActivity");
    }
}
