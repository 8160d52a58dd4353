package com.alnedex.xiaozhi.user.biz.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

/**
 * 阅读记录：the news read, last read first, paged like the favourites (xz_qireaded); opened,
 * selected and deleted (xz_dmyread) as they are.
 */
public class UserReadingActivity extends UserCollectActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set after super, so it replaces the title the favourites screen sets.
        titleView.setText(R.string.my_reading);
        ((TextView) findViewById(R.id.user_center_empty)).setText(R.string.reading_empty);
        // Replaces the delete action inherited from the favourites screen with one that deletes
        // reading records.
        hintView.setOnClickListener(new DeleteReadingListener(this));
    }

    /**
     * 加载第page页阅读记录
     */
    @Override
    void loadFavorites()
    {
        // 删除后已加载的页里不再保留被删掉的条目
        if (null != loadedItems && page > 1)
        {
            // This is skipped before the first load (null) and on page 1, where nothing is loaded
            // yet. Matching relies on the items' equals.
            loadedItems.retainAll(items);
        }
        // Same callback as the favourites list; only the source differs.
        favoriteService.getAllMyReading(page, new CollectListCallback(this));
    }
}
