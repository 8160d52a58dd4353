/*
 * Keeps the fragment's list and city in step with two app broadcasts. A news-block broadcast
 * copies read state and counts from the received item onto the item at the same position in the
 * fragment's own list. A location broadcast trims the stored city string and switches the fragment
 * to it when it differs from the current city. The receiver holds no state of its own: it writes
 * the fragment's pendingNews, position and senderClass fields, and onResume later reads
 * pendingNews to refresh the adapter.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;

public class XzLocalFragment$MyBroadcastReceiver extends BroadcastReceiver {
    final XzLocalFragment fragment;

    public XzLocalFragment$MyBroadcastReceiver(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("xiaozhi_flowNewsblock_broadcast"
                    .equals(action)) {
                // These three fields are written for every news broadcast, whichever list sent it,
                // so onResume still sees pendingNews and refreshes the adapter.
                fragment.pendingNews = (FlowNewsinfo) intent.getParcelableExtra("extra_info");
                fragment.position = intent.getIntExtra("extra_position", 0);
                fragment.senderClass = intent.getStringExtra("extra_class");
                // Only items sent from this fragment are merged back, because position is an index
                // into this fragment's newsList.
                if (fragment.senderClass.equalsIgnoreCase("XzLocalFragment")) {
                    // Bounds check: with 5 items, positions 0..4 pass, while position 5 gives 5 <
                    // 6 and returns without any change.
                    if (fragment.newsList == null || fragment.newsList.size() < (fragment.position + 1) || fragment.position < 0) {
                        fragment.log4.i("flowNewsList is null !!!");
                        return;
                    }
                    FlowNewsinfo flowNewsBlocks = fragment.newsList.get(fragment.position);
                    if (flowNewsBlocks == null) {
                        fragment.log4.i("flowNewsBlocks is null !!!");
                        return;
                    }

                    flowNewsBlocks.ifread = fragment.pendingNews.ifread;
                    flowNewsBlocks.cnum = fragment.pendingNews.cnum;
                    // rnum never ends below the incoming cnum: stored rnum 10 with incoming cnum
                    // 12 gives rnum 12, while incoming cnum 8 takes the incoming rnum instead.
                    if (flowNewsBlocks.cnum > flowNewsBlocks.rnum) {
                        flowNewsBlocks.rnum = fragment.pendingNews.cnum;
                    } else {
                        flowNewsBlocks.rnum = fragment.pendingNews.rnum;
                    }
                    fragment.newsList.set(fragment.position, flowNewsBlocks);

                }
            } else if("com.alnedex.LOCATION_CHANGED".equals(action)){
                String temp = MustParam.getInstance(fragment.getContext().getApplicationContext()).getCity();
                if(!TextUtils.isEmpty(temp) && !temp.equals(fragment.cityName) ){
                    try {
                        // The city string is cut at the first city marker and then at the first
                        // province marker, and only the leading part is kept; the backslash
                        // escapes the marker's first character for the regex. Any exception, such
                        // as from a detached activity, is logged and the city stays unchanged.
                        String cityTemp = temp.split("\\" + fragment.getActivity().getResources().getString(R.string.city))[0];
                        String pro = cityTemp.split("\\" + fragment.getActivity().getResources().getString(R.string.pro))[0];
                        fragment.changeCity(pro);
                    } catch (Exception e) {
                        fragment.log4.i("Exception e: " + e.toString());
                    }
                }
            }
        }
    }
