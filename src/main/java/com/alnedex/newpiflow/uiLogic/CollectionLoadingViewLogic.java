/*
 * Places a full-size loading panel or load-failure panel over a content container. inflateView
 * must run first: it inflates the layout, sets the failure area to the dark background for theme 1
 * and adds the panel to the container. The show and hide methods then toggle the loading and
 * failure sub-views, which are looked up and set up on first use. Tapping the failure panel
 * retries: with no network it shows a toast, otherwise it switches back to loading and posts the
 * event given to setEventWhenStartLoad, so whoever observes that event can reload. removeView
 * detaches the panel.
 */
package com.alnedex.newpiflow.uiLogic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.se.NContext;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

public class CollectionLoadingViewLogic {
    private final static String TAG = "LoadingViewLogic";
    private View mView;
    private int layoutResId;
    private Context mContext;
    private View mLoadingView, mFailureView;
    /**
     * Notification name posted on retry. When it is empty, a retry only shows the loading panel.
     */
    private String mEventWhenStartLoad;

    private ImageView topFailureIv;
    private int theme;

    /**
     * 创建一个实例。
     */
    public CollectionLoadingViewLogic(Context mContext, int theme) {
        super();
        this.mContext = mContext;
        this.theme = theme;
        layoutResId = R.layout.ya_collection_loading_view;
    }

    /**
     * 初始化ViewLayout布局
     *
     * @param contentView
     */
    public void inflateView(ViewGroup contentView) {
        LayoutInflater mInflater = LayoutInflater.from(contentView
                .getContext());
        // Inflated with no parent, so the root's layout attributes are dropped and addView gives
        // it the container's default params.
        mView = (RelativeLayout) mInflater.inflate(layoutResId, null);
        if(theme == 1) {
            mView.findViewById(R.id.wel_loading_failure_ly).setBackgroundColor(Color.parseColor("#000000"));
        }
        contentView.addView(mView);
    }

    /**
     * @param eventCode
     */
    public void setEventWhenStartLoad(String eventCode) {
        mEventWhenStartLoad = eventCode;
    }

    public void removeView(ViewGroup contentView) {
        if(topFailureIv != null) {
            Drawable drawable = topFailureIv.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                topFailureIv.setImageDrawable(null);
            }
        }
        contentView.removeView(mView);
    }
    /**
     * 对应页面开始加载通知，可显示为正在加载页面
     */
    public void showLoading() {
        // The loading sub-view is looked up once and then reused. mView is used directly, so
        // inflateView must already have run.
        if (mLoadingView == null) {
            mLoadingView = mView.findViewById(R.id.wel_loading_ly);
            TextViewTools.setTextViewSizeByComplexUnitPx(mContext, ((TextView)mView.findViewById(R.id.tv_loading_welcome)),15f);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        if (mFailureView != null) {
            mFailureView.setVisibility(View.GONE);
        }
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求全部结束，包含错误，可隐藏为内容页面
     */
    public void hideLoading() {
        // Hiding mView also hides the failure panel, whose own visibility is left as it is until
        // the next show call sets it.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        mView.setVisibility(View.GONE);
    }

    /**
     * 加载失败，显示加载失败页面
     */
    public void showLoadingFailureFull() {
        if (mFailureView == null) {
            mFailureView = mView.findViewById(R.id.wel_loading_failure_ly);

            TextViewTools.setTextViewSizeByComplexUnitPx(mContext, ((TextView)mView.findViewById(R.id.wel_net_error_tv)),12f);

            TextViewTools.setTextViewSizeByComplexUnitPx(mContext, ((TextView)mView.findViewById(R.id.wel_click_monitor_reload)),12f);

            TextView tv1 =  ((TextView)mView.findViewById(R.id.wel_net_error_tv));
            if(tv1!=null) {
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 11.3f));
            }

            TextView tv2 =  ((TextView)mView.findViewById(R.id.wel_click_monitor_reload));
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 11.3f));


            // The retry listener is attached the first time the failure panel is looked up, so it
            // is set only once.
            mFailureView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!NetWorkUtil
                            .isNetworkAvailable(mContext)) {
                        ToastTools.showToast(
                                mContext,
                                R.string.network_exception);
                    } else {
                        // Shows the loading panel before posting, so a reload started by the event
                        // begins from the loading state.
                        showLoading();
                        if (!StringUtils
                                .isEmpty(mEventWhenStartLoad)) {
                            NContext.getInstance()
                                    .getNotificationCenter()
                                    .postNotification(
                                            mEventWhenStartLoad,
                                            null);
                        }
                    }
                }
            });
        }
        mFailureView.setVisibility(View.VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        mView.setVisibility(View.VISIBLE);
    }

    public void showLoadingFailureTips() {
    }

    public void closeLoadingFailureTips() {

    }
}
