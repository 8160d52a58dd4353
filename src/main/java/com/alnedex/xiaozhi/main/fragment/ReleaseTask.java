package com.alnedex.xiaozhi.main.fragment;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;

/**
 * On closing the subscription tab its items are cached under "su" for the next first showing
 * (InitNewsTask).
 */
class ReleaseTask implements Runnable {
    private final XzSubscribeFragment fragment;

    ReleaseTask(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // A copy is saved, so later feed changes don't alter what is written. An empty feed saves
        // an empty cache.
        ArrayList<FlowNewsinfo> news = new ArrayList<FlowNewsinfo>(XzSubscribeFragment.getNewsList(fragment));
        fragment.objectSaveUtils.saveObjectData(news, "su");
    }
}
