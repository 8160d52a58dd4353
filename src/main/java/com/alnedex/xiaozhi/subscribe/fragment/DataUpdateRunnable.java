/*
 * Applies a downloaded result to the feed fragment. A FlowNews result either replaces the list
 * (mode 1) or appends to it (mode 2), recording an exposure for each added item. An RSSPackage
 * result is instead forwarded to the container as CMD 1. Whatever the result, the runnable then
 * sets the list's divider and empty view from the item count and schedules a footer update 100 ms
 * later.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RSSPackage;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

final class DataUpdateRunnable implements Runnable {
    /**
     * Set by the caller before run(). A null value skips straight to the divider and empty-view
     * step.
     */
    public Object data;
    // 1: pull-down refresh, 2: load more
    public int mode;

    final RSSDefaultPinterestFragment fragment;

    DataUpdateRunnable(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.data != null) {
            if (this.data instanceof FlowNews) {
                FlowNews info = (FlowNews) this.data;
                if (info.newsBlocks != null && info.newsBlocks.size() > 0) {
                    int count = info.newsBlocks.size();
                    int i;
                    if (this.mode == 1) {
                        boolean dataChanged = true;
                        // A refresh rebuilds the list only when the first count held items differ
                        // by id from the new blocks, compared in order. For example, held ids
                        // 9,8,7,6 against new ids 9,8,7 mean no change, while two held items
                        // against three new blocks always count as a change.
                        if (fragment.feedItems.size() >= count) {
                            dataChanged = false;

                            for(i = 0; i < count; ++i) {
                                FlowNewsinfo newInfo2 = (FlowNewsinfo) fragment.feedItems.get(i);
                                if (newInfo2.id != info.newsBlocks.get(i).id) {
                                    dataChanged = true;
                                    break;
                                }
                            }
                        }

                        if (dataChanged) {
                        	// After these steps pageNumber is 2: page 1 has just been loaded, so
                        	// the next load-more asks for page 2.
                        	fragment.pageNumber = 1;
                        	fragment.feedItems.clear();
                        	fragment.pageNumber += 1;

                            for(i = 0; i < count; ++i) {
                                // Blocks of type 0 are never shown, though they still count toward
                                // count.
                                if (info.newsBlocks.get(i).getType() != 0) {
                                	fragment.feedItems.add(info.newsBlocks.get(i));
                                    XZAplication.addExposure("" + info.newsBlocks.get(i).id, 2);
                                }
                            }
                            XZAplication.flushExposures(true);

                            fragment.adapter.notifyDataSetChanged();
                            // count includes the type-0 blocks that were dropped. Ten or more
                            // blocks show the load-more footer; fewer hide it.
                            if (count >= 10) {
                            	fragment.listView.ensureFooterView();
                            } else {
                            	fragment.listView.hideFooter();
                            }
                        }
                    } else if (this.mode == 2) {
                    	// Each appended page advances the page counter by one, for example from 2
                    	// to 3.
                    	fragment.pageNumber += 1;

                        for(i = 0; i < count; ++i) {
                            if (info.newsBlocks.get(i).getType() != 0) {
                            	fragment.feedItems.add(info.newsBlocks.get(i));
                                XZAplication.addExposure("" + info.newsBlocks.get(i).id, 2);
                            }
                        }
                        XZAplication.flushExposures(true);

                        fragment.adapter.notifyDataSetChanged();
                        fragment.listView.ensureFooterView();
                    }
                } else if (this.mode == 2) {
                	fragment.listView.setPullUpEnabled(false);
                	fragment.listView.setAutoPullUpEnabled(false);
                	fragment.listView.setFootViewText(fragment.getResources().getString(R.string
                             .load_list_nomore));
                }
            } else if (this.data instanceof RSSPackage) {
                RSSPackage info = (RSSPackage) this.data;
                Bundle b = new Bundle();
                b.putInt("CMD", 1);
                b.putParcelable("DATA", info);
                // ContainerSwitchListener handles CMD 1 by showing the add fragment with this
                // bundle as its arguments.
                fragment.listener.onCommand(b);
            }
        }

        if (fragment.feedItems.size() > 0) {
        	ConnectivityObservers.unregister(fragment.observer);
        	fragment.listView.setDividerHeight(1);
        	fragment.listView.removeEmptyView();
        } else {
        	fragment.listView.setDividerHeight(0);
        	fragment.listView.applyEmptyViewHeight();
        }

        fragment.handler.postDelayed(new FootViewUpdater(this), 100L);
    }
}
