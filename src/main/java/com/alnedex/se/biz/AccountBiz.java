/*
 * Handles account requests by forwarding them to one AgreeMentImplVolley, shared through a lazily
 * built singleton. Verification codes, registration, user-info and account updates pass the
 * caller's callback straight through. Gender updates are the exception: this class builds its own
 * Volley listeners and turns the JSON reply into a success or failure on the caller's callback.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.account.User;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * get account info !
 */
public class AccountBiz implements CanReleaseBiz {

    private static AccountBiz accountBiz;
    private AgreeMentImplVolley agreeMentImplVolley;
    private static final String TAG = "AccountBiz";

    private AccountBiz(Context context) {
        agreeMentImplVolley = new AgreeMentImplVolley(context);
    }

    /**
     * Synchronized so two threads cannot both build the singleton. The first context wins.
     */
    public synchronized static AccountBiz newInstance(Context context) {
        if (null == accountBiz) {
            accountBiz = new AccountBiz(context);
        }
        return accountBiz;
    }

    /**
     * 获取验证码
     * @param phoneNumber
     * @param callback
     */
    public void getVerifyCode(String phoneNumber, DownloadCallback<Result> callback){
        agreeMentImplVolley.getVerifyCode(phoneNumber, callback);
    }

    /**
     * 注册
     * @param phoneNumber
     * @param code
     * @param callback
     */
    public void regist(String phoneNumber, String code, DownloadCallback<User> callback) {
        agreeMentImplVolley.regist(phoneNumber, code, callback);
    }

    /**
     * release Biz !
     */
    @Override
    public void release() {
        // Releases the HTTP layer but keeps accountBiz set, so newInstance returns this same
        // object afterwards.
        agreeMentImplVolley.getVolleyHttp().release();
    }


    /**
     * update account !
     */
    public void upUserinfo(String token, final DownloadCallback<Result> callback) {
        agreeMentImplVolley.upUserinfo(token, callback);
    }
    /**
     * update information
     */
    public void updateAccount(String token, String name, int gender, User user, final DownloadCallback<JSONObject> callback) {
        agreeMentImplVolley.updateAccount(callback, token, name, gender, user);
    }

    /**
     * Overwritten by each updateGender call; both listeners read this field, not the parameter, so
     * a reply is delivered to the most recent caller.
     */
    DownloadCallback<Integer> mUpdateGenderCallback;
    private Response.Listener<JSONObject> mUpdateGenderListener;
    private Response.ErrorListener mErrorListener;

    /**
     * 更新性别
     * @param gender
     * @param callback
     */
    public void updateGender(final int gender, final DownloadCallback<Integer> callback) {

        mUpdateGenderCallback = callback;

        mUpdateGenderListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply counts as success only when it has an integer "code" equal to 200. For
                // example, {"code":500} fails with "updateGender error, code = 500".
                boolean isError = true;
                String error = null;
                int code = -1;
                if (response == null) {
                    error = "updateGender error, response = null";
                } else {
                    try {
                        code = response.getInt("code");
                        error = null;
                    } catch (JSONException e) {
                        error = e.toString();
                    }
                    if (code == 200) {
                        isError = false;
                    } else if (error == null) {
                        error = "updateGender error, code = " + code;
                    }
                }
                if (!isError) {
                    LogTools.d(TAG, "updateGender success");
                    if (mUpdateGenderCallback != null) {
                        // The success value is always 0; the callback gets no data from the
                        // response body.
                        mUpdateGenderCallback.onSuccess(Integer.valueOf(0));
                    }
                } else {
                    LogTools.e(TAG, error);
                    if (mUpdateGenderCallback != null) {
                        mUpdateGenderCallback.onFailure(error);
                    }
                }
            }
        };
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network-level failures skip the code checks and pass the Volley error text
                // straight to the stored callback.
                mUpdateGenderCallback.onFailure(error.toString());
            }
        };
        agreeMentImplVolley.updateUserGender(gender, mUpdateGenderListener, mErrorListener);
    }
}
