package com.alnedex.xiaozhi.detail.ui.view;

/**
 * Answer to the last page's request to 取消收藏; the page has already shown the new state, so only
 * the outcome is logged, as SaveFavCallback logs it.
 */
class DeleteFavCallback extends SaveFavCallback {

    /**
     * Logs under its own class name, because SaveFavCallback uses getClass().
     */
    DeleteFavCallback(PhotoLastPage page) {
        super(page);
    }
}
