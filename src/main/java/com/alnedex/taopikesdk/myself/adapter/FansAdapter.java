/*
 * Binds fans entries to rows with an avatar, a nickname and a follow toggle. getView inflates
 * list_item_fans_follow once per row, stores a FansViewHolder in the tag, points the holder at the
 * current entry and sets the toggle from the entry's isfollow string. FansFollowListener writes
 * toggle results back into that string, so a later rebind shows the new state.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.libsdk.model.FansResult;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;

import java.util.List;

public class FansAdapter extends BaseAdapter {
    private Context context;
    private List<FansResult.Fans> fans;

    @Override
    public Object getItem(int position) {
        return getFan(position);
    }

    public FansAdapter(Context context, List<FansResult.Fans> fans) {
        this.context = context;
        this.fans = fans;
    }

    /**
     * Adds to the list object the adapter holds, which is the caller's list when it came through
     * the constructor or setFans.
     */
    public void addFans(List<FansResult.Fans> newFans) {
        fans.addAll(newFans);
        notifyDataSetChanged();
    }

    public void setFans(List<FansResult.Fans> newFans) {
        fans = newFans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    public FansResult.Fans getFan(int position) {
        return fans.get(position);
    }

    /**
     * Positions double as ids, so an item's id changes if items are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        FansViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.list_item_fans_follow, parent, false);
            holder = new FansViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FansViewHolder) convertView.getTag();
        }

        FansResult.Fans fan = getFan(position);
        // Must happen before any tap on the reused row, since the holder's click handler reads
        // this entry.
        holder.setFans(fan);

        GlideImageLoader.getInstance(context).loadImageLoader(context,holder.headPic,fan.fansheadpic, DrawableResIds.myself_setting_defaultman,true,null);
        holder.nickText.setText(fan.fansusername);
        // "0" shows an unchecked toggle, "1" a checked one, and "2" hides it. Any other value
        // leaves the visibility and check state the recycled row already had, and a null isfollow
        // makes this String switch throw NullPointerException.
        switch (fan.isfollow) {
            case "0":
                holder.followView.setVisibility(View.VISIBLE);
                holder.followView.setChecked(false);
                break;
            case "1":
                holder.followView.setVisibility(View.VISIBLE);
                holder.followView.setChecked(true);
                break;
            case "2":
                holder.followView.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }
}
