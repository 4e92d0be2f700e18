/*
 * Shows the progress of sending media files to another device. The send type, a list of MediaModel
 * items and an address arrive as launch extras and are copied into the shared ThisUtils state, and
 * ThisUtils.SendFile then runs on a new background thread. SendFileEvent posts reach the EventBus
 * subscriber on the main thread. That subscriber refreshes one row, or, at position -1, shows a
 * final dialog that closes the screen. If ThisUtils already holds models and an address, the
 * screen shows that existing send and does not start a new one.
 */
package com.component.flexible.island.ui.second

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.component.flexible.island.adapter.TransmissionMediaAdapter
import com.component.flexible.island.model.event.SendFileEvent
import com.component.flexible.island.model.event.TransmissionType
import com.component.flexible.island.util.ThisUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_transmission.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import select.media.plug.MediaModel

class TransmissionActivity : AdActivity() {

    companion object {

        /**
         * Extra keys shared by show and initData; renaming one side silently breaks reading the
         * extras back.
         */
        private const val transmissionType = "transmissionType"
        private const val transmissionData = "transmissionData"
        private const val transmissionAddress = "transmissionAddress"

        /**
         * Passes the models as an ArrayList extra so initData can read them back with
         * getParcelableArrayListExtra.
         */
        @JvmStatic
        fun show(
            context: Context,
            type: Int,
            mediaModels: ArrayList<MediaModel>,
            address: String
        ) {
            context.startActivity<TransmissionActivity>(
                transmissionType to type,
                transmissionData to mediaModels,
                transmissionAddress to address
            )
        }

    }

    /**
     * Assigned in init only when sendType is 1, 2 or 3; the event handler assumes it is set.
     */
    private lateinit var mediaAdapter: TransmissionMediaAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_transmission
    }

    override fun init() {
        ThisUtils.isSendDestroy = false
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        recycler_transmission.layoutManager = LinearLayoutManager(this)
        (recycler_transmission.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //开启第二页广告
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
        // initData returns 0 for fresh intent data, 1 when the screen is already finishing, and 2
        // when an existing send in ThisUtils is reused.
        val state = initData()
        when (ThisUtils.sendType) {
            1, 2, 3 -> {
                mediaAdapter = TransmissionMediaAdapter()
                recycler_transmission.adapter = mediaAdapter
                // 0: fresh data from the intent, start sending
                if (state == 0) {
                    // Only fresh data starts a send, so reopening during a send does not start a
                    // second sending thread.
                    Thread { ThisUtils.SendFile() }.start()
                }
            }
        }
    }

    private fun initData() : Int {
        // Non-empty shared models and address mean an earlier send exists. Only the title is set
        // from the stored type, and the intent extras are ignored.
        if (!ThisUtils.sendModels.isNullOrEmpty() && !ThisUtils.sendAddress.isNullOrEmpty()) {
            when(ThisUtils.sendType) {
                1 -> {
                    topBar.setTitle("图片")
                }
                2 -> {
                    topBar.setTitle("视频")
                }
                3 -> {
                    topBar.setTitle("音频")
                }
            }
            return 2
        }
        // A missing or empty address aborts with a toast before any shared state is changed.
        val address = intent.getStringExtra(transmissionAddress)
        if (address.isNullOrEmpty()) {
            Toast.makeText(this, "传输错误！", Toast.LENGTH_SHORT).show()
            finish()
            return 1
        }
        ThisUtils.sendAddress = address
        // The current sendType is the default, so a missing type extra keeps the previous value.
        ThisUtils.sendType = intent.getIntExtra(transmissionType, ThisUtils.sendType)
        when(ThisUtils.sendType) {
            1 -> {
                topBar.setTitle("图片")
                val mediaModels = intent.getParcelableArrayListExtra<MediaModel>(transmissionData)
                if (mediaModels.isNullOrEmpty()) {
                    Toast.makeText(this, "图片错误！", Toast.LENGTH_SHORT).show()
                    finish()
                    return 1
                } else {
                    // Clearing first ensures the shared list holds only this intent's items, not
                    // those of a previous send.
                    ThisUtils.sendModels.clear()
                    ThisUtils.sendModels.addAll(mediaModels)
                }
            }
            2 -> {
                topBar.setTitle("视频")
                val mediaModels = intent.getParcelableArrayListExtra<MediaModel>(transmissionData)
                if (mediaModels.isNullOrEmpty()) {
                    Toast.makeText(this, "视频错误！", Toast.LENGTH_SHORT).show()
                    finish()
                    return 1
                } else {
                    ThisUtils.sendModels.clear()
                    ThisUtils.sendModels.addAll(mediaModels)
                }
            }
            3 -> {
                topBar.setTitle("音频")
                val mediaModels = intent.getParcelableArrayListExtra<MediaModel>(transmissionData)
                if (mediaModels.isNullOrEmpty()) {
                    Toast.makeText(this, "音频错误！", Toast.LENGTH_SHORT).show()
                    finish()
                    return 1
                } else {
                    ThisUtils.sendModels.clear()
                    ThisUtils.sendModels.addAll(mediaModels)
                }
            }
            else -> {
                // An unknown type finishes without a toast. sendAddress has already been
                // overwritten at this point.
                finish()
                return 1
            }
        }
        return 0
    }

    /**
     * Runs on the main thread, so adapter updates and dialogs happen on the UI thread whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doSendFileEvent(event: SendFileEvent) {
        when(event.type) {
            TransmissionType.SUCCESS -> {
                // Position -1 means the whole send has ended; any other value is the index of the
                // row to refresh.
                if (event.position == -1) {
                    QMUIDialog.MessageDialogBuilder(this)
                        .setMessage("发送完成！")
                        .addAction("知道了") { dialog, _ ->
                            dialog.dismiss()
                            // The dialog cannot be cancelled, so pressing the button is the only
                            // way to close the screen from here.
                            finish()
                        }.setCanceledOnTouchOutside(false).setCancelable(false).show()
                } else {
                    mediaAdapter.notifyItemChanged(event.position)
                }
            }
            TransmissionType.SENDING -> {
                mediaAdapter.notifyItemChanged(event.position)
                // The row being sent is scrolled into view so the user follows the current file.
                recycler_transmission.scrollToPosition(event.position)
            }
            TransmissionType.PROGRESS -> {
                mediaAdapter.notifyItemChanged(event.position)
            }
            else -> {
                // Every type other than SUCCESS, SENDING and PROGRESS is treated as a failure.
                if (event.position == -1) {
                    QMUIDialog.MessageDialogBuilder(this)
                        .setMessage("发送失败！请检查两台设备是否在同一网络下！")
                        .addAction("知道了") { dialog, _ ->
                            dialog.dismiss()
                            finish()
                        }.setCanceledOnTouchOutside(false).setCancelable(false).show()
                } else {
                    mediaAdapter.notifyItemChanged(event.position)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the screen as gone in shared state; init resets the flag to false the next time
        // the screen opens.
        ThisUtils.isSendDestroy = true
    }

}
