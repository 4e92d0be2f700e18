package com.component.flexible.island.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * The permission to draw over other apps, which the ringing alarm's window needs.
 */
object SuspendedUtils {

    /**
     * Runs [block] when the app may draw over other apps; else explains and leads to the system's
     * setting for it.
     */
    fun checkSuspendedWindowPermission(activity: Activity, block: () -> Unit) {
        // Before Android M the overlay permission is granted at install, so there is nothing to
        // ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            block()
            return
        }
        // When permission is missing, block is not run, not even after the user comes back from
        // the settings screen. The caller has to check again.
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("需要悬浮窗权限")
            .setMessage("闹钟响铃时要在其他应用上层显示关闭窗口，请在设置中允许显示在其他应用的上层")
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction(0, "去设置", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                )
                dialog.dismiss()
            }
            .show()
    }
}
