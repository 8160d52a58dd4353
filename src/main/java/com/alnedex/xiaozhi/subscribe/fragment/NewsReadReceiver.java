/*
 * Applies a news item's read flag and counts, carried in a broadcast, to the matching entry in the
 * details fragment's feed list, then refreshes the adapter. Intents are only logged, with nothing
 * else done, when the item, position or class name is missing, when the position is outside the
 * list, or when the sender class is not RSSDefaultPinterestFragment.TAG.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.flownew.FlowNewsinfo;

class NewsReadReceiver extends BroadcastReceiver
{
    final RSSDetailsFragment fragment;

    NewsReadReceiver(RSSDetailsFragment fragment){ this.fragment = fragment; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            FlowNewsinfo news = intent.getParcelableExtra("extra_info");
            int position = intent.getIntExtra("extra_position", -1);
            String classname = intent.getStringExtra("extra_class");
            if(position == -1 || classname == null || news == null) {
                fragment.log.v("--------------AAA-------------");
            } else {
                if(fragment.feedItems == null || fragment.feedItems.size() <= position) {
                    fragment.log.v("--------------BBB-------------");
                } else {
                    if(RSSDefaultPinterestFragment.TAG.equalsIgnoreCase(classname)) {
                        FlowNewsinfo it = fragment.feedItems.get(position);
                        // The broadcast position is only a hint. If the item there has another id,
                        // the whole list is searched for the same id, and an item that is not
                        // found is dropped without a refresh.
                        if(it.id != news.id) {
                            int size = fragment.feedItems.size();
                            boolean finded = false;
                            for(int pos = 0;pos < size;++pos) {
                                it = fragment.feedItems.get(pos);
                                if(it.id == news.id) {
                                    finded = true;
                                    break;
                                }
                            }
                            if(!finded) {return;}
                        }
                        it.ifread = news.ifread;
                        it.cnum = news.cnum;
                        // it.cnum already holds the incoming cnum here. If it exceeds the old
                        // rnum, rnum takes it; otherwise rnum takes the incoming rnum. For
                        // example, an old rnum of 3 and an incoming cnum of 5 give 5, while an old
                        // rnum of 7, cnum 5 and incoming rnum 6 give 6.
                        if(it.cnum > it.rnum) it.rnum = news.cnum;
                        else it.rnum = news.rnum;
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        fragment.log.v("--------------CCC-------------");
                    }
                }
            }
        }
    }
}
