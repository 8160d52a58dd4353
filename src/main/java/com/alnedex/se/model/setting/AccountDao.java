/*
 * Converts between server JSON and the setting beans, and keeps a small key-value store in a file
 * on external storage. Each parse method reads one response object into a bean. parseHost and
 * ConfigPiflow.parse both build ConfigPiflow objects, but only parseHost fills the host and its
 * expiry. The two putValueAndEncrypt overloads read the file's first line through
 * getJsonDecryptString, merge new pairs into that JSON object and rewrite the file.
 * getDecryptValue reads a single key back the same way. The file holds one line because
 * JSONObject.toString emits no line breaks, so the first-line read recovers the whole store.
 */
package com.alnedex.se.model.setting;

import android.os.Environment;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.config.Result;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析账号相关接口的json
 */

public class AccountDao {

    /**
     * Every key is required: a missing upv, desc, force, md5, size, url or vcode makes org.json
     * throw JSONException. A null object throws RuntimeException rather than returning null.
     */
    public static VersionData parseVersion(JSONObject jsonObject)
            throws JSONException {
        VersionData version = null;
        if (jsonObject != null) {
            version = new VersionData();
            version.upVersion = jsonObject.getString("upv");
            version.desc = jsonObject.getString("desc");
            version.force = jsonObject.getInt("force");
            version.md5 = jsonObject.getString("md5");
            version.size = jsonObject.getString("size");
            version.url = jsonObject.getString("url");
            version.versionCode = jsonObject.getInt("vcode");
        } else {
            throw new RuntimeException(" version jsonObject don't be null");
        }
        return version;
    }
    /**
     * VersionData 对象转为json
     */
    public static String getVersionDataJson(VersionData newversion){
        // Writes the same keys that parseVersion reads, so the string can be parsed back into an
        // equal VersionData. A JSONException is swallowed, and the keys put before it are still
        // returned.
        JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("upv", newversion.upVersion);
                jsonObject.put("desc", newversion.desc);
                jsonObject.put("force", newversion.force);
                jsonObject.put("md5", newversion.md5);
                jsonObject.put("size", newversion.size);
                jsonObject.put("url", newversion.url);
                jsonObject.put("vcode", newversion.versionCode);

            } catch (JSONException e) {

            }
        return jsonObject.toString();
    }
    /**
     * 解析jsonobject对象的广告bean
     */
    public static FlashAd parsead(JSONObject jsonObject) throws JSONException {
        // Unlike parseVersion, a null object yields null. Every key is optional, and an absent key
        // leaves its field at the default.
        FlashAd ad = null;
        if (jsonObject != null) {
            ad = new FlashAd();
            if (jsonObject.has("id")) {
                ad.id = jsonObject.getString("id");
            }
            if (jsonObject.has("count")) {
                ad.count = jsonObject.getInt("count");
            }
            if (jsonObject.has("action")) {
                ad.action = jsonObject.getInt("action");
            }
            if (jsonObject.has("img")) {
                ad.img = jsonObject.getString("img");
            }
            if (jsonObject.has("click")) {
                ad.click = jsonObject.getInt("click");
            }
            if (jsonObject.has("desc")) {
                ad.desc = jsonObject.getString("desc");
            }
            if (jsonObject.has("link")) {
                ad.link = jsonObject.getString("link");
            }
            if (jsonObject.has("tm")) {
                ad.tm = jsonObject.getLong("tm");
            }
            // Only the first entry of imgs supplies format, hg, wd and url, and later entries are
            // ignored. An empty array makes get(0) throw JSONException.
            if ( jsonObject.has("imgs") ){
                JSONArray picArray = jsonObject.getJSONArray("imgs");
                JSONObject JObject = (JSONObject) picArray.get(0);
                if (JObject.has("format")) {
                    ad.format = JObject.getString("format");
                }
                if (JObject.has("hg")) {
                    ad.hg = JObject.getInt("hg");
                }
                if (JObject.has("wd")) {
                    ad.wd = JObject.getInt("wd");
                }
                if (JObject.has("url")) {
                    ad.url = JObject.getString("url");
                }
            }

        }
        return ad;
    }

    /**
     *收藏列表 item json 组成
     */
    public static JSONObject commposecollect(CollectionsInfo collect)
            throws JSONException {
        // Only id and type are written for one collection entry.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", collect.id);
        jsonObject.put("type", collect.type);
        return jsonObject;
    }


    public static ConfigPiflow parseHost(JSONObject json) throws JSONException {
        // Result.parse reads the status from the same object. A null result or any status other
        // than 200 returns null.
        Result result = Result.parse(json);
        ConfigPiflow piflow = null;
        if (result!=null&&200 == result.code){
            ConfigPiflow config = new ConfigPiflow();
            String host = json.getString("server");
            // tm is in seconds: with tm 600 the expiry becomes now plus 600000 ms. A blank server
            // or a tm below 1 returns null before anything is stored.
            long time = json.getInt("tm");
            if (host == null  || host.length() == 0 || time < 1){
                return null;
            }
            config.host = "http://" + host + "/";
            config.hostExpires = System.currentTimeMillis() + time*1000;
            // 只有带ip列表时才返回结果
            if (json.has("ip")){
            	List<ConfigPiflow$Ip> ips = new ArrayList<ConfigPiflow$Ip>(3);
            	JSONArray ipsArray = json.getJSONArray("ip");
            	for (int i = 0; i < ipsArray.length(); i ++){
            		ConfigPiflow$Ip ip = new ConfigPiflow$Ip(new ConfigPiflow());
            		JSONObject ipJson = ipsArray.getJSONObject(i);
            		ip.op = ipJson.getString("op");
            		ip.host = "http://" + ipJson.getString("host") + "/";
            		ips.add(ip);
            	}
            	config.ips = ips;
            	piflow = config;
            }
        }
        return piflow;
    }

    /**
     * 解析jsonobject对象为评论bean
     */
    public static Comment parsecomment(JSONObject jsonObject)
            throws JSONException {
        // Every key is optional: missing text fields default to the empty string and missing
        // numbers to 0, so one absent field never fails the whole comment.
        Comment comment = null;
        if (jsonObject != null) {
            String uName = "";
            String uHurl = "";
            String content = "";
            long tm = 0;
            int iup = 0;
            int like = 0;
            long id = 0;
            String userId = "";
            CommonLog log = LogFactory.createLog();
            log.i("comment json:" + jsonObject);
            if (jsonObject.has("id")) {
                id = jsonObject.getLong("id");
            }
            if (jsonObject.has("like")) {
                like = jsonObject.getInt("like");
            }
            if (jsonObject.has("tm")) {
                tm = jsonObject.getLong("tm");
            }
            if (jsonObject.has("iup")) {
                iup = jsonObject.getInt("iup");
            }
            if (jsonObject.has("uname")) {
                uName = jsonObject.getString("uname");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.getString("content");
            }
            if (jsonObject.has("uhurl")) {
                uHurl = jsonObject.getString("uhurl");
            }
            if (jsonObject.has("user_id")) {
                userId = jsonObject.getString("user_id");
            }
            comment = new Comment();
            comment.id = id;
            comment.like = like;
            comment.iup = iup;
            comment.content = content;
            comment.tm = tm;
            comment.userId = userId;
            // Names and avatar URLs arrive URL-encoded, so a+b decodes to a b. A decode failure
            // keeps the raw text, and an empty value leaves the field null rather than empty.
            if (StringUtils.isNotEmpty(uName)) {
                try {
                    comment.uName = URLDecoder.decode(uName, "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    log.i("uname decode fail");
                    comment.uName = uName;
                } catch (IllegalArgumentException e) {
                    log.i("uname decode fail");
                    comment.uName = uName;
                } catch (Exception e) {
                    log.i("uname decode fail");
                    comment.uName = uName;
                }
            }
            if (StringUtils.isNotEmpty(uHurl)) {
                try {
                    // Only the two listed exceptions fall back to the raw value here. The uName
                    // branch above also catches any other Exception.
                    comment.uHurl = URLDecoder.decode(uHurl, "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    log.i("uname decode fail");
                    comment.uHurl = uHurl;
                } catch (IllegalArgumentException e) {
                    log.i("uHurl decode fail, IllegalArgumentException");
                    comment.uHurl = uHurl;
                }
            }
        } else {
            throw new RuntimeException("jsonObject don't be null");
        }
        return comment;
    }

    /**
     * 解析jsonobject为新闻抽奖活动bean
     */
    public static ActivityInfo parseactivity(JSONObject jsonObject) {
        ActivityInfo info = null;
        if (jsonObject != null) {
            info = new ActivityInfo();
            // code and hnum are both read before either is stored. If either is missing, the
            // JSONException is printed, neither field is set, url is not read, and the bean is
            // still returned.
            try {
                int code = jsonObject.getInt("code");
                int hnum = jsonObject.getInt("hnum");
                info.code = code;
                info.hnum = hnum;
                if (jsonObject.has("url")) {
                    info.url = jsonObject.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            throw new RuntimeException("jsonObject don't be null");
        }
        return info;
    }

   //把键值写入配置文件
    public static synchronized void putValueAndEncrypt(String key, String value,String configPath) throws IOException {
        // Writes nothing when there is no SD card, when the path is empty, or when external
        // storage reports zero usable space. In each case the method returns silently.
        if (StringUtils.sdCardExist() && StringUtils.isNotEmpty(configPath)) {
            if (BitmapUtils.getUsableSpace(Environment.getExternalStorageDirectory()) == 0){
                //sdcard不可用
                return ;
            }
            // configPath needs a parent directory, because getParent of a bare file name is null
            // and new File(null) throws NullPointerException.
            File file = new File(configPath);
            File parent = new File(file.getParent());
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // createNewFile does nothing when the file already exists. Its IOException, like one
            // from the final flush or close, passes to the caller.
            file.createNewFile();
            if (file.exists()) {
                JSONObject jsonObject = new JSONObject();
                BufferedWriter bw = null;
                try {

                    // This is a read-modify-write: the current first line is merged with the new
                    // pair, so other keys survive. If that line is not valid JSON, the store
                    // restarts empty and every older key is lost.
                    String content = getJsonDecryptString(configPath);
                    if (StringUtils.isNotEmpty(content)) {
                        try {
                            jsonObject = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = new JSONObject();
                        }
                    }
                    // An existing key is replaced, so two calls with the same key keep only the
                    // later value.
                    jsonObject.put(key, value);
                    // FileWriter truncates the file, so the merged object replaces the old line.
                    // Because both overloads are static synchronized, they share one class-level
                    // lock and cannot interleave this sequence.
                    bw = new BufferedWriter(new FileWriter(configPath));
                    bw.write(jsonObject.toString());

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bw != null) {
                        bw.flush();
                        bw.close();
                    }

                }
            }
        }

    }

    //把map中的键值写入配置文件
    public static synchronized void putValueAndEncrypt(HashMap<String, String> map, String configPath) throws IOException {
        // Applies the same guards and merge as the single-pair overload, but for many pairs in one
        // read and one write.
        if (StringUtils.sdCardExist() && StringUtils.isNotEmpty(configPath)) {
            if (BitmapUtils.getUsableSpace(Environment.getExternalStorageDirectory()) == 0){
                //sdcard不可用
                return ;
            }
            File file = new File(configPath);
            File parent = new File(file.getParent());
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();

            if (file.exists()) {
                JSONObject jsonObject = new JSONObject();
                BufferedWriter bw = null;
                try {
                    String content = getJsonDecryptString(configPath);
                    if (StringUtils.isNotEmpty(content)) {
                        try {
                            jsonObject = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = new JSONObject();
                        }
                    }
                    // Each entry overwrites any existing key of the same name. HashMap iteration
                    // order does not matter because each key appears once.
                    Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    bw = new BufferedWriter(new FileWriter(configPath));
                    bw.write(jsonObject.toString());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bw != null) {
                        bw.flush();
                        bw.close();
                    }
                }
            }
        }


    }

    //从配置文件中读取第一行内容，关闭失败时返回null
    public static String getJsonDecryptString(String configPath) {
        // Returns the empty string when the file cannot be opened. Returns null when the file is
        // empty, because readLine then yields null.
        String result = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(configPath));
            result = bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return result;
    }

    /**
     * 从文件中获得key-value
     */
    public static String getDecryptValue(String key, String configPath) {
        // Returns the empty string when there is no SD card, the path is empty, the key is absent,
        // or the stored line is not valid JSON. Values written by putValueAndEncrypt come back as
        // the same strings.
        String result = "";
        if (StringUtils.sdCardExist() && StringUtils.isNotEmpty(configPath)) {
            try {
                String
                        content =
                        getJsonDecryptString(configPath);
                if (StringUtils.isNotEmpty(content)) {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has(key)) {
                        result = jsonObject.getString(key);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }
}
