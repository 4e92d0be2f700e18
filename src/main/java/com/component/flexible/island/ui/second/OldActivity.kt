/*
 * Send screen: the user picks up to 50 pictures, videos or audio files, and the choice and its
 * kind are kept in models and type before ScanActivity is started to get the receiver's address.
 * When ScanActivity returns RESULT_OK with a non-empty ipAddress extra, TransmissionActivity is
 * opened with type, models and that address, and this screen finishes. The two launchers are
 * chained, because the picker callback starts the scan launcher. Both are registered in init,
 * before any button can be used. At start it also checks through reflection whether the device's
 * own hotspot is on and, if not, asks for a shared network.
 */
package com.component.flexible.island.ui.second

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import java.lang.reflect.Method

import kotlinx.android.synthetic.main.activity_old.*

import select.media.plug.MediaModel
import select.media.plug.PickerMediaContract
import select.media.plug.PickerMediaParameter

class OldActivity : AdActivity() {

    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    private var turn : ActivityResultLauncher<Intent>? = null

    override fun init() {
        topBar.setTitle("发送文件")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // Request codes 1, 2 and 3 come from the picture, video and audio buttons and become type.
        // models is cleared first, so a new pick replaces the previous one. When isPicker is
        // false, nothing changes.
        pickerMedia = registerForActivityResult(PickerMediaContract()){
            if (it.isPicker()){
                when(it.requestCode){
                    1 -> {
                        type = 1
                        models.clear()
                        models.addAll(it.resultData)
                        turn?.launch(Intent(this@OldActivity,ScanActivity::class.java))
                    }
                    2 -> {
                        type = 2
                        models.clear()
                        models.addAll(it.resultData)
                        turn?.launch(Intent(this@OldActivity,ScanActivity::class.java))
                    }
                    3 -> {
                        type = 3
                        models.clear()
                        models.addAll(it.resultData)
                        turn?.launch(Intent(this@OldActivity,ScanActivity::class.java))
                    }
                }
            }
        }
        // The result is used only when it is RESULT_OK with an intent carrying a non-empty
        // ipAddress. Otherwise nothing happens and the user can pick again.
        turn = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val ipAddress: String? = result.data!!.getStringExtra("ipAddress")
                if (ipAddress != null && ipAddress.isNotEmpty()){
                    //启动传输界面
                    TransmissionActivity.show(this,type,models,ipAddress)
                    finish()
                }
            }
        }
        ib_send_pic.setOnClickListener {
            // All three buttons share the 50-item limit; only the media kind and the request code
            // differ.
            pickerMedia?.launch(PickerMediaParameter().picture().max(50).requestCode(1))
        }
        ib_send_vid.setOnClickListener {
            pickerMedia?.launch(PickerMediaParameter().video().max(50).requestCode(2))
        }
        ib_send_audio.setOnClickListener {
            pickerMedia?.launch(PickerMediaParameter().audio().max(50).requestCode(3))
        }
        // Must be assigned before isApOpen, which reads this lateinit field.
        wifiManager = getSystemService(WifiManager::class.java)
        isApOpen()
    }

    private lateinit var wifiManager: WifiManager
    private fun isApOpen() {
        // isWifiApEnabled is not public API, so it is looked up by reflection and made accessible.
        // getDeclaredMethod throws NoSuchMethodException if the class does not declare it, and the
        // result is cast to Boolean.
        val method: Method = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")
        method.isAccessible = true
        if (method.invoke(wifiManager) as Boolean) println("isApOpen")
        else {
            println("isApClose")
            // When the hotspot is off, a dismissible dialog asks the user to stay on the same
            // network as the receiver.
            QMUIDialog.MessageDialogBuilder(this).setMessage("请在同一网络下传输数据").addAction("确认"){dialog,index ->
                dialog.dismiss()
            }.show()
        }
    }

    /**
     * The default of 1 is replaced in the picker callback before ScanActivity is launched, so type
     * matches the kind of items held in models.
     */
    private var type = 1
    private val models = arrayListOf<MediaModel>()

    private fun turnTransmission(type:Int,data:ArrayList<MediaModel>){
            //打开扫描界面，获取接收方ip地址后改变自身页面
            val turn = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val ipAddress: String? = result.data!!.getStringExtra("ipAddress")
                    if (ipAddress != null && ipAddress.isNotEmpty()){
                        //启动传输界面
                        TransmissionActivity.show(this,type,data,ipAddress)
                        finish()
                    }
                }
            }
            turn.launch(Intent(this@OldActivity, ScanActivity::class.java))
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_old
    }

}
