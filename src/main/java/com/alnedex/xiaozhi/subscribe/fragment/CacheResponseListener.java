/*
 * Receives a cached object from ObjectSaveUtils and posts its handling onto the fragment's
 * handler, so the list is updated on that handler's thread. The occasion argument is ignored.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.core.utils.ObjectSaveUtils;

class CacheResponseListener implements ObjectSaveUtils.IFileCache {
    final RSSDefaultPinterestFragment fragment;

    CacheResponseListener(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheReponse(final int occasion, final Object result) {
        fragment.handler.post(new CacheResultRunnable(this, result));
    }
}
