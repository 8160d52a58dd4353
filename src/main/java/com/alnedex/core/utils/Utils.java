/*
 * Static helpers, grouped by banner comments, with no instance state beyond one shared logger.
 * They parse strings leniently into numbers with a caller default, read the app version, device
 * identifiers, screen metrics, storage root and network state through the passed Context's system
 * services, check elapsed wall-clock time, and convert between text and concatenated hex digits.
 * Methods that use system services need a non-null Context. Several of them catch exceptions and
 * return a fallback, but the screen, MAC, network and storage-root helpers do not.
 */
package com.alnedex.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {
	/**
	 * Parse failures and service errors are logged through this shared logger instead of being
	 * thrown to the caller.
	 */
	private static final CommonLog log = LogFactory.createLog();
	
	//-----------------------------------StringUtils-----------------------------------------//
	public static float String2Float(String strValue, float defaultValue){
		// Null or empty input skips parsing and returns the default; an unparsable value such as
		// "1.2.3" is caught, logged, and also yields the default.
		float retValue = defaultValue;
		
		if (strValue != null && strValue.length()>=1){
			try{
				retValue = Float.parseFloat(strValue);
			}catch(Exception ex){
				log.e("parse string to float exception, ex: " + ex.toString());
			}
		}
		
		return retValue;
	}
	
	public static int String2Int(String strValue, int defaultValue){
		int retValue = defaultValue;
		
		if (strValue != null && strValue.length()>=1){
			try{
				// Integer.parseInt throws for "12a" and for out-of-range text such as
				// "3000000000"; both cases are caught, so defaultValue is returned.
				retValue = Integer.parseInt(strValue);
			}catch(Exception ex){
				log.e("parse string to integer exception, ex: " + ex.toString());
			}
		}
		
		return retValue;
	}

	public static long String2Long(String strValue, long defaultValue){
		long retValue = defaultValue;
		
		if (strValue != null && strValue.length()>=1){
			try{
				retValue = Long.parseLong(strValue);
			}catch(Exception ex){
				log.e("parse string to long exception, ex: " + ex.toString());
			}
		}
		
		return retValue;
	}
	 /**
     * URL转为UTF-8
     * @param src 需要转换的字符串
     * @return UTF-8字符串
     */
    public static String UrlToUTF8(String src){
        // Null or empty input returns "". URLEncoder applies form encoding, so "a b/c" becomes
        // "a+b%2Fc".
        String dest = "";
        if (src != null && src.length() >= 1) {
            try {
                dest = java.net.URLEncoder.encode(src, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        
        return dest;
    }
    public static String parseString(String strValue, String defaultValue){
    	String retValue = defaultValue;
    	
    	// Only null or "" selects the default; whitespace such as " " counts as a value and is
    	// returned unchanged.
    	if (strValue != null && strValue.length()>=1){
    		retValue = strValue;
    	}
    	
    	return retValue;
    }

    
	//-----------------------------------DevicesUtils-----------------------------------------//
	public static int getAppVersinNumber(Context context) {
		// A result of 1 is returned when the package lookup throws or when versionCode is zero or
		// negative.
		int ret = 1;
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			
			if (pkg.versionCode > 0){
				ret = pkg.versionCode;
			}
		} catch (Exception e) {
			log.e("Exception " + e.toString());
		}

		return ret;
	}
	
	public static String getAppVersionName(Context context){
		// This fallback name is kept when the lookup throws or when versionName is null or empty.
		String versionName = "01.00.00";

		try {
			PackageInfo packInfo;

			packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);

			if (packInfo.versionName != null
					&& packInfo.versionName.length() > 0) {
				versionName = packInfo.versionName;
			}

		} catch (Exception e) {
			log.e("Exception " + e.toString());
		}

		return versionName;
	}
	public static String getDeviceId(Context context){
		String token = "";
		try{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Each source is tried only if the previous one gave null or "": subscriber id, then
			// device id, then Wi-Fi MAC. The MAC step can still leave null. Any exception discards
			// partial results and returns "".
			token = tm.getSubscriberId();
			log.i("imsi: " + token );
			
			if (token == null || token.length()<1){
				token = tm.getDeviceId();
				log.i("imsi: " + token );
			}
			
			if (token == null || token.length()<1) {
				token = getMobileMacAddr(context);
				log.i("macAddr = imsi: " + token );
			}
			
		}catch(Exception ex){
			log.e("Exception " + ex.toString());
			token = "";
		}
		
		return token;
	}
	
	public static int getDeviceMark(Context context){
		String token = "temp";
		try{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			token = tm.getDeviceId();
			if (token == null || token.length()<1){
				token = "temp";
			}
		}catch(Exception ex){
			log.e("Exception " + ex.toString());
		}
		
		// A missing device id becomes "andtemp", so every such device gets the same mark.
		// Otherwise the mark is the absolute value of the prefixed id's hash.
		token = "and" + token;
		int retValue = Math.abs(token.hashCode());
		return retValue;
	}
	
	public static long getLocalTime(){
		
		long lo = System.currentTimeMillis();
		return lo;
	}
	
	public static String getLocalTimeStr(){
		Calendar calendar = Calendar.getInstance();
		// This pattern is the one hasTimeElapsed(int, String) parses, so the returned string can
		// be passed back there.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = sdf.format(calendar.getTime());
		return str;
	}
	
	public static String getMobileMacAddr(Context context) {    
        // No exception handling here; getDeviceId calls this inside its own try block.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);    
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();    
        
    } 
	
	public static String getRootFilePath() {
        // Both branches end in "/" so callers can append a file name directly. Without mounted
        // external storage, the data directory plus "/data/" is used.
        if (hasSDCard()) {  
        	return Environment.getExternalStorageDirectory().getAbsolutePath() +  "/";  
        } else {  
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";  
        }  
    } 
	
	public static float getScreenDensity(Context context) {
		// 1.0 is returned when reading the display metrics throws.
		float density = 1.0f;
		try {
			
			DisplayMetrics metric = new DisplayMetrics();
			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getMetrics(metric);

			
			density = metric.density;

		} catch (Exception e) {
			log.e("Exception " + e.toString());
		}

		return density;
	}
	
	public static int getScreenHeight(Context context) {

		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return manager.getDefaultDisplay().getHeight();
	}
	
	public static String getScreenParam(Context context){
		String str = "";
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		Display dis = wm.getDefaultDisplay(); 
		// Width comes first, with a space only before the x, e.g. "1080 x1920".
		str = dis.getWidth() + " x" + dis.getHeight();
		return str;
	}

	public static int getScreenWidth(Context context) {

		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return manager.getDefaultDisplay().getWidth();
	}
	public static boolean hasSDCard() {
		boolean hasSDCard = false;
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; any other state, including a read-only mount, returns false.
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			log.e("No sdcard");
		} else {
			hasSDCard = true;
		}
		
		return hasSDCard;
	}
	
	/**
	 * 当前时间是否经过了分钟数
	 * @param minutes
	 * @param timeLong
	 * @return
	 */
	public static boolean hasTimeElapsed(int minutes, long timeLong){
		boolean ret = true;
		// A timeLong of zero or below is reported as elapsed without consulting the clock.
		if (timeLong>0){
			long currentTimeLong = getLocalTime();
			// Math.abs makes a timestamp in the future count the same as one in the past. For
			// example, with minutes=5 and timeLong two minutes ago, 120000 < 300000, so the result
			// is false.
			long elapsedTimeLong =  Math.abs(currentTimeLong - timeLong);
			// The 60L and 1000L force long arithmetic, so a large minute count does not overflow
			// int.
			if (elapsedTimeLong < minutes*60L*1000L ){
				ret = false;
			}

		}
		return ret;
	}
	
	public static boolean hasTimeElapsed(int minutes, String timepoint){
		boolean ret = true;
		
		// Null, empty or unparsable input, which is caught as ParseException, leaves the result
		// true.
		if (timepoint != null && timepoint.length()>=1){
			try{
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				Date date = null;
				date = format.parse(timepoint);
				long lastTimeLong = date.getTime();
				
				long currentTimeLong = getLocalTime();
				long elapsedTimeLong =  Math.abs(currentTimeLong - lastTimeLong);
				// This signed value is used only for the log line; the decision uses the absolute
				// difference above.
				float elapsedMinutes = (float)(currentTimeLong - lastTimeLong)/1000/60;
				log.d("Time elapsed " + (float)elapsedMinutes + " minutes. Elapsed: " + minutes + " minutes");
				if (elapsedTimeLong < minutes*60L*1000L ){
					ret = false;
				}
				
			}catch(ParseException ex){
				log.i("parseException, ex: " + ex.toString());
			}
		}
		
		return ret;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		
		boolean ret = false;
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infos = conn.getAllNetworkInfo();
		
		if (infos != null) {
			for (int i = 0; i < infos.length; i++) {
				// Returns true at the first network whose state is CONNECTED, regardless of its
				// type.
				if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
					ret = true;
					log.i(infos[i].getTypeName() + " is available");
					break;
				}
			}
		}

		if (!ret) {
			log.i("any network is inavailable");
		}
		return ret;
	}
	
	
	public static boolean isWifiAvailable(Context context) {

		boolean ret = false;

		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wm == null) {
			return false;
		}

		// Only checks that the Wi-Fi radio is enabled; the result is true even when no access
		// point is connected.
		if (WifiManager.WIFI_STATE_ENABLED == wm.getWifiState()) {
			ret = true;
		} else {
			log.i("wifi network is inavailable");
		}
		return ret;
	}
	//-----------------------------------other methods-----------------------------------------//
	public static String toHexString(String str){
        String retValue = "";
        int intValue ;
        // Each char's code is appended in hex with no padding, e.g. "Hi" gives "4869". Chars below
        // 0x10 give one digit and chars above 0xFF give three or four, so the digit count per char
        // varies.
        for(int i = 0; i < str.length(); i++){ 
            intValue = (int)str.charAt(i);
            String hexString = Integer.toHexString(intValue);
            retValue += hexString;
        }
        return retValue;
    }
    public static String toStringHex(String str) {
        //用于接收转换结果   
        String retValue = "";   
        String tmp;
        // The input needs at least two characters; substring(0, 2) throws on shorter strings.
        if( "0x".equals(str.substring(0, 2))){
        	str = str.substring(2);
        }
        //对每一个字节进行转换  
        byte[] buf = new byte[str.length()/2];
        for(int i=0; i <buf.length; i++){
                tmp = str.substring(2*i, 2*i+2);
                try{
                    // An invalid pair such as "zz" is logged, and its byte stays 0.
                    buf[i] = (byte) (Integer.parseInt(tmp,16)& 255);
                }catch(Exception e){
                    log.i("Exception, e: " + e.toString());
                }
        }
        try{
            // Bytes are decoded as UTF-8, so "0x4869" becomes "Hi". On failure the hex text,
            // without its "0x" prefix, is returned.
            retValue = new String(buf,"utf-8");  
        }catch(Exception e){
            log.i("Exception, e1: " + e.toString());
            retValue = str;
        }
        
            return retValue;   
    }   
}
