/*
 * Shows a camera preview for taking a photo or picking one from the album, then passes the image
 * path to RecognitionActivity and closes. Camera2Helper is created only after the camera and
 * storage permission checks pass, either in init or on return from the system permission screen.
 * Until then each camera control checks mCamera2Helper for null and shows an authorization tip
 * instead of acting. Capture results come back through the SavePictureListner callbacks, and
 * onDestroy releases the helper's camera and thread.
 */
package com.component.flexible.island.ui.second

import android.Manifest
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.component.flexible.island.view.camera.Camera2Helper
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import kotlinx.android.synthetic.main.activity_photograph.*
import select.media.plug.PickerMediaContract
import select.media.plug.PickerMediaParameter

/**
 * 拍照
 */
class PhotographActivity : AdActivity(), Camera2Helper.SavePictureListner {
    /**
     * Registered in init; a picked result opens recognition with the first item's path.
     */
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    //使用相机类
    private var mCamera2Helper: Camera2Helper? = null

    override fun getContentViewId(): Int = R.layout.activity_photograph

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        pickerMedia = registerForActivityResult(PickerMediaContract()) {
            // A cancelled pick leaves this screen open, and only resultData[0] is used.
            if (it.isPicker) {
                RecognitionActivity.show(this, it.resultData[0].path)
                finish()
            }
        }
        qib_album.setOnClickListener {
            // The album is gated on the helper existing, even though picking does not use the
            // camera.
            if (mCamera2Helper == null) {
                showErrorTip(it, "请先授权")
                return@setOnClickListener
            }
            pickerMedia?.launch(PickerMediaParameter().picture())
        }
        qib_flash.setOnClickListener {
            // The selected state takes the value returned by flash, so with no helper it falls
            // back to false, and the icon follows that state.
            qib_flash.isSelected = mCamera2Helper?.flash(!qib_flash.isSelected) ?: false
            if (qib_flash.isSelected) {
                qib_flash.setImageResource(R.mipmap.ic_photograph_flash)
            } else {
                qib_flash.setImageResource(R.mipmap.ic_photograph_flash_f)
            }
        }
        // Listeners are attached before the permission check, so taps without permission still
        // reach the tip branches.
        initCameraEvent()
        if (hasPermission()) {
            texture_view.visibility = View.VISIBLE
            tv_permission.visibility = View.GONE
            // The listener is set right after creation so that capture outcomes reach
            // onSavePictureSuccess and onSavePictureFail.
            mCamera2Helper = Camera2Helper(this, texture_view)
            mCamera2Helper?.setSavePictureListner(this)
        } else {
            tv_permission.visibility = View.VISIBLE
        }
        // Accepting the dialog opens the system permission screen through XXPermissions, and
        // coming back from it is handled in turnSystemPermissionBack.
        tv_permission.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("使用该功能需要以下权限：")
                .setMessage(
                    "相机权限：用于调取相机拍摄照片\n" +
                            "存储权限/照片权限说明:用于在识别场景中读取和写入相册和文件内容"
                )
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                    XXPermissions.startPermissionActivity(
                        this,
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    );dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Returns true only when both the camera and the write-storage permission are granted.
     */
    private fun hasPermission(): Boolean {
        return XXPermissions.isGranted(mContext, Manifest.permission.CAMERA) && XXPermissions.isGranted(
            mContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun initCameraEvent() {
        qib_switch.setOnClickListener {
            if (mCamera2Helper == null) {
                showErrorTip(it, "请先授权")
                return@setOnClickListener
            }
            mCamera2Helper?.switch()
        }
        // Only ACTION_DOWN does anything. The view size goes to clickFocus along with the touch
        // point, and the focus rectangle drawn there is cleared in the completion callback.
        camera_focus_view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (mCamera2Helper == null) {
                    showErrorTip(v, "请先授权")
                } else {
                    camera_focus_view.setTouchFoucusRect(event.x, event.y)
                    mCamera2Helper?.clickFocus(
                        camera_focus_view.width,
                        camera_focus_view.height,
                        event.x,
                        event.y
                    ) {
                        camera_focus_view.disDrawTouchFocusRect()
                    }
                }
            }
            // Returning true consumes every touch event, including the moves and ups that are
            // ignored.
            true
        }
        qib_photograph.setOnClickListener {
            if (mCamera2Helper == null) {
                showErrorTip(it, "请先授权")
                return@setOnClickListener
            }
            mCamera2Helper?.takePic()
        }
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // The user may have left without granting, so the helper is set up again only if both
        // permissions now pass.
        if (hasPermission()) {
            texture_view.visibility = View.VISIBLE
            tv_permission.visibility = View.GONE
            mCamera2Helper = Camera2Helper(this, texture_view)
            mCamera2Helper?.setSavePictureListner(this)
        }
    }

    private fun updateCheckStatu(rb: RadioButton) {
        if (rb.isChecked) {
            rb.textSize = 16f
            rb.typeface = Typeface.DEFAULT_BOLD
        } else {
            rb.textSize = 12f
            rb.typeface = Typeface.DEFAULT
        }
    }

    /**
     * A saved capture goes straight to recognition, and this screen finishes.
     */
    override fun onSavePictureSuccess(path: String) {
        RecognitionActivity.show(this, path)
        finish()
    }

    /**
     * A failed capture keeps the preview open and shows a tip anchored on the top bar.
     */
    override fun onSavePictureFail() {
        showErrorTip(topBar, "拍摄异常！")
    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭并释放资源
        mCamera2Helper?.releaseCamera()
        // The camera is released before the helper's thread.
        mCamera2Helper?.releaseThread()
    }
}
