package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.alnedex.base.uploadimg.ImgModel;
import com.alnedex.base.uploadimg.UploadImgHelp;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 发出小报: 把编辑页解码(已缩小)的图片写成临时 jpg, 连同话题、类型、匿名和图片说明交给 UploadImgHelp 在后台
 * 登记并逐张上传。小报的文字取第一段图片说明, 没有时用话题。
 */
class ImageUploadTask implements Runnable {

	final XiaobaoEditActivity activity;
	final Bitmap[] bitmaps;

	ImageUploadTask(XiaobaoEditActivity activity, Bitmap[] bitmaps) {
		this.activity = activity;
		this.bitmaps = bitmaps;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		XiaobaoEditActivity.getProgressLayout(activity).setVisibility(View.VISIBLE);
		Context context = XiaobaoEditActivity.getContext(activity);
		XiaobaoDetail detail = XiaobaoEditActivity.getDetail(activity);
		ArrayList<ImgModel> models = XiaobaoEditActivity.getImgModels(activity);
		File dir = new File(XiaobaoEditActivity.getPicTempPath());
		dir.mkdirs();
		String desc = "";
		long stamp = System.currentTimeMillis();
		for (ImgModel model : models) {
			Bitmap bitmap = model.imgIndex < bitmaps.length ? bitmaps[model.imgIndex] : null;
			File file = new File(dir, stamp + "_" + model.imgIndex + ".jpg");
			if (bitmap == null || bitmap.isRecycled() || !write(bitmap, file)) {
				XiaobaoEditActivity.getHandler(activity).sendEmptyMessage(EditHandler.MSG_FAILED);
				return;
			}
			model.path = file.getPath();
			model.width = bitmap.getWidth();
			model.height = bitmap.getHeight();
			if (StringUtils.isEmpty(desc) && StringUtils.isNotEmpty(model.imgDsc)) {
				desc = model.imgDsc;
			}
		}
		UploadImgHelp.getInstance(context.getApplicationContext()).uploadImgs(MustParam.getInstance(context).getUid(),
				detail.topic, StringUtils.isEmpty(desc) ? detail.topic : desc, detail.type, detail.anony, models,
				detail.city);
		XiaobaoEditActivity.getHandler(activity).sendEmptyMessage(EditHandler.MSG_SENT);
	}

	private boolean write(Bitmap bitmap, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return ok;
		} catch (Exception e) {
			LogFactory.createLog().e("write " + file + " fail: " + e);
			return false;
		}
	}
}
