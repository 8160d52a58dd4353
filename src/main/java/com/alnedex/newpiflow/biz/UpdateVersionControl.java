/*
 * Runs a user-triggered version check through a supplied PiflowInfoManager and shows a network
 * error toast when offline. The callbacks are empty, so nothing is done with the result here.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;

import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.xiaozhi.R;

public class UpdateVersionControl {

	private Context context;
	private PiflowInfoManager pm;

	public UpdateVersionControl(Context context,PiflowInfoManager pm) {
		this.context = context;
		this.pm=pm;
	}
	
	public void checkVersion(){
		if (!NetWorkUtil.isNetworkAvailable(context)) {
			ToastTools.showToast(context,
					context.getString(R.string.network_exception));
		} else {
			pm.checkNewVersionData(new DownloadCallback<VersionData>() {

				@Override
				public void onSuccess(VersionData t) {
				}

				@Override
				public void onFailure(String strMsg) {
				}
			});
		}
	}
	
	public void release(){
		// After this, checkVersion would get a null context, so call it only before release.
		context=null;
	}
}
