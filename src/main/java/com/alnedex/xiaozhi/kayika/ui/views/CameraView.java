/*
 * A surface view that opens the device camera in its constructor and registers a
 * CameraSurfaceCallback on its holder. Static helpers let other classes read and replace the
 * camera, preview degree and orientation fields and call the private openCamera and
 * applyParameters. applyParameters builds preview and picture settings, applies the stored flash
 * mode and zoom again, and starts a single orientation listener. The flash and zoom setters act
 * only while a camera is open, and only then do they record the new value.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Locale;

public class CameraView extends SurfaceView {

    private Camera camera;
    private Camera.Parameters cachedParameters;

    private FlashMode flashMode = FlashMode.OFF;
    private int zoom = 0;

    /**
     * Written through the static setPreviewDegree helper and read back through getPreviewDegree.
     */
    private int previewDegree = 0;
    private int cameraOrientation;

    private boolean useFrontCamera;

    private CameraOrientationListener orientationListener;

    /**
     * The callback is given this view, so surface events can reach the view's camera through the
     * static helpers.
     */
    private SurfaceHolder.Callback surfaceCallback = new CameraSurfaceCallback(this);

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getHolder().addCallback(this.surfaceCallback);
        // The camera is opened before useFrontCamera is assigned; the field is already false by
        // default, so the back-camera path runs.
        this.openCamera();
        this.useFrontCamera = false;
    }

    public static int setPreviewDegree(CameraView view, int previewDegree) {
        view.previewDegree = previewDegree;
        return previewDegree;
    }

    public static Camera getCamera(CameraView view) {
        return view.camera;
    }

    public static Camera setCamera(CameraView view, Camera camera) {
        view.camera = camera;
        return camera;
    }

    public static void applyParameters(CameraView view, int cameraWidth, int cameraHeight) {
        view.applyParameters(cameraWidth, cameraHeight);
    }

    public static boolean openCamera(CameraView view) {
        return view.openCamera();
    }

    public static int getCameraOrientation(CameraView view) {
        return view.cameraOrientation;
    }

    public static int getPreviewDegree(CameraView view) {
        return view.previewDegree;
    }

    /**
     * Any open camera is stopped and released first, so calling this again swaps cameras. It
     * returns false only when opening throws, and on the front path it returns true even when no
     * front-facing camera exists and the camera stays null.
     */
    private boolean openCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }

        if (this.useFrontCamera) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        this.camera = Camera.open(i);
                    } catch (Exception e) {
                        this.camera = null;
                        return false;
                    }
                }
            }
        } else {
            try {
                // Camera.open() with no argument opens the first back-facing camera and returns
                // null when there is none.
                this.camera = Camera.open();
            } catch (Exception e) {
                this.camera = null;
                return false;
            }
        }
        return true;
    }

    /**
     * With no open camera the call is ignored and the requested mode is not remembered.
     */
    public void setFlashMode(FlashMode flashMode) {
        if (this.camera != null) {
            this.flashMode = flashMode;
            Camera.Parameters parameters = this.camera.getParameters();
            // the Camera.Parameters flash modes are the names of FlashMode in lower case
            parameters.setFlashMode(flashMode.name().toLowerCase(Locale.ENGLISH));
            this.camera.setParameters(parameters);
        }
    }

    /**
     * Uses cachedParameters when set and otherwise reads them from the camera; the zoom is stored
     * only when the camera reports zoom support.
     */
    public void setZoom(int zoom) {
        if (this.camera != null) {
            Camera.Parameters parameters;
            if (this.cachedParameters != null) {
                parameters = this.cachedParameters;
            } else {
                parameters = this.camera.getParameters();
            }

            if (parameters.isZoomSupported()) {
                parameters.setZoom(zoom);
                this.camera.setParameters(parameters);
                this.zoom = zoom;
            }
        }
    }

    /**
     * Requires an open camera, because getParameters is called on it without a null check.
     */
    private void applyParameters(int cameraWidth, int cameraHeight) {
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setPreviewSize(cameraWidth, cameraHeight);
        parameters.setPictureSize(cameraWidth , cameraHeight);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        parameters.setJpegThumbnailQuality(100);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        // Flash and zoom are applied again from the stored fields, so a camera opened again keeps
        // the earlier choices.
        this.setFlashMode(this.flashMode);
        this.setZoom(this.zoom);

        this.startOrientationListener();
    }


    /**
     * A single listener is created on the first call and enabled on every call; it is never
     * disabled here.
     */
    private void startOrientationListener() {
        if (this.orientationListener == null) {
            this.orientationListener = new CameraOrientationListener(this, this.getContext());
        }
        this.orientationListener.enable();
    }


    public void setPreviewDegress(int degrees) {}

}
