/*
 * Handles a version-check reply by logging it and parsing it into a Result. On code 200 the body
 * is parsed by AccountDao.parseVersion into VersionData for onSuccess. Other codes produce the
 * fixed failure text "check version fail".
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.VersionData;

import org.json.JSONException;
import org.json.JSONObject;

	class AgreeMentImplVolley$65 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;

		AgreeMentImplVolley$65(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			volley.log.i("检查版本升级返回："+ response);
			Result result = Result.parse(response);
			// A null Result is only logged, so the callback gets no call for that reply.
			if(result == null)
				volley.log.i("result is null !");
			else if(200 == result.code){
				try{
					VersionData versionData= AccountDao.parseVersion(response);
					callback.onSuccess(versionData);
				} catch(JSONException e){
					// A JSONException while reading the version data becomes a failure whose text
					// includes the exception message.
					callback.onFailure("check version json exception:"+e.getMessage());
				}
			}else{
				callback.onFailure("check version fail");
			}
		}

	}
