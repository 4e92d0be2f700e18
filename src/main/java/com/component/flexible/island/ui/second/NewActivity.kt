/*
 * Screen for receiving files: once storage permission is present, it shows a QR code of the
 * device's Wi-Fi IPv4 address, starts one background loop that calls ThisUtils.Receive, and prints
 * incoming progress text. initW is the entry point after permission, reached from the start button
 * or from turnSystemPermissionBack. It can run more than once, so the steps it calls guard against
 * repeating themselves. Receive state lives in ThisUtils and is shared beyond this activity:
 * isStartReceive, receiveStatus, receiveInfo and isReceiveDestroy. A connectivity broadcast
 * refreshes the QR code, and ReceiveFileEvent messages delivered on the main thread append text to
 * the log view.
 */
package com.component.flexible.island.ui.second

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View

import androidx.core.content.ContextCompat

import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.component.flexible.island.model.event.ReceiveFileEvent
import com.component.flexible.island.util.ThisUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.king.zxing.util.CodeUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import kotlinx.android.synthetic.main.activity_new.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewActivity: AdActivity() {
    private var wifiManager: WifiManager? = null
    override fun init() {
        // Reset here and set to true in onDestroy, so the shared flag reflects whether a receive
        // screen is alive.
        ThisUtils.isReceiveDestroy = false
        topBar.setTitle("接收文件")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        qib_start.setOnClickListener {
            // The explanation dialog appears only when neither the all-files permission nor the
            // legacy write permission is granted; either one is enough to go straight to initW.
            if (!XXPermissions.isGranted(mContext,Permission.MANAGE_EXTERNAL_STORAGE) && !XXPermissions.isGranted(mContext,Permission.WRITE_EXTERNAL_STORAGE)){
                QMUIDialog.MessageDialogBuilder(activity).setTitle("使用该功能需要以下权限：").setMessage("存储权限/照片权限说明:用于在接收文件场景中读取和写入相册和文件内容")
                    .addAction("取消"){dialog, index ->
                        dialog.dismiss()
                    }.addAction(0,"授权",QMUIDialogAction.ACTION_PROP_NEGATIVE){dialog, index ->
                        XXPermissions.startPermissionActivity(activity, Permission.MANAGE_EXTERNAL_STORAGE)
                        dialog.dismiss()
                    }.show()
            } else {
                initW()
            }
        }
    }

    fun initW(){
        wifiManager  = getSystemService(WifiManager::class.java)
        updateQrCode()
        startReceiveFile()
        // When receiveStatus is 1, the saved receiveInfo text replaces the waiting view and is
        // scrolled to its end; the visibility check keeps a repeated initW call from overwriting a
        // log already on screen.
        if (ThisUtils.receiveStatus == 1){
            if (sl_waiting_connection.visibility != View.VISIBLE){
                ll_waiting_connection.visibility = View.GONE
                sl_waiting_connection.visibility = View.VISIBLE
                tv_waiting_connection.text = ThisUtils.receiveInfo
                // Scrolling is posted so it runs after the new text has been laid out; called at
                // once, fullScroll would use the old content height.
                tv_waiting_connection.post {
                    sl_waiting_connection.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
        initReceiver()
    }
    /**
     * Keeps each connectivity broadcast from stacking another no-network dialog while one is
     * already open; cleared when the user dismisses it.
     */
    private var isShowWaitDialog = false
    private fun noPermission(){
        // The dialog cannot be cancelled, so the user must either close the screen or open the
        // permission settings again.
        QMUIDialog.MessageDialogBuilder(this).setMessage("未授予存储权限，无法进行接收！是否需要去授权？").setCanceledOnTouchOutside(false).setCancelable(false)
            .addAction("取消"){dialog,index ->
                dialog.dismiss()
                finish()
            }.addAction("去授权"){dialog, index ->
                dialog.dismiss()
                XXPermissions.startPermissionActivity(this, Permission.MANAGE_EXTERNAL_STORAGE)
            }.show()
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // On return only the all-files permission is checked, while the start button also accepts
        // the write permission.
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)){
            initW()
        }else{
            noPermission()
        }
    }

    private fun updateQrCode() {
        if (wifiManager == null) return
        val wifiInfo = wifiManager!!.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        val ip = (ipAddress and 0xFF).toString() + "." +
                (ipAddress shr 8 and 0xFF) + "." +
                (ipAddress shr 16 and 0xFF) + "." +
                (ipAddress shr 24 and 0xFF)
        println("WaitingConnection: $ip")
        // The QR code is 800 px square, drawn in the primary colour, and holds only the dotted
        // address text.
        iv_waiting_connection.setImageBitmap(
            CodeUtils.createQRCode(
                ip,
                800,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        )
        if (ip == "0.0.0.0" && !isShowWaitDialog){
            isShowWaitDialog = true
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("请连接发送设备热点或在同一无线网络下，否则无法传输！")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("知道了") { dialog, index ->
                    isShowWaitDialog = false
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun startReceiveFile(){
        //接收文件开关,避免开启多个相同线程
        if (ThisUtils.isStartReceive){
            return
        }
        ThisUtils.isStartReceive = true
        // The guard flag lives in ThisUtils rather than in the activity, so reopening the screen
        // does not start a second loop; the loop has no exit condition of its own and calls
        // ThisUtils.Receive back to back.
        Thread(Runnable {
            while (true){
                ThisUtils.Receive()
            }
        }).start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doReceiveFileEvent(event: ReceiveFileEvent){
        if (sl_waiting_connection.visibility != View.VISIBLE){
            ll_waiting_connection.visibility = View.GONE
            sl_waiting_connection.visibility = View.VISIBLE
            tv_waiting_connection.text = ""
        }
        tv_waiting_connection.append(event.info)
        tv_waiting_connection.post {
            sl_waiting_connection.fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_new
    }

    private var netReceiver: BroadcastReceiver? = null
    //动态注册广播接收者
    //注册广播接收者，接受Wifi相关状态的广播
    private fun initReceiver() {
        //已注册过则不再重复注册
        if (netReceiver != null) return
        netReceiver = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent
            ) {
                val action = intent.action
                // Only CONNECTIVITY_ACTION is registered, so every network change rebuilds the QR
                // code for the current address.
                if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    updateQrCode()
                }
            }
        }
        //通知连接状态发生变化
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netReceiver, filter)
    }

    override fun onDestroy() {
        // Set before super.onDestroy; the receiver is then unregistered and nulled, so no later
        // broadcast reaches the destroyed activity and a new instance can register again.
        ThisUtils.isReceiveDestroy = true
        super.onDestroy()
        if (netReceiver != null){
            unregisterReceiver(netReceiver)
            netReceiver = null
        }
    }
}
