package com.alnedex.xiaozhi.main.fragment;

import android.os.AsyncTask;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;

/**
 * First showing of the subscription feed: the given items, or without them those cached under
 * "su" when the tab was last closed (ReleaseTask), read off the main thread.
 */
class InitNewsTask extends AsyncTask<Void, Void, ArrayList<FlowNewsinfo>> {
    private final XzSubscribeFragment fragment;
    private final ArrayList<FlowNewsinfo> news;

    InitNewsTask(XzSubscribeFragment fragment, ArrayList<FlowNewsinfo> news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ArrayList<FlowNewsinfo> doInBackground(Void... params) {
        // Given items win over the cache, and no disk read is done for them.
        if (news != null) {
            return news;
        }
        Object cached = fragment.objectSaveUtils.readObjectData("su");
        // A null or non-list value yields null. The cast does not check the element types.
        return cached instanceof ArrayList ? (ArrayList<FlowNewsinfo>) cached : null;
    }

    @Override
    protected void onPostExecute(ArrayList<FlowNewsinfo> result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // An empty result changes nothing. Items are passed as a refresh (true), not appended.
        if (result != null && result.size() > 0) {
            XzSubscribeFragment.callAppendNews(fragment, result, true);
        }
    }
}
