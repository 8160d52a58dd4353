/*
 * Holds one process-wide configuration object and answers feature-switch and host questions from
 * it, falling back to fixed defaults when none is held. newInstance creates the single instance
 * lazily and keeps the first Context it receives. release shuts down the HTTP helper's Volley
 * object and clears the static instance, so the next newInstance builds a fresh one.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Const;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.setting.ConfigPiflow;
import com.alnedex.se.model.setting.ConfigPiflow$Fun;
import com.alnedex.se.model.setting.ConfigPiflow$Ip;

public class ConfigBiz implements CanReleaseBiz {
    private Context mContext;

    private AgreeMentImplVolley agreeMentImplVolley;

    private static ConfigBiz configBiz;

    private ConfigPiflow configPiflow;

    private CommonLog mLog = LogFactory.createLog();

    private ConfigBiz(Context context) {
        mContext = context;
        agreeMentImplVolley = new AgreeMentImplVolley(context);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized ConfigBiz newInstance(Context context){
        if (configBiz == null){
            configBiz = new ConfigBiz(context);
        }
        return configBiz;
    }

    /**
     * Answers false whenever the stored version differs from the built-in one, before any config
     * check; an absent stored value defaults to Const.VERSION and so passes. With no config held
     * it reports failure.
     */
    public void hasNewVersion(final DownloadCallback<Boolean> callback) {
        String version = (String) SPUtils.get(mContext, "version"
                , Const.VERSION);
        //版本发生改变
        if (!Const.VERSION.equals(version)) {
            callback.onSuccess(false);
            return;
        }
        if(configPiflow != null){
            callback.onSuccess(configPiflow.hasNewVer == 1);
            mLog.i(configPiflow.hasNewVer);
        } else {
            callback.onFailure("fail");
        }
    }

    public String getIp(String op) {
        if(configPiflow != null && ! StringUtils.isEmpty(op)){
            for (ConfigPiflow$Ip ip:configPiflow.ips){
                if(op.equals(ip.op)){
                    return ip.host;
                }
            }

        }
        return null;
    }

    public boolean hasUsefullConfig(){
        return configPiflow != null;
    }

    public boolean isOnCrash(){
        return true;
    }

    public int getHeart(){
        // Falls back to 3600 when no configuration is held.
        return configPiflow != null ? configPiflow.getHtm():3600;
    }

    public boolean isOnThirdAppData() {
        return true;
    }

    public boolean isOnFunData() {
        if(configPiflow != null){
            // Any type-3 entry with on equal to 1 turns this switch off; with no such entry, or no
            // config, it stays on. isOnPerData does the same with type 4.
            for (ConfigPiflow$Fun fun: configPiflow.funs){
                if(3 == fun.type && 1 == fun.on){
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isOnPerData() {
        if(configPiflow != null){
            for (ConfigPiflow$Fun fun: configPiflow.funs){
                if(4 == fun.type && 1 == fun.on){
                    return false;
                }
            }
        }
        return true;
    }

    public ConfigPiflow getConfigPiflow() {
        return configPiflow;
    }

    @Override
    public void release() {
        if(agreeMentImplVolley != null && agreeMentImplVolley.getVolleyHttp() != null){
            agreeMentImplVolley.getVolleyHttp().release();
        }
        mContext = null;
        configBiz = null;
    }
}
