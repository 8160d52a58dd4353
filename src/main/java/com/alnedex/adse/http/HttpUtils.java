/*
 * Blocking GET and POST helpers over HttpURLConnection, plus asynchronous variants that start one
 * new thread per call and report through CallBack. Each public overload fills in defaults and ends
 * in the six-argument doHttpRequest. That method can re-encode the query string, opens an HTTP or
 * HTTPS connection, writes any body and reads a 200 response fully into a byte array. Any failure,
 * including a non-200 status, surfaces as a RuntimeException that carries only the message. The
 * class keeps no mutable state, and each request builds its own connection.
 */
package com.alnedex.adse.http;

import com.alnedex.core.tools.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtils
{

    /**
     * 连接超时时间
     */
    private static final int CONN_TIMEOUT_IN_MILLIONS = 3*1000;
    

    /**
     * 读取数据的时限
     */
    private static final int READ_TIMEOUT_IN_MILLIONS = 3*1000;
    
    /**
     * 网络编码
     */
    private static final String DEFAULT_CHARSET = "UTF-8";


    /**
     * HTTPS协议
     */
    private static final String HTTPS = "https";

    /**
     * 获取SSLSocketFactory
     *
     * @return SSLSocketFactory
     * @throws KeyManagementException KeyManagementException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    private static SSLSocketFactory getSSLSocketFactory() throws KeyManagementException, NoSuchAlgorithmException
    {
        // A fresh TLS context is built on every HTTPS request, with MyX509TrustManager as its only
        // trust manager and no key managers (the null first argument).
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new X509TrustManager[] { new MyX509TrustManager() }, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * 获取MyHostnameVerifier
     *
     * @return MyHostnameVerifier
     */
    private static HostnameVerifier getHostnameVerifier()
    {
        // A new verifier is made per call; it defers to the platform's default hostname check.
        return new MyHostnameVerifier();
    }
    
    /**
     * 
     * doGetAsyn 异步进行doGet请求
     * 
     * @param urlStr
     * @param params
     * @param conTimeout
     * @param readTimeout
     * @param callBack
     */
    public static void doGetAsyn(String urlStr,Map<String ,String> params ,int conTimeout,int readTimeout,CallBack callBack){
    	// Returns at once: the request runs on a new GetAsyncThread, so the callback is invoked on
    	// that thread, not on the caller's.
    	new GetAsyncThread(urlStr, params, conTimeout, readTimeout, callBack).start();
    }
    
    /**
     * 
     * doGetAsyn 异步进行doGet请求
     * 
     * @param urlStr
     * @param params
     * @param callBack
     */
    public static void doGetAsyn(String urlStr,Map<String ,String> params ,CallBack callBack){
    	// Both timeouts default to 3000 ms (3*1000).
    	doGetAsyn(urlStr, params, CONN_TIMEOUT_IN_MILLIONS, READ_TIMEOUT_IN_MILLIONS, callBack);
    }
    
    /**
     * 
     * doGetAsyn 异步进行doGet请求
     * 
     * @param urlStr
     * @param callBack
     */
    public static void doGetAsyn(String urlStr,CallBack callBack){
    	// The log line is written after the thread starts, so it may appear after the callback has
    	// already run.
    	doGetAsyn(urlStr, null, CONN_TIMEOUT_IN_MILLIONS, READ_TIMEOUT_IN_MILLIONS, callBack);
        LogTools.showLogR("doGetAsyn(), urlStr = " + urlStr);
    }
    
    /**
     * 异步进行doPost请求
     * 
     * @param urlStr
     * @param params
     * @param conTimeout
     * @param readTimeout
     * @param callBack
     */
    public static void doPostAsyn(String urlStr,Map<String ,String> params ,int conTimeout,int readTimeout,CallBack callBack){
    	 // Map bodies go through MapPostThread, which calls the Map overload of doPost.
    	 new MapPostThread(urlStr, params, conTimeout, readTimeout, callBack).start();
    }
    
    /**
     * 异步进行doPost请求
     * 
     * @param urlStr
     * @param postBody
     * @param conTimeout
     * @param readTimeout
     * @param callBack
     */
    public static void doPostAsyn(String urlStr,String postBody ,int conTimeout,int readTimeout,CallBack callBack){
    	 // A string body is posted unchanged through StringPostThread.
    	 new StringPostThread(urlStr, postBody, conTimeout, readTimeout, callBack).start();
    }
   
    /**
     * 异步进行doPost请求
     * 
     * @param urlStr
     * @param params
     * @param callBack
     */
    public static void doPostAsyn(String urlStr,Map<String ,String> params ,CallBack callBack){
    	 doPostAsyn(urlStr, params, CONN_TIMEOUT_IN_MILLIONS, READ_TIMEOUT_IN_MILLIONS, callBack);
    }
    
    /**
     * 异步进行doPost请求
     * 
     * @param urlStr
     * @param postBody
     * @param callBack
     */
    public static void doPostAsyn(String urlStr,String postBody ,CallBack callBack){
    	 doPostAsyn(urlStr, postBody, CONN_TIMEOUT_IN_MILLIONS, READ_TIMEOUT_IN_MILLIONS, callBack);
        LogTools.showLogR("doPostAsyn(), urlStr = " + urlStr);
    }
    
    /**
     * doGet请求
     * 
     * @param urlStr
     * @param params
     * @return byte[]
     */
    public static byte[] doGet(String urlStr,Map<String ,String> params){
    	// Uses the 3000 ms defaults for both timeouts.
    	return doGet(urlStr, params, CONN_TIMEOUT_IN_MILLIONS, READ_TIMEOUT_IN_MILLIONS);
    }
    
    /**
     * doGet请求
     * 
     * @param urlStr
     * @return byte[]
     */
    public static byte[] doGet(String urlStr){
    	return doGet(urlStr, null, CONN_TIMEOUT_IN_MILLIONS, READ_TIMEOUT_IN_MILLIONS);
    }
    
    /**
     * 进行doGet请求
     * 
     * @param urlStr
     * @param params
     * @param conTimeout
     * @param readTimeout
     * @return byte[]
     */
    public static byte[] doGet(String urlStr,Map<String ,String> params ,int conTimeout,int readTimeout){
    	// A query is built only for a non-empty map; a null or empty map sends urlStr down the
    	// encoding path of doHttpRequest.
    	if(params != null && !params.isEmpty()){
    		Iterator<String> it = params.keySet().iterator();
    		StringBuilder sb = new StringBuilder();
    		sb.append(urlStr).append("?");
    		String key = null;
    		while(it.hasNext()){
    			key = it.next();
    			try {
    				sb.append(key).append("=").append(URLEncoder.encode(String.valueOf(params.get(key)), DEFAULT_CHARSET));
    			} catch (UnsupportedEncodingException e) {
    				// UTF-8 is a charset every JVM must support, so this branch is not expected to
    				// run; it keeps the checked exception out of the signature.
    				throw new RuntimeException(e.getMessage());
    			}
    			if(it.hasNext()){
    				sb.append("&");
    			}
    		}
    		urlStr = sb.toString();
    		// encodeUrl is false because the values were just encoded; encoding again would turn
    		// the + for a space into %2B.
    		return doHttpRequest(urlStr, null, conTimeout, readTimeout, false, false);
    	}
    	// With no map the caller's URL is used, and any query it already contains is encoded by
    	// doHttpRequest.
    	return doHttpRequest(urlStr, null, conTimeout, readTimeout, false);
    }
    
    /**
     * 进行doPost请求
     * 
     * @param urlStr
     * @param params
     * @param conTimeout
     * @param readTimeout
     * @return byte[]
     */
    public static byte[] doPost(String urlStr,Map<String ,String> params ,int conTimeout,int readTimeout){
    	// params must be non-null, since keySet() is called on it directly; an empty map yields an
    	// empty body.
    	Iterator<String> it = params.keySet().iterator();
		StringBuilder sb = new StringBuilder();
		String key = null;
		while(it.hasNext()){
			key = it.next();
			// Pairs are joined as key=value separated by &, with no URL encoding, so the body goes
			// out exactly as assembled.
			sb.append(key).append("=").append(params.get(key));
			if(it.hasNext()){
				sb.append("&");
			}
		}
    	// The five-argument overload sets encodeUrl to true, so a query already in the URL is
    	// still encoded; the body is not touched.
    	return doHttpRequest(urlStr, sb.toString(), conTimeout, readTimeout, true);
    }
    
    /**
     * 
     * doPost
     * 
     * @param urlStr
     * @param postBody
     * @param conTimeout
     * @param readTimeout
     * @return byte[]
     */
    public static byte[] doPost(String urlStr,String postBody ,int conTimeout,int readTimeout){
    	// The body is written unchanged as UTF-8.
    	return doHttpRequest(urlStr, postBody, conTimeout, readTimeout, true);
    }
    
    /**
     * 
     * doPost
     * 
     * @param urlStr
     * @param postBody
     * @return byte[]
     */
    public static byte[] doPost(String urlStr,String postBody ){
    	return doHttpRequest(urlStr, postBody, CONN_TIMEOUT_IN_MILLIONS, READ_TIMEOUT_IN_MILLIONS, true);
    }
    
    /**
     * 
     * doHttpRequest
     * 
     * @param urlStr
     * @param postBody
     * @param conTimeout
     * @param readTimeout
     * @param isPost
     * @return byte[]
     */
    private static byte[] doHttpRequest(String urlStr,String postBody ,int conTimeout,
    		int readTimeout,boolean isPost){
    	// encodeUrl defaults to true, so a query already present in urlStr is re-encoded before
    	// connecting.
    	return doHttpRequest(urlStr, postBody, conTimeout, readTimeout, isPost, true);
    }

    /**
     * Steps run in a fixed order: rewrite the query, open the connection, set headers, method and
     * timeouts, write the body, then check the status and read the response. All settings must
     * come before getOutputStream or getResponseCode, which connect.
     */
    private static byte[] doHttpRequest(String urlStr,String postBody ,int conTimeout,
    		int readTimeout,boolean isPost,boolean encodeUrl){
    	
        HttpURLConnection conn = null;
        OutputStreamWriter out=null;
        InputStream in=null;
        try {
        	//url编码
        	if(encodeUrl && urlStr.contains("?")){
        		int position = urlStr.indexOf("?");
        		String paramUrl = urlStr.substring(0,position);
        		String param = urlStr.substring(position,urlStr.length());
        		String[] params = param.split("&");
        		StringBuilder sb = new StringBuilder();
        		int mp = 0;
        		for(String tmp : params){
        			// Only the text after the first = is encoded, so a value containing =
        			// survives; a segment with no =, or starting with one, is copied raw.
        			mp = tmp.indexOf("=");
        			if(mp>0){
        				sb.append(tmp.substring(0,mp)).append("=").append(URLEncoder.encode(tmp.substring(mp+1), DEFAULT_CHARSET));
        			}else{
        				sb.append(tmp);
        			}
        			sb.append("&");
        		}
        		urlStr = paramUrl+sb.toString();
        	}
        	//进行连接
			URL url = new URL(urlStr);
            // The scheme test is a case-sensitive prefix check; any other URL gets a plain
            // HttpURLConnection.
            if (urlStr.startsWith(HTTPS))
            {
                HttpsURLConnection connHttps = (HttpsURLConnection)url.openConnection();
                connHttps.setSSLSocketFactory(getSSLSocketFactory());
                connHttps.setHostnameVerifier(getHostnameVerifier());
                conn = connHttps;
            }
            else
            {
            	HttpURLConnection connHttp  =(HttpURLConnection)url.openConnection();
                conn = connHttp;
            }
            conn.setRequestProperty("accept","*/*");
            conn.setRequestProperty("charset",DEFAULT_CHARSET);
            // A POST always declares Content-Type text/plain whatever the body holds, and enables
            // output, which getOutputStream needs.
            if(isPost){
	            conn.setRequestProperty("Content-Type","text/plain");
	            conn.setRequestMethod("POST");
	            conn.setUseCaches(false);
	            conn.setDoOutput(true);
	            conn.setDoInput(true);
            }else{
	            conn.setRequestMethod("GET");
            }
            // Timeouts are in milliseconds; HttpURLConnection treats zero as waiting without
            // limit.
            conn.setConnectTimeout(conTimeout);
            conn.setReadTimeout(readTimeout);
            // A body is written only when non-null; GET passes null, and a POST with a null body
            // sends none.
            if(postBody!=null){
	            out = new OutputStreamWriter(conn.getOutputStream(),DEFAULT_CHARSET);
				out.append(postBody);
				out.flush();
            }
            //获得返回值
			if (200 == conn.getResponseCode())
			{
			    in = conn.getInputStream();
			}
			else
			{
				// Any status other than 200, other 2xx codes included, counts as failure; the
				// catch below rethrows it with the same message.
				throw new RuntimeException("response Code:" +conn.getResponseCode()+",message:"+conn.getResponseMessage());
			}

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The response is copied in 128-byte chunks until read returns -1, so the whole body
			// is held in memory.
			byte[] bytes = new byte[128];
			int wishLen = 0;
			while((wishLen=in.read(bytes))!=-1){
				os.write(bytes,0,wishLen);
			}
			os.flush();
			byte[] result = os.toByteArray();
			return result;
		} catch (Exception e) {
			// Every exception is rethrown as a RuntimeException built from its message alone; the
			// original type and cause are not attached.
			throw new RuntimeException(e.getMessage());
		}finally{
			// Streams are closed quietly, so a close failure cannot replace the result or an
			// exception already thrown.
			if(out  != null){
				try {
					out.close();
				} catch (IOException e) {}
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
    }

    /**
     * 请求结果回调
     */
    public interface CallBack {

    	/**
    	 * Receives the full response body on the worker thread.
    	 */
    	public void onComplete(byte[] data);

    	/**
    	 * Called when the request fails; an exception thrown from onComplete is also caught by the
    	 * thread and reported here.
    	 */
    	public void onError(Throwable e);
    }
    
}
