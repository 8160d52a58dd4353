/*
 * Caches the views of a text news row, looked up once per inflated row; NewsImageHolder extends it
 * for rows with images.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.widget.RoundImageView3;

class NewsTextHolder {
	public LinearLayout rowLayout	= null;
    public RoundImageView3 thumbnail   = null;
    public TextView sourceText  = null;
    public TextView timeText    = null;
    public TextView titleText   = null;
    public TextView descText    = null;
}
