/*
 * Toggles the subscription of the RSS source at a tapped position. It keeps the source's isSubs
 * value, the parallel subsStates array and the subscribed count in step, and dims the title when
 * nothing is subscribed.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.callback.PositionListener;

class SubscribeToggleListener implements PositionListener {
    final RSSDefaultAddFragment fragment;

    SubscribeToggleListener(final RSSDefaultAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(final int pos) {
        // Positions outside either the array or the list are ignored.
        if (fragment.subsStates != null && fragment.blocks != null && fragment.subsStates.length > pos && fragment.blocks.size() > pos) {
            RssInfo source = (RssInfo) fragment.blocks.get(pos);
            // Any nonzero value turns into 0, and 0 turns into 1.
            source.isSubs = source.isSubs == 0 ? 1 : 0;
            fragment.subsStates[pos] = source.isSubs;
            if (source.isSubs()) {
                ++fragment.subscribedCount;
            } else {
                --fragment.subscribedCount;
            }

            // The title is at half opacity when the count drops below 1, for example after
            // unsubscribing the last source, and at full opacity otherwise.
            float alpha = fragment.subscribedCount < 1 ? 0.5F : 1.0F;
            fragment.titleView.setAlpha(alpha);
        }
    }
}
