/*
 * Looks up a filing record by its number and shows the result in a text view. showDetail opens the
 * screen with a number in the intent. init copies that number into the search box and queries at
 * once, and the search button re-reads the box and queries again. getProvider posts the number to
 * the lookup service and parses the reply into ProviderModel. It prints five labelled fields in
 * blue, or a red not-registered line when the reply lacks them. The provider and loadCount fields
 * are shared by these calls: provider holds the number being queried, and loadCount numbers the
 * attempts for the current search.
 */
package com.component.flexible.island.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.component.flexible.island.model.ProviderModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: 备案查询
 */
public class ProviderActivity extends AdActivity {
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    /**
     * Appended unchanged to the request URL by getProvider, so it must hold the wanted number
     * before each call.
     */
    private String provider = "";
    /**
     * Raised by onError before each retry and reset to 1 when the button starts a new search.
     */
    private int loadCount = 1;

    /**
     * Puts the number under the "provider" key that init reads back, so the screen queries it as
     * soon as it opens.
     */
    public static void showDetail(Context context, String provider) {
        Intent intent = new Intent(context, ProviderActivity.class);
        intent.putExtra("provider", provider);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_provider;
    }


    @Override
    protected void init() {
        // getStringExtra returns null when the screen is started without this extra.
        provider = getIntent().getStringExtra("provider");
        search.setText(provider);
        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // getProvider shows its loading dialog, so it runs on the main thread; the request itself
        // goes out on RxHttp's own thread. The catch block covers only errors thrown while the
        // request is built.
        qibSearch.setOnClickListener(v -> {
            // Trimmed so spaces typed around the number never reach the query.
            provider = search.getText().toString().trim();
            // Resetting here gives each new search its own retry count, whatever earlier searches
            // did.
            loadCount = 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getProvider();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        showErrorTip(topBar, "查询失败，请重试！");
                    }
                }
            });
        });
        getProvider();
    }

    /**
     * Scrapes a page with Jsoup instead of using the JSON service. get() blocks on the network, so
     * this method has to run off the main thread, and it hands its result back through
     * topBar.post. An empty number returns early and shows a tip on the UI thread.
     */
    private void searchProvider() throws IOException {
        if (TextUtils.isEmpty(provider)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorTip(topBar, "请输入备案号");
                }
            });
            return;
        }
        Document doc = Jsoup.connect("https://api.leafone.cn/api/icp?type=6&&name=粤ICP备2023084307号-31A").get();
        Log.d("89757", "doc: " + doc);
        // toString joins the outer HTML of every element with class serviceName, which
        // Html.fromHtml later renders as styled text.
        Elements elements = doc.getElementsByClass("serviceName");
        String string = elements.toString();
        Log.d("89757", "searchProvider: " + string);
        String finalResult = string;
        // Posting to a view queues the work on the main thread, the only thread allowed to change
        // result.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                result.setText(Html.fromHtml(finalResult));
            }
        });
    }

    /**
     * Shows the loading dialog, then sends one form POST. RxLife delivers the callbacks on the
     * main thread and ties them to this activity's lifecycle, which is why onNext and onError
     * touch the views directly.
     */
    final void getProvider() {
        showLoading("正在查询");
        RxHttp
                .postForm("https://api.leafone.cn/api/icp?type=6&&name=" + provider)
                .asClass(ProviderModel.class)
                .to(RxLife.<ProviderModel>toMain(this))
                .subscribe(new ResourceObserver<ProviderModel>() {
                    @Override
                    public void onNext(ProviderModel model) {
                        hideLoading();
                        // A code other than 200 gets the same red not-registered message as a
                        // reply with no list entry.
                        if (model.getCode() == 200) {
                            Map<String, String> data = model.getData();
                            // Data without a "list" key is answered as not registered.
                            if (data != null && data.get("list") != null) {
                                try {
                                    String list = data.get("list");
                                    // Removing every square bracket turns a one-element array such
                                    // as [{...}] into the object text {...} that JSONObject
                                    // expects. Brackets inside field values are dropped as well.
                                    list = list.replace("[", "").replace("]", "");
                                    JSONObject jsonObject = new JSONObject(list);
                                    // getString throws JSONException for any missing key. In that
                                    // case the previous result text stays on screen, and only the
                                    // stack trace is printed.
                                    String info = "App名称: " + jsonObject.getString("serviceName") +
                                            "\n\n网站备案/许可证号:" + jsonObject.getString("serviceLicence")
                                            + "\n\n主办单位名称:" + jsonObject.getString("unitName") +
                                            "\n\n审核日期:" + jsonObject.getString("updateRecordTime") +
                                            "\n\n主办单位性质:" + jsonObject.getString("natureName");
                                    result.setText(info);
                                    result.setTextColor(Color.parseColor("#2E00E5"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast("查询失败，请稍候再试");
                                result.setText("App未备案/备案号填写错误");
                                result.setTextColor(Color.parseColor("#FF0606"));
                            }
                        } else {
                            showToast("查询失败，请稍候再试");
                            result.setText("App未备案/备案号填写错误");
                            result.setTextColor(Color.parseColor("#FF0606"));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // loadCount starts at 1 for each search, so a search gets at most two
                        // automatic retries.
                        if (loadCount > 2) {
                            showToast("查询失败，请稍候再试");
                        } else {
                            loadCount++;
                            // The retry reuses the current provider and shows the loading dialog
                            // again.
                            getProvider();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hiding the dialog here also covers a stream that completes without
                        // emitting anything.
                        hideLoading();
                    }
                });
    }

}
