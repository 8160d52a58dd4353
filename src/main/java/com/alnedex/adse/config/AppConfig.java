package com.alnedex.adse.config;

import android.content.Context;

import com.alnedex.adse.model.adreq.App;
import com.alnedex.core.utils.AppUtils;

/**
 * 广告请求的应用部分：包名、版本，渠道默认取 URLS.getCHANNEL_ID()；app_id 由每次请求填写。进程内一份
 */
public class AppConfig {

	private static AppConfig instance;

	private App app = new App();

	private AppConfig(Context context) {
		app.setChannel_id(URLS.getCHANNEL_ID());
		app.setPackage_name(context.getPackageName());
		app.setApp_version(AppUtils.getAppVersionName(context));
	}

	/**
	 * The first Context passed builds the instance; later calls return it and ignore their
	 * context. app_id is not set here.
	 */
	public static synchronized AppConfig newInstance(Context context) {
		if (null == instance) {
			instance = new AppConfig(context);
		}
		return instance;
	}

	public App getAppData() {
		return app;
	}
}
