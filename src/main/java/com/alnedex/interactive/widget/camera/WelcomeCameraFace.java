/*
 * Runs an endless intro slideshow built from three child views found after inflation: a back
 * image, a front image and a text line. One AnimatorSet slides them in from the right and, after a
 * pause, out to the left. When the set ends, its listener swaps the images and text between two
 * content sets and posts a restart. Detaching cancels the loop and any pending restart, and
 * re-attaching starts it again from the beginning.
 */
package com.alnedex.interactive.widget.camera;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.xiaozhi.R;

/**
 * 欢迎页面电视，植物，动物切换页，控制器
 * 
 */
public class WelcomeCameraFace extends RelativeLayout {

	public static final int DO_TV_ANIMATION = 0;

	public static final int GO_TV_ANIMATION = 1;

	private ImageView caTvBack;// camera back

	private ImageView caTvImg;// front image

	private TextView introduceTextTv;// center text

	private int distance;// screen width

	/**
	 * True means the next loop end switches to the pt images and text; false switches back to the
	 * tv ones.
	 */
	private boolean showTag = true;

	/**
	 * Written only by doTvAnimation and goTvAnimation.
	 */
	private int currentAnimation = -1;

	private AnimatorSet mLoopSet;

	/**
	 * Set on detach so that onAttachedToWindow knows to restart the loop.
	 */
	private boolean mLoopStopped;

	public WelcomeCameraFace(Context context) {
		super(context);
	}

	public WelcomeCameraFace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WelcomeCameraFace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		caTvBack = (ImageView) findViewById(R.id.camera_logo_tv_back);
		caTvImg = (ImageView) findViewById(R.id.camera_logo_tv_img);
		introduceTextTv = (TextView) findViewById(R.id.camera_welcome_text_tv);
		// The slide distance is the screen width, so each in-animation starts one full screen to
		// the right.
		distance = DeviceConfig.getDeviceWidth();

		ObjectAnimator tvAnimatorIn = ObjectAnimator.ofFloat(caTvBack,
				"translationX", new float[] { distance, 0 });
		ObjectAnimator tv2AnimatorIn = ObjectAnimator.ofFloat(caTvImg,
				"translationX", new float[] { distance, 0 });
		ObjectAnimator textAnimatorIn = ObjectAnimator.ofFloat(
				introduceTextTv, "translationX", new float[] { distance, 0 });

		ObjectAnimator tvAnimatorOut = ObjectAnimator.ofFloat(caTvBack,
				"translationX", new float[] { 0, -distance });
		ObjectAnimator tv2AnimatorOut = ObjectAnimator.ofFloat(caTvImg,
				"translationX", new float[] { 0, -distance });
		ObjectAnimator textAnimatorOut = ObjectAnimator.ofFloat(
				introduceTextTv, "translationX", new float[] { 0, -distance });

		// Timeline of one pass: back image in at 0-500 ms, text in at 500-800 ms, front image in
		// at 800-1100 ms, then all three out at 2100-2600 ms because of the 1000 ms start delay.
		tvAnimatorIn.setDuration(500);
		tv2AnimatorIn.setDuration(300);
		textAnimatorIn.setDuration(300);

		tvAnimatorOut.setDuration(500).setStartDelay(1000);
		tv2AnimatorOut.setDuration(500).setStartDelay(1000);
		textAnimatorOut.setDuration(500).setStartDelay(1000);

		final AnimatorSet set = new AnimatorSet();
		mLoopSet = set;
		set.play(textAnimatorIn).after(tvAnimatorIn);
		set.play(tv2AnimatorIn).after(textAnimatorIn);
		// All three out-animators hang off tv2AnimatorIn, so they start together.
		set.play(tvAnimatorOut).after(tv2AnimatorIn);
		set.play(tv2AnimatorOut).after(tv2AnimatorIn);
		set.play(textAnimatorOut).after(tv2AnimatorIn);
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			// Every pass swaps the content and restarts the same set 100 ms later, so the loop
			// never ends on its own; it is cancelled when the view is detached.
			@Override
			public void onAnimationEnd(Animator animation) {
				if (showTag) {
					// The swap happens while all three views sit one screen width to the left, out
					// of sight.
					caTvBack.setBackgroundResource(R.drawable.yc_camera_introduce_pt_img);
					caTvImg.setImageResource(R.drawable.yc_camera_introduce_pt2_img);
					introduceTextTv.setText(R.string.camera_introduce_pt_text);
					showTag = false;
				} else {
					caTvBack.setBackgroundResource(R.drawable.yc_camera_introduce_tv_img);
					caTvImg.setImageResource(R.drawable.yc_camera_introduce_tv2_img);
					introduceTextTv.setText(R.string.camera_introduce_tv_text);
					showTag = true;
				}
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						set.start();
					}
				}, 100);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		set.start();
	}

	private void doTvAnimation() {
		currentAnimation = DO_TV_ANIMATION;
		caTvBack.animate().cancel();
		caTvImg.animate().cancel();
		introduceTextTv.animate().cancel();
		// Cancelling first lets the new targets replace any running moves; the views return to 0
		// over 1000 ms, with the text 300 ms and the front image 600 ms behind.
		caTvBack.animate().translationX(0).setDuration(1000).start();
		caTvImg.animate().translationX(0).setDuration(1000).setStartDelay(600)
				.start();
		introduceTextTv.animate().translationX(0).setDuration(1000)
				.setStartDelay(300).start();
	}

	private void goTvAnimation() {
		currentAnimation = GO_TV_ANIMATION;
		caTvBack.animate().cancel();
		caTvImg.animate().cancel();
		introduceTextTv.animate().cancel();
		// Moves all three views two screen widths to the left at the same time.
		caTvBack.animate().translationX(-distance * 2).setDuration(1000)
				.start();
		caTvImg.animate().translationX(-distance * 2).setDuration(1000).start();
		introduceTextTv.animate().translationX(-distance * 2).setDuration(1000)
				.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On the first attach nothing happens here, because onFinishInflate already started the
		// loop.
		if (mLoopStopped && mLoopSet != null) {
			mLoopStopped = false;
			mLoopSet.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mLoopSet != null) {
			// Cancel also calls onAnimationEnd, which swaps content and posts a restart; clearing
			// the handler after cancel drops that restart, so this order must be kept.
			mLoopSet.cancel();
			mHandler.removeCallbacksAndMessages(null);
			mLoopStopped = true;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the view; it is used only for postDelayed, and handleMessage ignores messages.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};

}
