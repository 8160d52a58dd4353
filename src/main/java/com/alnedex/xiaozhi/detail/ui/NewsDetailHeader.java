/*
 * Title bar that inflates its own layout into itself and hands its parts to callers through
 * setters for visibility, text, images and click listeners. Both constructors end in initViews, so
 * the child views are bound before any public method can run. It keeps no state beyond the four
 * child views and the context used for inflation.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

import unnamed.StyleableIds;

/**
 * 此头部视图含有两个ImageButton,两个TextView,
 * 分别用于显示左侧按钮,右侧按钮,标题文字与关闭文字
 */
public class NewsDetailHeader extends RelativeLayout {

    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleText;
    private TextView closeText;
    private Context context;

    public NewsDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(StyleableIds.NewsDetailHeader);
        typedArray.recycle();
        initViews();
    }

    public NewsDetailHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Inflating with this as the root attaches the layout's children to the header itself, so
        // the returned view is this header and the lookups below search its new children.
        View view = inflate(context, R.layout.news_detail_header, this);
        leftButton = (ImageButton) view.findViewById(R.id.left_btn);
        rightButton = (ImageButton) view.findViewById(R.id.right_btn);
        titleText = (TextView) view.findViewById(R.id.header_tv);
        closeText = (TextView) view.findViewById(R.id.close_tv);

    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightButton() {
        rightButton.setVisibility(GONE);
    }

    /**
     * 对左侧按钮设置监听器
     */
    public void setLeftClickListener(OnClickListener l) {
        leftButton.setOnClickListener(l);
    }

    /**
     * The close text becomes visible only through this call, which sets its text and listener at
     * the same time; nothing shown here hides it again.
     */
    public void showCloseText(String str, OnClickListener l) {
        closeText.setVisibility(View.VISIBLE);
        closeText.setText(str);
        closeText.setOnClickListener(l);
    }

    /**
     * 隐藏左侧按钮
     */
    public void hideLeftButton() {
        leftButton.setVisibility(GONE);
    }

    /**
     * 设置右侧按钮的监听器
     */
    public void setRightClickListener(OnClickListener l) {
        rightButton.setOnClickListener(l);
    }

    /**
     * 设置右侧按钮使用的图片
     */
    public void setRightDrawable(Drawable d) {
        rightButton.setImageDrawable(d);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String text) {
        titleText.setText(text);
    }

}
