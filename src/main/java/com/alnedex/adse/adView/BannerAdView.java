package com.alnedex.adse.adView;

import android.content.Context;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.widget.BannerAdWidget;

import java.util.List;

/**
 * Thin public entry point for banner ads; all loading and display logic lives in BannerAdWidget,
 * so behaviour changes belong there.
 */
public class BannerAdView extends BannerAdWidget{

    /**
     * Creates a new BannerAdView.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param clientId
     *            填写ClientId
     * @param token
     *            认证信息
     * @param pid
     *            推广位标识
     * @param appCode
     *            应用编号
     * @param width
     *            int，广告宽度
     * @param height
     *            int,广告高度
     * @param adType
     *            List<Integer>,广告类型列表
     * @param callBack
     *            AdShowCallback,广告展示回调
     */
    public BannerAdView(Context context, String clientId, String token,
			String pid, String appCode, int width, int height,List<Integer> adType,
			AdShowCallback callBack) {
		// Arguments are passed through unchanged and in the same order; adType here is a list,
		// unlike the single int used by flash and interstitial views.
		super(context, clientId, token, pid, appCode, width, height,adType, callBack);
	}

}
