/*
 * Caches one comment row's views and opens the commented article when its title is tapped. The
 * adapter calls setComment on each bind, and onClick then reads that comment's newsinfo and the
 * adapter's context, so a click always follows the item last bound.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnedex.se.model.setting.MyComment;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.helper.ActivityLauncher;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentViewHolder implements View.OnClickListener {

    /**
     * Kept only to reach the adapter's context when launching the detail screen.
     */
    final CommentAdapter adapter;

    CircleImageView headPic;
    TextView nickText;
    TextView contentText;
    TextView timeText;
    TextView titleText;


    private MyComment comment;

    public CommentViewHolder(CommentAdapter adapter, View itemView) {
        this.adapter = adapter;

        headPic = (CircleImageView) itemView.findViewById(ResourceIds2.comment_head_pic);
        nickText = (TextView) itemView.findViewById(ResourceIds2.comment_nick_text);
        contentText = (TextView) itemView.findViewById(ResourceIds2.comment_content_text);
        timeText = (TextView) itemView.findViewById(ResourceIds2.comment_time_text);
        titleText = (TextView) itemView.findViewById(ResourceIds2.comment_article_title_text);
        // Only the title gets this listener, so onClick receives no other view.
        titleText.setOnClickListener(this);

    }


    public void setComment(MyComment comment) {

        this.comment = comment;
    }


    @Override
    public void onClick(View view) {

        if(view.getId() == ResourceIds2.comment_article_title_text){

            // Relies on setComment having run, which getView always does before returning the row.
            ActivityLauncher.startNewsDetail(adapter.context, comment.newsinfo);


        }


    }
}
