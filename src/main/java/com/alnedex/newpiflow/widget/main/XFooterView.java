/*
 * Draws a fixed-height footer row for a load-more list: one status string centred on the device
 * width, plus two icons beside it in the no-network state. setState swaps the text and background
 * for the STATE_ constant it is given. It then re-measures the text to recentre it and, on the
 * first no-network state, loads the icons and their rectangles. Finally it reapplies the theme
 * colour, which also triggers a redraw. Tapping while in the no-network state opens system
 * settings; every tap is then forwarded to the optional listener.
 */
package com.alnedex.newpiflow.widget.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alnedex.newpiflow.widget.FlowResource;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

/**
 * 描述 底部view<br/>
 */
public class XFooterView extends View {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_LOADING_ERROR = 3;
    public static final int STATE_NO_NETWORK = 4;
    public static final int STATE_NO_DATA = 5;
    public static final int STATE_NULL = 6; //不显示任何view
    /**
     * Public, but setting it directly skips the text, colour and redraw updates that setState
     * makes.
     */
    public int mState = STATE_NORMAL;
    private String loadingText;
    /**
     * Fixed at construction; onMeasure forces it, and the text baseline and icon rectangles are
     * derived from it.
     */
    private int height;
    private float x;
    private float y;
    private DrawFilter drawFilter;
    private Paint paint;
    private float loadingTextW;
    private int iconPadding,iconW; //icon宽  icon距离文本的间距
    private Drawable icon1,icon2;
    /**
     * Built once, on the first no-network state, from that state's text position and width.
     */
    private Rect rect1,rect2;
    private int currentTheme;
    private OnFootViewOnclickListener onFootViewOnclickListener;

    public XFooterView(Context context , int height,int currentTheme) {
        super(context);
        this.height = height;
        loadingText = getResources().getString(R.string.load_more);

        iconW = getResources().getDimensionPixelSize(R.dimen.xfoot_icon_nonetwork_width);
        iconPadding = getResources().getDimensionPixelSize(R.dimen.xfoot_icon_nonetwork_padding);
        // Adds anti-alias and bitmap-filter flags to everything drawn on the canvas in onDraw.
        drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FlowResource.TITLE_TEXT_SIZE);

        int textHeight = DensityUtils.dp2px(getContext(),3);
        // Baseline sits near the vertical middle: with height 120, text size 40 and 3dp = 9px, y =
        // 60 + 20 - 9 = 71.
        y = height / 2 + FlowResource.TITLE_TEXT_SIZE / 2 - textHeight;
        loadingTextW = paint.measureText(loadingText);
        // Centres on the device width, not the view width: device 1080 and text 300 give x = 390.
        x = (DeviceConfig.getDeviceWidth() - loadingTextW)/ 2;
        setCurrentTheme(currentTheme);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are opened with NEW_TASK because getContext() need not be an Activity;
                // the listener below still runs afterwards.
                if(STATE_NO_NETWORK==mState){//无网提示打开设置
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                if(onFootViewOnclickListener!=null){
                    onFootViewOnclickListener.onClick();
                }
            }
        });
    }

    public void setOnFootViewOnclickListener(OnFootViewOnclickListener onFootViewOnclickListener){
         this.onFootViewOnclickListener = onFootViewOnclickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the constructor value whatever the parent asks; the width follows
        // the parent's spec.
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**抗锯齿**/
        canvas.save();
        canvas.setDrawFilter(drawFilter);

        LogTools.showLogH("asdfasdf x=" + x +"  --  y=" + y);
        canvas.drawText(loadingText, x, y, paint);

        // Icons are drawn only in the no-network state, and only if already loaded.
        if(STATE_NO_NETWORK==mState){
            if(icon1!=null) {
                icon1.setBounds(rect1);
                icon1.draw(canvas);
            }

            if(icon2!=null) {
                icon2.setBounds(rect2);
                icon2.draw(canvas);
            }
        }
        canvas.restore();
    }

    public void setState(int state) {
        // A repeated state returns before any re-measure or redraw; since mState starts at NORMAL,
        // a first setState(STATE_NORMAL) does nothing.
        if (state == mState) return;
        LogTools.showLog("footstate","状态改变：" + state);
        switch (state) {
            case STATE_NORMAL:            //同上一直上拉
                loadingText = getResources().getString(R.string.load_more);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case STATE_READY:               // 松开  刷新
                loadingText = getResources().getString(R.string.load_data_up);
                setBackgroundColor(Color.TRANSPARENT);

                break;
            case STATE_LOADING:            // 加载中
                loadingText = getResources().getString(R.string.load_more);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case STATE_LOADING_ERROR:     //显示加载失败！上拉重新加载
                loadingText = getResources().getString(R.string.load_error);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case STATE_NO_NETWORK:        //显示没有网络！下拉
                loadingText = getResources().getString(R.string.load_no_network);
                setBackgroundColor(getResources().getColor(R.color.no_network_bg));
                break;
            case STATE_NO_DATA:           //显示暂时没有信息呦！上拉
                loadingText = getResources().getString(R.string.load_no_data);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case STATE_NULL:
                // Empty text measures 0, so x becomes half the device width and nothing visible is
                // drawn.
                loadingText = "";
                setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        // The width is measured and mState updated before x and the icons are computed, so the
        // rectangles below use the new text.
        loadingTextW = paint.measureText(loadingText);
        mState = state;
        x = (DeviceConfig.getDeviceWidth() - loadingTextW)/ 2;
        
        if(STATE_NO_NETWORK==mState){
            if(icon1==null) {
                icon1 = getResources().getDrawable(R.drawable.icon_noopen);
                // Left icon sits just before the text: with iconW 40, padding 10, x 390 and height
                // 120, the rectangle is left 340, top 40, right 380, bottom 80.
                rect1 = new Rect((int)x - iconW - iconPadding, height / 2 - iconW / 2,  //left
                        (int)x - iconPadding,  //right
                        height / 2 + iconW / 2);
            }
            if(icon2==null) {
                // Right icon sits just after the text: with text width 300 and the same numbers,
                // the rectangle is left 700, right 740.
                rect2 = new Rect((int)(x + loadingTextW + iconPadding), height / 2 - iconW / 2, //left
                        (int)(x + loadingTextW + iconW + iconPadding),  //right
                        height / 2 + iconW / 2);

                icon2 = getResources().getDrawable(R.drawable.icon_go);
            }
        }


        // Reapplied so the paint colour matches the new state (white for no network) and the view
        // invalidates.
        setCurrentTheme(currentTheme);
    }

    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
        // Theme 1 gives white text and any other value black; the no-network state then overrides
        // this to white on its coloured background.
        if(1 == currentTheme) {
            paint.setColor(Color.WHITE);
        }else{
            paint.setColor(Color.BLACK);
        }

        if(STATE_NO_NETWORK==mState){  //无网
            paint.setColor(Color.WHITE);
        }
        invalidate();
    }
    /**
     * Notified after every tap on the footer, after the settings screen is opened in the
     * no-network case.
     */
    public interface OnFootViewOnclickListener{
        void onClick();
    }
}
