package com.alnedex.xiaozhi.kayika.ui.views;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Drives the preview from the surface: created opens the camera on it, changed picks the
 * supported preview size closest to the surface and starts the preview, destroyed releases the
 * camera.
 */
class CameraSurfaceCallback implements SurfaceHolder.Callback {

    final CameraView cameraView;

    CameraSurfaceCallback(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens only when no camera is held; a failed open leaves this surface without a preview.
        if (CameraView.getCamera(cameraView) == null && !CameraView.openCamera(cameraView)) {
            return;
        }
        Camera camera = CameraView.getCamera(cameraView);
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(CameraView.getPreviewDegree(cameraView));
        } catch (IOException e) {
            // A surface that cannot be attached releases the camera and clears it, so changed and
            // destroyed then do nothing.
            camera.release();
            CameraView.setCamera(cameraView, null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Camera camera = CameraView.getCamera(cameraView);
        if (camera == null) {
            return;
        }
        // The preview is stopped before its size is changed and started again afterwards.
        camera.stopPreview();
        Camera.Size size = closestSize(camera.getParameters().getSupportedPreviewSizes(), width, height);
        // When no supported sizes are listed, the current parameters stay.
        if (size != null) {
            CameraView.applyParameters(cameraView, size.width, size.height);
        }
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Camera camera = CameraView.getCamera(cameraView);
        if (camera != null) {
            // Clearing the field lets a later surfaceCreated open the camera again.
            camera.stopPreview();
            camera.release();
            CameraView.setCamera(cameraView, null);
        }
    }

    /** The camera's sizes are landscape: compare against the longer side first. */
    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Sum of the distances on both sides: for a 1080x1920 surface, 1920x1080 scores 0 and
            // 1280x720 scores 1000.
            int diff = Math.abs(s.width - longSide) + Math.abs(s.height - shortSide);
            // The comparison is strict, so on a tie the earlier size in the list wins.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }
}
