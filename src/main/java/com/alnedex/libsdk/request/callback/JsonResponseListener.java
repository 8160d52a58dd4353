/*
 * Acts as a Volley string listener that parses the JSON reply into the Result subclass named by
 * the concrete listener's type argument, then routes it. A parsed successful result goes to the
 * abstract onSuccess; a parse failure or unsuccessful result goes to callback.onFailure.
 * Subclasses only implement onSuccess, and the class to parse into is found by reflection at each
 * call.
 */
package com.alnedex.libsdk.request.callback;

import android.app.Activity;
import android.content.Context;

import com.alnedex.core.utils.JsonUtil;
import com.alnedex.core.utils.LogUtils;
import com.android.volley.Response;
import com.alnedex.libsdk.model.Result;
import com.alnedex.taopikesdk.StringResIds;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonResponseListener<T extends Result> implements
		Response.Listener<String> {
	private Context context;
	private ResultCallback callback;

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public JsonResponseListener(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void handleResponse(String response) {
		// Drops the reply when callback, response or context is null, or when the Activity is
		// finishing, and clears context. Any later call on this listener then also returns early,
		// because context stays null.
		if (callback == null || response == null || context == null) {
			context = null;
			return;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			context = null;
			return;
		}
		LogUtils.d(response);
		T result = null;
		Class<?> clazz = null;
		Type superClass = null;
		Class<?> cls = getClass();
		//找到合适的泛型
		while (cls != Object.class) {
			superClass = cls.getGenericSuperclass();
			if (superClass instanceof ParameterizedType) {
				Type[] actualTypeArguments = ((ParameterizedType) superClass)
						.getActualTypeArguments();
				if (actualTypeArguments[0] instanceof Class<?>) {
					clazz = (Class<?>) actualTypeArguments[0];
					break;
				}
			}
			cls = cls.getSuperclass();
		}
		// Any exception from parsing is logged and leaves result null, which leads to the generic
		// network-failure message below.
		try {
			result = (T) JsonUtil.fromJson(response,
					clazz);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		if (result == null) {
			// An unparseable reply reports the localized app_net_failed string, not the raw
			// response.
			callback.onFailure(context.getString(StringResIds.app_net_failed));
		} else if (result.isSucc()) {
			onSuccess(result);
		} else{
			// A parsed reply that is not successful reports the server's own message.
			callback.onFailure(result.getMessage());
		}
	}

	public abstract void onSuccess(T response);
}
