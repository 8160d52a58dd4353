/*
 * Title bar for the news detail screen: it inflates its layout into itself, then exposes setters
 * for the left and right buttons, the title and the close text. Both constructors run init, so the
 * view fields are set before any setter can be called.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class NewsDetailHeader extends RelativeLayout {
    private Context context;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView closeText;

    public NewsDetailHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewsDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(R.styleable.NewsDetailHeader);
        array.recycle();
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children to this view, so the lookups
        // below find them inside it.
        View header = inflate(context, R.layout.news_detail_header, this);
        leftButton = (ImageButton) header.findViewById(R.id.btn_left);
        rightButton = (ImageButton) header.findViewById(R.id.btn_right);
        titleView = (TextView) header.findViewById(R.id.txt_title);
        subtitleView = (TextView) header.findViewById(R.id.txt_subtitle);
        closeText = (TextView) header.findViewById(R.id.close_tv);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * The right button takes a Drawable, while the left one takes a resource id.
     */
    public void setRightDrawable(Drawable drawable) {
        rightButton.setImageDrawable(drawable);
    }

    public void setLeftDrawable(int drawable) {
        leftButton.setImageResource(drawable);
    }

    /**
     * GONE also removes the button's space from the layout, unlike INVISIBLE.
     */
    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Returns the button itself so callers can change it beyond these setters.
     */
    public ImageButton getRightBtn() {
        return rightButton;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Shows the close text beside the left button, with its label and click listener (the older
     * H5 screen's close).
     */
    public void showCloseText(String str, OnClickListener l) {
        closeText.setVisibility(View.VISIBLE);
        closeText.setText(str);
        closeText.setOnClickListener(l);
    }

    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }
}
