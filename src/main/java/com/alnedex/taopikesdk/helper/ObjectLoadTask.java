package com.alnedex.taopikesdk.helper;

import android.os.AsyncTask;

import com.alnedex.core.utils.ObjectSaveUtils;

/**
 * Reads a saved object off the UI thread and hands it to the callback on the UI thread. The key
 * is the first execute argument.
 */
public class ObjectLoadTask extends AsyncTask<String, Void, Object> {
    private final ObjectSaveUtils saver;
    private final ResultCallback callback;

    public ObjectLoadTask(ObjectSaveUtils saver, ResultCallback callback) {
        this.saver = saver;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... keys) {
        // execute needs at least one key; any further keys are ignored.
        return saver.readObjectData(keys[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread, and is called even when nothing was read.
        callback.onResult(o);
    }
}
