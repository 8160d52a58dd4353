/*
 * Connects GuideXzTopicActivity's load events to its views: a network change attaches topicAdapter
 * to topicList, and a retry removes pushDoorView from the frame layout.
 */
package com.alnedex.xiaozhi.main;

import com.alnedex.xiaozhi.main.listener.LoadListener;

class TopicSetupListener implements LoadListener {
    final GuideXzTopicActivity host;

    TopicSetupListener(GuideXzTopicActivity hst) {
        host = hst;
    }

    @Override
    public void onNetworkChanged(boolean isNetWork) {
        host.topicList.setAdapter(host.topicAdapter);
    }

    @Override
    public void onRetry() {
        host.frameLayout.removeView(host.pushDoorView);
    }
}
