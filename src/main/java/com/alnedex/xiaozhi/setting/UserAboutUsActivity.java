package com.alnedex.xiaozhi.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.config.Const;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;

import java.util.Calendar;

/**
 * About us activity showing version, copyright, and the UID debug trigger.
 */
public class UserAboutUsActivity extends BaseTitleActivity {
    private ImageView versionLogo;
    TextView uidText;
    private ImageView policyIcon;
    private ImageView shareIcon;
    private TextView copyrightText;
    /**
     * Never reset here, so taps accumulate for the life of the activity. VersionClickListener
     * opens the switcher each time the count reaches a multiple of five.
     */
    int versionClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_about_us);
        setTitle(R.string.about_interview);
        setBackIcon(R.drawable.title_back_selector);

        // Views are looked up before listeners are attached to them.
        initViews();
        setListeners();
        showVersionAndYear();
    }

    private void initViews() {
        versionLogo = (ImageView) findViewById(R.id.logo_iv);
        policyIcon = (ImageView) findViewById(R.id.weibo_iv);
        shareIcon = (ImageView) findViewById(R.id.share_iv);
        uidText = (TextView) findViewById(R.id.temp_uid_tv);
        copyrightText = (TextView) findViewById(R.id.xiaozhi);
    }

    private void setListeners() {
        versionLogo.setOnLongClickListener(new UidDisplayLongClickListener(this));
        versionLogo.setOnClickListener(new VersionClickListener(this));
        uidText.setOnLongClickListener(new UidCopyLongClickListener(this));
        policyIcon.setOnClickListener(new PolicyIconClickListener(this));
        shareIcon.setOnClickListener(new ShareIconClickListener(this));
    }

    private void showVersionAndYear() {
        String versionName = Const.VERSION.substring(0, 5);
        String versionLabel = getString(R.string.current_version) + "V" + versionName;
        ((TextView) findViewById(R.id.xiaozhi_version)).setText(versionLabel);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Up to and including the fixed start year, the single-year format is used. Later years
        // fill the range format with the start year and the current year.
        if (currentYear <= 2014) {
            copyrightText.setText(String.format(getResources().getString(R.string.xiaozhi_year2014), 2014));
        } else {
            copyrightText.setText(String.format(getResources().getString(R.string.xiaozhi_year), 2014, currentYear));
        }
    }

    /**
     * Returns true when at least one activity resolves the intent, so callers can check before
     * starting it.
     */
    public static boolean isIntentSupported(Context context, Intent intent) {
        return context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;
    }
}
