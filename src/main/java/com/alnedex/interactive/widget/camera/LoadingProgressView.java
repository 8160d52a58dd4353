/*
 * A LinearLayout that shows an image and two text lines for a camera upload and its recognition
 * result. After inflation it binds its three child views by id; startLoading plays a frame
 * animation with a zero-percent label, progress posts updates of that percentage label, and the
 * show methods swap in an outcome image and message. The other methods dereference those bound
 * views, so they need inflation to have finished first.
 */
package com.alnedex.interactive.widget.camera;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class LoadingProgressView extends LinearLayout {

    private ImageView  loadingImg ;
	private TextView loadingText;
	private TextView loadingText2;
	private AnimationDrawable animationDrawable;
	private int progress;
	public LoadingProgressView(Context context) {
		super(context);
	}

	public LoadingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadingProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Before this runs the three view fields are null, so calling startLoading or a show
		// method earlier throws NullPointerException.
		loadingImg = (ImageView) findViewById(R.id.camera_loading_img);
		loadingText = (TextView) findViewById(R.id.camera_loading_text);
		loadingText2 = (TextView) findViewById(R.id.camera_loading_text2);
	}
	
	// Message 1 refreshes the upload percentage text on the handler's thread
	private Handler mHandle=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				loadingText.setText("上传中"+progress+"%");
			}
		}
		 
	};
	
	public void startLoading(){
		loadingImg.setImageResource(R.drawable.yc_camera_loading_anim);
		// The cast holds only if the drawable resource is an animation list; start then cycles its
		// frames.
		animationDrawable=(AnimationDrawable) loadingImg.getDrawable();
		animationDrawable.start();
		 loadingText.setText("上传中"+0+"%");
		 loadingText2.setText("");
	}

	public void progress(float progress) {
		// The cast truncates toward zero, so 42.9 shows as 42%; the handler reads the shared field
		// when the message runs, so rapid calls may display only the latest value.
		this.progress = (int) progress;
		mHandle.sendEmptyMessage(1);
	}

	public void showIoException() {
		loadingText.setText(R.string.camera_upload_net_err);
		loadingText2.setText("");
		loadingImg.clearAnimation();
		loadingImg.setImageResource(R.drawable.camera_loading_net_err_img);
	}

	public void showDiscernFails() {
		loadingText.setText(R.string.camera_discern_false);
		loadingText2.setText(R.string.camera_discern_false2);
		loadingImg.clearAnimation();
		loadingImg.setImageResource(R.drawable.camera_loading_false_img);
	}

	public void showDiscernSuccess() {
		loadingText.setText(R.string.camera_discern_success);
		loadingText2.setText("");
		loadingImg.clearAnimation();
		loadingImg.setImageResource(R.drawable.camera_loading_succeed_img);
	}

	public void showNetError() {
		loadingText.setText(R.string.camera_net_error1);
		loadingText2.setText(R.string.camera_net_error2);
		loadingImg.clearAnimation();
		loadingImg.setImageResource(R.drawable.camera_loading_net_err_img);
	}
}
