/*
 * Tracks the topics chosen on the guide screen and styles the next button to match. Once the list
 * has an entry, the button turns active and isExiting lets GuideClickListener proceed. When a
 * removal empties the list, the button reverts and isExiting is cleared.
 */
package com.alnedex.xiaozhi.main;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.main.listener.ItemListener;
import com.alnedex.xiaozhi.main.model.BlockInfo;

import java.util.ArrayList;

class TopicSelectionListener implements ItemListener {
    final GuideXzTopicActivity host;

    TopicSelectionListener(GuideXzTopicActivity hst) {
        host = hst;
    }

    @Override
    public void onBlockReceived(BlockInfo blockInfo) {
        if (host.topics == null) {
            host.topics = new ArrayList<BlockInfo>();
        }
        host.topics.add(blockInfo);
        // Right after an add the size is at least 1, so every received block activates the button.
        if (host.topics.size() >= 1) {
            host.nextView.setTextColor(0xFFFFFFFF);
            host.nextView.setBackgroundColor(0xF84CB050);
            host.nextView.setText(R.string.next_text);
            host.isExiting = true;
        }
    }

    @Override
    public void onError(String error) {
        // The error string is handed to removeTopic as the entry to drop. topics must already be
        // non-null here, since this path does not create it.
        host.removeTopic(error);
        if (host.topics.size() < 1) {
            host.nextView.setTextColor(0xFF333333);
            host.nextView.setBackgroundColor(0xF8BBBBBB);
            host.nextView.setText(R.string.ok);
            host.isExiting = false;
        }
    }
}
