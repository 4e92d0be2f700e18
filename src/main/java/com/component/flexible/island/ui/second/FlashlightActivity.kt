/*
 * Toggles the camera flash from one image button when camera permission is granted; otherwise it
 * shows a dialog that can start the XXPermissions request for the camera. isOpen is passed to
 * FlashlightUtils on each op() call. The listener callback then flips it and swaps the icon, so
 * isOpen is true while the off icon is showing. onDestroy uses the same flag to toggle once more
 * if the on icon is still showing.
 */
package com.component.flexible.island.ui.second

import android.Manifest
import android.widget.ImageView
import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.component.flexible.island.util.FlashlightUtils
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class FlashlightActivity : AdActivity() {
    private var isOpen = true

    override fun getContentViewId(): Int {
        return R.layout.activity_flashlight
    }

    override fun init() {

        findViewById<QMUIAlphaImageButton>(R.id.ib_back).setOnClickListener {
            this.finish()
        }
        findViewById<ImageView>(R.id.iv_flashlight).setOnClickListener {

            if (XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
                op()//手电筒关灯开灯
            } else {
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("使用该功能需要以下权限：")
                    .setMessage("相机权限说明:用于手电筒功能调取相机闪光灯")
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                        XXPermissions.startPermissionActivity(
                            activity,
                            arrayOf(Manifest.permission.CAMERA)
                        )
                        dialog.dismiss()
                    }
                    .show()
            }

        }


    }

    internal fun op() {
        FlashlightUtils.getInstance().onAndOff(isOpen, object : FlashlightUtils.Listener {

            // The flag and icon change on every callback, whatever f holds.
            override fun op(f: Boolean) {
                if (isOpen) {
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.mipmap.ic_flashlight_on)
                    isOpen = false
                } else {
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.mipmap.ic_flashlight_off)
                    isOpen = true
                }
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // isOpen false means the on icon is showing, so op() toggles again before the screen goes
        // away.
        if (!isOpen) {
            op()
        }
    }

}
