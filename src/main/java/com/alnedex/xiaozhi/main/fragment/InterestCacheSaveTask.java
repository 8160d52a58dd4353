/*
 * Writes the first part of the interest fragment's block list to the object cache under "interest"
 * plus interestId, where InterestCacheReadTask reads it back. The task is a plain Runnable, so the
 * caller chooses the thread.
 */
package com.alnedex.xiaozhi.main.fragment;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;
import java.util.List;

class InterestCacheSaveTask implements Runnable {
    final InterestFragment fragment;

    InterestCacheSaveTask(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    public void run() {
        if (this.fragment.blockList != null && this.fragment.blockList.size() > 0) {
            // A leading block of type 0 is removed from the fragment's live list itself, not just
            // from the copy, before saving.
            if (this.fragment.blockList.get(0).getType() == 0) {
                this.fragment.blockList.remove(0);
            }
            try {
                List<FlowNewsinfo> saveBlocks = new ArrayList();
                // the cache keeps at most 80 entries
                int size = this.fragment.blockList.size() > 80 ? 80 : this.fragment.blockList.size();
                // Example: with 120 blocks, size is 80, and subList(0, 79) copies 79 blocks into
                // the saved list.
                saveBlocks.addAll(this.fragment.blockList.subList(0, size - 1));
                this.fragment.saveUtils.saveObjectData(saveBlocks, "interest" + this.fragment.interestId);
            } catch (Exception e) {
                this.fragment.log.e(e.getMessage());
            }
        }
    }
}
