/*
 * Caches a fans row's avatar, nickname and follow toggle. On a toggle tap it gives the toggle the
 * bound fan's id, then asks it to switch with a FansFollowListener that records the outcome.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.libsdk.model.FansResult;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.widget.FollowCheckedView;

public class FansViewHolder implements View.OnClickListener {

    ImageView headPic;
    TextView nickText;
    FollowCheckedView followView;

    FansResult.Fans fans;

    public FansViewHolder(View itemView) {

        headPic = (ImageView) itemView.findViewById(ResourceIds2.follow_head_pic);
        nickText = (TextView) itemView.findViewById(ResourceIds2.nickname_tv);
        followView = (FollowCheckedView) itemView.findViewById(ResourceIds2.follow_ctv);

        followView.setOnClickListener(this);

    }

    public void setFans(FansResult.Fans fans) {
        this.fans = fans;

    }


    @Override
    public void onClick(View view) {

        if (view == followView) {

            // The id is set just before toggleFollow so the toggle acts on this row's current fan,
            // not on one the row showed earlier.
            followView.setFollowId(fans.fansid);
            followView.toggleFollow(new FansFollowListener(this));

        }
    }
}
