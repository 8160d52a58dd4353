package com.alnedex.xiaozhi.subscribe.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

/**
 * Grid of the sources subscribed to: one source cell each (icon, name, follow toggle); a source
 * unfollowed here leaves the grid.
 */
class RssGridAdapter extends BaseAdapter {
    final RssMyActivity activity;
    final List<RssInfo> rssList;

    RssGridAdapter(RssMyActivity activity, List<RssInfo> rssList) {
        this.activity = activity;
        this.rssList = rssList;
    }

    @Override
    public int getCount() {
        return rssList == null ? 0 : rssList.size();
    }

    @Override
    public Object getItem(int position) {
        return rssList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a source is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound with a fresh listener for this position's source.
        final RssChooseView cell = convertView instanceof RssChooseView ? (RssChooseView) convertView : new RssChooseView(activity);
        cell.setData(rssList.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after the toggle has flipped the state: an unfollowed source leaves the
                // shared list.
                if (!cell.getRssInfo().isSubs()) {
                    rssList.remove(cell.getRssInfo());
                    notifyDataSetChanged();
                }
            }
        });
        return cell;
    }
}
