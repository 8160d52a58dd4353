package com.alnedex.interactive.widget.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.interactive.InteractiveManager;
import com.alnedex.xiaozhi.kayika.ui.views.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera preview of CameraAty: takes a picture, hands its JPEG to InteractiveManager, keeps a
 * copy under the root folder and tells the listener. A tap focuses while touch is on.
 */
public class CameraContainer extends FrameLayout implements Camera.PictureCallback {

	CommonLog log = LogFactory.createLog();

	/** Told when a picture has been taken. */
	public interface TakePictureListener {

		void onAnimtionEnd(android.graphics.Bitmap bm);

		void onTakePictureEnd();
	}

	private CameraView cameraView;
	private String rootPath;
	private boolean touchable = true;
	private TakePictureListener listener;

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		cameraView = new CameraView(context, null);
		// The preview fills the whole container.
		addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The folder, under the app's files, where the pictures taken are kept. */
	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public void setOnTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	/**
	 * type is the recognition mode the picture is taken for (1 TV, 2 poster).
	 */
	public void takePicture(TakePictureListener listener, int type) {
		// Kept for onPictureTaken, which runs later. A second call before then replaces it.
		this.listener = listener;
		Camera camera = CameraView.getCamera(cameraView);
		log.i("take picture, type " + type);
		// With no camera the listener is told at once, so the caller is not left waiting.
		if (camera == null) {
			listener.onTakePictureEnd();
			return;
		}
		// No shutter or raw callbacks; only the JPEG comes back, to this object.
		camera.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The data is handed on before the copy is written, so a failed save does not hold back
		// recognition.
		InteractiveManager.newInstance(getContext()).setOrignalData(data);
		File dir = new File(getContext().getFilesDir(), rootPath);
		// If the folder can neither be found nor made, the copy is skipped.
		if (dir.isDirectory() || dir.mkdirs()) {
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			} catch (IOException e) {
				log.e("picture not kept: " + e);
			}
		}
		// The preview stops after takePicture and is restarted here before the listener runs.
		camera.startPreview();
		listener.onTakePictureEnd();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Camera camera = CameraView.getCamera(cameraView);
		// Returning false lets the touch go on to other views.
		if (!touchable || camera == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Focuses once, on finger lift; the null callback ignores the focus result.
			camera.autoFocus(null);
		}
		return true;
	}
}
