/*
 * Deletes four named cache files through ObjectSaveUtils. ServerItemClickListener queues this task
 * with ObjectSaveUtils.asyncTask after it applies new server URLs.
 */
package com.alnedex.xiaozhi.setting;

import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.xiaozhi.application.XZAplication;

/** Cache clear background task. */
class CacheClearTask implements Runnable {
    final ServerItemClickListener listener;

    CacheClearTask(ServerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each delete uses the application instance, so the task does not depend on any activity
        // still being alive.
        ObjectSaveUtils.deleteFileCache(XZAplication.getInstance(), "re");
        ObjectSaveUtils.deleteFileCache(XZAplication.getInstance(), "topic_data2");
        ObjectSaveUtils.deleteFileCache(XZAplication.getInstance(), "topic_data3");
        ObjectSaveUtils.deleteFileCache(XZAplication.getInstance(), "cache_RSSDefaultPinterestFragment");
    }
}
