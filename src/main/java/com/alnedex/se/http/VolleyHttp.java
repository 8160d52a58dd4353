/*
 * Wraps one Volley RequestQueue and puts JSON-object or string requests on it. Most callers share
 * the lazily created instance from newInstance, although the public constructor builds an
 * independent queue. Each request method sets the caching flag, adds the request and then calls
 * start on the queue. destroy cancels all pending work, stops the queue and clears the shared
 * instance, so the next newInstance creates a new queue.
 */
package com.alnedex.se.http;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.alnedex.se.volley.Response.ListenerSource;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alnedex.se.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

public class VolleyHttp
{
    /**
     * Passed unchanged to Volley's request constructors, so these values must match Volley's GET
     * and POST method codes.
     */
    public final static int GET = 0;
    public final static int POST = 1;

    private static VolleyHttp volleyHttp;

    private RequestQueue requestQueue;

    public VolleyHttp(Context context)
    {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * The context is used only on the first call; later calls get the existing instance whatever
     * they pass.
     */
    public static synchronized VolleyHttp newInstance(Context context)
    {
        if (volleyHttp == null)
        {
            volleyHttp = new VolleyHttp(context);
        }
        return volleyHttp;
    }

    /**
     * method must be GET or POST, and isEnc affects only POST.
     */
    public void requestJsonObj(int method,
                               String url,
                               final Map<String, ?> map,
                               Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener,
                               boolean isEnc,
                               boolean isCache)
    {
        Request<JSONObject> request = null;
        switch (method)
        {
            case GET:
            {
                // GET sends no body and ignores map and isEnc, so any parameters have to be in url
                // already.
                request = new JsonObjectRequest(
                        method,
                        url,
                        (JSONObject) null,
                        listener,
                        errorListener);
            }
            break;
            case POST:
            {
                request = new JsonObjPostRequest(
                        url,
                        listener,
                        errorListener,
                        map,
                        isEnc);
            }

        }
        // Must be set before add, since Volley's queue chooses the cache or network path when the
        // request is added.
        request.setShouldCache(isCache);
        requestQueue.add(request);
        requestQueue.start();

    }

    public void requestJsonObjGet(String urls,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener)
    {
        requestJsonObj(GET, urls, null, listener, errorListener, false, false);
    }

    public void requestJsonObjPost(
            String urls,
            final Map<String, ?> map,
            ListenerSource<JSONObject> listenerSource,
            Response.ErrorListener errorListener,
            boolean isEnc,
            boolean isCache, String source)
    {
        Request<JSONObject> request = null;
        request = new JsonObjPostRequest(
                urls, listenerSource,
                errorListener, map, isEnc, source);
        request.setShouldCache(isCache);
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Unlike the overload above, this one also takes a plain listener. JsonObjPostRequest calls
     * both listeners when source is non-empty, or only listener when it is empty.
     */
    public void requestJsonObjPost(
            String urls,
            final Map<String, ?> map,
            Response.Listener<JSONObject> listener,
            ListenerSource<JSONObject> listenerSource,
            Response.ErrorListener errorListener,
            boolean isEnc,
            boolean isCache, String source)
    {
        Request<JSONObject> request = null;
        request = new JsonObjPostRequest(
                urls, errorListener, map,
                listener, listenerSource, source, isEnc);
        request.setShouldCache(isCache);
        requestQueue.add(request);
        requestQueue.start();
    }

    public void requestString(int method,
                              String url, final Map<String, String> params,
                              Response.Listener<String> listener,
                              Response.ErrorListener errorListener,
                              boolean encrypted, boolean shouldCache)
    {
        Request<String> request = null;
        switch (method)
        {
            case GET:
            {
                // Both branches build the same StringRequest, and only method differs; params are
                // handed over for either.
                request = new StringRequest(
                        method, url,
                        listener,
                        errorListener,
                        params);

            }
            break;
            case POST:
            {
                request = new StringRequest(
                        method, url,
                        listener,
                        errorListener,
                        params);
            }
        }
        request.setShouldCache(shouldCache);
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Empties the queue's response cache, so the next cacheable request goes to the network.
     */
    public void clearCache()
    {
        requestQueue.getCache().clear();
    }

    public Cache getCache()
    {
        return requestQueue.getCache();
    }

    public static synchronized void destroy()
    {
        // Cancels before stopping so requests already queued never deliver; the null check makes a
        // second destroy a no-op.
        if (volleyHttp != null)
        {
            volleyHttp.cancelAll();
            volleyHttp.release();
            volleyHttp = null;
        }

    }

    public void cancelAll()
    {
        // The filter accepts every request, so everything queued or in flight is cancelled.
        requestQueue.cancelAll(new VolleyHttp$1(this));
    }

    public void release()
    {
        // Stops the dispatchers without cancelling anything; destroy calls cancelAll first.
        requestQueue.stop();
    }

}
