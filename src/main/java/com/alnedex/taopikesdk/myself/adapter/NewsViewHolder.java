/*
 * Caches the thumbnail and three text views of a news row for NewsAdapter to fill; it keeps no
 * item and no listeners.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.taopikesdk.ResourceIds2;

public class NewsViewHolder {

    ImageView collectImg;

    TextView titleText;
    TextView srcText;
    TextView timeText;

    public NewsViewHolder(View convertView) {
        collectImg = (ImageView) convertView.findViewById(ResourceIds2.read_center_collect_img);

        // The double underscore in these resource ids is part of their names as declared in
        // ResourceIds2.
        titleText = (TextView) convertView.findViewById(ResourceIds2.read__center_title_text);
        srcText = (TextView) convertView.findViewById(ResourceIds2.read__center_src_text);
        timeText = (TextView) convertView.findViewById(ResourceIds2.read_center_time_text);

    }

}
