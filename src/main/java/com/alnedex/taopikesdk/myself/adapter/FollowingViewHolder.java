/*
 * Caches a followed-user row's avatar, nickname and follow toggle. A tap on the toggle hands it
 * the bound entry's attenduserid, then calls toggleFollow with a FollowingFollowListener that
 * writes the result into that entry.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.libsdk.model.FollowingResult;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.widget.FollowCheckedView;

public class FollowingViewHolder implements View.OnClickListener {

    ImageView headPic;
    TextView nickText;
    FollowCheckedView followView;

    FollowingResult.Following following;

    public FollowingViewHolder(View convertView) {

        headPic = (ImageView) convertView.findViewById(ResourceIds2.follow_head_pic);
        nickText = (TextView) convertView.findViewById(ResourceIds2.nickname_tv);
        followView = (FollowCheckedView) convertView.findViewById(ResourceIds2.follow_ctv);

        followView.setOnClickListener(this);

    }


    public void setFollowing(FollowingResult.Following following) {
        this.following = following;
    }

    @Override
    public void onClick(View view) {

        if (view == followView) {

            // Set right before toggling so a reused row never acts on the user it showed earlier.
            followView.setFollowId(following.attenduserid);
            followView.toggleFollow(new FollowingFollowListener(this));

        }
    }
}
