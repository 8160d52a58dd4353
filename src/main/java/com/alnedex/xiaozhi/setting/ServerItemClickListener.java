/*
 * Reads the three URL fields of the tapped row and hands them to AppParams, AppConfig and
 * URLUtils. It then removes the search history, queues CacheClearTask, blanks the stored uid and
 * relaunches MainHomeActivity in a fresh task.
 */
package com.alnedex.xiaozhi.setting;

import android.content.Intent;
import android.view.View;

import com.alnedex.core.config.AppConfig;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.biz.UidBiz;
import com.alnedex.se.config.MustParam;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.AppParams;
import com.alnedex.xiaozhi.main.MainHomeActivity;

/** Applies the chosen server URLs, clears cached data and restarts the home screen. */
class ServerItemClickListener implements View.OnClickListener {
    final ServerListAdapter adapter;

    ServerItemClickListener(ServerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter stores the row holder on the button under this key; a click carrying any
        // other tag does nothing.
        Object tag = v.getTag(R.id.switchs);
        if (tag instanceof ServerItemHolder) {
            ServerItemHolder holder = (ServerItemHolder) tag;
            // Whitespace is trimmed, and empty fields are passed on as empty strings rather than
            // rejected.
            String apiUrl = holder.apiUrlField.getText().toString().trim();
            String pushUrl = holder.pushUrlField.getText().toString().trim();
            String topicerUrl = holder.topicerUrlField.getText().toString().trim();

            AppParams.setHosts(apiUrl, pushUrl, topicerUrl);
            AppConfig.switchServer(apiUrl, pushUrl, topicerUrl);
            URLUtils.switchServer(apiUrl, pushUrl, topicerUrl);

            SPUtils.remove(adapter.context, "SP_SEARCH_HISTORY_KEY");

            ObjectSaveUtils.asyncTask(new CacheClearTask(this));

            MustParam.getInstance(adapter.context).setUid("");
            UidBiz.newInstance(adapter.context);
            UidBiz.release();
            Intent restartIntent = new Intent(adapter.context, MainHomeActivity.class);
            // NEW_TASK is needed because adapter.context is the application context, and
            // CLEAR_TASK removes the existing activities so the home screen starts fresh.
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            adapter.context.startActivity(restartIntent);
        }
    }
}
