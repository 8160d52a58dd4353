/*
 * Loads the interest fragment's cached news list off the main thread, then hands it to the
 * fragment on the UI thread if the activity is still alive. The key is "interest" followed by
 * interestId, the same key InterestCacheSaveTask writes.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.AsyncTask;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;

class InterestCacheReadTask extends AsyncTask<String, Void, String> {
    final InterestFragment fragment;
    ArrayList<FlowNewsinfo> newsInfos = null;

    InterestCacheReadTask(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    protected String doInBackground(String... url) {
        // The raw cast assumes the stored object is an ArrayList. If the read gives null,
        // onPostExecute shows nothing.
        this.newsInfos = (ArrayList) this.fragment.saveUtils.readObjectData("interest" + this.fragment.interestId);
        return "ok";
    }

    protected void onPostExecute(String result) {
        // Returns without touching views when the fragment has no activity or the activity is
        // finishing.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.log.i("activity is finshi !!!");
            return;
        }
        if (result.equalsIgnoreCase("ok") && this.newsInfos != null) {
            this.fragment.addNewsBlocks(this.newsInfos);
        }
    }
}
