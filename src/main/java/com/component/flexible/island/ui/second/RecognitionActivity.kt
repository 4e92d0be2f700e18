/*
 * Takes a picture path from the intent, shows the image and uploads it to serviceUrl, listing the
 * returned labels. recognize reads and base64-encodes the file on an io thread, then posts it as a
 * form and parses RecognitionResult. RxLife delivers the answer on the main thread, bound to this
 * activity's lifecycle. tv_status shows progress, an empty result or an error. Tapping a row that
 * has an encyclopedia description opens BaikeActivity with it.
 */
package com.component.flexible.island.ui.second

import android.content.Context
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.component.flexible.island.adapter.RecognitionResultAdapter
import com.component.flexible.island.model.RecognitionResult
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.ResourceObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_recognition.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import java.io.File

/**
 * 识别：sends a picture to the image-recognition service and lists what it recognised; a result
 * with an encyclopedia entry opens it.
 */
class RecognitionActivity : AdActivity() {
    companion object {
        private const val paramsPath = "Path"

        /**
         * The image-recognition service: a form post of the picture (base64, field "image"),
         * answered with {"result": [{"keyword", "root", "baike_info": {"description"}}]}.
         */
        @JvmField
        var serviceUrl = "http://recognition.example/api/image/classify"

        /**
         * Passes the path under the "Path" extra; a null context starts nothing.
         */
        fun show(context: Context?, path: String?) {
            context?.startActivity<RecognitionActivity>(paramsPath to path)
        }
    }

    private val adapter = RecognitionResultAdapter()

    override fun getContentViewId(): Int = R.layout.activity_recognition

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle("识别结果")
        val path = intent.getStringExtra(paramsPath)
        // Without a path there is nothing to recognise, so the screen closes before the list is
        // set up or any request is made.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        Glide.with(this).load(path).into(iv_picture)
        rv_result.layoutManager = LinearLayoutManager(this)
        rv_result.adapter = adapter
        // Rows without a baike_info description do nothing when tapped.
        adapter.setOnItemClickListener { _, _, position ->
            val description = adapter.getItem(position).baike_info?.description
            if (!description.isNullOrEmpty()) {
                BaikeActivity.show(this, description)
            }
        }
        recognize(path)
        showSecondPage_OneBanner(bannerView)
    }

    private fun recognize(path: String) {
        tv_status.visibility = View.VISIBLE
        tv_status.text = "识别中..."
        // Reading and encoding run inside fromCallable on the io scheduler. A missing file
        // therefore reaches onError just like a failed request.
        Observable.fromCallable { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }
            .subscribeOn(Schedulers.io())
            .flatMap { RxHttp.postForm(serviceUrl).add("image", it).asClass(RecognitionResult::class.java) }
            .to(RxLife.toMain<RecognitionResult>(this))
            .subscribe(object : ResourceObserver<RecognitionResult>() {
                override fun onNext(result: RecognitionResult) {
                    if (result.result.isEmpty()) {
                        tv_status.text = "未识别出图中的物体"
                    } else {
                        tv_status.visibility = View.GONE
                    }
                    adapter.setNewInstance(result.result)
                }

                // Every failure, whether reading, network or parsing, shows the same message and
                // leaves the list empty.
                override fun onError(e: Throwable) {
                    tv_status.text = "识别服务无法连接，请稍后重试"
                }

                override fun onComplete() {}
            })
    }
}
