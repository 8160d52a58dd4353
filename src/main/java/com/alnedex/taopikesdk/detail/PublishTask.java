/*
 * Uploads a new post in the background. onPreExecute shows the activity's loading dialog,
 * doInBackground builds and sends a multipart POST, and onPostExecute parses the reply on the UI
 * thread. The request carries the common parameters from MustParam plus each of topic id, photo
 * state, agree state and content that passes the isNotEmpty check, followed by activity.photoFile
 * as a part named file. The raw response text, or null when anything in the request throws, goes
 * to handleResponse, which tells the activity's handler the outcome with message 4 for success or
 * 5 for failure.
 */
package com.alnedex.taopikesdk.detail;

import android.os.AsyncTask;
import android.os.Message;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.config.AppConfig;
import com.alnedex.core.utils.JsonUtil;
import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.Result;
import com.alnedex.se.config.MustParam;
import com.alnedex.taopikesdk.StringResIds;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class PublishTask extends AsyncTask<Void, Integer, String> {

    final PublishContentActivity activity;

    PublishTask(PublishContentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return uploadContent(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    protected String uploadContent(Void... params) {
        File selectedPhoto = activity.photoFile;

        // The same boundary value is written before every part and declared in the Content-Type
        // header below; the server can split the body only if both match.
        String boundary = UUID.randomUUID().toString(); //边界标识 随机生成
        StringBuilder builder = new StringBuilder();

        Map<String, Object> globalParams = new HashMap<String, Object>();
        // mappingParams fills the map with the shared parameters first, so if it used one of the
        // optional keys below, the later put would replace that value.
        MustParam.getInstance(activity).mappingParams(globalParams);

        // Fields that fail the isNotEmpty check are left out of the form, not sent as blank parts.
        if (StringUtils.isNotEmpty(activity.topicId)) {
            globalParams.put("topicid", activity.topicId);
        }

        if (StringUtils.isNotEmpty(activity.photoState)) {
            globalParams.put("isHavePic", activity.photoState);
        }

        if (StringUtils.isNotEmpty(activity.agreeState)) {
            globalParams.put("agreeOrDisAgree", activity.agreeState);
        }

        if (StringUtils.isNotEmpty(activity.content)) {
            globalParams.put("content", activity.content);
        }

        // Each parameter becomes one text part: a --boundary line, three header lines, an empty
        // line, the value, then CRLF. For key content with value hi the part ends with the line
        // hi. HashMap iteration decides the order of the parts.
        for (String key : globalParams.keySet()) {
            builder.append("--");
            builder.append(boundary);
            builder.append("\r\n");
            builder.append("Content-Disposition: form-data; name=\""+ key + "\"" + "\r\n");
            builder.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
            builder.append("Content-Transfer-Encoding: 8bit" + "\r\n");
            builder.append("\r\n");
            builder.append(globalParams.get(key).toString());
            builder.append("\r\n");
        }

        String res = null;
        try {
            // The endpoint is TOPIC_HOST with a fixed query string appended.
            URL url = new URL(AppConfig.TOPIC_HOST + "?m=space&a=tpkrsendmsg");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);//允许输入流
            conn.setDoOutput(true);//允许输出流
            conn.setUseCaches(false);//不允许使用缓存
            conn.setRequestMethod("POST");//请求方式
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // Without this boundary in the header the server cannot find where one part ends and
            // the next begins.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            OutputStream os = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // The photo part is always written, so activity.photoFile must be set before the task
            // runs. If it is null this call throws, the catch prints the exception and null is
            // returned.
            LogUtils.d("file :" + selectedPhoto.getName());
            // getBytes() with no charset uses the platform default, which on Android is UTF-8.
            // This matches the charset named in each part header.
            dos.write(builder.toString().getBytes());

            StringBuilder fileBuilder = new StringBuilder();
            fileBuilder.append("--");
            fileBuilder.append(boundary);
            fileBuilder.append("\r\n");
            // The filename is the photo's own file name. Content-Length is the file size in bytes
            // at the moment this header is built.
            fileBuilder.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + selectedPhoto.getName() + "\"" + "\r\n");
            fileBuilder.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n");
            fileBuilder.append("Content-Length:" + selectedPhoto.length() + "\r\n");
            fileBuilder.append("\r\n");
            dos.write(fileBuilder.toString().getBytes());

            InputStream fis = new FileInputStream(selectedPhoto);
            // The file is copied in 8 KB chunks, so the whole photo is never held in memory. Only
            // len bytes are written, because the last read usually fills part of the buffer.
            byte[] buffer = new byte[1024 * 8];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            fis.close();
            // A CRLF ends the file data. The closing boundary then carries the extra trailing --
            // that marks the end of the whole body.
            dos.write("\r\n".getBytes());

            dos.write(("--" + boundary + "--" + "\r\n").getBytes());
            dos.flush();

            // getInputStream waits for the server's reply. For an HTTP error status it throws an
            // IOException, which ends in the catch with res still null.
            InputStream is = conn.getInputStream();
            int ch;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            // The response bytes are collected first and then decoded as UTF-8 as a whole.
            while((ch = is.read()) != -1){
                sb.write(ch);
            }
            is.close();
            res = sb.toString("UTF-8");
            LogUtils.d("response :" + res);

            //关闭
            dos.close();
            conn.disconnect();

        }catch(Exception e){
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Runs on the UI thread through onPostExecute, so it can show toasts and post to the handler
     * directly.
     */
    protected void handleResponse(String response) {
        try {
            // A response that fails to parse as a Result throws into the catch. The catch shows
            // the generic network failure text and sends 5.
            Result result = JsonUtil.fromJson(response, Result.class);
            if (result != null) {
                // Message 4 carries no object. A server-side failure sends 5 with the server's
                // message text as its object. The null-result and exception paths send 5 with no
                // object.
                if (result.isSucc()) {
                    AnalyticsHelper.onEvent(activity, "post_topic_click_post_successful");
                    ToastUtils.showShort(activity, result.getMessage());
                    Message msg = activity.handler.obtainMessage(4, null);
                    activity.handler.sendMessage(msg);
                } else {
                    ToastUtils.showShort(activity, result.getMessage());
                    Message msg = activity.handler.obtainMessage(5, result.getMessage());
                    activity.handler.sendMessage(msg);
                }
            } else {
                activity.handler.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            ToastUtils.showShort(activity, activity.getString(StringResIds.app_net_failed));
            activity.handler.sendEmptyMessage(5);
        }
    }
}
