/*
 * Holds the server configuration: refresh interval, hashes, interest list, version flag, host and
 * its expiry, alternate hosts and feature switches. parse builds one from a response and, as a
 * side effect, sets the global CommonLog debug flag. host and hostExpires are filled only by
 * AccountDao.parseHost. release empties the lists in place, so a caller still holding one of them
 * sees it empty.
 */
package com.alnedex.se.model.setting;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.Interest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务端返回的配置信息
 */

public class ConfigPiflow {
	public int interval;  //下次获取时间间隔
    public String hash;
    public List<Interest> typeList;
    public static final int HAS_NEW_VERSION = 1;
    public int hasNewVer;
    public int iHash;
    public String host;  //默认服务主机地址
    public long hostExpires;  //主机地址过期时间戳
    public List<ConfigPiflow$Ip> ips;
    public List<ConfigPiflow$Fun> funs;
    /**
     * Defaults to 3600 and changes only through setHtm; parse never sets it.
     */
    public int htm = 3600;
    
    public List<ConfigPiflow$Fun> getFuns() {
        return funs;
    }

    public int getHtm() {
		return htm;
	}

	public void setHtm(int htm) {
		this.htm = htm;
	}

    public static ConfigPiflow parse(JSONObject jsonObj) throws JSONException {
        CommonLog log = LogFactory.createLog();
        log.i("\u83b7\u53d6\u5230\u914d\u7f6e\u4fe1\u606f\uff1a" + jsonObj.toString());
        ConfigPiflow config = null;
        // A null Result yields null without logging. A status other than 200 logs the status and
        // also yields null.
        Result result = Result.parse(jsonObj);
        if (result != null) {
            if (200 == result.code) {
                config = new ConfigPiflow();
                List<Interest> listJson = new ArrayList<Interest>();
                // typelist, tm, hash and nver are required and throw JSONException when absent.
                // ihash, ip, fun and log are optional; when one is missing, its field stays null
                // or 0.
                JSONArray jsArray = jsonObj.getJSONArray("typelist");
                for (int i = 0; i < jsArray.length(); i++) {
                    Interest interest = new Interest();
                    JSONObject temp = jsArray.getJSONObject(i);
                    interest.name = temp.getString("name");
                    interest.selected = temp.getInt("on");
                    listJson.add(interest);
                }
                config.interval = jsonObj.getInt("tm");
                config.hash = jsonObj.getString("hash");
                config.hasNewVer = jsonObj.getInt("nver");
                config.typeList = listJson;
                if(jsonObj.has("ihash")){
                    config.iHash = jsonObj.getInt("ihash");
                }
                if (jsonObj.has("ip")){
                	List<ConfigPiflow$Ip> ips = new ArrayList<ConfigPiflow$Ip>(3);
                	JSONArray ipsArray = jsonObj.getJSONArray("ip");
                	for (int i = 0; i < ipsArray.length(); i ++){
                		ConfigPiflow$Ip ip = new ConfigPiflow$Ip(new ConfigPiflow());
                		JSONObject ipJson = ipsArray.getJSONObject(i);
                		ip.op = ipJson.getString("op");
                		ip.host = ipJson.getString("host");
                		ips.add(ip);
                	}
                	config.ips = ips;
                }
                if (jsonObj.has("fun")){
                	List<ConfigPiflow$Fun> funs = new ArrayList<ConfigPiflow$Fun>(4);
                	JSONArray funJson = jsonObj.getJSONArray("fun");
                	for (int i = 0; i < funJson.length(); i ++){
                		ConfigPiflow$Fun fun = new ConfigPiflow$Fun(new ConfigPiflow());
                		JSONObject funObj = funJson.getJSONObject(i);
                		fun.on = funObj.getInt("on");
                		fun.type = funObj.getInt("type");
                		funs.add(fun);
                	}
                	config.funs = funs;
                }

                // A log value of 0 turns debug logging on, and any other number turns it off. A
                // non-integer value is swallowed, isDebug stays 0, and logging is switched on.
                // Without the key, the global flag is left as it was.
                if (jsonObj.has("log")) {
                    int isDebug = 0;
                    try {
                        isDebug = jsonObj.getInt("log");
                    } catch (Exception e) {
                    }
                    if (isDebug == 0) {
                        CommonLog.isDebug = true;
                    } else {
                        CommonLog.isDebug = false;
                    }

                }
            } else {
                log.i("\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef\u4fe1\u606f\uff1a" + result.code);
            }
        }
        return config;
    }
    /**
     * funs, ips and typeList can each be null when the response omitted them, and release then
     * skips that list.
     */
    public void release(){
        if (funs != null) {
            funs.clear();
        }
        if (ips != null) {
            ips.clear();
        }
        if (typeList != null) {
            typeList.clear();
        }
    }
}
