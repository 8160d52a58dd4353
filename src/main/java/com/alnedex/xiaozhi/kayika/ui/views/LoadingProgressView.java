/*
 * Shows upload and recognition progress in one of three child layouts (portrait, landscape or
 * reverse landscape), chosen from a device orientation in degrees. Two fields drive it: state
 * holds which message is shown, and currentLayout holds which layout is visible. startUpload
 * resets the layout and sets the uploading state. setImageOrientation switches layouts and redraws
 * the current state on the new one through the apply helpers, while the show methods change state
 * and update only the visible layout. Child views are bound in onFinishInflate, so every other
 * method needs the view to have been inflated from XML first.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class LoadingProgressView extends LinearLayout {
    /**
     * 1: 正在上传
     * 2: 网络错误
     * 3: 识别失败
     * 4: 识别成功
     * 5: 网络错误
     */
    private int state = -1;

    /**
     * 1: 竖屏
     * 2: 横屏
     * 3: 反横屏
     */
    private int currentLayout = -1;

    /**
     * Upload percentage as a whole number; setUploadProgress truncates the float, so 42.9 is
     * stored as 42.
     */
    private int progress;

    /**
     * These static accessors expose private fields to code that holds only a reference to the
     * view.
     */
    public static int getProgress(LoadingProgressView loadingProgressView) {
        return loadingProgressView.progress;
    }

    public static int getCurrentLayout(LoadingProgressView loadingProgressView) {
        return loadingProgressView.currentLayout;
    }

    public static TextView getPortraitText(
            LoadingProgressView loadingProgressView) {
        return loadingProgressView.portraitText;
    }

    public static VerticalTextView getLandscapeText(
            LoadingProgressView loadingProgressView) {
        return loadingProgressView.landscapeText;
    }

    public static VerticalTextView getAntiText(
            LoadingProgressView loadingProgressView) {
        return loadingProgressView.antiText;
    }

    private MyRotateImageView portraitImage;
    private TextView          portraitText;

    private TextView          portraitSubText;
    private LinearLayout      portraitLayout;

    private MyRotateImageView landscapeImage;

    private VerticalTextView  landscapeText;

    private VerticalTextView  landscapeSubText;

    private LinearLayout      landscapeLayout;

    private MyRotateImageView antiImage;
    private VerticalTextView  antiText;
    private VerticalTextView  antiSubText;
    private LinearLayout      antiLayout;

    /**
     * Holds the frame animation started by applyUploading; it is replaced each time uploading is
     * applied to a layout.
     */
    private AnimationDrawable animDrawable;

    public LoadingProgressView(Context context) {
        super(context);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingProgressView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created with this view as its argument; setUploadProgress sends message 1 to it after each
     * progress update.
     */
    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new LoadingProgressHandler(this);

    /**
     * Each apply helper fills one layout's image and two texts for a single state. Texts are set
     * by string lookup when they are VerticalTextView and by resource id when they are TextView; a
     * view of neither type is left unchanged.
     */
    private void applyDiscernFalse(MyRotateImageView img, View text1, View text2) {
        if (text1 instanceof VerticalTextView) {
            ((VerticalTextView) text1).setText(getContext().getResources()
                    .getString(R.string.camera_discern_false));
        } else if (text1 instanceof TextView) {
            ((TextView) text1).setText(R.string.camera_discern_false);
        }
        // The secondary line is blanked so text from an earlier state does not remain.
        if (text2 instanceof VerticalTextView) {
            ((VerticalTextView) text2).setText("");
        } else if (text2 instanceof TextView) {
            ((TextView) text2).setText("");
        }

        // Clears any view animation before the failure icon replaces the image.
        img.clearAnimation();
        img.setImageResource(R.drawable.camera_loading_false_img);
    }

    private void applyDiscernSuccess(MyRotateImageView img, View text1, View text2) {
        if (text1 instanceof VerticalTextView) {
            ((VerticalTextView) text1).setText(getContext().getResources()
                    .getString(R.string.camera_discern_success));
        } else if (text1 instanceof TextView) {
            ((TextView) text1).setText(R.string.camera_discern_success);
        }
        if (text2 instanceof VerticalTextView) {
            ((VerticalTextView) text2).setText("");
        } else if (text2 instanceof TextView) {
            ((TextView) text2).setText("");
        }

        img.clearAnimation();
        img.setImageResource(R.drawable.camera_loading_succeed_img);
    }

    private void applyUploading(MyRotateImageView img, View text1, View text2) {
        // Loads the animation resource as the image and casts its drawable, so that resource must
        // be a frame animation or the cast fails.
        img.setImageResource(R.anim.yc_camera_loading_anim);
        animDrawable = (AnimationDrawable) img.getDrawable();
        animDrawable.start();

        // The label uses the last stored progress; for example, progress 42 gives 上传中42%.
        if (text1 instanceof VerticalTextView) {
            ((VerticalTextView) text1)
                    .setText("上传中" + progress + "%");
        } else if (text1 instanceof TextView) {
            ((TextView) text1).setText("上传中" + progress + "%");
        }
        if (text2 instanceof VerticalTextView) {
            ((VerticalTextView) text2).setText("");
        } else if (text2 instanceof TextView) {
            ((TextView) text2).setText("");
        }
    }

    private void applyNetError(MyRotateImageView img, View text1, View text2) {
        if (text1 instanceof VerticalTextView) {
            ((VerticalTextView) text1).setText(getContext().getResources()
                    .getString(R.string.camera_upload_net_err));
        } else if (text1 instanceof TextView) {
            ((TextView) text1).setText(R.string.camera_upload_net_err);
        }
        if (text2 instanceof VerticalTextView) {
            ((VerticalTextView) text2).setText("");
        } else if (text2 instanceof TextView) {
            ((TextView) text2).setText("");
        }
        img.clearAnimation();
        img.setImageResource(R.drawable.camera_loading_net_err_img);
    }

    /**
     * Unlike applyNetError, this fills both lines with the two-part network error message; it is
     * what state 5 maps to.
     */
    private void applyNetErrorDetail(MyRotateImageView img, View text1, View text2) {
        if (text1 instanceof VerticalTextView) {
            ((VerticalTextView) text1).setText(getContext().getResources()
                    .getString(R.string.camera_net_error1));
        } else if (text1 instanceof TextView) {
            ((TextView) text1).setText(R.string.camera_net_error1);
        }
        if (text2 instanceof VerticalTextView) {
            ((VerticalTextView) text2).setText(getContext().getResources()
                    .getString(R.string.camera_net_error2));
        } else if (text2 instanceof TextView) {
            ((TextView) text2).setText(R.string.camera_net_error2);
        }
        img.clearAnimation();
        img.setImageResource(R.drawable.camera_loading_net_err_img);
    }

    public void setImageOrientation(int orientation) {
        // Degrees are bucketed: 0–15 or 344 and up is portrait (layout 1), 255–285 is landscape
        // (2), and 75–105 is reverse landscape (3); any other value changes nothing. For example,
        // 270 selects landscape and 90 selects reverse landscape.
        if (orientation >= 0 && orientation <= 15 || orientation >= 344) {
            // Returning when the layout is already current avoids reapplying the state and
            // restarting the animation on every small orientation change; startUpload sets
            // currentLayout to -1 to force a refresh.
            if (currentLayout == 1) {
                return;
            }
            currentLayout = 1;
            landscapeLayout.setVisibility(View.GONE);
            antiLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.VISIBLE);
            // Redraws the stored state on the newly shown layout, so the message survives a
            // rotation.
            switch (state) {
                case 1:
                    applyUploading(portraitImage, portraitText, portraitSubText);
                    break;

                case 2:
                    applyNetError(portraitImage, portraitText, portraitSubText);
                    break;

                case 3:
                    applyDiscernFalse(portraitImage, portraitText, portraitSubText);
                    break;

                case 4:
                    applyDiscernSuccess(portraitImage, portraitText, portraitSubText);
                    break;
                case 5:
                    applyNetErrorDetail(portraitImage, portraitText, portraitSubText);
                    break;
                default:
                    // For an unknown state, such as the initial -1, the layout is switched but its
                    // texts and image orientation are left as they were.
                    return;
            }
            // Passes the raw angle so the image view rotates its drawing to match the chosen
            // bucket.
            portraitImage.setImageOrientation(orientation);
        }
        if (orientation >= 255 && orientation <= 285) {
            if (currentLayout == 2) {
                return;
            }
            currentLayout = 2;
            antiLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.GONE);
            landscapeLayout.setVisibility(View.VISIBLE);

            switch (state) {
                case 1:
                    applyUploading(landscapeImage, landscapeText, landscapeSubText);
                    break;

                case 2:
                    applyNetError(landscapeImage, landscapeText, landscapeSubText);
                    break;

                case 3:
                    applyDiscernFalse(landscapeImage, landscapeText, landscapeSubText);
                    break;

                case 4:
                    applyDiscernSuccess(landscapeImage, landscapeText, landscapeSubText);
                    break;

                case 5:
                    applyNetErrorDetail(landscapeImage, landscapeText, landscapeSubText);
                    break;
                default:
                    return;
            }
            landscapeImage.setImageOrientation(orientation);
        }

        if (orientation >= 75 && orientation <= 105) {
            if (currentLayout == 3) {
                return;
            }
            currentLayout = 3;
            portraitLayout.setVisibility(View.GONE);
            landscapeLayout.setVisibility(View.GONE);
            antiLayout.setVisibility(View.VISIBLE);
            switch (state) {
                case 1:
                    applyUploading(antiImage, antiText, antiSubText);
                    break;

                case 2:
                    applyNetError(antiImage, antiText, antiSubText);
                    break;

                case 3:
                    applyDiscernFalse(antiImage, antiText, antiSubText);
                    break;

                case 4:
                    applyDiscernSuccess(antiImage, antiText, antiSubText);
                    break;

                case 5:
                    applyNetErrorDetail(antiImage, antiText, antiSubText);
                    break;
                default:
                    return;
            }
            antiImage.setImageOrientation(orientation);
        }
    }

    /**
     * The handler receives message 1 without the value; the number is read from the progress
     * field.
     */
    public void setUploadProgress(float progress) {
        this.progress = (int) progress;
        uploadHandler.sendEmptyMessage(1);
    }

    public void showNetError() {
        // state is stored even when no layout is current (-1), so the message is applied once
        // setImageOrientation next picks a layout.
        state = 5;
        // Only the visible layout is updated; the other layouts get the message when
        // setImageOrientation switches to them.
        switch (currentLayout) {
            case 1:
                portraitText.setText(R.string.camera_net_error1);
                portraitSubText.setText(R.string.camera_net_error2);
                portraitImage.clearAnimation();
                portraitImage.setImageResource(R.drawable.camera_loading_net_err_img);
                break;
            case 2:
                // The vertical text views are given a String here, so the resource is resolved
                // first.
                landscapeText.setText(getContext().getResources().getString(R.string.camera_net_error1));
                landscapeSubText.setText(getContext().getResources().getString(R.string.camera_net_error2));
                landscapeImage.clearAnimation();
                landscapeImage.setImageResource(R.drawable.camera_loading_net_err_img);
                break;
            case 3:
                antiText.setText(getContext().getResources().getString(R.string.camera_net_error1));
                antiSubText.setText(getContext().getResources().getString(R.string.camera_net_error2));
                antiImage.clearAnimation();
                antiImage.setImageResource(R.drawable.camera_loading_net_err_img);
                break;
            default:
                break;
        }
    }

    public void showDiscernFalse() {
        state = 3;
        // Same pattern as showNetError, with the failure message, an empty second line and the
        // failure icon.
        switch (currentLayout) {
            case 1:
                portraitText.setText(R.string.camera_discern_false);
                portraitSubText.setText("");
                portraitImage.clearAnimation();
                portraitImage.setImageResource(R.drawable.camera_loading_false_img);
                break;
            case 2:
                landscapeText.setText(getContext().getResources().getString(R.string.camera_discern_false));
                landscapeSubText.setText("");
                landscapeImage.clearAnimation();
                landscapeImage.setImageResource(R.drawable.camera_loading_false_img);
                break;
            case 3:
                antiText.setText(getContext().getResources().getString(R.string.camera_discern_false));
                antiSubText.setText("");
                antiImage.clearAnimation();
                antiImage.setImageResource(R.drawable.camera_loading_false_img);
                break;
            default:
                break;
        }
    }

    public void showDiscernSuccess() {
        state = 4;
        // Same pattern again, with the success message and icon.
        switch (currentLayout) {
            case 1:
                portraitText.setText(R.string.camera_discern_success);
                portraitSubText.setText("");
                portraitImage.clearAnimation();
                portraitImage.setImageResource(R.drawable.camera_loading_succeed_img);
                break;
            case 2:
                landscapeText.setText(getContext().getResources().getString(R.string.camera_discern_success));
                landscapeSubText.setText("");
                landscapeImage.clearAnimation();
                landscapeImage.setImageResource(R.drawable.camera_loading_succeed_img);
                break;
            case 3:
                antiText.setText(getContext().getResources().getString(R.string.camera_discern_success));
                antiSubText.setText("");
                antiImage.clearAnimation();
                antiImage.setImageResource(R.drawable.camera_loading_succeed_img);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound here rather than in the constructors, so they stay null until inflation
        // finishes. The casts assume the layout uses these exact view types for each id.
        portraitLayout = (LinearLayout) findViewById(R.id.camera_loading_portrait);
        portraitImage = (MyRotateImageView) findViewById(R.id.camera_loading_img_portrait);
        portraitText = (TextView) findViewById(R.id.camera_loading_text_portrait);
        portraitSubText = (TextView) findViewById(R.id.camera_loading_text2_portrait);

        landscapeLayout = (LinearLayout) findViewById(R.id.camera_loading_landscape);
        landscapeImage = (MyRotateImageView) findViewById(R.id.camera_loading_img_landscape);
        landscapeText = (VerticalTextView) findViewById(R.id.camera_loading_text_landscape);
        landscapeSubText = (VerticalTextView) findViewById(R.id.camera_loading_text2_landscape);

        antiLayout = (LinearLayout) findViewById(R.id.camera_loading_landscape_anti);
        antiImage = (MyRotateImageView) findViewById(R.id.camera_loading_img_landscape_anti);
        antiText = (VerticalTextView) findViewById(R.id.camera_loading_text_landscape_anti);
        antiSubText = (VerticalTextView) findViewById(R.id.camera_loading_text2_landscape_anti);
    }

    public void startUpload(int screenRotation) {
        // Resetting to -1 defeats the early return in setImageOrientation, so the uploading state
        // is drawn even if the same layout was already showing.
        currentLayout = -1;
        state = 1;
        // Only 0, 90 and 270 map to their own layouts: 0 gives portrait, 90 gives reverse
        // landscape and 270 gives landscape. Any other value, such as 180, falls back to portrait.
        switch (screenRotation) {
            case 0:
                setImageOrientation(0);
                break;
            case 90:
                setImageOrientation(90);
                break;
            case 270:
                setImageOrientation(270);
                break;
            default:
                setImageOrientation(0);
                break;
        }
    }
}
