/*
 * Runs one camera at a time through Camera2 and streams it into the TextureView. openCamera picks
 * a camera by the current facing, sizes the texture's buffer and opens the device on a dedicated
 * handler thread, and its onOpened leads to startPreview, which stores the configured session
 * together with its preview builder. flash and clickFocus edit that one shared builder and
 * re-issue it, so a setting made by one stays in requests sent by the other. takePic copies the
 * shown frame and writes it on the camera thread before reporting on the main thread.
 * releaseCamera clears session, builder and device so that switch or a new surface can open the
 * camera again.
 */
package com.component.flexible.island.view.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.TextureView
import com.component.flexible.island.App
import java.io.File
import java.io.FileOutputStream

/**
 * Camera2 preview on a TextureView with flash, front/back switch, tap-to-focus and taking a
 * picture; camera work runs on its own thread, results reach the caller on the main thread.
 */
class Camera2Helper(private val activity: Activity, private val textureView: TextureView) {

    interface SavePictureListner {
        fun onSavePictureSuccess(path: String)
        fun onSavePictureFail()
    }

    private val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Started at construction; device and session callbacks, repeating requests and picture
     * writing all run on its looper until releaseThread quits it.
     */
    private val cameraThread = HandlerThread("Camera2Helper").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)

    private var facing = CameraCharacteristics.LENS_FACING_BACK
    private var characteristics: CameraCharacteristics? = null
    private var cameraDevice: CameraDevice? = null
    /**
     * Set together with previewBuilder once a session is configured and cleared by releaseCamera;
     * flash, clickFocus and takePic treat null as no running preview.
     */
    private var captureSession: CameraCaptureSession? = null
    private var previewBuilder: CaptureRequest.Builder? = null
    private var savePictureListner: SavePictureListner? = null

    /**
     * When the surface already exists the camera opens at once; the listener is installed either
     * way, so a destroyed surface releases the camera and a re-created one reopens it.
     */
    init {
        if (textureView.isAvailable) {
            openCamera()
        }
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                openCamera()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                releaseCamera()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    fun setSavePictureListner(listner: SavePictureListner) {
        savePictureListner = listner
    }

    /**
     * Turns the torch on or off; returns whether it is on now (false when the camera has no flash).
     */
    fun flash(open: Boolean): Boolean {
        val builder = previewBuilder ?: return false
        val session = captureSession ?: return false
        // A missing FLASH_INFO_AVAILABLE entry counts as no flash, because only true passes.
        if (characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != true) {
            return false
        }
        // Written into the shared preview builder, so the torch mode stays in every request built
        // from it later, such as the one clickFocus repeats after focusing.
        builder.set(
            CaptureRequest.FLASH_MODE,
            if (open) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF
        )
        return try {
            session.setRepeatingRequest(builder.build(), null, cameraHandler)
            open
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Changes between the back and the front camera.
     */
    fun switch() {
        facing = if (facing == CameraCharacteristics.LENS_FACING_BACK) {
            CameraCharacteristics.LENS_FACING_FRONT
        } else {
            CameraCharacteristics.LENS_FACING_BACK
        }
        // releaseCamera has to come first, because openCamera returns at once while a device is
        // still held.
        releaseCamera()
        openCamera()
    }

    /**
     * Takes the picture the preview shows and saves it as a JPEG in the album folder.
     */
    fun takePic() {
        // TextureView.bitmap copies the frame now on screen at the view's size; with no session
        // the failure listener runs right away on the caller's thread.
        val bitmap: Bitmap? = if (captureSession != null) textureView.bitmap else null
        if (bitmap == null) {
            savePictureListner?.onSavePictureFail()
            return
        }
        cameraHandler.post {
            val file = File(App.getAlbumDir(), "IMG_${System.currentTimeMillis()}.jpg")
            val saved = try {
                // use closes the stream even when compress throws; saved is compress's own result,
                // or false when opening, compressing or closing throws.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            mainHandler.post {
                if (saved) savePictureListner?.onSavePictureSuccess(file.absolutePath)
                else savePictureListner?.onSavePictureFail()
            }
        }
    }

    /**
     * Focuses on the point (x, y) of a view of width x height; onDone runs on the main thread when
     * focusing has ended.
     */
    fun clickFocus(width: Int, height: Int, x: Float, y: Float, onDone: () -> Unit) {
        val builder = previewBuilder
        val session = captureSession
        val active = characteristics?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        // Any missing piece or an empty view size ends the call with onDone run at once on the
        // caller's thread.
        if (builder == null || session == null || active == null || width <= 0 || height <= 0) {
            onDone()
            return
        }
        // The view's point, turned into the sensor's orientation (the front camera is mirrored).
        var nx = x / width
        val ny = y / height
        if (facing == CameraCharacteristics.LENS_FACING_FRONT) nx = 1 - nx
        // The fractions are rotated into the sensor's axes: with orientation 90 a tap at (0.2,
        // 0.6) of the view becomes (0.6, 0.8) on the sensor, and a missing orientation counts as 0
        // and leaves the point unchanged.
        val (sx, sy) = when (characteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0) {
            90 -> ny to 1 - nx
            180 -> 1 - nx to 1 - ny
            270 -> 1 - ny to nx
            else -> nx to ny
        }
        // The region is a square whose side is a tenth of the active array's width: on a 4000x3000
        // array at (0, 0) half is 200, so a tap at the centre gives (1800, 1300, 2200, 1700).
        val half = active.width() / 20
        val cx = active.left + (sx * active.width()).toInt()
        val cy = active.top + (sy * active.height()).toInt()
        // Clamping keeps the region inside the active array; at an edge, for example sx = 0, the
        // left side is held at active.left and the square shrinks to half its width.
        val rect = Rect(
            (cx - half).coerceAtLeast(active.left), (cy - half).coerceAtLeast(active.top),
            (cx + half).coerceAtMost(active.right), (cy + half).coerceAtMost(active.bottom)
        )
        builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX)))
        // Auto mode plus a start trigger asks for a single focus scan on that region instead of
        // continuous focusing.
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
        try {
            // One capture carries the trigger; onDone follows its completion or failure, without
            // reading the focus state from the result.
            session.capture(builder.build(), object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(
                    session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult
                ) {
                    // The trigger goes back to idle before the builder repeats, so the scan is not
                    // restarted on every frame; the auto mode and the region stay in the builder
                    // for later requests.
                    builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
                    try {
                        session.setRepeatingRequest(builder.build(), null, cameraHandler)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mainHandler.post { onDone() }
                }

                override fun onCaptureFailed(
                    session: CameraCaptureSession, request: CaptureRequest,
                    failure: android.hardware.camera2.CaptureFailure
                ) {
                    mainHandler.post { onDone() }
                }
            }, cameraHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            onDone()
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // Returns while a device is held or the activity is finishing, so a second surface
        // callback does not open a second device.
        if (cameraDevice != null || activity.isFinishing) return
        try {
            val ids = cameraManager.cameraIdList
            // The first camera facing the wanted way, else the first camera at all; an empty id
            // list ends the call with nothing opened.
            val id = ids.firstOrNull {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            } ?: ids.firstOrNull() ?: return
            val chars = cameraManager.getCameraCharacteristics(id)
            characteristics = chars
            // The buffer is sized before the session exists, so the preview stream uses that size;
            // with no surface texture or no fitting size it stays as it is.
            previewSize(chars)?.let { textureView.surfaceTexture?.setDefaultBufferSize(it.width, it.height) }
            cameraManager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    cameraDevice = camera
                    startPreview(camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    // Only the held device is cleared, so a late callback from a device closed by
                    // switch does not drop the newer one.
                    if (cameraDevice == camera) cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    if (cameraDevice == camera) cameraDevice = null
                }
            }, cameraHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * The largest preview size the camera offers that is not bigger than 1920x1080.
     */
    private fun previewSize(chars: CameraCharacteristics): Size? {
        val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return null
        // From sizes such as 2560x1440, 1920x1080 and 1280x720 this gives 1920x1080 by pixel
        // count; null when the map is missing or no size fits.
        return map.getOutputSizes(SurfaceTexture::class.java)
            ?.filter { it.width <= 1920 && it.height <= 1080 }
            ?.maxByOrNull { it.width * it.height }
    }

    private fun startPreview(camera: CameraDevice) {
        val texture = textureView.surfaceTexture ?: return
        try {
            val surface = Surface(texture)
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // If switch or releaseCamera replaced or dropped the device before
                    // configuration finished, this session is closed and never stored.
                    if (cameraDevice != camera) {
                        session.close()
                        return
                    }
                    captureSession = session
                    previewBuilder = builder
                    try {
                        session.setRepeatingRequest(builder.build(), null, cameraHandler)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    session.close()
                }
            }, cameraHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the session before its device and clears the builder too; with nothing open each step
     * is skipped, and neither characteristics nor the thread is touched.
     */
    fun releaseCamera() {
        captureSession?.close()
        captureSession = null
        previewBuilder = null
        cameraDevice?.close()
        cameraDevice = null
    }

    fun releaseThread() {
        // quitSafely lets messages already due run and then stops the looper; work posted later,
        // such as a takePic save, no longer runs, so this belongs after the last camera use.
        cameraThread.quitSafely()
    }
}
