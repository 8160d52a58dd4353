/*
 * Handles clicks on the shared title bar's back and edit buttons for the user-center screens,
 * routing both through the activity's edit-mode state.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.alnedex.xiaozhi.R;

class BaseClickListener implements OnClickListener
{
    final UserCenterBaseActivity activity;

    BaseClickListener(UserCenterBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Back leaves edit mode first while the edit bar is showing and only otherwise finishes
        // the activity; the edit button toggles edit mode.
        switch (v.getId())
        {
            case R.id.back_btn:
            {
                // 编辑模式下先退出编辑
                if (View.VISIBLE == activity.editBar.getVisibility())
                {
                    activity.toggleEditMode();
                }
                else
                {
                    activity.finish();
                }

                break;
            }
            case R.id.right_tv:
            {
                // toggleEditMode calls into the adapter, so the toggle is skipped and logged until
                // a subclass has set one.
                if (null == activity.adapter)
                {
                    activity.log8.i("The baseAdapter is null !!!");
                    return;
                }

                activity.toggleEditMode();
                break;
            }
            default:
                break;
        }
    }
}
