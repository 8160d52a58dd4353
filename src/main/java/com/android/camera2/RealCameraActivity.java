package com.android.camera2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.xiaobao.XiaobaoEditActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 发小报的拍照: 用系统相机拍一张照片存到缓存目录, 拍好后带着照片(file:// 地址)和传进来的小报(话题)打开发小报页;
 * 取消或没有相机时直接关闭。
 */
public class RealCameraActivity extends Activity {

	private static final int REQUEST_CAPTURE = 1;
	private static final String KEY_PHOTO = "photo_path";

	/** 这次拍照的文件 */
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The page was recreated while the camera was open. It keeps the old path and waits
			// for the result instead of opening the camera again.
			photoPath = savedInstanceState.getString(KEY_PHOTO);
			return;
		}
		// Falls back to internal cache when there is no external cache dir.
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		// The time in the name gives each capture its own file.
		File photo = new File(dir, "xiaobao_" + System.currentTimeMillis() + ".jpg");
		photoPath = photo.getPath();
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		// Without an app that can take pictures, a toast is shown and the page closes before
		// anything starts.
		if (capture.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, R.string.xiaobao_no_camera, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		startActivityForResult(capture, REQUEST_CAPTURE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_PHOTO, photoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An empty or missing file counts as no photo, even if the result code is RESULT_OK.
		if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && photoPath != null
				&& new File(photoPath).length() > 0) {
			ArrayList<String> pictures = new ArrayList<String>();
			pictures.add("file://" + photoPath);
			Intent edit = new Intent(this, XiaobaoEditActivity.class);
			if (getIntent().getExtras() != null) {
				// The incoming extras, such as the topic, are passed to the edit page unchanged.
				edit.putExtras(getIntent().getExtras());
			}
			edit.putStringArrayListExtra("intent_selected_picture", pictures);
			startActivity(edit);
		}
		// Always finishes, whether a photo was taken, cancelled or missing.
		finish();
	}
}
