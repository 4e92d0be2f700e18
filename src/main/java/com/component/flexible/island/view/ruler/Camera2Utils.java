/*
 * Opens one camera, preferring the back lens, and streams it into the TextureView through a single
 * preview session with continuous picture focus. initCamera opens right away when the surface
 * exists and otherwise waits for it; openCamera sizes the buffer and opens the device, onOpened
 * calls startPreview, and destroy closes session and device. Every callback and request goes
 * through a main-thread handler. When the surface already exists at initCamera no listener is
 * installed, so surface destruction then does not call destroy.
 */
package com.component.flexible.island.view.ruler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.util.Collections;

/**
 * Shows the back camera's preview on a TextureView (Camera2), opened once the view's surface is
 * ready; callbacks run on the main thread.
 */
public class Camera2Utils {
    private final Activity activity;
    private final TextureView textureView;
    /**
     * Camera callbacks and the repeating request are delivered on the main thread; there is no
     * separate camera thread here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onOpened and cleared by onDisconnected, onError and destroy; while it is held,
     * openCamera does not open another device.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;

    public Camera2Utils(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void initCamera() {
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    destroy();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        if (cameraDevice != null || activity.isFinishing()) {
            return;
        }
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // The first back camera, or else the first camera there is.
            String backId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    backId = id;
                    break;
                }
                // Until a back camera turns up the first id is kept: for ids 0 (front) and 1
                // (back) the loop picks 1, a lone front camera keeps 0, and an empty list leaves
                // null.
                if (backId == null) {
                    backId = id;
                }
            }
            if (backId == null) {
                return;
            }
            // The buffer is sized before opening, so the preview session created later uses that
            // size.
            setBufferSize(manager.getCameraCharacteristics(backId));
            manager.openCamera(backId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    // The field is cleared without checking that camera is the held device.
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The largest preview size the camera offers that is not bigger than 1920x1080.
     */
    private void setBufferSize(CameraCharacteristics characteristics) {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // A missing surface texture or stream map leaves the buffer at its current size.
        if (texture == null || map == null) {
            return;
        }
        Size best = null;
        for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
            // Only a strictly larger pixel count replaces best, so of two fitting sizes with equal
            // area the earlier stays; from 1280x720, 1920x1080 and 3840x2160 it picks 1920x1080.
            if (size.getWidth() <= 1920 && size.getHeight() <= 1080
                    && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        if (best != null) {
            texture.setDefaultBufferSize(best.getWidth(), best.getHeight());
        }
    }

    private void startPreview() {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        // Called from onOpened; a device dropped meanwhile or a missing surface means no session
        // is made.
        if (cameraDevice == null || texture == null) {
            return;
        }
        try {
            Surface surface = new Surface(texture);
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The session has the single preview surface as its only output.
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // A destroy that ran before configuration left cameraDevice null, so the late
                    // session is closed instead of kept.
                    if (cameraDevice == null) {
                        session.close();
                        return;
                    }
                    captureSession = session;
                    try {
                        // The builder from the enclosing call is reused, so the repeating request
                        // carries its target and focus mode.
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    session.close();
                }
            }, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the session before its device; a second call finds both null and does nothing.
     */
    public void destroy() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }
}
