/*
 * On submit, collects each RSS block whose state in subsStates is 1 and sends them together to the
 * server through sourceManager, reporting to resultCallback.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

import java.util.ArrayList;

class SubmitClickListener implements View.OnClickListener {
    final RSSDefaultAddFragment fragment;

    SubmitClickListener(final RSSDefaultAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int count = fragment.blocks.size();
        ArrayList list = new ArrayList<>();

        // Stops at the shorter of subsStates and blocks, so differing lengths never index past
        // either one.
        for(int i = 0; i < fragment.subsStates.length && i < count; ++i) {
            if (fragment.subsStates[i] == 1) {
                list.add(fragment.blocks.get(i));
            }
        }

        // With nothing selected, no request is sent.
        if (list.size() > 0) {
            fragment.sourceManager.synToServerNew(fragment.resultCallback, list);
        }
    }
}
