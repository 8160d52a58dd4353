/*
 * Loads the cached recommendation list stored under key "re" off the main thread. It passes the
 * list to the recommend fragment only while the activity is still alive.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.AsyncTask;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;

class RecommendCacheReadTask extends AsyncTask<String, Void, String> {
    final XzRecommendFragment fragment;
    ArrayList<FlowNewsinfo> newsInfos = null;

    RecommendCacheReadTask(XzRecommendFragment xzRecommendFragment) {
        this.fragment = xzRecommendFragment;
    }
    protected String doInBackground(String... params) {
        this.newsInfos = (ArrayList) this.fragment.objectSaver.readObjectData("re");
        return "ok";
    }
    protected void onPostExecute(String result) {
        // Returns without touching views if the fragment has no activity or the activity is
        // finishing.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.log5.i("activity is finshi !!!");
            return;
        }
        if (result.equalsIgnoreCase("ok") && this.newsInfos != null) {
            this.fragment.handleNewsList(this.newsInfos, false);
            // bannerPaused is set only when cached data was actually handed over; a null read
            // leaves it unchanged.
            this.fragment.bannerPaused = true;
        }
    }
}
