/*
 * Keeps the activity's selectedIds in step with row selection and refreshes the count label after
 * each change.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import com.alnedex.xiaozhi.user.biz.listener.FavoriteListener;

public class FavoriteSelectionListener implements FavoriteListener
{
    final UserCenterBaseActivity activity;

    protected FavoriteSelectionListener(UserCenterBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void addFavorite(long id)
    {
        // Ids are appended without a duplicate check.
        activity.selectedIds.add(id);
        activity.updateCount();
    }

    @Override
    public void removeFavorite(long id)
    {
        if (activity.selectedIds.contains(id))
        {
            // The long is boxed, so this removes the first matching Long by value, not an element
            // by index.
            activity.selectedIds.remove(id);
            activity.updateCount();
        }
    }
}
