/*
 * Uploads the given avatar file and reports an IOException as message 5 on the user info screen's
 * handler.
 */
package com.alnedex.xiaozhi.user.info.ui;

import java.io.File;
import java.io.IOException;

class AvatarSaveRunnable implements Runnable
{
    final UserInfoActivity userInfoActivity;
    final File file;

    AvatarSaveRunnable(UserInfoActivity userInfoActivity, File file)
    {
        this.userInfoActivity = userInfoActivity;
        this.file = file;
    }

    @Override
    public void run()
    {
        try
        {
            UserInfoActivity.startHeadImageUpload(userInfoActivity, file);
        }
        catch (IOException e)
        {
            // AvatarMessageCallback answers message 5 with the update failed toast.
            userInfoActivity.handler.sendEmptyMessage(5);
        }
    }
}
