/*
 * Stores a HostModel as one line in a file named host under the config cache directory, with the
 * host string and the expiry in milliseconds joined by #, and reads it back. saveHostToFile
 * creates any missing directories and the file, then overwrites its content. getHostFromFile reads
 * the first line and splits it. Both report failure only through logs and a false or null return.
 */
package com.alnedex.se.tools;

import android.content.Context;

import com.alnedex.se.model.HostModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;

public class FileUtils {
	
	private static String HOST_TAG = "HOST";
	
	public static boolean saveHostToFile(Context context, HostModel host) 
	{		
		LogTools.d(HOST_TAG, "saveHostToFile enter");
		
		String hostStr = host.getHost();
		String expiresTime = String.valueOf(host.getExpiresTime());
		// Only the host check can fail here, because a long always converts to non-empty text.
		if (StringUtils.isEmpty(hostStr) || StringUtils.isEmpty(expiresTime))
		{
			LogTools.e(HOST_TAG, "host arg error");
			return false;
		}
		
		boolean ret = false;
		
		String path = SDCardUtils.getDiskCacheDir(context, "config");
		File hostFile = new File(path, "host");

		BufferedWriter w = null;
		try {
			if (!hostFile.exists())
			{
				LogTools.d(HOST_TAG, "host file not exist");
				File parent = new File(hostFile.getParent());
				if (!parent.exists()) 
				{
					LogTools.d(HOST_TAG, "host file directory not exist");
					parent.mkdirs();
				}			
				hostFile.createNewFile();		
			}
			
			String info = hostStr + "#" + expiresTime;
			// FileWriter without append truncates the file, so an earlier entry is replaced rather
			// than extended.
			w= new BufferedWriter(new FileWriter(hostFile));
			w.write(info);
			// ret becomes true before close, so a failure while closing is logged but does not
			// change the result.
			ret = true;
		}catch(Exception e)
		{
			LogTools.e(HOST_TAG, "saveHostToFile exception");
		}finally
		{
			if(null != w)
			{
				try
				{
					w.close();	
				}catch(Exception e)
				{
					LogTools.e(HOST_TAG, e.getMessage());
				}				
			}
		}
		LogTools.d(HOST_TAG, "saveHostToFile done, ret = " + ret);
		return ret;
	}	
	
	public static HostModel getHostFromFile(Context context) 
	{		
		HostModel host = null;
		
		String path = SDCardUtils.getDiskCacheDir(context, "config");
		File hostFile = new File(path, "host");
		
		if(!hostFile.exists())
		{
			LogTools.e(HOST_TAG, "read host cache failed");
			return null;
		}
		
		String hostStr = "";
		BufferedReader r = null;
		try 
		{
			r = new BufferedReader(new FileReader(hostFile));
			hostStr = r.readLine();
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if (null != r)
			{
				try 
				{
					r.close();
				}catch(IOException e)
				{
					LogTools.e(HOST_TAG, e.getMessage());
				}				
			}			
		}
		

		if(StringUtils.isEmpty(hostStr))
		{
			LogTools.e(HOST_TAG, "read host str failed");
			return null;
		}
		String[]  hostArr = hostStr.split("#");
		if (2 == hostArr.length)
		{
			try
			{
				host = new HostModel();
				host.setHost(hostArr[0]);
				
				// A non-numeric expiry is caught below, but host already exists with its address,
				// so the method returns it with expiry 0 rather than null.
				long expiresTime = Long.valueOf(hostArr[1]);				
				host.setExpiresTime(expiresTime);
			}catch(Exception e)
			{
				LogTools.e(HOST_TAG, "parse host file failed");
			}			
		}
		
		return host;
	}	
}
