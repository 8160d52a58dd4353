package com.alnedex.xiaozhi.detail.ui.view;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;

/**
 * Answer to the last page's request to 加入收藏 (and, as DeleteFavCallback, to 取消收藏); the page has
 * already shown the new state, so only the outcome is logged, under the callback's name.
 */
class SaveFavCallback extends DownloadCallback<Result> {
    private final PhotoLastPage page;

    SaveFavCallback(PhotoLastPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Result result) {
        // getClass() names the subclass, so DeleteFavCallback replies log under their own name. A
        // null result logs "null".
        PhotoLastPage.getLog(page).i(getClass().getSimpleName() + ": " + (result == null ? null : result.code));
    }

    @Override
    public void onFailure(String msg) {
        PhotoLastPage.getLog(page).e(getClass().getSimpleName() + " failed: " + msg);
    }
}
