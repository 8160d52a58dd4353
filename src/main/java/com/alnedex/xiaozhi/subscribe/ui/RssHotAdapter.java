package com.alnedex.xiaozhi.subscribe.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

/**
 * Grid of the recommended sources. Following one flies a picture of its cell to the end of the
 * "my sources" grid, where it is added.
 */
class RssHotAdapter extends RssGridAdapter {
    RssHotAdapter(RssMyActivity activity, List<RssInfo> rssList) {
        super(activity, rssList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RssChooseView cell = convertView instanceof RssChooseView ? (RssChooseView) convertView : new RssChooseView(activity);
        cell.setData(rssList.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RssInfo info = cell.getRssInfo();
                List<RssInfo> subs = RssMyActivity.getSubsRssList(activity);
                // The toggle has already flipped, so true means just followed.
                if (info.isSubs()) {
                    // Added to the list now; the "my sources" grid refreshes only when the flight
                    // ends.
                    subs.add(info);
                    flyToMyGrid(cell);
                } else {
                    subs.remove(info);
                    RssMyActivity.getMyRssAdapter(activity).notifyDataSetChanged();
                }
            }
        });
        return cell;
    }

    private void flyToMyGrid(RssChooseView cell) {
        int[] from = new int[2];
        cell.getLocationInWindow(from);
        GridView myGrid = RssMyActivity.getMyRssGridView(activity);
        int[] to = new int[2];
        myGrid.getLocationInWindow(to);
        // The target is just right of the last visible cell; an empty grid uses its own top-left
        // corner.
        View last = myGrid.getChildAt(myGrid.getChildCount() - 1);
        if (last != null) {
            last.getLocationInWindow(to);
            to[0] += last.getWidth();
        }
        // The picture starts at offset 0,0 and moves by the difference of window positions, e.g.
        // from (40,900) to (300,200) it moves by (260,-700).
        RssMyActivity.animateViewFromActivity(activity, RssMyActivity.captureActivityViewAsImage(activity, cell),
                new int[]{0, 0}, new int[]{to[0] - from[0], to[1] - from[1]});
    }
}
