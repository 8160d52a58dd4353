package com.alnedex.newpiflow.factory;

import android.os.Bundle;

import com.alnedex.core.config.AppConfig;

/**
 * Entry to the flow app's factories; the app-config factory gives the settings bundle that
 * NContext.initConfig reads (the keys of NContext: APP_NAME, CONTEXT_PK_NAME, VERSION_NAME, the
 * three hosts and DEBUG_MODE).
 */
public class FactoryMgr {

	/**
	 * Made on first use and kept for the life of the process.
	 */
	private static FactoryMgr factory;

	private final AppConfigFactory appConfigFactory = new AppConfigFactory();

	public static synchronized FactoryMgr getFactory() {
		if (factory == null) {
			factory = new FactoryMgr();
		}
		return factory;
	}

	public AppConfigFactory getAppConfigFactory() {
		return appConfigFactory;
	}

	public static class AppConfigFactory {

		private final FlowAppConfig appConfig = new FlowAppConfig();

		public FlowAppConfig getAppConfig() {
			return appConfig;
		}
	}

	/**
	 * The flow app's own name and package, with the version, hosts and debug switch the process
	 * holds in AppConfig (set by the server switch or by an earlier initConfig).
	 */
	public static class FlowAppConfig {

		/**
		 * A new bundle is built on each call, so it carries the AppConfig values as they are at
		 * the call. The name and package are fixed.
		 */
		public Bundle getConfigBundle() {
			Bundle bundle = new Bundle();
			// These key names must match the keys that NContext.initConfig reads.
			bundle.putString("APP_NAME", "newpiflow");
			bundle.putString("CONTEXT_PK_NAME", "com.alnedex.newpiflow");
			bundle.putString("VERSION_NAME", AppConfig.VERSION_NAME);
			bundle.putString("HOST", AppConfig.HOST);
			bundle.putString("PUSH_HOST", AppConfig.PUSH_HOST);
			bundle.putString("TOPIC_HOST", AppConfig.TOPIC_HOST);
			bundle.putBoolean("DEBUG_MODE", AppConfig.DEBUG_MODE);
			return bundle;
		}
	}
}
