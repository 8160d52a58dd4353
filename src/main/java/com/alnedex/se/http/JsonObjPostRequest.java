/*
 * A Volley request that always POSTs a form-encoded map, optionally encrypting the encoded body
 * with InvxxTea, and parses the reply into a JSONObject. The reply is inflated first when the
 * server marks it as deflate-compressed. For the config endpoint, the cache lifetime is overridden
 * to ConfigBiz.INTERVAL. Delivery goes to a plain listener, a source-tagged ListenerSource, or
 * both, depending on whether a non-empty source string was given.
 */
package com.alnedex.se.http;

import android.text.TextUtils;
import android.util.Base64;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.FileUtil;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.biz.ConfigBiz;
import com.alnedex.se.config.InvxxTea;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.alnedex.se.volley.Request;
import com.android.volley.Response;
import com.alnedex.se.volley.Response.ListenerSource;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjPostRequest extends Request<JSONObject> {

    protected CommonLog log = LogFactory.createLog();

    private Map<String, String> mMap;
    private Response.Listener<JSONObject> mListener;
    private boolean encryption;

    private ListenerSource<JSONObject> mListenerSource;
    /**
     * Empty means untagged, and deliverResponse then calls only mListener.
     */
    private String source = "";


    public JsonObjPostRequest(
            String url,
            Response.ErrorListener errorListener,
            Map map,
            Response.Listener<JSONObject> listener,
            ListenerSource<JSONObject> listenerSource,
            String str, boolean encryption) {
        // 1 is the POST code, the same value as VolleyHttp.POST.
        super(1, url, errorListener);

        mMap = map;
        mListener = listener;
        mListenerSource = listenerSource;
        source = str;
        this.encryption = encryption;
    }


    public JsonObjPostRequest(
            String url,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener,
            Map map, boolean encryption) {
        super(1, url, errorListener);

        mListener = listener;
        mMap = map;
        this.encryption = encryption;
    }


    /**
     * Sets no plain listener, so a response reaches the caller only when source is non-empty.
     */
    public JsonObjPostRequest(
            String url,
            ListenerSource<JSONObject> listener,
            Response.ErrorListener errorListener,
            Map map,
            boolean encryption, String source) {
        super(1, url, errorListener);

        mMap = map;
        mListenerSource = listener;
        this.encryption = encryption;
        this.source = source;
    }


    @Override
    public byte[] getBody() {

        // Stays null for a null or empty map, so no body is sent.
        byte[] bs = null;
        Map<String, String> mm = getParams();

        if (mm != null && mm.size() > 0) {
            // The map is form-encoded first; encryption then covers the whole encoded byte array
            // and replaces it.
            bs = encodeParameters(mm, getParamsEncoding());
            if (encryption) {
                bs = InvxxTea.encrypt(bs, "REPLACE_WITH_KEY".getBytes());

                log.i("解密后：" + Base64.encodeToString(bs, 0));
                log.i("请求返回的body: " + new String(bs));

            }
        }
        return bs;
    }

    @Override
    public Cache.Entry getCacheEntry() {
        return super.getCacheEntry();
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }

    @Override
    protected Map<String, String> getParams() {
        return mMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse
                                                                response) {

        try {

            String jsonString = null;

            // Only an exact "deflate" header value triggers inflating through FileUtil.decompress;
            // any other body is decoded as-is.
            if (response.headers.containsKey("Content-Encoding") && "deflate".equals(response.headers.get("Content-Encoding"))) {
                log.i("has Content-Encoding:deflate");
                byte[] uncompress = FileUtil.decompress(response.data);
                // In both branches the charset comes from the response's Content-Type via
                // HttpHeaderParser.
                jsonString = new String(uncompress, HttpHeaderParser.parseCharset(response.headers));
            } else {
                jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            }

            long now = System.currentTimeMillis();
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            // the config response is cached for the configured interval
            if (entry != null && URLUtils.getURL("xz_getcfg").equals(getCacheKey())) {
                // Skipped when parseCacheHeaders returns null.
                entry.softTtl = now + ConfigBiz.INTERVAL * 1000;
                // Equal ttl and softTtl leave no stale-but-usable window: once the interval
                // passes, the entry must be refetched. With an INTERVAL of 3600, both become now +
                // 3,600,000 ms.
                entry.ttl = entry.softTtl;
            }

            log.i("jsonString: " + jsonString);

            // Invalid JSON throws JSONException and becomes a ParseError below, as does an
            // unsupported charset.
            return Response.success(
                    new JSONObject(jsonString),
                    entry);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (TextUtils.isEmpty(source)) {
            if (mListener != null) {
                mListener.onResponse(response);
            }
        } else {
            // With a source tag, each listener that is set is called, the source-tagged one first.
            if (mListenerSource != null) {
                mListenerSource.onResponse(response, source);
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
        }

    }
}
