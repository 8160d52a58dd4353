/*
 * Updates a feed item's read flag and counts when another screen broadcasts them back, then
 * redraws the list. The broadcast names the item, its position and the sending class, and is
 * applied only when that class matches the feed fragment's TAG. Each rejected case logs a marker
 * line instead.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.flownew.FlowNewsinfo;

class NewsReadReceiver2 extends BroadcastReceiver {
    final RSSDefaultPinterestFragment fragment;

    NewsReadReceiver2(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {

            FlowNewsinfo info = (FlowNewsinfo) intent.getParcelableExtra("extra_info");
            int prevPos = intent.getIntExtra("extra_position", -1);
            String prevCls = intent.getStringExtra("extra_class");
            // All three extras are required; a position of -1 means the position extra was absent.
            if (prevPos != -1 && prevCls != null && info != null) {
                if (fragment.feedItems != null && fragment.feedItems.size() > prevPos) {
                    if (RSSDefaultPinterestFragment.TAG.equalsIgnoreCase(prevCls)) {
                        FlowNewsinfo newsItem = (FlowNewsinfo) fragment.feedItems.get(prevPos);
                        boolean equal = newsItem.id == info.id;
                        int size;
                        int i;
                        // The position is only a hint. If the item there has a different id, the
                        // whole list is searched for a matching id.
                        if (!equal) {
                            size = fragment.feedItems.size();

                            for(i = 0; i < size; ++i) {
                                newsItem = (FlowNewsinfo) fragment.feedItems.get(i);
                                if (newsItem.id == info.id) {
                                    equal = true;
                                    break;
                                }
                            }
                        }

                        // If no id matched, equal stays false, so newsItem, left at the last item
                        // scanned, is not changed.
                        if (equal) {
                            newsItem.ifread = info.ifread;
                            newsItem.cnum = info.cnum;
                            // cnum has already been overwritten, so this compares the new cnum
                            // with the old rnum. Old rnum 3 with new cnum 5 gives rnum 5; old rnum
                            // 6 with new cnum 5 and new rnum 7 gives rnum 7.
                            if (newsItem.cnum > newsItem.rnum) {
                                newsItem.rnum = info.cnum;
                            } else {
                                newsItem.rnum = info.rnum;
                            }

                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        fragment.log.v("--------------CCC-------------");
                    }
                } else {
                    fragment.log.v("--------------BBB-------------");
                }
            } else {
                fragment.log.v("--------------AAA-------------");
            }

        }
    }
}
