/*
 * Builds cache paths: a base directory on external storage when it is mounted, otherwise the app's
 * cache directory, and under it an Interest folder whose file names come from image URLs.
 */
package com.alnedex.se.tools;

import android.content.Context;
import android.os.Environment;

import com.alnedex.core.config.Const;

import java.io.File;
import com.alnedex.core.utils.StringUtils;

public class DirUtils {

    public static String getDiskCacheDir(Context context) {
        // 检测当前外部存储是否可用
        String cacheDir;
        // Any state other than mounted, including read-only, falls back to the internal cache
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Const.CONPANY_NAME;
        } else { // 如果不可用或者没有SD卡，那么使用该方法返回的应用的缓存目录
           cacheDir = context.getCacheDir().getPath();
        }
        return cacheDir;
    }
    
    public static String getInterestImageDir(Context context){
        String interestImageDiskCacheDir = getDiskCacheDir(context) + "/Interest"; 
        return interestImageDiskCacheDir;
    }
    
    public static String getIntersetImagePathFromUrl(Context context,String url) {
        String interestImageDiskCacheDir = getInterestImageDir(context);
        // Two URLs that yield the same name from StringUtils map to the same file path.
        String interestImageDiskCacheDirName = interestImageDiskCacheDir  + "/"+ StringUtils.getNameFromUrl(url);      
        return interestImageDiskCacheDirName;
    }

}
