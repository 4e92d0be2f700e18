/*
 * Shows a passed text on a screen with a back button and two banner ads. show() starts it with the
 * text as an intent extra under paramsContent, and init() reads that extra back.
 */
package com.component.flexible.island.ui.second

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.component.flexible.island.R
import com.component.flexible.island.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class BaikeActivity : AdActivity() {
    companion object {
        private const val paramsContent = "Content"

        /**
         * A null context makes this call do nothing.
         */
        fun show(context: Context?, content: String?) {
            context?.startActivity<BaikeActivity>(paramsContent to content)
        }

    }


    override fun getContentViewId(): Int {
        return R.layout.activity_baike
    }

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener { finish() }

        val content = intent.getStringExtra(paramsContent)
        // Finishing here, before the text and banners are set, means an empty or missing extra
        // shows no content and loads no ads.
        if (content.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_content).text = content

        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))

    }

}
