/*
 * Swaps the user info screen's layout as the soft keyboard toggles. When the keyboard hides, the
 * nickname layout shows and the logout button hides; when it shows, the reverse happens.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.view.View;

import com.alnedex.xiaozhi.user.info.ui.view.SoftKeyboardListener;

class UserInfoPanelListener implements SoftKeyboardListener
{
    final UserInfoActivity userInfoActivity;

    UserInfoPanelListener(UserInfoActivity userInfoActivity)
    {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onKeyboardHidden()
    {
        userInfoActivity.log9.i("onShown");
        // After either callback, exactly one of the two views is visible.
        userInfoActivity.nicknameLayout.setVisibility(View.VISIBLE);
        userInfoActivity.logoutButton.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShown()
    {
        userInfoActivity.log9.i("onHidden");
        userInfoActivity.nicknameLayout.setVisibility(View.GONE);
        userInfoActivity.logoutButton.setVisibility(View.VISIBLE);
    }

}
