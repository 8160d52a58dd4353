/*
 * Caches the five views of a message row for MessageAdapter to fill; it holds no bound message and
 * sets no click listeners.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.widget.FaceTextView;

public class MessageViewHolder {


    ImageView headPic;
    TextView nickText;
    FaceTextView contentText;
    TextView topicText;
    TextView timeText;

    public MessageViewHolder(View convertView) {

        headPic = (ImageView) convertView.findViewById(ResourceIds2.head_img);
        nickText = (TextView) convertView.findViewById(ResourceIds2.nickname_tv);
        // The view at content_tv must be a FaceTextView, or this cast throws ClassCastException.
        contentText = (FaceTextView) convertView.findViewById(ResourceIds2.content_tv);
        topicText = (TextView) convertView.findViewById(ResourceIds2.topic_title_tv);
        timeText = (TextView) convertView.findViewById(ResourceIds2.time_tv);

    }


}
