/*
 * Displays an article whose model arrives as a serializable intent extra. init reads the model,
 * sets the title, loads the HTML text from the asset at filePath and hands it to getArticle.
 * getArticle edits the HTML with Jsoup on a new thread, then posts back to the UI thread to end
 * the loading display and either load the result into the WebView or show an error tip.
 */
package com.component.flexible.island.ui.second;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.model.ArticleModel;
import com.component.flexible.island.util.Util;
import com.component.flexible.island.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(com.component.flexible.island.R.id.webView)
    ProgressWebView webView;

    /**
     * The model travels under the key "model", which init reads back.
     */
    public static void showDetail(Context context, ArticleModel articleModel) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("model", articleModel);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        // A missing extra gives null here, and the next line then throws.
        ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(articleModel.title);
        String html = Util.getStringFromAssets(articleModel.filePath);
        getArticle(html);
    }

    /**
     * The argument holds HTML text read from assets; Jsoup.parse gets the text itself.
     */
    private void getArticle(String html) {
        showLoading("加载中...");
        // Parsing runs off the UI thread; only the posted runnables touch views.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    Document document = Jsoup.parse(html);

                    //移除所有<img>标签的style，并设置宽度自适应
                    Elements elements = document.getElementsByTag("img");
                    for (Element element : elements) {
                        element.removeAttr("style");
                        // Images lose inline styles and get width 100% and automatic height, so
                        // they scale to the WebView width.
                        element.attr("width", "100%").attr("height", "auto");
                    }

                    //查找所有的<a>标签并移除其href属性
                    Elements linkElements = document.getElementsByTag("a");
                    for (Element link : linkElements) {
                        // Links keep their text but lose href, so they no longer navigate.
                        link.removeAttr("href");
                    }
                    Elements elements1 = document.getElementsByClass("reply-read");
                    if (elements1 != null) {
                        // Removes every element with class reply-read from the document before it
                        // is serialized.
                        elements1.remove();
                    }

                    //获取修改后的HTML
                    String finalResult = document.html();

                    // Views may only be touched on the UI thread, so the result is posted through
                    // topBar.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The edited HTML is loaded as a UTF-8 string rather than from a URL.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });

                } catch (Exception e) {
                    // Any exception during parsing or editing ends in the error tip instead of
                    // loaded content.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        };
        thread.start();
    }

    @Override
    protected int getContentViewId() {
        return com.component.flexible.island.R.layout.activity_detail;
    }
}
