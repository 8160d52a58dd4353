/*
 * Binds followed-user entries to rows with an avatar, a nickname and a follow toggle, reusing the
 * list_item_fans_follow layout that FansAdapter uses. Each row is inflated once with a
 * FollowingViewHolder in its tag. Every getView call points the holder at the current entry and
 * sets the toggle from isfollow. FollowingFollowListener updates isfollow after a toggle, so
 * rebinding shows the new state.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.libsdk.model.FollowingResult;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;

import java.util.List;

public class FollowingAdapter extends BaseAdapter {


    private Context context;
    private List<FollowingResult.Following> followings;

    @Override
    public Object getItem(int position) {
        return getFollowing(position);
    }

    public FollowingAdapter(Context context, List<FollowingResult.Following> followings) {
        this.context = context;
        this.followings = followings;
    }

    /**
     * Appends into the held list object itself, so a list handed in through the constructor or
     * setFollowings grows as well.
     */
    public void addFollowings(List<FollowingResult.Following> newFollowings) {
        followings.addAll(newFollowings);
        notifyDataSetChanged();
    }

    public void setFollowings(List<FollowingResult.Following> newFollowings) {
        followings = newFollowings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return followings.size();
    }

    public FollowingResult.Following getFollowing(int position) {
        return followings.get(position);
    }

    /**
     * Ids are plain positions and do not stay with an item when items are inserted or removed
     * ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        FollowingViewHolder holder;


        if (convertView == null) {
            // Same layout as the fans list, so FollowingViewHolder looks up the same view ids as
            // FansViewHolder.
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.list_item_fans_follow, parent, false);
            holder = new FollowingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FollowingViewHolder) convertView.getTag();
        }

        FollowingResult.Following following = getFollowing(position);
        // Rebound on every call because a recycled row's holder still points at its previous
        // entry, which its click handler would otherwise use.
        holder.setFollowing(following);

        GlideImageLoader.getInstance(context).loadImageLoader(context,holder.headPic,following.attendheadpic, DrawableResIds.myself_setting_defaultman,true,null);
        holder.nickText.setText(following.attendusername);
        // "0" shows the toggle unchecked, "1" shows it checked, and "2" hides it. Other values
        // keep the recycled row's toggle state, and a null string makes the switch throw
        // NullPointerException.
        switch (following.isfollow) {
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
