package com.alnedex.xiaozhi.xiaobao;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.application.XZAplication;

/**
 * 选中图片的地址变成文件路径: content:// 地址查媒体库的文件路径, 其他原样返回
 */
class ImagePathResolver {

	String resolve(String path) {
		if (path == null || !path.startsWith("content://")) {
			return path;
		}
		Cursor cursor = null;
		try {
			cursor = XZAplication.getInstance().getContentResolver().query(Uri.parse(path),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			LogFactory.createLog().e("resolve " + path + " fail: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}
}
