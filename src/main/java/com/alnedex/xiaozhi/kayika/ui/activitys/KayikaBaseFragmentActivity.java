/*
 * Base activity that copies a non-empty uid extra from the launching intent into MustParam. It
 * also keeps the options menu from opening and drops any startActivity call made within one second
 * of the last launch.
 */
package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.alnedex.core.config.MustParam;
import com.alnedex.core.utils.StringUtils;

public abstract class KayikaBaseFragmentActivity extends FragmentActivity {

    private long lastStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = getIntent().getStringExtra("uid");
        if (StringUtils.isNotEmpty(uid)) {
            MustParam.getInstance(KayikaBaseFragmentActivity.this).setUid(uid);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // lastStartTime starts at zero, so the first launch always passes. It is updated only on a
        // real launch, so a second call 400 ms later is dropped and one at 1000 ms goes through.
        if ((System.currentTimeMillis() - lastStartTime) >= 1000) {
            super.startActivity(intent);
            lastStartTime = System.currentTimeMillis();
        }
    }

}
