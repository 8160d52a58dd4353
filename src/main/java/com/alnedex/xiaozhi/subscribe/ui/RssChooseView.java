/*
 * Subscription tile built in code: a colored inner column holds the icon, a one-line title and a
 * thin divider, and an RssCheckedView follow button is stacked below it, outside that column.
 * setData fills the tile from an RssInfo: it loads the icon, sets the title, hands the item and
 * optional listener to the follow button, and makes the inner column clickable through
 * ChooseClickListener. The public view fields let callers restyle parts after construction.
 */
package com.alnedex.xiaozhi.subscribe.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;

public class RssChooseView extends LinearLayout {

    public LinearLayout container; //内容布局
    public ImageView iconView;
    public TextView titleView;
    public View divider; //分割线

    public RssCheckedView checkedView;

    private RssInfo rssInfo;
    private Context context;

    public RssChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public RssChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RssChooseView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RssInfo getRssInfo() {
        return rssInfo;
    }

    private void initViews(){

        setOrientation(VERTICAL);

        container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setBackgroundColor(getResources().getColor(R.color.subscribe_button_default_color));
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

        iconView = new ImageView(getContext());
        // The icon fills the width at 58dp high with 11dp padding on every side; FIT_CENTER keeps
        // the whole image inside that box.
        iconView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 58)));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setPadding(DensityUtils.dp2px(getContext(),11),DensityUtils.dp2px(getContext(),11),
                DensityUtils.dp2px(getContext(),11),DensityUtils.dp2px(getContext(),11));
        container.addView(iconView);

        titleView = new TextView(getContext());
        // The title row is a fixed 34dp, holds a single line, and is cut with an ellipsis at the
        // end when the name is too wide.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 34)));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setPadding(DensityUtils.dp2px(getContext(),3),0,DensityUtils.dp2px(getContext(),3),0);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.GRAY);
        titleView.setTextSize(16);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(titleView);

        divider = new View(getContext());
        LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 0.66f));
        divider.setLayoutParams(divider_lp);
        divider.setBackgroundColor(getResources().getColor(R.color.subscribe_button_divider_color));
        container.addView(divider);

        // The follow button is added to this view, not to container, so the container's background
        // color and click handler do not cover it.
        checkedView = new RssCheckedView(getContext());
        LinearLayout.LayoutParams checked_lp = new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 36.6f));
        checkedView.setLayoutParams(checked_lp);
        // Replaces the sl_checked_button background that RssCheckedView sets in its own initView,
        // since this call runs after that constructor.
        checkedView.setBackgroundResource(R.drawable.sl_subscribe_button);
        addView(checkedView);

    }

    public void setData(RssInfo rssInfo){
        setData(rssInfo,null);
    }

    public void setData(RssInfo rssInfo,OnClickListener clickListener){

        // Null clears the title, icon and container click handler but leaves the stored rssInfo
        // and the follow button as they were, so getRssInfo still returns the previous item.
        if(rssInfo == null){
            titleView.setText("");
            iconView.setImageBitmap(null);
            container.setOnClickListener(null);
        }else {
            this.rssInfo = rssInfo;
            titleView.setText(this.rssInfo.name);

            GildeImageLoader.getInstance(context).loadImageLoaderAll(context,iconView,this.rssInfo.url,"centerCrop",R.drawable.load_pic_failed);

            // The given clickListener goes only to the follow button; the container gets its own
            // ChooseClickListener built from this view.
            checkedView.setRssInfo(this.rssInfo,clickListener);

            container.setOnClickListener(new ChooseClickListener(this));

        }

    }

}
