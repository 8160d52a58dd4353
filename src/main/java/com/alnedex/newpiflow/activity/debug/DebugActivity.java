/*
 * Debug settings screen that shows and toggles runtime flags. onCreate calls init, which runs
 * initViews to inflate the layout, look up each widget and attach listeners, and then runs
 * initData. initData sets the switches and info texts from static flags in LogTools and
 * SilentInstallTools, from Const, from the uid of MustParam and from the feature list of
 * ConfigBiz. initViews must run first, because initData writes into the views it looks up. The two
 * switches write straight to those static flags, so a change applies at once without any save
 * step.
 */
package com.alnedex.newpiflow.activity.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.newpiflow.tools.SilentInstallTools;
import com.alnedex.se.biz.ConfigBiz;
import com.alnedex.se.model.setting.ConfigPiflow;
import com.alnedex.se.model.setting.ConfigPiflow$Fun;
import com.alnedex.core.config.Const;
import com.alnedex.se.model.MustParam;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

import java.util.List;

public class DebugActivity extends BaseActivity {
    final String TAG = "DebugActivity";

    private ImageView backImg;

    private Switch mLogButton;
    private Switch mSilentInstallButton;
    private Button mCleanThread;
    private TextView mCurrentHost;
    private EditText mHostEditText;
    private Button mSaveHostButton;
    private TextView mPackageName;
    private TextView mVersionNumber;
    private TextView mUidText;
    private TextView mCrashLogText;
    private TextView mUserAppDataText;
    private TextView mUserPiflowFunctionText;
    private TextView mPerformanceText;

    private ConfigBiz configBiz;
    private ConfigPiflow configPiflow;
    private List<ConfigPiflow$Fun> funs;
    private MustParam mMustParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the view fields stay null and nothing is shown or bound.
        init();
    }

    protected void initViews() {
        setContentView(R.layout.debug_setting_layout);
        backImg = (ImageView) findViewById(R.id.debug_setting_back_img);
        mLogButton = (Switch) findViewById(R.id.switch_log_button);
        mSilentInstallButton = (Switch) findViewById(R.id.switch_silent_install_button);
        mCleanThread = (Button) findViewById(R.id.button_kill_thread);
        mCurrentHost = (TextView) findViewById(R.id.menu_current_host_text);
        mHostEditText = (EditText) findViewById(R.id.edit_text_host);
        mSaveHostButton = (Button) findViewById(R.id.button_save_host_button);
        mPackageName = (TextView) findViewById(R.id.textView_package_name);
        mVersionNumber = (TextView) findViewById(R.id.textView_version_number);
        mUidText = (TextView) findViewById(R.id.textView_uid_number);
        mCrashLogText = (TextView) findViewById(R.id.textView_crash_log_acquisition);
        mUserAppDataText = (TextView) findViewById(R.id.textView_user_app_data);
        mUserPiflowFunctionText = (TextView) findViewById(R.id.textView_user_piflow_function_acquisition);
        mPerformanceText = (TextView) findViewById(R.id.textView_performance_acquisition);

        // Leaving by the back image calls saveData before finish, and finish leads to onDestroy,
        // which calls saveData again, so on this path it runs twice.
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData();
                finish();
            }
        });

        // Mirrors the switch into the static log flag in both directions; this screen stores no
        // value of its own.
        mLogButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogTools.setOPENLOG(true);
                } else {
                    LogTools.setOPENLOG(false);
                }
            }
        });
        mSilentInstallButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    SilentInstallTools.setOPEN(true);
                } else {
                    SilentInstallTools.setOPEN(false);
                }
            }
        });
        // System.exit(0) ends the whole process, not just this screen, so every activity, service
        // and thread of the app stops with it.
        mCleanThread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
        mSaveHostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    protected void initData() {
        // The listeners are already attached here, so setChecked calls them whenever the stored
        // flag differs from the layout default. They then write the same value back, leaving the
        // flag unchanged.
        mLogButton.setChecked(LogTools.isOPENLOG());
        mSilentInstallButton.setChecked(SilentInstallTools.isOPEN());
        mPackageName.setText(Const.CONTEXT_PK_NAME);
        mVersionNumber.setText(Const.VERSION);

        // The uid is both shown on screen and logged under the dev.user tag.
        mMustParam = MustParam.newInstance(this);
        String uid = mMustParam.getUid();
        mUidText.setText(uid);
        LogTools.showLog("dev.user", "uid = " + uid);

        configBiz = ConfigBiz.newInstance(this);
        configPiflow = configBiz.getConfigPiflow();
        funs = configPiflow.getFuns();
        // Each entry's type picks a row: 1 is mCrashLogText, 2 is mUserAppDataText, 3 is
        // mUserPiflowFunctionText and 4 is mPerformanceText. An on value of 0 shows the opened
        // string and 1 the closed string; any other type or on value leaves the row as the layout
        // set it. If two entries share a type, the later one wins, so {type 2, on 0} followed by
        // {type 2, on 1} ends with mUserAppDataText showing closed.
        for (ConfigPiflow$Fun item : funs) {
            if (1 == item.type) {
                if (item.on == 0) {
                    mCrashLogText.setText(R.string.opened_text);
                } else if (1 == item.on) {
                    mCrashLogText.setText(R.string.closed_text);
                }
            } else if (2 == item.type) {
                if (item.on == 0) {
                    mUserAppDataText.setText(R.string.opened_text);
                } else if (1 == item.on) {
                    mUserAppDataText.setText(R.string.closed_text);
                }
            } else if (3 == item.type) {
                if (item.on == 0) {
                    mUserPiflowFunctionText.setText(R.string.opened_text);
                } else if (1 == item.on) {
                    mUserPiflowFunctionText.setText(R.string.closed_text);
                }
            } else if (4 == item.type) {
                if (item.on == 0) {
                    mPerformanceText.setText(R.string.opened_text);
                } else if (1 == item.on) {
                    mPerformanceText.setText(R.string.closed_text);
                }
            }
        }
    }

    protected void initMembers() {

    }

    protected void init() {
        initViews();
        initData();
    }

    private void saveData() {

    }

    /**
     * saveData runs before super.onDestroy, so it is also reached when the activity closes by a
     * route other than the back image.
     */
    @Override
    protected void onDestroy() {
        saveData();
        super.onDestroy();
    }
}
