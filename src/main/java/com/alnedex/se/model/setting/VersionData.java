package com.alnedex.se.model.setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版本信息
 */
public class VersionData {
    public String upVersion;  //新版本名称
    public String desc;       //更新说明
    public int force;         //是否强制更新
    public String md5;        //apk文件的md5
    public String size;       //apk大小
    public String url;        //apk下载地址
    public int versionCode;   //新版本号

    /**
     * Same rules as AccountDao.parseVersion: every key is required.
     */
    public static VersionData parse(JSONObject jsonObject) throws JSONException {
        // Only forwards, so both entry points keep one rule. A missing key throws from
        // AccountDao.parseVersion.
        return AccountDao.parseVersion(jsonObject);
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getSize() {
        return size;
    }
}
